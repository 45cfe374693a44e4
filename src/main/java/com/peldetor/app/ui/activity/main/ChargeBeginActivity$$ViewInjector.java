/*
 * Binds the charge-start page's views to fields of ChargeBeginActivity, wires four of them to its
 * click handlers, and later clears those fields again. inject looks up each view by resource id in
 * source through the ButterKnife finder, casts it to the field's widget type and stores it on
 * target. Four views also get a listener object that holds the activity and forwards one debounced
 * tap to one of its methods. reset sets the same fields back to null, so no view field may be used
 * after it until inject runs again.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

/**
 * Both methods are static and keep no state of their own; all bound state lives in the target
 * activity's package-private fields, which can only be assigned from a class in the same package.
 */
public class ChargeBeginActivity$$ViewInjector {
  /**
   * Lookups run top to bottom. findRequiredView fails when source holds no view with that id, and
   * its last argument is the text that describes the binding in that failure. The cast after each
   * call fails with ClassCastException if the layout has a different widget type at that id. A
   * failure part way leaves every later field unset.
   */
  public static void inject(ButterKnife.Finder finder, ChargeBeginActivity target, Object source) {
    target.titleText = (TextView) finder.findRequiredView(source, R.id.head_middle_tv, "field 'mMiddleTv'");
    target.contentLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_content_root, "field 'mContentRoot'");
    // view is reused for the entries that need a listener as well as, or instead of, a field.
    View view;
    // The description names both a field and a method because this view is stored and also wired
    // to a click handler.
    view = finder.findRequiredView(source, R.id.rl_left_btn, "field 'mLeftBtn' and method 'onClickLeftBtn'");
    target.leftButtonLayout = (RelativeLayout) view;
    // The listener captures target, so the activity stays reachable for as long as this view holds
    // the listener.
    view.setOnClickListener(new ExitPageClick(target));
    target.siteNameText = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mSiteNameTv'");
    target.siteAddressText = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'mSiteAddressTv'");
    view = finder.findRequiredView(source, R.id.ll_keep, "field 'mKeepLinear' and method 'onClickKeep'");
    target.keepLayout = (LinearLayout) view;
    // Taps on the favourite area go to onStoreClicked, which picks the add or remove operation
    // from cached site data before any request is made.
    view.setOnClickListener(new StoreClick(target));
    target.keepIcon = (ImageView) finder.findRequiredView(source, R.id.tv_keep, "field 'mKeepIv'");
    target.priceText = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'mPriceTv'");
    target.servicePriceText = (TextView) finder.findRequiredView(source, R.id.tv_service_price, "field 'mServicePriceTv'");
    target.chargeIcon = (ImageView) finder.findRequiredView(source, R.id.tv_charge_tv, "field 'mChargeIv'");
    target.chargeTypeText = (TextView) finder.findRequiredView(source, R.id.tv_charge_chargeType, "field 'mChargeTv'");
    target.pileNameText = (TextView) finder.findRequiredView(source, R.id.tv_pileId, "field 'mPileTv'");
    target.autoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_auto, "field 'mAutoLL'");
    target.autoGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_auto_container, "field 'mAutoContainer'");
    target.autoRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_auto, "field 'mAutoRadio'");
    target.autoText = (TextView) finder.findRequiredView(source, R.id.tv_auto, "field 'mAutoTv'");
    target.autoArrowIv = (ImageView) finder.findRequiredView(source, R.id.iv_arrow, "field 'mArrow1'");
    target.timeLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_time, "field 'mTimeLL'");
    target.timeWayGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_time_way_container, "field 'mTimeWayContaienr'");
    target.timeWayRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_time_way, "field 'mTimeWayRadio'");
    target.timeWayText = (TextView) finder.findRequiredView(source, R.id.tv_time_way_tv, "field 'mTimeWayTv'");
    target.timeContainer = (LinearLayout) finder.findRequiredView(source, R.id.rl_container, "field 'mTimeContainer'");
    target.chargeTimeText = (TextView) finder.findRequiredView(source, R.id.tv_charging_time, "field 'chargeTimeTv'");
    target.timeGroup1 = (RadioGroup) finder.findRequiredView(source, R.id.rg_time_group, "field 'radioGroup1'");
    target.timeGroup2 = (RadioGroup) finder.findRequiredView(source, R.id.rg_time_group2, "field 'radioGroup2'");
    target.halfHourRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_time_half, "field 'radioHalf'");
    target.oneHourRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_time_one, "field 'radioOne'");
    target.twoHourRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_time_two, "field 'radioTwo'");
    target.fourHourRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_time_four, "field 'radioFour'");
    target.moneyArrowIv = (ImageView) finder.findRequiredView(source, R.id.iv_arrow2, "field 'mArrow2'");
    target.moneyLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_money, "field 'mMoneyLL'");
    target.moneyWayGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_money_way_container, "field 'mMoneyWayContainer'");
    target.moneyWayRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_money_way, "field 'mMoneyWayRadio'");
    target.moneyWayText = (TextView) finder.findRequiredView(source, R.id.tv_money_way_tv, "field 'mMoneyWayTv'");
    target.moneyContainer = (LinearLayout) finder.findRequiredView(source, R.id.rl_money_container, "field 'mMoneyContainer'");
    target.moneyPresetGroup1 = (RadioGroup) finder.findRequiredView(source, R.id.rg_money_group, "field 'radioGroup3'");
    target.moneyPresetGroup2 = (RadioGroup) finder.findRequiredView(source, R.id.rg_money_group2, "field 'radioGroup4'");
    target.moneyPreset1Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_money1, "field 'radioMoney1'");
    target.moneyPreset2Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_money2, "field 'radioMoney2'");
    target.moneyPreset3Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_money3, "field 'radioMoney3'");
    target.moneyPreset4Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_money4, "field 'radioMoney4'");
    target.degreesEditText = (EditText) finder.findRequiredView(source, R.id.et_degrees, "field 'degreesEt'");
    target.degreesArrowIv = (ImageView) finder.findRequiredView(source, R.id.iv_arrow3, "field 'mArrow3'");
    target.degreesLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_degrees, "field 'mDegreesLL'");
    target.degreesWayGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_degrees_way_container, "field 'mDegreesWayContainer'");
    target.degreesWayRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_degrees_way, "field 'mDegreesWayRadio'");
    target.degreesWayText = (TextView) finder.findRequiredView(source, R.id.tv_degrees_way_tv, "field 'mDegreesWayTv'");
    target.degreesContainer = (LinearLayout) finder.findRequiredView(source, R.id.rl_degrees_container, "field 'mDegreesContainer'");
    target.degreesPresetGroup1 = (RadioGroup) finder.findRequiredView(source, R.id.rg_degrees_group, "field 'radioGroup5'");
    target.degreesPresetGroup2 = (RadioGroup) finder.findRequiredView(source, R.id.rg_degrees_group2, "field 'radioGroup6'");
    target.degreesPreset1Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_degrees1, "field 'radioDegrees1'");
    target.degreesPreset2Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_degrees2, "field 'radioDegrees2'");
    target.degreesPreset3Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_degrees3, "field 'radioDegrees3'");
    target.degreesPreset4Radio = (RadioButton) finder.findRequiredView(source, R.id.rb_degrees4, "field 'radioDegrees4'");
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'chargeBtn' and method 'onClickBeginCharge'");
    target.chargeButton = (Button) view;
    // The start button triggers submitCharge, which checks the chosen mode and its input before
    // anything is sent.
    view.setOnClickListener(new SubmitChargeClick(target));
    target.balanceText = (TextView) finder.findRequiredView(source, R.id.tv_balance, "field 'mBalanceTv'");
    target.balanceIcon = (ImageView) finder.findRequiredView(source, R.id.iv_charge_balance, "field 'mChargeBalanceIv'");
    target.moneyEditText = (EditText) finder.findRequiredView(source, R.id.et_money, "field 'moneyEt'");
    target.balanceLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_charge_balance, "field 'mChargeBalance'");
    // ll_detail is looked up only to attach its click, so the activity has no field for it and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'onClickDetailBtn'");
    view.setOnClickListener(new SiteDetailClick(target));
  }

  /**
   * Nulls every field that inject assigned, in the same order; the click listeners already set on
   * the views are not removed here.
   */
  public static void reset(ChargeBeginActivity target) {
    target.titleText = null;
    target.contentLayout = null;
    target.leftButtonLayout = null;
    target.siteNameText = null;
    target.siteAddressText = null;
    target.keepLayout = null;
    target.keepIcon = null;
    target.priceText = null;
    target.servicePriceText = null;
    target.chargeIcon = null;
    target.chargeTypeText = null;
    target.pileNameText = null;
    target.autoLayout = null;
    target.autoGroup = null;
    target.autoRadio = null;
    target.autoText = null;
    target.autoArrowIv = null;
    target.timeLayout = null;
    target.timeWayGroup = null;
    target.timeWayRadio = null;
    target.timeWayText = null;
    target.timeContainer = null;
    target.chargeTimeText = null;
    target.timeGroup1 = null;
    target.timeGroup2 = null;
    target.halfHourRadio = null;
    target.oneHourRadio = null;
    target.twoHourRadio = null;
    target.fourHourRadio = null;
    target.moneyArrowIv = null;
    target.moneyLayout = null;
    target.moneyWayGroup = null;
    target.moneyWayRadio = null;
    target.moneyWayText = null;
    target.moneyContainer = null;
    target.moneyPresetGroup1 = null;
    target.moneyPresetGroup2 = null;
    target.moneyPreset1Radio = null;
    target.moneyPreset2Radio = null;
    target.moneyPreset3Radio = null;
    target.moneyPreset4Radio = null;
    target.degreesEditText = null;
    target.degreesArrowIv = null;
    target.degreesLayout = null;
    target.degreesWayGroup = null;
    target.degreesWayRadio = null;
    target.degreesWayText = null;
    target.degreesContainer = null;
    target.degreesPresetGroup1 = null;
    target.degreesPresetGroup2 = null;
    target.degreesPreset1Radio = null;
    target.degreesPreset2Radio = null;
    target.degreesPreset3Radio = null;
    target.degreesPreset4Radio = null;
    target.chargeButton = null;
    target.balanceText = null;
    target.balanceIcon = null;
    target.moneyEditText = null;
    target.balanceLayout = null;
  }

  /**
   * Each of the four nested listeners has the same shape: it stores the activity it was built with
   * and, in doClick, calls one package-private method on it. DebouncingOnClickListener drops
   * further taps until it re-enables itself on the main thread, so a rapid double tap calls
   * doClick once.
   */
  static final class ExitPageClick extends DebouncingOnClickListener {
    final ChargeBeginActivity target;

    ExitPageClick(ChargeBeginActivity activity) {
      // Keeping the activity in a final field ties each listener to the page it was created for.
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      target.exitPage();
    }
  }

  /**
   * Forwards taps on the favourite area to onStoreClicked.
   */
  static final class StoreClick extends DebouncingOnClickListener {
    final ChargeBeginActivity target;

    StoreClick(ChargeBeginActivity activity) {
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      target.onStoreClicked();
    }
  }

  /**
   * Forwards taps on the start button to submitCharge.
   */
  static final class SubmitChargeClick extends DebouncingOnClickListener {
    final ChargeBeginActivity target;

    SubmitChargeClick(ChargeBeginActivity activity) {
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      target.submitCharge();
    }
  }

  /**
   * Forwards taps on the site detail row to openSiteDetail; this is the only one of the four whose
   * view is not kept as a field.
   */
  static final class SiteDetailClick extends DebouncingOnClickListener {
    final ChargeBeginActivity target;

    SiteDetailClick(ChargeBeginActivity activity) {
      this.target = activity;
    }

    @Override
    public void doClick(View view) {
      target.openSiteDetail();
    }
  }
}
