/*
 * Makes a click on its view act as a click on the screen's autoRadio, which then runs that
 * button's own handling.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginAutoTextListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginAutoTextListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onClick(View view) {
		 this.activity.autoRadio.performClick();
	 }
}
