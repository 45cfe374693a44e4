package com.peldetor.app.ui.activity.myself;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the switch button, which flips outOfDateFlag and reloads.
 */
final class CouponsListActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final CouponsListActivity activity;

    CouponsListActivity$$ViewInjector$1(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickSwitch();
    }
}
