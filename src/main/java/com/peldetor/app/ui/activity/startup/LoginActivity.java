/*
 * Logs a user in by phone number and a validation code sent by the server. The code button checks
 * the phone number, limits repeat requests, asks for a code, and starts a countdown driven by
 * handler messages that locks the phone field and button. The login button checks the phone number
 * and code and sends them with the push client id when there is one; on success it stores the
 * session and opens the main screen. The agreement checkbox enables or disables login, and
 * requestCount, hasWarnedRepeat and countdown are shared between the click handlers and the
 * network callbacks.
 */
package com.peldetor.app.ui.activity.startup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;

import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APILogin;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.LoginUser;
import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginActivity extends BaseActivity {
    EditText phoneEdit;

    EditText codeEdit;

    Button codeBtn;

    CheckBox checkBox;

    Button loginBtn;

    TextView middleText;

    TextView agreementText;

    /**
     * Base wait per request; the countdown grows by this amount for each accepted request.
     */
    private final int codeWaitSeconds = 60;

    TextView mLeftText;

    /**
     * Counts code requests the server accepted, raised only by CodeListener on code 0 and never
     * reset while the activity lives.
     */
    private int requestCount = 0;

    /**
     * Makes the repeat-request analytics event fire at most once.
     */
    private boolean hasWarnedRepeat = false;

    /**
     * Handler message id for one countdown tick; resetCodeButton removes the same value as a
     * literal 1.
     */
    private final int countdownMessage = 1;

    /**
     * Seconds left plus one, because each tick decrements before it displays.
     */
    private AtomicInteger countdown = new AtomicInteger();


    /**
     * Shows a toast and returns false for an empty number or one that StringUtil.isMobile rejects.
     */
    private boolean checkPhone(String s) {
        if (StringUtil.isEmpty(s)) {
            showToast("请输入手机号!");
            return false;
        } else {
            if (!StringUtil.isMobile(s)) {
                showToast("请输入正确的手机号!");
                return false;
            }
        }
        return true;
    }

    private boolean checkCode(String s) {
        if (TextUtils.isEmpty(s)) {
            showToast("请输入验证码!");
            return false;
        } else {
            return true;
        }
    }

    private int getRequestCount() {
        return requestCount;
    }

    /**
     * Returns the new count.
     */
    final int incrementRequestCount() {
        requestCount = (1 + requestCount);
        return requestCount;
    }

    final void resetCodeButton() {
        // Dropping pending ticks ends the countdown chain before the phone field and button are
        // unlocked.
        handler.removeMessages(1);
        phoneEdit.setEnabled(true);
        codeBtn.setText("重新获取");
        codeBtn.setEnabled(true);
        codeBtn.setBackgroundResource(R.drawable.code_btn);
    }

    private void doLogin(final String phone, final String codeStr) {
        MobclickAgent.onEvent(this, "powershare_user_login");
        showLoading(0, "");
        HashMap<String, String> queryParams = new HashMap<String, String>();
        // The phone number is sent both as open_id and as mobile.
        queryParams.put("open_id", phone);
        queryParams.put("mobile", phone);
        queryParams.put("validate_code", codeStr);
        // The push client id is added only when non-empty; the listener gets it so that a
        // successful login can mark the binding.
        final String cid = PushManager.getInstance().getClientid(getApplicationContext());
        if (!TextUtils.isEmpty(cid)) {
            queryParams.put("cid", cid);
        }
        GLRequestApi.getInstance().login(new LoginListener(this, phone, cid), new LoginErrorListener(this), queryParams);
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("need_clear_activities", true);
        startActivity(intent);
    }

    void requestValidateCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (checkPhone(phone)) {
            // Once two requests have been accepted, the next tap logs an analytics event once.
            if ((getRequestCount() >= 2) && (!hasWarnedRepeat)) {
                hasWarnedRepeat = true;
                MobclickAgent.onEvent(this, "click_code_more_than_twice");
            }
            // After five accepted requests, further requests are refused locally.
            if (getRequestCount() >= 5) {
                showToast("您请求过多，拒绝请求！");
                return;
            }

            requestCode(phone);
            // Uses the count before this request is answered: with requestCount 1 the countdown is
            // set to 120, and the button first shows 119s.
            countdown.set((1 + requestCount) * codeWaitSeconds);
            // Removing a pending tick keeps a single chain running; the immediate message starts
            // it without delay.
            if (handler.hasMessages(countdownMessage)) {
                handler.removeMessages(countdownMessage);
            }
            handler.sendEmptyMessage(countdownMessage);
        }
    }

    void openAgreement() {
        Intent intent = new Intent(this, UserAgreement.class);
        startActivity(intent);
    }

    void submitLogin() {
        String phone = phoneEdit.getText().toString().trim();
        if (checkPhone(phone)) {
            // The code is not trimmed, unlike the phone number.
            String code = codeEdit.getText().toString();
            if (checkCode(code))
                doLogin(phone, code);
        }
    }


    void updateLoginButton() {
        // Login is allowed only while the agreement box is checked.
        if (checkBox.isChecked()) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.login_btn);
            return;
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.login_btn_disabled);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        mLeftText.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case countdownMessage:
                // Each tick decrements and, while above zero, locks the UI and reschedules itself
                // 1000 ms later. When it reaches zero the button is restored.
                int remainSeconds = countdown.decrementAndGet();
                if (remainSeconds > 0) {
                    phoneEdit.setEnabled(false);
                    codeBtn.setText(remainSeconds + "s");
                    codeBtn.setEnabled(false);
                    codeBtn.setBackgroundResource(R.drawable.code_btn_counting);
                    handler.sendEmptyMessageDelayed(countdownMessage, 1000L);
                } else {
                    resetCodeButton();
                }
                break;
        }
        // The message is still passed on to the base handler.
        return super.handleMessage(message);
    }

    private void requestCode(String phone) {
        MobclickAgent.onEvent(this, "powershare_user_login_validate");
        showLoading(0, "");

        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("mobile", phone);
        GLRequestApi.getInstance().getValidateCode(new CodeListener(this), new CodeErrorListener(this), queryParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        middleText.setText("登录");
        initPage();
    }

    /**
     * 获取登录验证码
     */
    static class CodeListener implements Response.Listener {
        final LoginActivity activity;

        CodeListener(LoginActivity activity) {
            this.activity = activity;
        }

        /**
         * Code 0 counts the request. Code -1 stops the countdown so the user can retry; for other
         * codes only the loading dialog closes and the countdown continues.
         */
        public void handleCodeResponse(ResponseData response) {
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

    static class CodeErrorListener implements Response.ErrorListener {
        final LoginActivity activity;

        CodeErrorListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure stops the countdown and unlocks the phone field.
            activity.dismissLoading();
            activity.resetCodeButton();
            activity.handleVolleyError(error);
        }
    }

    /**
     * 验证码登录
     */
    static class LoginListener implements Response.Listener {
        final LoginActivity activity;
        final String phone;
        final String clientId;

        LoginListener(LoginActivity activity, String phone, String clientId) {
            this.activity = activity;
            this.phone = phone;
            this.clientId = clientId;
        }

        /**
         * On code 0 the session id and phone number are stored as the login user before opening
         * the main screen. Any other code only shows the server message.
         */
        public void handleLoginResponse(ResponseData response) {
            activity.dismissLoading();
            if (response.code == 0) {
                response.parseData(APILogin.class);
                APILogin apiLogin = (APILogin) response.parsed;
                LoginUser loginUser = new LoginUser();
                loginUser.session_id = apiLogin.session_id;
                loginUser.phone = phone;
                BuProcessor.getInstance().setLoginUser(loginUser);
                activity.showToast(response.message);
                activity.goToMain();
                // Uses the same non-empty test that decided whether cid was sent with the request.
                if (!TextUtils.isEmpty(clientId)) {
                    BindCidMgnt.getInstance().setBound(true);
                }
                return;
            }
            activity.showToast(response.message);
        }

        @Override
        public void onResponse(Object response) {
            handleLoginResponse((ResponseData) response);
        }
    }

    static class LoginErrorListener implements Response.ErrorListener {
        final LoginActivity activity;

        LoginErrorListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The loading dialog opened by doLogin is closed before the error is handled.
            activity.dismissLoading();
            activity.handleVolleyError(error);
        }
    }
}
