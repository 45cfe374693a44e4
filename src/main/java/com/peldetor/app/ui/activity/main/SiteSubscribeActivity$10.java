package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Confirm on the message dialog closes the page.
 */
class SiteSubscribeActivity$10 implements View.OnClickListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$10(SiteSubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
