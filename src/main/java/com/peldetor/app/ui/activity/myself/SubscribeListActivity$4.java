package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubscribeListActivity$4 implements Response.ErrorListener {
    final SubscribeListActivity activity;
    final boolean refresh;

    SubscribeListActivity$4(SubscribeListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As on -1: a failed load-more steps the page back, and loading is ended.
        if (!refresh) {
            activity.decrementPage();
        }
        SubscribeListActivity.callFinishLoad(activity, refresh);
        // Network errors are passed to the activity's handleVolleyError.
        activity.handleVolleyError(error);
    }
}
