package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * Passes the charge response to handleCharge, which dismisses the loading indicator.
 */
class AccountRechargeActivity$6 implements Response.Listener<ResponseData> {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$6(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseData responseData) {
        this.activity.handleCharge(responseData);
    }
}
