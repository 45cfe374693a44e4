package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderDetailActivity$2 implements Response.ErrorListener {
	final OrderDetailActivity activity;

	OrderDetailActivity$2(OrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Share request failures are ignored, and no message is shown.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
