package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the loading indicator shown by startCharge, then passes the error to handleVolleyError.
 */
class AccountRechargeActivity$7 implements Response.ErrorListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$7(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.dismissLoading();
        this.activity.handleVolleyError(volleyError);
    }
}
