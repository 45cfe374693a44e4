package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChargeBeginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final ChargeBeginActivity target;

  ChargeBeginActivity$$ViewInjector$1(ChargeBeginActivity activity) {
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    target.exitPage();
  }
}
