package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles the book button. The debouncing base drops quick repeat taps so one booking isn't sent
 * twice.
 */
final class SiteSubscribeActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$$ViewInjector$1(SiteSubscribeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View doClick) {
    activity.submitBookingAction();
  }
}
