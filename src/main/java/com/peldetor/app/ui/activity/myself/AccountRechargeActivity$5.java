package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A network error while loading the balance is ignored, and the label keeps its text.
 */
class AccountRechargeActivity$5 implements Response.ErrorListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$5(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
