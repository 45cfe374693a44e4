/*
 * Sets the screen's needValidate to an empty string, then resubmits the charge with its orderNo,
 * opType and limitData; the cleared value also stays on the screen for later retries.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginBalanceContinueListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginBalanceContinueListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.needValidate = "";
		this.activity.submitChargeRequest(this.activity.orderNo, this.activity.opType, this.activity.limitData, this.activity.needValidate);
	}
}
