package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap on the keep area toggles the kept state through toggleKeep.
 */
final class SiteDetailActivity$$ViewInjector$2
  extends DebouncingOnClickListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$$ViewInjector$2(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.toggleKeep();
  }
}
