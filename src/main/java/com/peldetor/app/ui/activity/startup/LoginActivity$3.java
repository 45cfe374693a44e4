package com.peldetor.app.ui.activity.startup;

import android.text.TextUtils;

import com.android.volley.Response;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.data.APILogin;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.LoginUser;
import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;

/**
 * 验证码登录
 */
class LoginActivity$3 implements Response.Listener {
    final LoginActivity activity;
    final String phone;
    final String clientId;

    LoginActivity$3(LoginActivity activity, String phone, String clientId) {
        this.activity = activity;
        this.phone = phone;
        this.clientId = clientId;
    }

    public void handleLoginResponse(ResponseData response) {
        activity.dismissLoading();
        // On success, the returned session id and the typed phone form the login user, and then
        // the main screen opens.
        if (response.code == 0) {
            response.parseData(APILogin.class);
            APILogin apiLogin = (APILogin) response.parsed;
            LoginUser loginUser = new LoginUser();
            loginUser.session_id = apiLogin.session_id;
            loginUser.phone = phone;
            BuProcessor.getInstance().setLoginUser(loginUser);
            activity.showToast(response.message);
            activity.goToMain();
            // The bound flag is set only when a non-empty client id went with the request.
            if (!TextUtils.isEmpty(clientId)) {
                BindCidMgnt.getInstance().setBound(true);
            }
            return;
        }
        // Any non-zero code shows the server message and stays on this screen.
        activity.showToast(response.message);
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((ResponseData) response);
    }
}
