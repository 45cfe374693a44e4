package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChargeBeginActivity$20 implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$20(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.submitChargeRequest(
                this.activity.orderNo,
                this.activity.opType,
                this.activity.limitData,
				this.activity.needValidate);
	}
}
