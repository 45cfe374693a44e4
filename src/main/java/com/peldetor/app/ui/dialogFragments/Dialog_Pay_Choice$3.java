package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice$3 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice owner;

    Dialog_Pay_Choice$3(Dialog_Pay_Choice dialog_Pay_Choice) {
        owner = dialog_Pay_Choice;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only on checking. Unchecking does nothing, so the other listeners never cascade and
        // all boxes may end up unchecked.
        if (flag) {
            owner.zhifubaoCheck.setChecked(false);
            owner.balanceCheck.setChecked(false);
        }
    }

}
