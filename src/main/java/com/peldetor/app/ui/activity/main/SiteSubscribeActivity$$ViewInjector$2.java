package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles the title bar's left button, which closes the page.
 */
final class SiteSubscribeActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$$ViewInjector$2(SiteSubscribeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View doClick) {
    activity.finishPage();
  }
}
