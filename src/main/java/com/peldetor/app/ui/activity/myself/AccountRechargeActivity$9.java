package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed pay-result report only dismisses loading. Nothing is retried.
 */
class AccountRechargeActivity$9 implements Response.ErrorListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$9(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.dismissLoading();

    }
}
