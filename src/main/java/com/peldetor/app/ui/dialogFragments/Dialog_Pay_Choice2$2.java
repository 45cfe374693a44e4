package com.peldetor.app.ui.dialogFragments;

import android.view.MotionEvent;
import android.view.View;

class Dialog_Pay_Choice2$2 implements View.OnTouchListener {

    final Dialog_Pay_Choice2 owner;

    Dialog_Pay_Choice2$2(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
        owner = dialog_Pay_Choice2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Consuming every touch on bottomContainer keeps those touches from reaching its parents.
        return true;
    }

}
