package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Confirm on the cancel-result dialog closes the screen.
 */
class SiteSubscribeSuccessActivity$12 implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$12(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
