package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Detail row tap. Opens the site detail screen.
 */
final class SiteSubscribeSuccessActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$$ViewInjector$5(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onDetailClick();
    }
}
