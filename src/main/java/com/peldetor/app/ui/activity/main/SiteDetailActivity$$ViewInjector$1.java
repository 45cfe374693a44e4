package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap on the booking button opens the booking screen through onClickSubscribe.
 */
final class SiteDetailActivity$$ViewInjector$1
  extends DebouncingOnClickListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$$ViewInjector$1(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onClickSubscribe();
  }
}
