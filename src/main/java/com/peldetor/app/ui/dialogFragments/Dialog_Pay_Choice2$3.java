package com.peldetor.app.ui.dialogFragments;

import android.widget.CompoundButton;

class Dialog_Pay_Choice2$3 implements CompoundButton.OnCheckedChangeListener {

    final Dialog_Pay_Choice2 owner;

    Dialog_Pay_Choice2$3(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
        owner = dialog_Pay_Choice2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Acts only on checking. Unchecking is ignored, so clearing never cascades and all boxes
        // can be left unchecked.
        if (flag) {
            owner.zhifubaoCheck.setChecked(false);
            owner.balanceCheck.setChecked(false);
        }
    }

}
