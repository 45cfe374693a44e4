package com.peldetor.app.ui.activity.startup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Checkbox click handler. It refreshes the login button state.
 */
final class LoginActivity$$ViewInjector$3
        extends DebouncingOnClickListener {
    final LoginActivity target;

    LoginActivity$$ViewInjector$3(LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.updateLoginButton();
    }
}
