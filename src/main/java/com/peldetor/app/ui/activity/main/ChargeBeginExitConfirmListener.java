/*
 * Confirm handler that closes the charge-begin screen by finishing the activity it was built with.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginExitConfirmListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginExitConfirmListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
