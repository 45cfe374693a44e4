/*
 * Sets up a Dialog_Yes_No for stopping a charge. newInstance puts "rightText" into the caller's
 * Bundle, which then becomes the arguments, and setOnConfirmClickListener hands the listener to
 * the right button. data must not be null, since newInstance writes into it.
 */
package com.peldetor.app.ui.dialogFragments;

import android.os.Bundle;
import android.view.View;

/**
 * Asks before a charge is stopped: cancel only closes, the right button stops the charge.
 */
public class Dialog_Charge_Finish extends Dialog_Yes_No {

    public static final String TAG = Dialog_Charge_Finish.class.getSimpleName();

    public static Dialog_Charge_Finish newInstance(Bundle data) {
        data.putString("rightText", "结束充电");
        Dialog_Charge_Finish dialog = new Dialog_Charge_Finish();
        dialog.setArguments(data);
        return dialog;
    }

    public void setOnConfirmClickListener(View.OnClickListener confirmListener) {
        setRightClickListener(confirmListener);
    }
}
