package com.peldetor.app.ui.activity.startup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Login button click handler. It forwards to submitLogin.
 */
final class LoginActivity$$ViewInjector$4
        extends DebouncingOnClickListener {
    final LoginActivity target;

    LoginActivity$$ViewInjector$4(LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.submitLogin();
    }
}
