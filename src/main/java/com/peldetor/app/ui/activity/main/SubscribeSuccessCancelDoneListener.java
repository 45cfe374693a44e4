/*
 * Finishing here is the only way the user-confirmed cancel closes the screen, since
 * SubscribeSuccessCancelListener never calls finish itself.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

/**
 * Confirm on the cancel-result dialog closes the screen.
 */
class SubscribeSuccessCancelDoneListener implements View.OnClickListener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessCancelDoneListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
