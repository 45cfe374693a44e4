package com.peldetor.app.ui.dialogFragments;

import android.view.MotionEvent;
import android.view.View;

class Dialog_Pay_Choice$2 implements View.OnTouchListener {

    final Dialog_Pay_Choice owner;

    Dialog_Pay_Choice$2(Dialog_Pay_Choice dialog_Pay_Choice) {
        owner = dialog_Pay_Choice;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Returning true consumes every touch on bottomContainer, so none reach its parents.
        return true;
    }

}
