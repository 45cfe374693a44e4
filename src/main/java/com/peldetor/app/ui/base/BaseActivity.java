/*
 * Base screen of the app. onCreate records each screen in a static list and passes it to
 * BuProcessor, and onDestroy removes it, drops pending handler messages and closes the loading
 * dialog. initPage runs initViews, initListeners and initData in that order, onResume calls
 * onResumeHook, and the remaining hooks are empty for subclasses to override. It also offers
 * toasts, one reusable loading dialog and a generic network-error toast.
 */
package com.peldetor.app.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.manage.eventmanage.GLEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. Subclasses set their content view and inject their views before calling
 * super.onCreate, then call initPage; those that take events register with EventBus themselves.
 */
public class BaseActivity extends FragmentActivity implements Handler.Callback {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Static, so it outlives any single screen. It holds every screen created and not yet
     * destroyed, and it changes only in onCreate and onDestroy.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Messages sent to this handler reach handleMessage below, which returns false, so a subclass
     * overrides it to act on them.
     */
    protected Handler handler = new Handler(this);

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every newly created screen is passed to BuProcessor, so it is handed the screen opened
        // last.
        BuProcessor.getInstance().setContext(this);
        // need_clear_activities closes every other open screen, so this one is left alone.
        if (getIntent().getBooleanExtra("need_clear_activities", false)) {
            // A copy is iterated so the list can be cleared straight afterwards without being
            // changed mid-loop.
            for (Activity activity : new ArrayList<Activity>(activities)) {
                activity.finish();
            }
            activities.clear();
        }
        activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    protected void onDestroy() {
        // Removes pending posts, such as a scan result, so none of them runs on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Runs the page hooks once the views are injected.
     */
    public void initPage() {
        initViews();
        initListeners();
        initData();
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void onResumeHook() {
    }

    public void onDialogCallback() {
    }

    public void onEventMainThread(GLEvent event) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading(int style, String text) {
        // No dialog is shown on a finishing screen.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // One dialog per screen, made on first use and reused after that; since it cannot be
            // cancelled, only dismissLoading closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void handleVolleyError(VolleyError error) {
        showToast("网络连接失败，请稍后再试");
    }
}
