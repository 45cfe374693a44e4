/*
 * Copies twelve views from an inflated layout into the matching package-private fields of
 * Dialog_Site_Detail, and can clear them again. inject looks up each view by resource id through
 * ButterKnife's Finder and casts it to the field's type. reset nulls the same twelve fields.
 * inject must run on a source that already holds the site_detail_pop views, and it must run before
 * the dialog reads any of these fields.
 */
package com.peldetor.app.ui.dialogFragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.peldetor.app.R;

public class Dialog_Site_Detail$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and the field name appears in its
   * message. A layout that lacks any one of these ids therefore fails here instead of leaving a
   * null field. Each cast throws ClassCastException if the found view has another type, for
   * example if detail_btn were a TextView.
   */
  public static void inject(Finder finder, final Dialog_Site_Detail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_root, "field 'mDetalRoot'");
    target.mDetalRoot = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_contianer, "field 'mBottomContainer'");
    target.mBottomContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.site_daohang_container, "field 'mDaoHangContainer'");
    target.mDaoHangContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_distance_tv, "field 'mDistanceTv'");
    target.mDistanceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_close_rl, "field 'mDetailClose'");
    target.mDetailClose = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.detail_pop_site_name, "field 'mSiteNameTv'");
    target.mSiteNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_pop_site_address, "field 'mSiteAddressTv'");
    target.mSiteAddressTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'mDetailBtn'");
    target.mDetailBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.detail_btn_store, "field 'mKeepBtn'");
    target.mKeepBtn = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_store_ivv, "field 'mKeepIv'");
    target.mKeepIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_pop_slow_quick_container, "field 'mSlowAndQuickContainer'");
    target.mSlowAndQuickContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_btn_subscribe, "field 'mSubscribeBtn'");
    target.mSubscribeBtn = (android.widget.Button) view;
  }

  /**
   * Nulls exactly the fields inject set, so the dialog no longer holds references to its old
   * views.
   */
  public static void reset(Dialog_Site_Detail target) {
    target.mDetalRoot = null;
    target.mBottomContainer = null;
    target.mDaoHangContainer = null;
    target.mDistanceTv = null;
    target.mDetailClose = null;
    target.mSiteNameTv = null;
    target.mSiteAddressTv = null;
    target.mDetailBtn = null;
    target.mKeepBtn = null;
    target.mKeepIv = null;
    target.mSlowAndQuickContainer = null;
    target.mSubscribeBtn = null;
  }
}
