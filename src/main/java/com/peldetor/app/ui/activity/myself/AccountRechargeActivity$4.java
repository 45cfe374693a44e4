package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * Passes a successful balance response to handleBalance.
 */
class AccountRechargeActivity$4 implements Response.Listener<ResponseData> {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$4(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseData responseData) {
        this.activity.handleBalance(responseData);
    }
}
