package com.peldetor.app.ui.activity.startup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
    public LoginActivity$$ViewInjector() {
    }

    /**
     * Binds eight views and wires four clicks: the agreement text opens the agreement, the code
     * button requests a code, the checkbox updates the login button, and the login button submits.
     * A missing id makes findRequiredView fail.
     */
    public static void inject(ButterKnife.Finder finder, LoginActivity target, Object source) {
        target.mLeftText = (TextView) finder.findRequiredView(source, 2131558488, "field 'mLeftText'");
        target.middleText = (TextView) finder.findRequiredView(source, 2131558489, "field 'middleText'");
        View agreementView = finder.findRequiredView(source, 2131558565, "field 'tvagreement' and method 'onClickTvAgreement'");
        target.agreementText = (TextView) agreementView;
        agreementView.setOnClickListener(new LoginActivity$$ViewInjector$1(target));
        target.phoneEdit = (EditText) finder.findRequiredView(source, 2131558561, "field 'phoneEdit'");
        target.codeEdit = (EditText) finder.findRequiredView(source, 2131558562, "field 'codeEdit'");
        View codeBtnView = finder.findRequiredView(source, 2131558563, "field 'codeBtn' and method 'onClickCodeBtn'");
        target.codeBtn = (Button) codeBtnView;
        codeBtnView.setOnClickListener(new LoginActivity$$ViewInjector$2(target));
        View checkBoxView = finder.findRequiredView(source, 2131558564, "field 'mCheckBox' and method 'onClickAgreement'");
        target.checkBox = (CheckBox) checkBoxView;
        checkBoxView.setOnClickListener(new LoginActivity$$ViewInjector$3(target));
        View loginBtnView = finder.findRequiredView(source, 2131558566, "field 'loginBtn' and method 'onClickLoginBtn'");
        target.loginBtn = (Button) loginBtnView;
        loginBtnView.setOnClickListener(new LoginActivity$$ViewInjector$4(target));
    }

    /**
     * Clears all eight fields, but the click listeners remain on their views.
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
}
