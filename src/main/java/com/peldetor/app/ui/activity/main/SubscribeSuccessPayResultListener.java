/*
 * Reply half of the payment-result report. The response code and message are ignored, and the
 * detail for the activity's orderId is reloaded, as the error half also does, so both outcomes
 * lead to the same refresh.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * Whatever the report answered, the detail is reloaded to pick up the new state.
 */
class SubscribeSuccessPayResultListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessPayResultListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.loadBookingDetail(this.activity.orderId);
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse(((ResponseData) response));
    }
}
