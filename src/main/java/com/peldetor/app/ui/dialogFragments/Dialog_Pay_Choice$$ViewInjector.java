/*
 * Looks up the twelve views a Dialog_Pay_Choice uses by resource id and stores each in the
 * matching package-private field. inject runs one findRequiredView per id against source and casts
 * the result to the field's widget type. reset sets the same twelve fields back to null. The
 * dialog reads these fields in onViewCreated and in its listeners, so inject must run first.
 */
package com.peldetor.app.ui.dialogFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.peldetor.app.R;

public class Dialog_Pay_Choice$$ViewInjector {
  /**
   * findRequiredView throws when source lacks an id, and the quoted string is the description in
   * its message. A layout missing any of these ids therefore fails here rather than leaving a null
   * field. A view whose type differs from its cast fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_bottom_window_root, "field 'mDetalRoot'");
    target.detailRoot = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_way_bottom_container, "field 'mBottomContainer'");
    target.bottomContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_way_weixin_container, "field 'mWeiXinContainer'");
    target.weiXinContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_way_weixin_check, "field 'mWeiXinCheck'");
    target.weiXinCheck = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.pay_way_zhifubao_container, "field 'mZhifubaoContainer'");
    target.zhifubaoContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_way_balance_container, "field 'mBalanceContainer'");
    target.balanceContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_way_zhifubao_check, "field 'mZhifubaoCheck'");
    target.zhifubaoCheck = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.pay_way_balance_check, "field 'mBalanceCheck'");
    target.balanceCheck = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.pay_way_balance_account_item_content_account_et, "field 'mBalanceTv'");
    target.balanceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_way_balance_check2, "field 'mBalanceIv'");
    target.balanceIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_way_balance_text_style_et, "field 'mBalanceStyleIv'");
    target.balanceStyleIv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.print_confirm_btn, "field 'mPayBtn'");
    target.payButton = (android.widget.Button) view;
  }

  /**
   * Drops every view reference that inject stored, so the fragment no longer holds its old view
   * tree.
   */
  public static void reset(com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice target) {
    target.detailRoot = null;
    target.bottomContainer = null;
    target.weiXinContainer = null;
    target.weiXinCheck = null;
    target.zhifubaoContainer = null;
    target.balanceContainer = null;
    target.zhifubaoCheck = null;
    target.balanceCheck = null;
    target.balanceTv = null;
    target.balanceIv = null;
    target.balanceStyleIv = null;
    target.payButton = null;
  }
}
