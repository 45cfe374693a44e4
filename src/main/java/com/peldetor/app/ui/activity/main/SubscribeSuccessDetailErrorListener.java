/*
 * Error half of the booking detail load. Besides hiding the loading indicator, it passes the
 * Volley error to handleVolleyError and leaves subscribeDetail unchanged.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Detail load failed. The screen stays in whatever state it already had.
 */
class SubscribeSuccessDetailErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessDetailErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
