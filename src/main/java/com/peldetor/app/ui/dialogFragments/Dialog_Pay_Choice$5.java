package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice$5 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice owner;

    Dialog_Pay_Choice$5(Dialog_Pay_Choice dialog_Pay_Choice) {
        owner = dialog_Pay_Choice;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only on checking. Clearing the others stops there because their listeners ignore
        // unchecking.
        if (flag) {
            owner.weiXinCheck.setChecked(false);
            owner.zhifubaoCheck.setChecked(false);
        }
    }

}
