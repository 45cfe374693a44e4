package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap on the back control closes the screen through goBack.
 */
final class SiteDetailActivity$$ViewInjector$3
  extends DebouncingOnClickListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$$ViewInjector$3(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.goBack();
  }
}
