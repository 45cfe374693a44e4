/*
 * Binds the subscribe-result screen's views to the activity's fields and wires six of them to
 * click handlers, using ButterKnife's Finder. inject looks up each id in the given source, casts
 * it to the field's widget type and stores it; five views are found only to attach listeners. Each
 * listener is a small debouncing class that holds the activity and forwards to one of its methods.
 * reset clears the stored fields. inject must run after the layout exists so the lookups can
 * succeed.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class SiteSubscribeSuccessActivity$$ViewInjector {
    public SiteSubscribeSuccessActivity$$ViewInjector() {
    }

    /**
     * Every lookup is required: if an id is missing from source, the Finder throws and the
     * description string names the binding in the error. A layout without one of these ids
     * therefore fails here instead of later through a null field. Each cast assumes the id has the
     * matching widget type in the layout.
     */
    public static void inject(ButterKnife.Finder finder, SiteSubscribeSuccessActivity activity, Object source) {
        activity.middleText = ((TextView) finder.findRequiredView(source, R.id.tv_middle, "field \'mMiddleTv\'"));
        // The right title view is both stored and clickable, so it is looked up once and the same
        // View is used for the field and the listener.
        View view = finder.findRequiredView(source, R.id.tv_right, "field \'mRightTv\' and method \'onClickRightBtn\'");
        activity.rightText = ((TextView) view);
        view.setOnClickListener(new CancelClick(activity));
        activity.contentRoot = ((LinearLayout) finder.findRequiredView(source, R.id.sub_content_root, "field \'mContentRoot\'"));
        activity.resultContainer = ((LinearLayout) finder.findRequiredView(source, R.id.result_container, "field \'mResultContainer\'"));
        activity.subResultIcon = ((ImageView) finder.findRequiredView(source, R.id.sub_result_iv, "field \'mSubResultIv\'"));
        activity.subResultText = ((TextView) finder.findRequiredView(source, R.id.sub_result_tv, "field \'mSubResultTv\'"));
        activity.toPayContainer = ((LinearLayout) finder.findRequiredView(source, R.id.to_pay_container, "field \'mToPayContainer\'"));
        activity.payTimeCountText = ((TextView) finder.findRequiredView(source, R.id.pay_time_count_tv, "field \'mPayTimeCountTv\'"));
        activity.payTimeMoneyText = ((TextView) finder.findRequiredView(source, R.id.pay_time_money_tv, "field \'mPayTimeMoneyTv\'"));
        activity.toLockContainer = ((LinearLayout) finder.findRequiredView(source, R.id.to_lock_container, "field \'mToLockContainer\'"));
        activity.timeCountText = ((TextView) finder.findRequiredView(source, R.id.time_count_tv, "field \'mTimeCountTv\'"));
        activity.subHourText = ((TextView) finder.findRequiredView(source, R.id.sub_hour_tv, "field \'mSubHourTv\'"));
        activity.subWayIcon = ((ImageView) finder.findRequiredView(source, R.id.sub_way_iv, "field \'mSubWayIv\'"));
        activity.subWayText = ((TextView) finder.findRequiredView(source, R.id.sub_way_tv, "field \'mSubWayTv\'"));
        activity.subOrderIdText = ((TextView) finder.findRequiredView(source, R.id.sub_order_id_tv, "field \'mSubOrderIdTv\'"));
        activity.siteNameText = ((TextView) finder.findRequiredView(source, R.id.site_name_tv, "field \'mSiteNameTv\'"));
        activity.siteAddressText = ((TextView) finder.findRequiredView(source, R.id.site_address_tv, "field \'mSiteAddressTv\'"));
        activity.slowAndQuickContainer = ((LinearLayout) finder.findRequiredView(source, R.id.slow_quick_container, "field \'mSlowAndQuickContainer\'"));
        // These views are not kept in fields; each is found only to attach a listener that calls a
        // different activity method.
        finder.findRequiredView(source, R.id.daohang, "method \'onClickDaoHang\'").setOnClickListener(new MapClick(activity));
        finder.findRequiredView(source, R.id.two_code_btn, "method \'onClickTwoCode\'").setOnClickListener(new ScanClick(activity));
        finder.findRequiredView(source, R.id.to_pay_btn, "method \'onClickToPay\'").setOnClickListener(new BalanceClick(activity));
        finder.findRequiredView(source, R.id.linear_detail, "method \'onClickDetailContainer\'").setOnClickListener(new DetailClick(activity));
        finder.findRequiredView(source, R.id.back, "method \'onClickLeftBtn\'").setOnClickListener(new CloseClick(activity));
        return;
    }

    /**
     * Only nulls the fields that inject set; the click listeners stay on the views and keep their
     * reference to the activity.
     */
    public static void reset(SiteSubscribeSuccessActivity activity) {
        activity.middleText = null;
        activity.rightText = null;
        activity.contentRoot = null;
        activity.resultContainer = null;
        activity.subResultIcon = null;
        activity.subResultText = null;
        activity.toPayContainer = null;
        activity.payTimeCountText = null;
        activity.payTimeMoneyText = null;
        activity.toLockContainer = null;
        activity.timeCountText = null;
        activity.subHourText = null;
        activity.subWayIcon = null;
        activity.subWayText = null;
        activity.subOrderIdText = null;
        activity.siteNameText = null;
        activity.siteAddressText = null;
        activity.slowAndQuickContainer = null;
        return;
    }

    /**
     * Each listener class keeps the activity in a final field and forwards doClick to one method;
     * the debouncing base class filters rapid repeated clicks before doClick runs.
     */
    static final class CancelClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        CancelClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Right title button: opens the cancel-booking confirmation.
         */
        @Override
        public void doClick(View view) {
            this.activity.onCancelClick();
        }
    }

    static final class MapClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        MapClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows the site's location on a map, using the coordinates and address from the loaded
         * detail.
         */
        @Override
        public void doClick(View view) {
            this.activity.openMap();
        }
    }

    static final class ScanClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        ScanClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Starts the code scanner, whose result is sent as a lock request.
         */
        @Override
        public void doClick(View view) {
            this.activity.onScanClick();
        }
    }

    static final class BalanceClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        BalanceClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Pay button: fetches the account info first, before any payment choice is offered.
         */
        @Override
        public void doClick(View view) {
            this.activity.onBalanceClick();
        }
    }

    static final class DetailClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        DetailClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Site row: opens the site detail screen.
         */
        @Override
        public void doClick(View view) {
            this.activity.onDetailClick();
        }
    }

    static final class CloseClick extends DebouncingOnClickListener {
        final SiteSubscribeSuccessActivity activity;

        CloseClick(SiteSubscribeSuccessActivity activity) {
            this.activity = activity;
        }

        /**
         * Back button: finishes the activity.
         */
        @Override
        public void doClick(View view) {
            this.activity.onClose();
        }
    }
}
