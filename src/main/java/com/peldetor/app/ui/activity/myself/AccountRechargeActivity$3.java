package com.peldetor.app.ui.activity.myself;

import android.text.Editable;
import android.text.TextWatcher;

class AccountRechargeActivity$3 implements TextWatcher {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$3(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Keeps at most two digits after the point, so "12.345" becomes "12.34". setText calls
        // this watcher again with the shorter text.
        if(charSequence.toString().contains(".") && charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
            charSequence  = charSequence.toString().subSequence(0,charSequence.toString().indexOf(".") + 3);
            this.activity.mInputMoney.setText(charSequence);
            this.activity.mInputMoney.setSelection(charSequence.length());
        }
        // A lone "." becomes "0.", and the cursor is placed after the point.
        if(charSequence.toString().trim().substring(0).equals(".")) {
            charSequence  = "0" + charSequence;
            this.activity.mInputMoney.setText(charSequence);
            this.activity.mInputMoney.setSelection(2);
        }
        // A leading zero not followed by "." is cut back to "0", so "05" becomes "0".
        if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1){
            if(!charSequence.toString().substring(1, 2).equals(".")) {
                this.activity.mInputMoney.setText(charSequence.subSequence(0, 1));
                this.activity.mInputMoney.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
