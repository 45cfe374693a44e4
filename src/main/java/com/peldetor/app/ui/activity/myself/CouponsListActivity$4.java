package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Re-enables the switch disabled by onClickSwitch, then passes the error to handleVolleyError.
 */
class CouponsListActivity$4 implements Response.ErrorListener {
    final CouponsListActivity activity;

    CouponsListActivity$4(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.switchBtn.setEnabled(true);
        this.activity.handleVolleyError(volleyError);
    }
}
