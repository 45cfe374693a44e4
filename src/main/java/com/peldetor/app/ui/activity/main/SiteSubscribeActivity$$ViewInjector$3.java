package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles the detail button, which opens the site detail page for siteId.
 */
final class SiteSubscribeActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$$ViewInjector$3(SiteSubscribeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View doClick) {
    activity.openSiteDetail();
  }
}
