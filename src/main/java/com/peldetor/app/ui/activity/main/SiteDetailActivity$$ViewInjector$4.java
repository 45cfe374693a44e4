package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap on the navigation control opens the map at the site's coordinates.
 */
final class SiteDetailActivity$$ViewInjector$4
  extends DebouncingOnClickListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$$ViewInjector$4(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.openMap();
  }
}
