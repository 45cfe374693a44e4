package com.peldetor.app.ui.activity.myself;

import android.widget.ListView;

import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;

class SubscribeListActivity$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SubscribeListActivity activity;

    SubscribeListActivity$1(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 and replaces the list.
        activity.page = 1;
        activity.loadOrders(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request. The response callback steps it back if the page
        // comes back empty or fails.
        activity.page = 1 + activity.page;
        activity.loadOrders(false);
    }
}
