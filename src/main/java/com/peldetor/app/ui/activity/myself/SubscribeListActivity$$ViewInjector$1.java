package com.peldetor.app.ui.activity.myself;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button click handler. It forwards to goBack, which finishes the activity.
 */
final class SubscribeListActivity$$ViewInjector$1
        extends DebouncingOnClickListener {
    final SubscribeListActivity target;

    SubscribeListActivity$$ViewInjector$1(SubscribeListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.goBack();
    }
}
