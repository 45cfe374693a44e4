package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Cancels this screen's own order, read when the button is clicked.
 */
class SiteSubscribeSuccessActivity$7 implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$7(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cancelSubscribe(this.activity.orderId);
    }
}
