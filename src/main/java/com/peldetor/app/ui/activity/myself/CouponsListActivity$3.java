package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * Carries the isRefresh value captured when the request was made, so the response replaces or
 * appends to match it.
 */
class CouponsListActivity$3 implements Response.Listener<ResponseData> {
    final CouponsListActivity activity;
    final boolean isRefresh;

    CouponsListActivity$3(CouponsListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(ResponseData responseData) {
        this.activity.handleCoupons(responseData, isRefresh);
    }
}
