package com.peldetor.app.ui.dialogFragments;

import android.view.View;

class Dialog_Pay_Choice$1 implements View.OnClickListener {

    final Dialog_Pay_Choice owner;

    Dialog_Pay_Choice$1(Dialog_Pay_Choice dialog_Pay_Choice) {
        owner = dialog_Pay_Choice;
    }

    @Override
    public void onClick(View view) {
        // Any tap on detailRoot closes the dialog without choosing a payment.
        if (owner.beginPayListener != null)
            owner.beginPayListener.onPayCancel();
        owner.dismiss();
    }

}
