/*
 * Binds the subscribe screen's views and click actions onto a SiteSubscribeActivity and releases
 * them again. inject looks up each required view by id from the source, stores sixteen of them in
 * the activity's fields and attaches three debounced click listeners, each forwarding to one
 * activity method. reset nulls the same sixteen fields so the activity no longer holds the views.
 * inject must run before any of those fields are read, and reset pairs with it once the views are
 * done with.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class SiteSubscribeActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description as its last argument, which ButterKnife puts
   * in the error it raises when the id is not in the layout, so a missing id fails here rather
   * than later as a null field. A single view variable is reused for the three views that get
   * click listeners.
   */
  public static void inject(ButterKnife.Finder finder, final SiteSubscribeActivity target, Object source) {
    View view;
    target.middleTitleView = (TextView) finder.findRequiredView(source, R.id.bar_middle_title_tv, "field 'mMiddleTv'");
    target.siteNameView = (TextView) finder.findRequiredView(source, R.id.site_name_and_distance_tv, "field 'mSiteNameTv'");
    target.siteAddressView = (TextView) finder.findRequiredView(source, R.id.site_address_tv, "field 'mSiteAddressTv'");
    target.slowAndQuickContainer = (LinearLayout) finder.findRequiredView(source, R.id.slow_quick_container, "field 'mSlowAndQuickContainer'");
    target.longDurationGroup = (RadioGroup) finder.findRequiredView(source, R.id.site_subscribe_radio_group1, "field 'radioGroup1'");
    target.shortDurationGroup = (RadioGroup) finder.findRequiredView(source, R.id.site_subscribe_radio_group2, "field 'radioGroup2'");
    target.halfHourRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_half, "field 'radioHalf'");
    target.oneHourRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_one, "field 'radioOne'");
    target.oneAndHalfHourRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_one_and_half, "field 'radioOneAndHalf'");
    target.twoHourRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_two, "field 'radioTwo'");
    target.slowRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_slow, "field 'radioSlow'");
    target.quickRadio = (RadioButton) finder.findRequiredView(source, R.id.site_subscribe_radio_quick, "field 'radioQuick'");
    target.subDescView = (TextView) finder.findRequiredView(source, R.id.site_subscribe_good_desc_tv, "field 'mSubDescTv'");
    target.bookTipImage = (ImageView) finder.findRequiredView(source, R.id.site_subscribe_good_iv, "field 'bookTipIv'");
    target.bookTipView = (TextView) finder.findRequiredView(source, R.id.site_subscribe_good_tv, "field 'bookTipTv'");
    // The booking button is the one view that is both stored in a field and given a click
    // listener, so the lookup result is kept in view before the cast.
    view = finder.findRequiredView(source, R.id.site_order_pay_btn, "field 'bookBtn' and method 'onClickBooking'");
    target.bookButton = (Button) view;
    view.setOnClickListener(
      new BookClick(target));
    // The back and detail buttons are only wired to listeners and never stored, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bar_left_btn, "method 'onClickLeftBtn'");
    view.setOnClickListener(
      new BackClick(target));
    view = finder.findRequiredView(source, R.id.site_subscribe_detail_btn, "method 'onClickDetailBtn'");
    view.setOnClickListener(
      new DetailClick(target));
  }

  /**
   * Clears exactly the fields inject assigned; listeners already set on the views are left in
   * place.
   */
  public static void reset(SiteSubscribeActivity target) {
    target.middleTitleView = null;
    target.siteNameView = null;
    target.siteAddressView = null;
    target.slowAndQuickContainer = null;
    target.longDurationGroup = null;
    target.shortDurationGroup = null;
    target.halfHourRadio = null;
    target.oneHourRadio = null;
    target.oneAndHalfHourRadio = null;
    target.twoHourRadio = null;
    target.slowRadio = null;
    target.quickRadio = null;
    target.subDescView = null;
    target.bookTipImage = null;
    target.bookTipView = null;
    target.bookButton = null;
  }

  /**
   * Booking button handler; as a DebouncingOnClickListener it filters rapid repeated taps before
   * doClick runs submitBookingAction.
   */
  static final class BookClick extends DebouncingOnClickListener {
    final SiteSubscribeActivity activity;

    BookClick(SiteSubscribeActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
      activity.submitBookingAction();
    }
  }

  /**
   * Title bar left button handler that closes the page through finishPage.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final SiteSubscribeActivity activity;

    BackClick(SiteSubscribeActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
      activity.finishPage();
    }
  }

  /**
   * Detail button handler that opens the site detail page through openSiteDetail.
   */
  static final class DetailClick extends DebouncingOnClickListener {
    final SiteSubscribeActivity activity;

    DetailClick(SiteSubscribeActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
      activity.openSiteDetail();
    }
  }
}
