/*
 * Click listener tied to the charge-begin screen; a click leaves the screen and its fields
 * unchanged.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginBalanceCancelListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginBalanceCancelListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
