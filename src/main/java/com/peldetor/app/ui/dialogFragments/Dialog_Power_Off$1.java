package com.peldetor.app.ui.dialogFragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

class Dialog_Power_Off$1 implements DialogInterface.OnKeyListener {

    final Dialog_Power_Off owner;

    Dialog_Power_Off$1(Dialog_Power_Off dialog_Power_Off) {
        owner = dialog_Power_Off;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Keycode 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Only the down event is consumed,
        // and every other key passes through.
        if (keyCode == 4 && event.getAction() == 0) {
            flag = true;
        }
        return flag;
    }

}
