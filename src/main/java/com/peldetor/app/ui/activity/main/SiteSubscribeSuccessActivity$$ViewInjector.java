package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Assigns each view field of the activity from its layout id and attaches the click handlers.
 */
public class SiteSubscribeSuccessActivity$$ViewInjector {
    public SiteSubscribeSuccessActivity$$ViewInjector() {
    }

    /**
     * findRequiredView throws if an id is missing from the layout. Its last argument only
     * describes the binding in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, SiteSubscribeSuccessActivity activity, Object source) {
        activity.middleText = ((TextView) finder.findRequiredView(source, 2131558489, "field \'mMiddleTv\'"));
        // The right text view is stored as a field and is also the cancel button.
        View view = finder.findRequiredView(source, 2131558490, "field \'mRightTv\' and method \'onClickRightBtn\'");
        activity.rightText = ((TextView) view);
        view.setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$1(activity));
        activity.contentRoot = ((LinearLayout) finder.findRequiredView(source, 2131558423, "field \'mContentRoot\'"));
        activity.resultContainer = ((LinearLayout) finder.findRequiredView(source, 2131558550, "field \'mResultContainer\'"));
        activity.subResultIcon = ((ImageView) finder.findRequiredView(source, 2131558551, "field \'mSubResultIv\'"));
        activity.subResultText = ((TextView) finder.findRequiredView(source, 2131558552, "field \'mSubResultTv\'"));
        activity.toPayContainer = ((LinearLayout) finder.findRequiredView(source, 2131558539, "field \'mToPayContainer\'"));
        activity.payTimeCountText = ((TextView) finder.findRequiredView(source, 2131558541, "field \'mPayTimeCountTv\'"));
        activity.payTimeMoneyText = ((TextView) finder.findRequiredView(source, 2131558542, "field \'mPayTimeMoneyTv\'"));
        activity.toLockContainer = ((LinearLayout) finder.findRequiredView(source, 2131558544, "field \'mToLockContainer\'"));
        activity.timeCountText = ((TextView) finder.findRequiredView(source, 2131558546, "field \'mTimeCountTv\'"));
        activity.subHourText = ((TextView) finder.findRequiredView(source, 2131558553, "field \'mSubHourTv\'"));
        activity.subWayIcon = ((ImageView) finder.findRequiredView(source, 2131558554, "field \'mSubWayIv\'"));
        activity.subWayText = ((TextView) finder.findRequiredView(source, 2131558555, "field \'mSubWayTv\'"));
        activity.subOrderIdText = ((TextView) finder.findRequiredView(source, 2131558556, "field \'mSubOrderIdTv\'"));
        activity.siteNameText = ((TextView) finder.findRequiredView(source, 2131558424, "field \'mSiteNameTv\'"));
        activity.siteAddressText = ((TextView) finder.findRequiredView(source, 2131558430, "field \'mSiteAddressTv\'"));
        activity.slowAndQuickContainer = ((LinearLayout) finder.findRequiredView(source, 2131558493, "field \'mSlowAndQuickContainer\'"));
        // These views are not kept in fields; they only receive click listeners.
        finder.findRequiredView(source, 2131558522, "method \'onClickDaoHang\'").setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$2(activity));
        finder.findRequiredView(source, 2131558548, "method \'onClickTwoCode\'").setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, 2131558543, "method \'onClickToPay\'").setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$4(activity));
        finder.findRequiredView(source, 2131558427, "method \'onClickDetailContainer\'").setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$5(activity));
        finder.findRequiredView(source, 2131558487, "method \'onClickLeftBtn\'").setOnClickListener(new SiteSubscribeSuccessActivity$$ViewInjector$6(activity));
        return;
    }

    /**
     * Only the fields are nulled, so no view is touched afterwards. A handler tick that runs after
     * reset would find null views.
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
}
