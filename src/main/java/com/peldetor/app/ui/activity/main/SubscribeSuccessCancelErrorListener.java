/*
 * Error half of the user-confirmed cancel on SiteSubscribeSuccessActivity. Nothing is posted and
 * the activity is not finished, so the booking stays on screen after a network failure.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Cancel request failed. Hides loading, then hands the error to handleRequestError.
 */
class SubscribeSuccessCancelErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessCancelErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
