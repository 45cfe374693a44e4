/*
 * Click handler that opens the charging screen through openCharging. The order number is captured
 * when the listener is built, so later activity state does not change it.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Holds the order number from the lock response, not this screen's orderId.
 */
class SubscribeSuccessViewOrderListener implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;
    final String orderNo;

    SubscribeSuccessViewOrderListener(SiteSubscribeSuccessActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        this.activity.openCharging(this.orderNo);
    }
}
