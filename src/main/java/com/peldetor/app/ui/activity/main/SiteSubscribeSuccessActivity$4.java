package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Expiry cancel failed. The screen stays open and its timer has already stopped.
 */
class SiteSubscribeSuccessActivity$4 implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$4(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
