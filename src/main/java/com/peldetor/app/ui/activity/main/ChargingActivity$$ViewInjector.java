/*
 * Connects a charging screen's layout to its fields and click handlers. inject looks up each
 * required view by id in source, casts it and stores it on the target. It also attaches debouncing
 * click listeners that forward the keep, back, detail and stop buttons to the target's own
 * methods. reset clears every stored view reference, so it belongs after the views are no longer
 * used.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class ChargingActivity$$ViewInjector {
  /**
   * Butter Knife's findRequiredView throws when the id is absent, and uses the description string
   * in that message. A layout missing any of these ids therefore fails here, not later on a null
   * field.
   */
  public static void inject(Finder finder, final com.peldetor.app.ui.activity.main.ChargingActivity target, Object source) {
    target.contentRoot = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.chargingContentRoot, "field 'mChargingContentRoot'");
    target.siteNameView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_siteName, "field 'mSiteNameTv'");
    target.siteAddressView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_siteAddress, "field 'mSiteAddressTv'");
    target.keepIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_keep, "field 'mKeepIv'");
    // This view is both stored as keepLayout and wired to toggleStore, so one lookup serves both.
    View view = finder.findRequiredView(source, R.id.linear_keep, "field 'mKeepLinear' and method 'onClickKeepBtn'");
    target.keepLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleStore();
      }
    });
    target.quickSlowContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.quick_slow_container, "field 'mSlowAndQuickContainer'");
    target.boardView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_board, "field 'mBoardTv'");
    target.moneyView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mMoneyTv'");
    target.progressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.loading_progress, "field 'mProgressBar'");
    target.siteIdView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_siteId, "field 'mSiteIdTv'");
    target.chargeWayView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_charge_way, "field 'mChargeWayTv'");
    target.currentView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_current, "field 'mCurrentTv'");
    target.voltageView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_voltage, "field 'mVolTv'");
    // The back, detail and stop buttons are not kept as fields; only their listeners hold a
    // reference to the target.
    finder.findRequiredView(source, R.id.back_linear, "method 'onClickLeftBtn'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.exitCharging();
        }
      });
    finder.findRequiredView(source, R.id.linear_detail, "method 'onClickDetailBtn'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openSiteDetail();
        }
      });
    finder.findRequiredView(source, R.id.btn_stop, "method 'onClickStopCharge'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFinishClick();
        }
      });
  }

  /**
   * The listeners set up in inject stay on their views; only the field references are cleared
   * here.
   */
  public static void reset(ChargingActivity target) {
    target.contentRoot = null;
    target.siteNameView = null;
    target.siteAddressView = null;
    target.keepIcon = null;
    target.keepLayout = null;
    target.quickSlowContainer = null;
    target.boardView = null;
    target.moneyView = null;
    target.progressBar = null;
    target.siteIdView = null;
    target.chargeWayView = null;
    target.currentView = null;
    target.voltageView = null;
  }
}
