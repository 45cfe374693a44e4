package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Order-view dialog's right button, which opens the booking success page for the captured order
 * id.
 */
class SiteSubscribeActivity$9 implements View.OnClickListener {
  final SiteSubscribeActivity activity;

  final String orderId;

  SiteSubscribeActivity$9(SiteSubscribeActivity activity, String orderId) {
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View view) {
    activity.openSuccessPage(orderId);
  }
}
