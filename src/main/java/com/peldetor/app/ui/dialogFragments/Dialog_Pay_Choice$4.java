package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice$4 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice owner;

    Dialog_Pay_Choice$4(Dialog_Pay_Choice dialog_Pay_Choice) {
        owner = dialog_Pay_Choice;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only on checking, so clearing the other two boxes does not trigger further
        // clearing.
        if (flag) {
            owner.weiXinCheck.setChecked(false);
            owner.balanceCheck.setChecked(false);
        }
    }

}
