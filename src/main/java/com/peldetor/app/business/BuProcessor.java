/*
 * Process-wide singleton that other classes read for the application context, the current user's
 * session and the city. The message flag lives in shared preferences, so it survives restarts,
 * while the user and the city are kept in memory only.
 */
package com.peldetor.app.business;

import android.content.Context;
import android.text.TextUtils;

import com.peldetor.app.business.datamaster.LoginUser;
import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;
import com.peldetor.app.util.SharePreferenceUtil;

/**
 * Holds the logged-in user, the application context, the city of the last fix and the
 * message-receive flag.
 */
public class BuProcessor {
    private static BuProcessor instance;

    private Context context;
    private LoginUser loginUser = new LoginUser();
    /**
     * Used until updateLocation gets a non-empty city; null or empty input never replaces the last
     * good value.
     */
    private String city = "全国";

    public static synchronized BuProcessor getInstance() {
        if (instance == null) {
            instance = new BuProcessor();
        }
        return instance;
    }

    /**
     * Keeps the application context, set as each screen opens, and hands it on.
     */
    public void setContext(Context context) {
        // Storing the application context, not the passed screen, keeps no screen alive after it
        // closes; BindCidMgnt receives the same context.
        this.context = context.getApplicationContext();
        BindCidMgnt.getInstance().setContext(this.context);
    }

    public Context getContext() {
        return context;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public LoginUser getUserInfo() {
        return loginUser;
    }

    public void clearUserInfo() {
        // Replaced with a fresh LoginUser rather than null, so readers such as GLRequestApi can
        // read session_id without a null check.
        loginUser = new LoginUser();
    }

    public void updateLocation(String city) {
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
        }
    }

    public String getCity() {
        return city;
    }

    /**
     * "1" receives messages, "0" does not; the default is "1".
     */
    public String getMsgReceivedFlag() {
        // Needs setContext to have run first, since the preference is read through the stored
        // context.
        String flag = SharePreferenceUtil.getInstance().getString(context, "msg_received_flag");
        return TextUtils.isEmpty(flag) ? "1" : flag;
    }

    public void setMsgReceivedFlag(String flag) {
        SharePreferenceUtil.getInstance().putString(context, "msg_received_flag", flag);
    }
}
