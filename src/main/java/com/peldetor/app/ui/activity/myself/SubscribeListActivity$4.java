package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubscribeListActivity$4 implements Response.ErrorListener {
    final SubscribeListActivity activity;

    SubscribeListActivity$4(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network errors are passed to the activity's handleVolleyError.
        activity.handleVolleyError(error);
    }
}
