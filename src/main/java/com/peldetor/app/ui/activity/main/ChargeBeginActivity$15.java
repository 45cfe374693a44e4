package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChargeBeginActivity$15 implements Response.ErrorListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$15(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		this.activity.dismissLoading();
		this.activity.handleVolleyError(volleyerror);
	}
}
