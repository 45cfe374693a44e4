/*
 * Settings screen that shows the message-received switch, the app version name and a company phone
 * number fetched from the server, and handles the switch, the upgrade check, the user agreement
 * and logout. Every server call goes through GLRequestApi with a Volley listener pair: loading is
 * shown before the request, and each callback hides it first. Responses with code 20 or 21 open a
 * session-expired dialog whose confirm button, like logout, clears local user state and starts
 * LoginActivity. The upgrade check compares local and server version codes and either reports the
 * latest version or offers a download through UpdateService. EventBus registration in onCreate is
 * paired with unregistration in onDestroy, and main-thread events show download toasts.
 */
package com.peldetor.app.ui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIUpgrade;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.CompanyInfo;
import com.peldetor.app.business.datamaster.LoginUser;
import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.business.manage.upgrademanage.UpgradeMgnt;
import com.peldetor.app.notification.UpdateService;
import com.peldetor.app.ui.activity.startup.LoginActivity;
import com.peldetor.app.ui.activity.startup.UserAgreement;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.util.AppDeviceUtil;
import com.peldetor.app.util.CallPhoneUtil;
import com.peldetor.app.util.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *
 * 设置
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Assigned by the view injector during onCreate and nulled by its reset, so they are only
     * usable after injection.
     */
    TextView middleText;
    Button receivedBtn;
    TextView callPhone;
    TextView versionText;

    /**
     * Set only by a code 0 company info response; showPhone reads it, so it stays null until that
     * response arrives.
     */
    CompanyInfo companyInfo; // 公司信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先设置布局并注入视图，再调用父类 onCreate
        setContentView(R.layout.settings_activity);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

        // Registering before initPage means events posted during setup are already delivered; it
        // must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() { }

    @Override
    public void onResumeHook() { }

    @Override
    public void initViews() {
        // Only the string "1" shows the open switch; any other value, such as "0", shows it
        // closed.
        if (BuProcessor.getInstance().getMsgReceivedFlag().equals("1")) {
            receivedBtn.setBackgroundResource(R.drawable.switch_open);
        } else {
            receivedBtn.setBackgroundResource(R.drawable.switch_close);
        }
        middleText.setText("设置");
        versionText.setText(AppDeviceUtil.getVersionName(getApplicationContext()));
        // Each run of initViews sends a fresh company info request.
        loadCompanyInfo();
    }

    void goBack() {
        finish();
    }

    /**
     * Flips the stored flag between "1" and "0" and updates the background to match; the change is
     * only stored through BuProcessor, with no server request here.
     */
    void toggleReceived() {
        String flag;
        if (BuProcessor.getInstance().getMsgReceivedFlag().equals("1")) {
            flag = "0";
            BuProcessor.getInstance().setMsgReceivedFlag(flag);
            //切换开关的背景图
            receivedBtn.setBackgroundResource(R.drawable.switch_close);
        } else {
            flag = "1";
            BuProcessor.getInstance().setMsgReceivedFlag(flag);
            //切换开关的背景图
            receivedBtn.setBackgroundResource(R.drawable.switch_open);
        }
    }

    void openUserAgreement() {
        Intent intent = new Intent(this, UserAgreement.class);
        startActivity(intent);
    }

    /**
     * 获取公司信息
     */
    private void loadCompanyInfo() {
        // Records an analytics event before the request is sent.
        MobclickAgent.onEvent(this, "powershare_company_info");
        showLoading(0, "");
        HashMap<String, String> param = new HashMap<>();
        GLRequestApi.getInstance().getCompanyInfo(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData resp) {
                dismissLoading();// 返回后先隐藏菊花
                // Codes 20 and 21 stop at the session-expired dialog, 0 parses and shows the
                // phone, and -1 shows the server message; any other code only hides the loading
                // indicator.
                if (resp.code == 20 || resp.code == 21) {
                    showSessionExpired(SettingsActivity.this, resp.message);
                    return;
                }
                if (resp.code == 0) {
                    resp.parseData(CompanyInfo.class);
                    companyInfo = (CompanyInfo) resp.parsed;
                    showPhone();
                    return;
                }
                if (resp.code == -1) {
                    showToast(resp.message);
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();  // 返回后先隐藏菊花
                handleVolleyError(volleyError);
            }
        }, param);
    }

    /**
     * Runs only after companyInfo has been parsed; the link spans are restyled before bindCall
     * attaches the call behaviour to the same TextView.
     */
    final void showPhone() {
        callPhone.setText(String.valueOf(companyInfo.tel));

        makeLinksNoUnderline(callPhone);
        CallPhoneUtil.bindCall(callPhone);
    }

    /**
     * Behaves like a URLSpan for clicks but draws its text without an underline.
     */
    static class URLSpanNoUnderline extends URLSpan {
        final SettingsActivity activity;
        public URLSpanNoUnderline(SettingsActivity action, String url) {
            super(url);
            this.activity = action;
        }
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Must follow super.updateDrawState, which applies the standard link style including
            // the underline, so this line overrides it.
            ds.setUnderlineText(false);
        }
    }

    private void makeLinksNoUnderline(TextView textView) {
        // Casts the current text to Spannable, so the TextView must hold spannable text for the
        // spans to be edited in place.
        Spannable current = (Spannable) textView.getText();
        URLSpan[] vector = current.getSpans(0, current.length(), URLSpan.class);
        for (URLSpan span : vector) {
            // Each span's range is read before removal; for example, a span on characters 0 to 11
            // is replaced by a URLSpanNoUnderline on 0 to 11 with the same URL.
            int start = current.getSpanStart(span);
            int end = current.getSpanEnd(span);
            current.removeSpan(span);
            current.setSpan(new URLSpanNoUnderline(this, span.getURL()), start, end, 0);
        }
        // Setting the text again makes the view redraw with the replaced spans.
        textView.setText(current);
    }

    void checkUpgrade() {
        UpgradeMgnt.getInstance().setContext(BuProcessor.getInstance().getContext());
        // A status of 1 is answered with a please-wait toast and sends no request; any other
        // status starts a new check.
        if (UpgradeMgnt.getInstance().getStatus() == 1) {
            showToast("正在下载,请稍后");
        } else {
            checkAppUpdate();
        }
    }

    /**
     * Shows a single-button notice with the left button hidden; the right listener does nothing,
     * so confirming only closes the dialog.
     */
    final void showLatestVersionDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "温馨提示");
        bundle.putBoolean("leftVisible", false);
        bundle.putString("rightText", "确定");
        bundle.putString("content", "当前已是最新版本");
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        // The response can arrive after the user has left, so no dialog is shown on a finishing
        // activity.
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * 检查 app 更新
     */
    private void checkAppUpdate() {
        MobclickAgent.onEvent(this, "powershare_app_update");
        showLoading(0, "");
        HashMap<String, String> param = new HashMap<>();
        param.put("origin_type", "0");
        GLRequestApi.getInstance().checkAppUpgrade(updateListener(), updateErrorListener(), param);
    }

    /**
     * Runs from the logout confirmation dialog; local logout happens in both callbacks, whatever
     * the server returns.
     */
    final void requestLogout() {
        MobclickAgent.onEvent(this, "powershare_user_logout");
        showLoading(0, "");
        HashMap<String, String> param = new HashMap<>();
        GLRequestApi.getInstance().logout(logoutListener(), logoutErrorListener(), param);
    }

    /**
     * Static and typed on FragmentActivity so any screen's response handler can show it;
     * confirming runs the same local logout as the logout button.
     */
    public static void showSessionExpired(final FragmentActivity activity, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putBoolean("leftVisible", false);
        bundle.putString("rightText", "确定");
        bundle.putString("content", "当前会话已过期，请重新登录");
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAndGoToLogin(activity);
            }
        });
        if (!activity.isFinishing()) {
            DialogFactory.showDialog(activity.getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    private Response.Listener<ResponseData> updateListener() {
        return new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData resp) {
                dismissLoading();// 返回后先隐藏菊花
                if (resp.code == 20 || resp.code == 21) {
                    showSessionExpired(SettingsActivity.this, resp.message);
                    return;
                }
                if (resp.code == 0) {
                    resp.parseData(APIUpgrade.class);
                    final APIUpgrade upgrade = (APIUpgrade) resp.parsed;
                    // A missing payload or an empty download URL is treated as already up to date.
                    if (upgrade == null || TextUtils.isEmpty(upgrade.download_url)) {
                        showLatestVersionDialog();
                        return;
                    }
                    // With a local code of 12 and a server code of 12, the latest-version dialog
                    // shows; with a local code of 11 and a server code of 12, the upgrade dialog
                    // shows.
                    if (AppDeviceUtil.getVersionCode(SettingsActivity.this) >= upgrade.version_code) {
                        // 当前已是最新版本
                        showLatestVersionDialog();
                    } else {
                        showUpgradeDialog(upgrade);
                    }
                    return;
                }
                if (resp.code == -1) {
                    showToast(resp.message);
                    return;
                }
            }
        };
    }

    private Response.ErrorListener updateErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                handleVolleyError(volleyError);
            }
        };
    }

    private void showUpgradeDialog(final APIUpgrade upgrade) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "温馨提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "更新");
        // The server's version string is shown after the fixed prefix in the dialog body.
        String message = "有新版本" + upgrade.version;
        bundle.putString("content", message);
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.showToast("开始后台下载...");
                final String downloadUrl = upgrade.download_url;
                // Hands the download URL to UpdateService under the key "Key_Down_Url", so the
                // download runs in a service rather than in this activity.
                Intent intent = new Intent(SettingsActivity.this, UpdateService.class);
                intent.putExtra("Key_Down_Url", downloadUrl);
                startService(intent);
            }
        });
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    private Response.Listener<ResponseData> logoutListener() {
        return new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData resp) {
                dismissLoading();// 返回后先隐藏菊花
                // A code 0 response shows the server message, but every response reaches the local
                // logout below.
                if (resp.code == 0) {
                    showToast(resp.message);
                }
                logoutAndGoToLogin(SettingsActivity.this);
            }
        };
    }

    private Response.ErrorListener logoutErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // A network failure still logs the user out locally.
                logoutAndGoToLogin(SettingsActivity.this);
            }
        };
    }

    void confirmLogout() {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putString("content", "确定退出");
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLogout();
            }
        });
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    @Override
    public void onEventMainThread(GLEvent event) {
        // Two command values produce toasts; any other command is ignored.
        switch (event.command) {
            case 19209: {
                showToast("开始后台下载...");
                break;
            }
            case 19210: {
                showToast("正在下载，请稍后");
                break;
            }
        }
    }

    /**
     * Clears the bind flag and the stored user info, then installs a fresh LoginUser with a null
     * session id, so later requests carry no session. The calling activity is not finished here.
     */
    private static void logoutAndGoToLogin(FragmentActivity activity) {
        BindCidMgnt.getInstance().setBound(false);
        BuProcessor.getInstance().clearUserInfo();
        LoginUser user = new LoginUser();
        user.session_id = null;
        BuProcessor.getInstance().setLoginUser(user);

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("need_clear_activities", true);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and finishes the
        // activities above it, and NEW_TASK lets the intent start from any activity passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
