package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the left title button. It exits through finishWithResult, so the exit event is
 * posted.
 */
final class PayActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final PayActivity activity;

    PayActivity$$ViewInjector$2(PayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishWithResult();
    }
}
