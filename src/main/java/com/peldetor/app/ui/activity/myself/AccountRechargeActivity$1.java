package com.peldetor.app.ui.activity.myself;

import android.widget.CompoundButton;

/**
 * Checking mWeixinCheck clears mZhifubaoCheck. Unchecking does nothing, so both boxes can end up
 * clear.
 */
class AccountRechargeActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$1(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            this.activity.mZhifubaoCheck.setChecked(false);
    }
}
