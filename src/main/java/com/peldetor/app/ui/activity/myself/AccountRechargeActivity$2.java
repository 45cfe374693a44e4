package com.peldetor.app.ui.activity.myself;

import android.widget.CompoundButton;

/**
 * Checking mZhifubaoCheck clears mWeixinCheck. Unchecking does nothing, so both boxes can end up
 * clear.
 */
class AccountRechargeActivity$2 implements CompoundButton.OnCheckedChangeListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$2(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            this.activity.mWeixinCheck.setChecked(false);
    }
}
