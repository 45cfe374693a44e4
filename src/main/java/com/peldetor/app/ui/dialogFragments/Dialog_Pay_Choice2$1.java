package com.peldetor.app.ui.dialogFragments;

import android.view.View;

class Dialog_Pay_Choice2$1 implements View.OnClickListener {

    final Dialog_Pay_Choice2 owner;

    Dialog_Pay_Choice2$1(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
        owner = dialog_Pay_Choice2;
    }

    @Override
    public void onClick(View view) {
        // Any tap on detailRoot closes the dialog without choosing a payment.
        if (owner.beginPayListener != null)
            owner.beginPayListener.onPayCancel();
        owner.dismiss();
    }

}
