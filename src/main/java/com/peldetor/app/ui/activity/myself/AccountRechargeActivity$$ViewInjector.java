/*
 * Binds the recharge screen's views to AccountRechargeActivity. inject looks up eight required
 * views by id, casts each one to its widget type and stores it in a package-private field of the
 * activity. It then wires the back view to call onClickLeftBtn. reset sets those eight fields back
 * to null, so any code that uses them after reset sees null. Every id must exist in the layout the
 * activity has set, or ButterKnife's findRequiredView fails with the quoted field or method name
 * in its message.
 */
package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class AccountRechargeActivity$$ViewInjector {
    public static void inject(Finder finder, AccountRechargeActivity target, Object source) {
        target.mMiddleTv = (TextView)finder.findRequiredView(source, R.id.tv_middle, "field \'mMiddleTv\'");
        target.mBalanceMoney = (TextView)finder.findRequiredView(source, R.id.balance_money, "field \'mBalanceMoney\'");
        target.mInputMoney = (EditText)finder.findRequiredView(source, R.id.input_money, "field \'mInputMoney\'");
        target.mWeixinContainer = (LinearLayout)finder.findRequiredView(source, R.id.ll_weixin, "field \'mWeixinContainer\'");
        target.mZhifubaoContainer = (LinearLayout)finder.findRequiredView(source, R.id.ll_zhifubao, "field \'mZhifubaoContainer\'");
        target.mZhifubaoCheck = (CheckBox)finder.findRequiredView(source, R.id.zhifubao_check, "field \'mZhifubaoCheck\'");
        target.mWeixinCheck = (CheckBox)finder.findRequiredView(source, R.id.weixin_check, "field \'mWeixinCheck\'");
        target.mRechargeBtn = (Button)finder.findRequiredView(source, R.id.btn_recharge, "field \'mRechargeBtn\'");
        // The back view is looked up only to attach its click, so it stays in a local and is not
        // stored on the activity.
        View view = finder.findRequiredView(source, R.id.back, "method \'onClickLeftBtn\'");
        view.setOnClickListener(new BackClick(target));
    }

    /**
     * Only the stored field references are dropped; the back view keeps its listener.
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

    /**
     * DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
     * main thread, so a fast double tap on back reaches onClickLeftBtn once.
     */
    static final class BackClick extends DebouncingOnClickListener {
        final AccountRechargeActivity activity;

        BackClick(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClickLeftBtn();
        }
    }
}
