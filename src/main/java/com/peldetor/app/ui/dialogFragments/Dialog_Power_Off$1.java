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
        // Only the back key's down event is consumed, and every other key passes through.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

}
