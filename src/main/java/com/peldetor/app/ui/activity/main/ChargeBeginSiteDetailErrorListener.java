/*
 * On a failed site-detail request it hides the loading indicator first and then passes the Volley
 * error to the screen's handleVolleyError.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChargeBeginSiteDetailErrorListener implements Response.ErrorListener {
	final ChargeBeginActivity activity;

	ChargeBeginSiteDetailErrorListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.dismissLoading();
		this.activity.handleVolleyError(error);
	}
}
