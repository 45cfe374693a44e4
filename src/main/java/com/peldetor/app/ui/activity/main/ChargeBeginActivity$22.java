package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginActivity$22 implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$22(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.leftButtonLayout.performClick();
	}
}
