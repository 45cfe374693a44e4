package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Unpaid dialog's right button, which opens the charging page for the captured order id.
 */
class SiteSubscribeActivity$8 implements View.OnClickListener {
  final SiteSubscribeActivity activity;

  final String orderId;

  SiteSubscribeActivity$8(SiteSubscribeActivity activity, String orderId) {
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View view) {
    activity.openChargingPage(orderId);
  }
}
