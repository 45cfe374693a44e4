/*
 * Makes a click on its view act as a click on the screen's moneyWayRadio, which then runs that
 * button's own handling.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginMoneyWayTextListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginMoneyWayTextListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.moneyWayRadio.performClick();
	}
}
