/*
 * Binds the views of an OrderDetailActivity to its fields and routes its two taps to the activity.
 * inject looks up fourteen views by id, casts each one and stores it in a field. It then attaches
 * a share listener to the choose_container view and a back listener to the back view; neither of
 * these two views is kept in a field. Every view must be bound before the activity fills in order
 * data. reset nulls the same fourteen fields.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

/**
 * Injector for OrderDetailActivity
 */
public class OrderDetailActivity$$ViewInjector {
  /**
   * findRequiredView throws if the id is missing from source, naming the field in its message, so
   * layout mismatches fail at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldetor.app.ui.activity.main.OrderDetailActivity target, Object source) {
    target.middleText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_middle, "field 'mMiddleTv'");
    target.shadowLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.container_shadow, "field 'mShadow'");
    target.orderIdText = (android.widget.TextView) finder.findRequiredView(source, R.id.order_id_tv, "field 'mOrderIdTv'");
    target.paywayText = (android.widget.TextView) finder.findRequiredView(source, R.id.way_of_pay_tv, "field 'mPaywayTv'");
    target.siteNameText = (android.widget.TextView) finder.findRequiredView(source, R.id.site_name_tv, "field 'mSiteNameTv'");
    target.chargeTimeText = (android.widget.TextView) finder.findRequiredView(source, R.id.time_tv, "field 'mChargeTimeTv'");
    target.chargeTotalText = (android.widget.TextView) finder.findRequiredView(source, R.id.charge_comsuption_tv, "field 'mChargeTotalTv'");
    target.chargeFeeText = (android.widget.TextView) finder.findRequiredView(source, R.id.charge_cost_tv, "field 'mChargeFeeTv'");
    target.serviceFeeText = (android.widget.TextView) finder.findRequiredView(source, R.id.service_cost_tv, "field 'mServieFeeTv'");
    target.subFeeContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.sub_container, "field 'subFeeContainer'");
    target.subFeeText = (android.widget.TextView) finder.findRequiredView(source, R.id.sub_price_tv, "field 'subFeeTv'");
    target.couponContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.coupon_container, "field 'couponContainer'");
    target.couponText = (android.widget.TextView) finder.findRequiredView(source, R.id.coupon_price_tv, "field 'couponTv'");
    target.balanceText = (android.widget.TextView) finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
    View view;
    // A tap here calls onClickShareContainer, which starts a share-info request instead of opening
    // a dialog directly.
    view = finder.findRequiredView(source, R.id.choose_container, "method 'onClickShareContainer'");
    view.setOnClickListener(new ShareClick(target));
    view = finder.findRequiredView(source, R.id.back, "method 'onClickLeftBtn'");
    view.setOnClickListener(new BackClick(target));
  }

  /**
   * Only stored fields are cleared; the listeners on the two clickable views stay attached.
   */
  public static void reset(com.peldetor.app.ui.activity.main.OrderDetailActivity target) {
    target.middleText = null;
    target.shadowLayout = null;
    target.orderIdText = null;
    target.paywayText = null;
    target.siteNameText = null;
    target.chargeTimeText = null;
    target.chargeTotalText = null;
    target.chargeFeeText = null;
    target.serviceFeeText = null;
    target.subFeeContainer = null;
    target.subFeeText = null;
    target.couponContainer = null;
    target.couponText = null;
    target.balanceText = null;
  }

  /**
   * Debounced, so a quick double tap on the share area sends one share-info request, not two.
   */
  static final class ShareClick extends DebouncingOnClickListener {
    final OrderDetailActivity activity;
    ShareClick(OrderDetailActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onClickShareContainer();
    }
  }

  /**
   * Debounced forward to onClickLeftBtn, which finishes the activity.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final OrderDetailActivity activity;
    BackClick(OrderDetailActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onClickLeftBtn();
    }
  }
}
