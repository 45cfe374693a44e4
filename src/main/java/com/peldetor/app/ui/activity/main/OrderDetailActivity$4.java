package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderDetailActivity$4 implements Response.ErrorListener {
	final OrderDetailActivity activity;

	OrderDetailActivity$4(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Loading is dismissed before the shared error handling. The shadow layer stays visible.
		activity.dismissLoading();
		activity.handleVolleyError(error);
	}
}
