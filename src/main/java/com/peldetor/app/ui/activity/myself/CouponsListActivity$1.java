package com.peldetor.app.ui.activity.myself;

import android.widget.ListView;

import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;

/**
 * Pull-down reloads page 1 and replaces the list. Pull-up asks for the next page and appends it,
 * and handleCoupons steps back if that page is empty or fails.
 */
class CouponsListActivity$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CouponsListActivity activity;

    CouponsListActivity$1(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageNo = 1;
        this.activity.loadCoupons(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageNo = this.activity.pageNo + 1;
        this.activity.loadCoupons(false);
    }
}
