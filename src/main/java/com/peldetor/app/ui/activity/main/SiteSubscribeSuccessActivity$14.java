package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Detail load failed. The screen stays in whatever state it already had.
 */
class SiteSubscribeSuccessActivity$14 implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$14(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(error);
    }
}
