/*
 * Click handler for the pay-confirm dialog of an unpaid order. The order number is captured at
 * construction, so later changes on the activity do not affect it.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Holds the unpaid order number from the lock response and opens the pay screen for it.
 */
class SubscribeSuccessPayConfirmListener implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;
    final String orderNo;

    SubscribeSuccessPayConfirmListener(SiteSubscribeSuccessActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPayActivity(this.orderNo);
    }
}
