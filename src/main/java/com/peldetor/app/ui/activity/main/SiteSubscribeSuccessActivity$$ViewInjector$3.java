package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Scan tap. Starts the barcode scanner for a lock request.
 */
final class SiteSubscribeSuccessActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$$ViewInjector$3(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onScanClick();
    }
}
