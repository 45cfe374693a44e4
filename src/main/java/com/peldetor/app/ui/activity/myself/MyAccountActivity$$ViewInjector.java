/*
 * Sets up MyAccountActivity's fields and its back action. inject looks up each view by id in the
 * source and assigns it to the matching field, then ties the left header area to onClickLeftBtn.
 * reset sets the view fields back to null.
 */
package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

public class MyAccountActivity$$ViewInjector
{
	/**
	 * findRequiredView fails when an id is missing from the layout, and its message names the
	 * field or method given in the last argument.
	 */
	public static void inject(Finder finder, final MyAccountActivity target, Object source)
	{
		target.mMiddleTv = (TextView) finder.findRequiredView(source,
				R.id.tv_middle, "field \'mMiddleTv\'");
		target.mDiscountContainer = (LinearLayout) finder.findRequiredView(
				source, R.id.lv_discount_container,
				"field 'mDiscountContainer'");
		target.promptTv = (TextView) finder.findRequiredView(source,
				R.id.fail_note, "field 'promptTv'");
		target.myBalanceTv = (TextView) finder.findRequiredView(source,
				R.id.tv_my_balance, "field 'myBalanceTv'");
		target.mRechargeBtn = (Button) finder.findRequiredView(source,
				R.id.main_bottom_btn, "field 'mRechargeBtn'");
		target.mPullListView = (PullToRefreshListView) finder.findRequiredView(
				source, R.id.pull_listview, "field 'mPullListView'");
		// DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap
		// calls onClickLeftBtn only once.
		finder.findRequiredView(source, R.id.imv_left_layout,
				"method 'onClickLeftBtn'").setOnClickListener(
				new DebouncingOnClickListener()
				{
					@Override
					public void doClick(View view)
					{
						target.onClickLeftBtn();
					}
				});
	}

	/**
	 * Clears only the view fields; the click listener set on the left header area stays attached
	 * to that view.
	 */
	public static void reset(MyAccountActivity target)
	{
		target.mMiddleTv = null;
		target.mDiscountContainer = null;
		target.promptTv = null;
		target.myBalanceTv = null;
		target.mRechargeBtn = null;
		target.mPullListView = null;
	}
}
