package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AccountRechargeActivity$$ViewInjector {
    /**
     * Binds each field by resource id. findRequiredView throws if an id is missing, so the layout
     * must contain every one of them.
     */
    public static void inject(Finder finder, AccountRechargeActivity target, Object source) {
        target.mMiddleTv = (TextView)finder.findRequiredView(source, 2131558489, "field \'mMiddleTv\'");
        target.mBalanceMoney = (TextView)finder.findRequiredView(source, 2131558415, "field \'mBalanceMoney\'");
        target.mInputMoney = (EditText)finder.findRequiredView(source, 2131558416, "field \'mInputMoney\'");
        target.mWeixinContainer = (LinearLayout)finder.findRequiredView(source, 2131558418, "field \'mWeixinContainer\'");
        target.mZhifubaoContainer = (LinearLayout)finder.findRequiredView(source, 2131558420, "field \'mZhifubaoContainer\'");
        target.mZhifubaoCheck = (CheckBox)finder.findRequiredView(source, 2131558421, "field \'mZhifubaoCheck\'");
        target.mWeixinCheck = (CheckBox)finder.findRequiredView(source, 2131558419, "field \'mWeixinCheck\'");
        target.mRechargeBtn = (Button)finder.findRequiredView(source, 2131558422, "field \'mRechargeBtn\'");
        // The left button has no field. Only its click is wired, to onClickLeftBtn.
        View view = finder.findRequiredView(source, 2131558487, "method \'onClickLeftBtn\'");
        view.setOnClickListener(new AccountRechargeActivity$$ViewInjector$1(target));
    }

    /**
     * Nulls the fields only. The click listener set in inject stays on its view.
     */
    public static void reset(AccountRechargeActivity target) {
        target.mMiddleTv = null;
        target.mBalanceMoney = null;
        target.mInputMoney = null;
        target.mWeixinContainer = null;
        target.mZhifubaoContainer = null;
        target.mZhifubaoCheck = null;
        target.mWeixinCheck = null;
        target.mRechargeBtn = null;
    }
}
