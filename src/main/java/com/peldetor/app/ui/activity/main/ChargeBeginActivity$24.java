package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChargeBeginActivity$24 implements Response.ErrorListener {
	final ChargeBeginActivity activity;

	ChargeBeginActivity$24(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		this.activity.keepLayout.setClickable(true);
		this.activity.handleVolleyError(volleyerror);
	}
}
