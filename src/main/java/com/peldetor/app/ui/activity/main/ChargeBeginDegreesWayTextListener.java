/*
 * Makes a click on its view act as a click on the screen's degreesWayRadio, which then runs that
 * button's own handling.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginDegreesWayTextListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginDegreesWayTextListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onClick(View view) {
		 this.activity.degreesWayRadio.performClick();
	 }
}
