/*
 * Error half of the expiry-cancel request on SiteSubscribeSuccessActivity. The loading indicator
 * is hidden first, then the Volley error goes to handleVolleyError, and the activity is not
 * finished.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Expiry cancel failed. The screen stays open and its timer has already stopped.
 */
class SubscribeSuccessBookingCancelErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessBookingCancelErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
