package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so repeated taps on the share area send a single request.
 */
final class OrderDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final OrderDetailActivity activity;
  OrderDetailActivity$$ViewInjector$1(OrderDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickShareContainer();
  }
}
