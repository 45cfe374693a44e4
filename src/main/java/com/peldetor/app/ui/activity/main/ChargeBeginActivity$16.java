package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginActivity$16 implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$16(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
