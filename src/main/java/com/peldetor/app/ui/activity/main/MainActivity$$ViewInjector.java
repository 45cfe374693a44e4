/*
 * Connects a MainActivity instance to its layout. inject looks up sixteen views by id in the given
 * source, casts each one to the type of its field and stores it, then attaches debounced click
 * listeners to four more views that call the activity's handler methods. Finder.findRequiredView
 * gets a description of the field or method, which ButterKnife uses in its error when the id is
 * missing, so every id must exist in the layout. reset clears the same sixteen fields and leaves
 * the click listeners in place. inject must run before any code reads those fields.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

public class MainActivity$$ViewInjector {
  /**
   * One local view is reused for every lookup. Each cast throws ClassCastException if the layout
   * holds a different widget type under that id. The assignments run in a fixed order, so a
   * failure partway leaves the earlier fields set and the later ones null.
   */
  public static void inject(Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bot1_layout, "field 'bot1Layout'");
    target.bot1Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bot2_layout, "field 'bot2Layout'");
    target.bot2Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bot3_layout, "field 'bot3Layout'");
    target.bot3Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bot4_layout, "field 'bot4Layout'");
    target.bot4Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.first_tab_image, "field 'firstImage'");
    target.firstImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.second_tab_image, "field 'secondImage'");
    target.secondImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.third_tab_image, "field 'thirdImage'");
    target.thirdImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.four_tab_image, "field 'fourthImage'");
    target.fourthImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.filter_attacher, "field 'mFilterAttacher'");
    // There is no cast here, so mFilterAttacher accepts any kind of view. MainActivity uses it
    // only as the anchor of the filter popup.
    target.mFilterAttacher = view;
    view = finder.findRequiredView(source, R.id.first_root, "field 'firstRoot'");
    target.firstRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
    target.mAddressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.site_iv, "field 'mSiteIv'");
    target.mSiteIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.site_tv, "field 'mSiteTv'");
    target.mSiteTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.second_root, "field 'secondRoot'");
    target.secondRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.third_root, "field 'thirdRoot'");
    target.thirdRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fourth_root, "field 'fourthRoot'");
    target.fourthRoot = (LinearLayout) view;
    // The four clickable views are only looked up, not stored. Each listener keeps the final
    // target and calls its package-private handler, and DebouncingOnClickListener filters rapid
    // repeated clicks before doClick runs.
    view = finder.findRequiredView(source, R.id.my_location_btn, "method 'onClickMyLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickMyLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.two_code_iv, "method 'onClickTwoCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickTwoCode();
        }
      });
    view = finder.findRequiredView(source, R.id.address_container, "method 'onClickAddressContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickAddressContainer();
        }
      });
    view = finder.findRequiredView(source, R.id.site_select_layout, "method 'onClickSiteFilter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickSiteFilter();
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners attached in inject still hold target
   * through their anonymous classes.
   */
  public static void reset(MainActivity target) {
    target.bot1Layout = null;
    target.bot2Layout = null;
    target.bot3Layout = null;
    target.bot4Layout = null;
    target.firstImage = null;
    target.secondImage = null;
    target.thirdImage = null;
    target.fourthImage = null;
    target.mFilterAttacher = null;
    target.firstRoot = null;
    target.mAddressTv = null;
    target.mSiteIv = null;
    target.mSiteTv = null;
    target.secondRoot = null;
    target.thirdRoot = null;
    target.fourthRoot = null;
  }
}
