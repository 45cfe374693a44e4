package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the coupon row. The debouncing base ignores rapid repeated taps.
 */
final class PayActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final PayActivity activity;

    PayActivity$$ViewInjector$1(PayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
       activity.chooseCoupon();
    }
}
