/*
 * Binds the settings screen's views to SettingsActivity fields and wires its click handlers;
 * ButterKnife.inject(this) in SettingsActivity.onCreate reaches this class after setContentView,
 * so every id lookup runs against the inflated layout. inject looks up each required view by id
 * from source through the Finder, casts and assigns it, and attaches a debouncing click listener
 * that forwards to one target method. reset clears the four view fields.
 */
package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.peldetor.app.R;

public class SettingsActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent, using the quoted string to describe the binding,
   * so a layout missing any of these ids fails here rather than later.
   */
  public static void inject(Finder finder, final SettingsActivity target, Object source) {
    View view;
    target.middleText = (TextView) finder.findRequiredView(source, R.id.head_title, "field 'middleText'");
    // The same looked-up view is both stored in a field and given a listener, so the local
    // variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.item_received_btn, "field 'mReceivedBtn' and method 'onReceivedBtn'");
    target.receivedBtn = (Button) view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleReceived();
        }
      });
    target.callPhone = (TextView) finder.findRequiredView(source, R.id.item_call_phone, "field 'mCallPhone'");
    target.versionText = (TextView) finder.findRequiredView(source, R.id.item_version_tv, "field 'mVersionTv'");
    // The back, version, agreement and logout views are not stored in fields; only their listeners
    // keep them in use.
    view = finder.findRequiredView(source, R.id.head_back_iv, "method 'onClickLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.item_version, "method 'onUpgradeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkUpgrade();
        }
      });
    view = finder.findRequiredView(source, R.id.item_protocal_btn, "method 'onProtocalBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openUserAgreement();
        }
      });
    view = finder.findRequiredView(source, R.id.item_logout_btn, "method 'onLogout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmLogout();
        }
      });
  }

  /**
   * Only the field references are nulled; listeners set by inject stay on the views.
   */
  public static void reset(SettingsActivity target) {
    target.middleText = null;
    target.receivedBtn = null;
    target.callPhone = null;
    target.versionText = null;
  }
}
