/*
 * Click handler that opens the activity's time wheel when the charge time text is tapped.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginTimeTextListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginTimeTextListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showTimeWheel();
	}
}
