package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed report still reloads the detail, so the screen does not wait on it.
 */
class SiteSubscribeSuccessActivity$6 implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$6(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadBookingDetail(this.activity.orderId);
    }
}
