package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice2$4 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice2 owner;

    Dialog_Pay_Choice2$4(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
        owner = dialog_Pay_Choice2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only when the box becomes checked, so the cleared boxes' listeners do nothing in
        // return.
        if (flag) {
            owner.weiXinCheck.setChecked(false);
            owner.balanceCheck.setChecked(false);
        }
    }

}
