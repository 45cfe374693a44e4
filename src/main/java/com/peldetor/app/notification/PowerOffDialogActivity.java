/*
 * Hosts the power-off dialog over a see-through, undimmed window, so only the dialog is visible.
 * onCreate reads the pay order id from the intent and then either rebinds the buttons on a dialog
 * the fragment manager restored or shows a new one. Both buttons finish this activity; OK first
 * opens the pay screen when an order id is present.
 */
package com.peldetor.app.notification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldetor.app.ui.activity.main.PayActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Power_Off;
import com.peldetor.app.util.DialogFactory;

/**
 * A pushed power-off message: an empty transparent screen that shows Dialog_Power_Off with the
 * "notification_content" extra. OK opens PayActivity for the "notification_pay_order_id" extra;
 * either button closes the dialog and this screen.
 */
public class PowerOffDialogActivity extends FragmentActivity {

    public static final String TAG = PowerOffDialogActivity.class.getSimpleName();

    private String payOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Read on every onCreate, including after recreation, because the new instance receives
        // the same intent.
        payOrderId = getIntent().getStringExtra("notification_pay_order_id");

        Fragment shown = getSupportFragmentManager().findFragmentByTag(Dialog_Power_Off.TAG);
        if (shown instanceof Dialog_Power_Off) {
            // Restored after a configuration change: the listeners are not saved with it.
            bindListeners((Dialog_Power_Off) shown);
        } else {
            showPowerOffDialog(getIntent().getStringExtra("notification_content"));
        }
    }

    private void showPowerOffDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        Dialog_Power_Off dialog = Dialog_Power_Off.newInstance(bundle);
        // Only its two buttons close it, so this screen never stays open without the dialog.
        dialog.setCancelable(false);
        bindListeners(dialog);
        DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Power_Off.TAG);
    }

    /**
     * Both listeners capture this activity instance, so a restored dialog has to be rebound to the
     * new instance, which onCreate does.
     */
    private void bindListeners(Dialog_Power_Off dialog) {
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPay();
                finish();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openPay() {
        // With no pay order id, OK still closes the dialog and the screen but opens nothing.
        if (TextUtils.isEmpty(payOrderId)) {
            return;
        }
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_id_key", payOrderId);
        startActivity(intent);
    }
}
