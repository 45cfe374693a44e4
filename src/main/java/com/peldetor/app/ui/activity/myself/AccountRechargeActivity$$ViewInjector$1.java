package com.peldetor.app.ui.activity.myself;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the title bar's left button, which closes the screen.
 */
final class AccountRechargeActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final AccountRechargeActivity activity;

    AccountRechargeActivity$$ViewInjector$1(AccountRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickLeftBtn();
    }
}
