package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Navigation tap. Opens the site location on the map.
 */
final class SiteSubscribeSuccessActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$$ViewInjector$2(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.openMap();
    }
}
