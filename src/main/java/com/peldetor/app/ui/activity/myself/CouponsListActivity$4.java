package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Re-enables the switch disabled by onClickSwitch, steps a failed load-more back and ends the
 * pull, then passes the error to handleVolleyError.
 */
class CouponsListActivity$4 implements Response.ErrorListener {
    final CouponsListActivity activity;
    final boolean isRefresh;

    CouponsListActivity$4(CouponsListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.switchBtn.setEnabled(true);
        if (!isRefresh) this.activity.decrementPageNo();
        this.activity.finishRefresh(isRefresh);
        this.activity.handleVolleyError(volleyError);
    }
}
