package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;

/**
 * Passes the pay-result report response to handlePayResult.
 */
class AccountRechargeActivity$8 implements Response.Listener<ResponseData> {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$8(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseData responseData) {
        this.activity.handlePayResult(responseData);
    }
}
