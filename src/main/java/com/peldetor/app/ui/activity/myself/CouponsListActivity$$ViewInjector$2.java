package com.peldetor.app.ui.activity.myself;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the title bar's left button, which closes the screen.
 */
final class CouponsListActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final CouponsListActivity activity;

    CouponsListActivity$$ViewInjector$2(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickLeftBtn();
    }
}
