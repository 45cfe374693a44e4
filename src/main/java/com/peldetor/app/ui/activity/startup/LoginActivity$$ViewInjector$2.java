package com.peldetor.app.ui.activity.startup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Code button click handler. It forwards to requestValidateCode.
 */
final class LoginActivity$$ViewInjector$2
        extends DebouncingOnClickListener {
    final LoginActivity target;

    LoginActivity$$ViewInjector$2(LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.requestValidateCode();
    }
}
