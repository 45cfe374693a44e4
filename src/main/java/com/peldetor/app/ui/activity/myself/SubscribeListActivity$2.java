package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.AdapterView;

import com.peldetor.app.business.datamaster.SubscribeOrder;

/**
 * 列表item的点击事件
 */
class SubscribeListActivity$2 implements AdapterView.OnItemClickListener {
    final SubscribeListActivity activity;

    SubscribeListActivity$2(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on an item that is null or not a SubscribeOrder does nothing.
        Object item = activity.adapter.getOrder(position);
        if ((item != null) && ((item instanceof SubscribeOrder))) {
            SubscribeOrder order = (SubscribeOrder) item;
            // booking_order_no is the id passed to the detail screen.
            SubscribeListActivity.callOpenOrderDetail(activity, order.booking_order_no, order.state_id);
        }
    }
}
