package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Right-side text tap. The debouncing base drops a repeat click that arrives before the first one
 * is handled.
 */
final class SiteSubscribeSuccessActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$$ViewInjector$1(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onCancelClick();
    }
}
