package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back tap. It finishes the activity with no result.
 */
final class OrderDetailActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final OrderDetailActivity activity;
  OrderDetailActivity$$ViewInjector$2(OrderDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickLeftBtn();
  }
}
