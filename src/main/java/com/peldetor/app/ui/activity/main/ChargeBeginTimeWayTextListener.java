/*
 * Makes the time-way label tappable by forwarding its click to timeWayRadio, so the radio's own
 * handling runs.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginTimeWayTextListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginTimeWayTextListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.timeWayRadio.performClick();
	}
}
