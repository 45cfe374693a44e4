/*
 * Handles a failed store request. keepLayout is made clickable so another tap can send a new
 * request, then the Volley error goes to the activity's shared handler.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChargeBeginStoreErrorListener implements Response.ErrorListener {
	final ChargeBeginActivity activity;

	ChargeBeginStoreErrorListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.keepLayout.setClickable(true);
		this.activity.handleVolleyError(error);
	}
}
