/*
 * Connects the cancel confirmation to cancelSubscribe. It keeps no order number of its own, so it
 * can be built before orderId is known.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Cancels this screen's own order, read when the button is clicked.
 */
class SubscribeSuccessCancelConfirmListener implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessCancelConfirmListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cancelSubscribe(this.activity.orderId);
    }
}
