package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the delete-all area. It only opens the confirmation dialog.
 */
final class ChooseAddressActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final ChooseAddressActivity activity;
  ChooseAddressActivity$$ViewInjector$3(ChooseAddressActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickDelBtn();
  }
}
