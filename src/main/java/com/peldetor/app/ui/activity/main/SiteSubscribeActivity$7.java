package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Pay dialog's right button, which opens the pay page for the captured order id.
 */
class SiteSubscribeActivity$7 implements View.OnClickListener {
  final SiteSubscribeActivity activity;

  final String orderId;

  SiteSubscribeActivity$7(SiteSubscribeActivity activity, String orderId) {
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View view) {
    activity.openPayPage(orderId);
  }
}
