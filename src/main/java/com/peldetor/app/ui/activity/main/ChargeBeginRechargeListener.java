/*
 * Click handler that hands off to the screen's openAccountRecharge and keeps no state beyond the
 * activity reference.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginRechargeListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginRechargeListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.openAccountRecharge();
	}
}
