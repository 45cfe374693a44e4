/*
 * Binds the login screen's eight widgets to LoginActivity fields and gives four of them debounced
 * click listeners. The agreement text, code button, checkbox and login button each forward a tap
 * to one activity method. inject must run before the activity reads any of these fields, and reset
 * clears them again.
 */
package com.peldetor.app.ui.activity.startup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class LoginActivity$$ViewInjector {
    public LoginActivity$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, LoginActivity target, Object source) {
        target.mLeftText = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'mLeftText'");
        target.middleText = (TextView) finder.findRequiredView(source, R.id.tv_middle, "field 'middleText'");
        // This view is stored as a field and also given a listener, so one lookup serves both. The
        // quoted text names both uses for ButterKnife's missing-view error.
        View agreementView = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvagreement' and method 'onClickTvAgreement'");
        target.agreementText = (TextView) agreementView;
        agreementView.setOnClickListener(new AgreementClick(target));
        target.phoneEdit = (EditText) finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
        target.codeEdit = (EditText) finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
        View codeBtnView = finder.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClickCodeBtn'");
        target.codeBtn = (Button) codeBtnView;
        codeBtnView.setOnClickListener(new CodeClick(target));
        // The checkbox is handled by click rather than check change. CompoundButton toggles before
        // calling the click listener, so updateLoginButton sees the new state.
        View checkBoxView = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox' and method 'onClickAgreement'");
        target.checkBox = (CheckBox) checkBoxView;
        checkBoxView.setOnClickListener(new AgreeCheckClick(target));
        // The login button's listener is attached here, but updateLoginButton decides whether the
        // button is enabled.
        View loginBtnView = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClickLoginBtn'");
        target.loginBtn = (Button) loginBtnView;
        loginBtnView.setOnClickListener(new LoginClick(target));
    }

    /**
     * Nulls every field inject assigned; the listeners stay on their views.
     */
    public static void reset(LoginActivity target) {
        target.mLeftText = null;
        target.middleText = null;
        target.agreementText = null;
        target.phoneEdit = null;
        target.codeEdit = null;
        target.codeBtn = null;
        target.checkBox = null;
        target.loginBtn = null;
    }

    /**
     * Each listener below extends ButterKnife's debouncing base, so rapid repeat taps reach
     * doClick only once, holds the activity, and calls one method on it.
     */
    static final class AgreementClick
            extends DebouncingOnClickListener {
        final LoginActivity target;

        AgreementClick(LoginActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.openAgreement();
        }
    }

    /**
     * A debounced tap here cannot start two code requests and two countdowns at once.
     */
    static final class CodeClick
            extends DebouncingOnClickListener {
        final LoginActivity target;

        CodeClick(LoginActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.requestValidateCode();
        }
    }

    static final class AgreeCheckClick
            extends DebouncingOnClickListener {
        final LoginActivity target;

        AgreeCheckClick(LoginActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.updateLoginButton();
        }
    }

    static final class LoginClick
            extends DebouncingOnClickListener {
        final LoginActivity target;

        LoginClick(LoginActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.submitLogin();
        }
    }
}
