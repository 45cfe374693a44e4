/*
 * Binds PayActivity's view fields to the views of its layout and attaches three click handlers.
 * inject must run before anything reads those fields, and reset sets the stored fields back to
 * null. Each findRequiredView call looks up one id under the source object. Its description string
 * names the field or method, so a missing required view fails with that name. The three nested
 * listeners each keep the activity and forward a debounced click to chooseCoupon, finishWithResult
 * or loadBalance.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class PayActivity$$ViewInjector {
    /**
     * Each cast assumes the layout declares that id with the matching widget type; a different
     * widget type fails here with a ClassCastException rather than later in the activity. The
     * order of lookups does not matter because each one is independent.
     */
    public static void inject(Finder paramFinder, PayActivity paramT, Object paramObject) {
        paramT.payContainer =
                (LinearLayout) paramFinder.findRequiredView(paramObject, R.id.ll_payContainer,
                        "field 'mPayContainer'");
        paramT.titleText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_middle,
                        "field 'mMiddleTv'");
        paramT.phoneText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_phone,
                        "field 'mPhoneTv'");
        paramT.totalElecText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_totalElec,
                        "field 'mTotalElecTv'");
        paramT.orderIdText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_orderId,
                        "field 'mOrderIdTv'");
        paramT.siteNameText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_siteName,
                        "field 'mSiteNameTv'");
        paramT.chargeTimeText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_chargeTime,
                        "field 'mChargeTimeTv'");
        paramT.calText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_cal,
                        "field 'mCalTv'");
        paramT.powerFeeText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_powerFee,
                        "field 'mPowerFeeTv'");
        paramT.bookingFeeContainer =
                (RelativeLayout) paramFinder.findRequiredView(paramObject,
                        R.id.rl_bookingFeeContainer, "field 'mBookingFeeContainer'");
        paramT.bookingFeeText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_bookingFee,
                        "field 'mBookingFeeTv'");
        paramT.serviceFeeText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_serviceFee,
                        "field 'mServiceFeeTv'");
        paramT.unit3Text =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_unit3,
                        "field 'mUnit3Tv'");
        paramT.totalFeeText =
                (TextView) paramFinder.findRequiredView(paramObject, R.id.tv_totalFee,
                        "field 'mTotalFeeTv'");
        paramT.spinnerContainer =
                (RelativeLayout) paramFinder.findRequiredView(paramObject,
                        R.id.rl_spinnerContainer, "field 'mSpinnerContainer'");
        paramT.selectCouponText =
                (TextView) paramFinder.findRequiredView(paramObject,
                        R.id.tv_selectCoupon, "field 'mSelectCoupon'");
        // The coupon row is looked up once and serves both as a stored field and as a click
        // target, which is why its description names both the field and the method.
        View selectCouponView = paramFinder.findRequiredView(paramObject, R.id.rl_selectCoupon,
                "field 'mRlSelectCoupon' and method 'onClickSelectCoupon'");
        paramT.selectCouponContainer = (RelativeLayout) selectCouponView;
        selectCouponView.setOnClickListener(
                new CouponClick(paramT));
        paramT.spinnerView =
                (Spinner) paramFinder.findRequiredView(paramObject, R.id.spinnerView,
                        "field 'mSpinnerView'");
        // The left button and the begin-charge button are not kept in fields; only their listeners
        // are attached, so reset has nothing to clear for them.
        paramFinder.findRequiredView(paramObject, R.id.iv_leftBtn,
                "method 'onClickLeftBtn'").setOnClickListener(
                new BackClick(paramT));
        paramFinder.findRequiredView(paramObject, R.id.tv_beginCharge,
                "method 'onClickBeginCharge'").setOnClickListener(
                new BeginClick(paramT));
    }

    /**
     * Only the stored references are cleared. The listeners stay on the views and still hold the
     * activity.
     */
    public static <T extends PayActivity> void reset(T paramT) {
        paramT.payContainer = null;
        paramT.titleText = null;
        paramT.phoneText = null;
        paramT.totalElecText = null;
        paramT.orderIdText = null;
        paramT.siteNameText = null;
        paramT.chargeTimeText = null;
        paramT.calText = null;
        paramT.powerFeeText = null;
        paramT.bookingFeeContainer = null;
        paramT.bookingFeeText = null;
        paramT.serviceFeeText = null;
        paramT.unit3Text = null;
        paramT.totalFeeText = null;
        paramT.spinnerContainer = null;
        paramT.selectCouponText = null;
        paramT.selectCouponContainer = null;
        paramT.spinnerView = null;
    }

    /**
     * DebouncingOnClickListener ignores further clicks until the main thread has handled the first
     * one, so a quick double tap on the coupon row opens the coupon list only once.
     */
    static final class CouponClick extends DebouncingOnClickListener {
        final PayActivity activity;

        CouponClick(PayActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
           activity.chooseCoupon();
        }
    }

    /**
     * Routes the on-screen back button through finishWithResult, the same path the hardware back
     * key takes in PayActivity.onKeyDown.
     */
    static final class BackClick extends DebouncingOnClickListener {
        final PayActivity activity;

        BackClick(PayActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.finishWithResult();
        }
    }

    /**
     * Begin-charge does not pay directly. It first fetches the account balance, and the pay choice
     * dialog opens only when that response arrives.
     */
    static final class BeginClick extends DebouncingOnClickListener {
        final PayActivity activity;

        BeginClick(PayActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.loadBalance();
        }
    }
}
