/*
 * Error half of the pay request. The loading indicator is hidden and the error goes to
 * handleVolleyError, but trackPayFailed is not called, unlike the reply listener's non-zero path.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Pay request failed. Hides loading, then hands the error to handleRequestError.
 */
class SubscribeSuccessPayErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessPayErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
