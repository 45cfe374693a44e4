/*
 * Error half of the payment-result report. It does not touch the loading indicator and does not
 * call handleVolleyError. It only reloads the detail for the activity's current orderId.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed report still reloads the detail, so the screen does not wait on it.
 */
class SubscribeSuccessPayResultErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessPayResultErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadBookingDetail(this.activity.orderId);
    }
}
