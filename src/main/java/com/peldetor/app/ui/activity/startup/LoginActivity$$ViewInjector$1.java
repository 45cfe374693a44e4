package com.peldetor.app.ui.activity.startup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Agreement text click handler. It forwards to openAgreement.
 */
final class LoginActivity$$ViewInjector$1
        extends DebouncingOnClickListener {
    final LoginActivity target;

    LoginActivity$$ViewInjector$1(LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.openAgreement();
    }
}
