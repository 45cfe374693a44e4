package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginActivity$19 implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$19(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
