package com.peldetor.app.ui.activity.startup;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * 获取登录验证码
 */
class LoginActivity$1 implements Response.Listener {
    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleCodeResponse(ResponseData response) {
        // Loading is dismissed for every code. Only success counts toward the limit of 5. On -1
        // the countdown stops and the server message shows. Other codes change nothing else.
        activity.dismissLoading();
        if (response.code == 0) {
            activity.incrementRequestCount();
            activity.showToast(response.message);
            return;
        }
        if (response.code == -1) {
            activity.resetCodeButton();
            activity.showToast(response.message);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleCodeResponse((ResponseData) response);
    }
}
