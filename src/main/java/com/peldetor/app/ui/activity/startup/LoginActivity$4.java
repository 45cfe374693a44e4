package com.peldetor.app.ui.activity.startup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginActivity$4 implements Response.ErrorListener {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Loading is dismissed before the shared error handling runs.
        activity.dismissLoading();
        activity.handleVolleyError(error);
    }
}
