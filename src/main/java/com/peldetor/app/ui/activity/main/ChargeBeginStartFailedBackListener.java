/*
 * Click handler for the start-failed dialog. It replays a click on the activity's
 * leftButtonLayout, so that button's own handler decides what going back does.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginStartFailedBackListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginStartFailedBackListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.leftButtonLayout.performClick();
	}
}
