/*
 * Sets up a Dialog_Yes_No for a failed start. newInstance copies "reason" into "content" and sets
 * both button texts in the caller's Bundle, which becomes the arguments, so data must not be null.
 * The retry listener goes to the right button and the back listener to the left.
 */
package com.peldetor.app.ui.dialogFragments;

import android.os.Bundle;
import android.view.View;

/**
 * Shown when starting a charge failed: the reason ("reason"), back on the left, retry on the
 * right.
 */
public class Dialog_Charge_Start_Failed extends Dialog_Yes_No {

    public static final String TAG = Dialog_Charge_Start_Failed.class.getSimpleName();

    public static Dialog_Charge_Start_Failed newInstance(Bundle data) {
        data.putString("content", data.getString("reason"));
        data.putString("leftText", "返回");
        data.putString("rightText", "重试");
        Dialog_Charge_Start_Failed dialog = new Dialog_Charge_Start_Failed();
        dialog.setArguments(data);
        return dialog;
    }

    public void setRetryClickListener(View.OnClickListener retryListener) {
        setRightClickListener(retryListener);
    }

    public void setBackClickListener(View.OnClickListener backListener) {
        setLeftClickListener(backListener);
    }
}
