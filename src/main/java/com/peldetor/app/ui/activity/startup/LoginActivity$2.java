package com.peldetor.app.ui.activity.startup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginActivity$2 implements Response.ErrorListener {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure stops the countdown so the user can request again at once.
        activity.dismissLoading();
        activity.resetCodeButton();
        activity.handleVolleyError(error);
    }
}
