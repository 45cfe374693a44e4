/*
 * Retries a charge start by resubmitting the orderNo, opType, limitData and needValidate that the
 * activity holds at click time, so the latest values are always sent.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginStartRetryListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginStartRetryListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.submitChargeRequest(
                this.activity.orderNo,
                this.activity.opType,
                this.activity.limitData,
				this.activity.needValidate);
	}
}
