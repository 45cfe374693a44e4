package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice2$5 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice2 owner;

    Dialog_Pay_Choice2$5(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
        owner = dialog_Pay_Choice2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only on checking. The two boxes cleared here do not trigger further clearing.
        if (flag) {
            owner.weiXinCheck.setChecked(false);
            owner.zhifubaoCheck.setChecked(false);
        }
    }

}
