/*
 * Binds the views of SiteDetailActivity's layout to the activity's package-private fields and
 * wires four click handlers to its methods. inject must run after the activity's content view is
 * set, since every lookup goes through the finder against source. reset drops the stored
 * references again. Each handler is a small nested listener that holds the activity and forwards
 * one debounced click to a single method.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class SiteDetailActivity$$ViewInjector
{
  /**
   * Each findRequiredView call throws if the id is absent, with the quoted description in the
   * error text, so a layout missing any of these ids stops injection at that view. The description
   * strings are used only in that message.
   */
  public static void inject(ButterKnife.Finder finder, final SiteDetailActivity activity, Object source)
  {
    activity.titleTv = ((TextView)finder.findRequiredView(source, R.id.tv_middle, "field 'mMiddleTv'"));
    activity.contentRoot = ((LinearLayout)finder.findRequiredView(source, R.id.ll_content_root, "field 'mContentRoot'"));
    activity.siteNameTv = ((TextView)finder.findRequiredView(source, R.id.site_name_tv, "field 'mSiteNameTv'"));
    activity.addressTv = ((TextView)finder.findRequiredView(source, R.id.site_address_tv, "field 'mSiteAddressTv'"));
    activity.slowAndQuickContainer = ((LinearLayout)finder.findRequiredView(source, R.id.slow_quick_container, "field 'mSlowAndQuickContainer'"));
    activity.spacePropertyTv = ((TextView)finder.findRequiredView(source, R.id.space_property, "field 'mSpaceProperty'"));
    activity.ratingBar = ((RatingBar)finder.findRequiredView(source, R.id.space_rating_bar, "field 'mSpaceRatingBar'"));
    activity.wuyePhoneTv = ((TextView)finder.findRequiredView(source, R.id.wuye_phone, "field 'mWuYePhone'"));
    activity.companyPhoneTv = ((TextView)finder.findRequiredView(source, R.id.company_phone, "field 'mCompanyPhone'"));
    activity.subscribeBtn = ((Button)finder.findRequiredView(source, R.id.subscribe_btn, "field 'mSubscribeBtn' and method 'onClickBooking'"));
    activity.subscribeBtn.setOnClickListener(new SubscribeClick(activity));
    activity.keepIcon = ((ImageView)finder.findRequiredView(source, R.id.img_keep, "field 'mKeepIv'"));
    activity.keepLayout = ((LinearLayout)finder.findRequiredView(source, R.id.linear_keep, "field 'mKeepLinear' and method 'onClickKeepBtn'"));
    activity.keepLayout.setOnClickListener(new KeepClick(activity));
    // The back and navigation views are not kept in fields; only the listeners set on them hold
    // the activity.
    finder.findRequiredView(source, R.id.back, "method 'onClickLeftBtn'").setOnClickListener(new BackClick(activity));
    finder.findRequiredView(source, R.id.daohang, "method 'onClickDaoHang'").setOnClickListener(new MapClick(activity));
  }
  
  /**
   * Nulls the twelve stored view fields. Listeners already set on the views, and the activity
   * references they hold, are not removed here.
   */
  public static void reset(SiteDetailActivity activity)
  {
    activity.titleTv = null;
    activity.contentRoot = null;
    activity.siteNameTv = null;
    activity.addressTv = null;
    activity.slowAndQuickContainer = null;
    activity.spacePropertyTv = null;
    activity.ratingBar = null;
    activity.wuyePhoneTv = null;
    activity.companyPhoneTv = null;
    activity.subscribeBtn = null;
    activity.keepIcon = null;
    activity.keepLayout = null;
  }

    /**
     * Debouncing listeners drop clicks that arrive before the current click's handling has
     * finished, so a quick double tap opens the subscribe screen once.
     */
    static final class SubscribeClick
      extends DebouncingOnClickListener
    {
      final SiteDetailActivity activity;

      SubscribeClick(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void doClick(View view)
      {
        activity.onClickSubscribe();
      }
    }

    /**
     * Forwards a keep click to toggleKeep, which reads the loaded detail's store flag to choose
     * the request.
     */
    static final class KeepClick
      extends DebouncingOnClickListener
    {
      final SiteDetailActivity activity;

      KeepClick(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void doClick(View view)
      {
        activity.toggleKeep();
      }
    }

    static final class BackClick
      extends DebouncingOnClickListener
    {
      final SiteDetailActivity activity;

      BackClick(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void doClick(View view)
      {
        activity.goBack();
      }
    }

    static final class MapClick
      extends DebouncingOnClickListener
    {
      final SiteDetailActivity activity;

      MapClick(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void doClick(View view)
      {
        activity.openMap();
      }
    }
}
