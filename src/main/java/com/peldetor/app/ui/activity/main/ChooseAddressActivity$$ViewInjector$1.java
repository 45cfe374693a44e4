package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so a quick double tap on the clear button runs clickCleanBtn once.
 */
final class ChooseAddressActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final ChooseAddressActivity activity;
  ChooseAddressActivity$$ViewInjector$1(ChooseAddressActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickCleanBtn();
  }
}
