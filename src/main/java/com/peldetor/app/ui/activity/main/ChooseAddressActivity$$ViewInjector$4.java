package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back tap. finishThis closes as a cancel and posts the no-result event.
 */
final class ChooseAddressActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final ChooseAddressActivity activity;
  ChooseAddressActivity$$ViewInjector$4(ChooseAddressActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.finishThis();
  }
}
