package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the begin button. The pay dialog opens only after the balance has loaded.
 */
final class PayActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final PayActivity activity;

    PayActivity$$ViewInjector$3(PayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.loadBalance();
    }
}
