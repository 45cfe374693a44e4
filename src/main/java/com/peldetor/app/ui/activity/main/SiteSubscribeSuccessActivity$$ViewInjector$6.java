package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Left-button tap. It only closes this screen.
 */
final class SiteSubscribeSuccessActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$$ViewInjector$6(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClose();
    }
}
