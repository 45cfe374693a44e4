/*
 * Error half of the balance request on SiteSubscribeSuccessActivity. The Volley error is dropped
 * without being passed to handleVolleyError.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Balance lookup failed. Only the loading dialog is hidden; no message is shown.
 */
class SubscribeSuccessBalanceErrorListener implements Response.ErrorListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessBalanceErrorListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.dismissLoading();
    }
}
