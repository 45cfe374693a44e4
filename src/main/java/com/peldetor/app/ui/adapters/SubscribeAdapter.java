/*
 * Lists booking orders one per row: site, state label, address, booking time, hold time in hours
 * and charging way. setData replaces the rows and addData extends them through DataListAdapter,
 * while getOrder gives range-checked access by position.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.View;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.SubscribeOrder;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.globe.SubscribeStatusEnum;
import com.peldetor.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Booking orders of SubscribeListActivity.
 */
public class SubscribeAdapter extends DataListAdapter<SubscribeOrder> {

    public SubscribeAdapter(Context context) {
        super(context, R.layout.item_subscribe);
    }

    public void setData(ArrayList<SubscribeOrder> data) {
        replaceItems(data);
    }

    public void addData(ArrayList<SubscribeOrder> data) {
        appendItems(data);
    }

    /** The SubscribeOrder at position, or null when position is out of range. */
    public Object getOrder(int position) {
        // An out-of-range position gives null instead of the exception getItem would throw.
        return position < 0 || position >= getCount() ? null : getItem(position);
    }

    @Override
    protected void bind(View row, SubscribeOrder order, int position) {
        text(row, R.id.item_subscribe_site_name).setText(order.site_name);
        text(row, R.id.item_subscribe_state).setText(stateName(order.state_id));
        text(row, R.id.item_subscribe_address).setText(order.address);
        // booking_time is ms; 0 means no time was sent.
        text(row, R.id.item_subscribe_time).setText(order.booking_time == 0 ? "" : TimeUtil.formatTime(order.booking_time, "yyyy-MM-dd HH:mm"));
        // keep_time is in seconds: 5400 reads "1.5个小时".
        text(row, R.id.item_subscribe_keep_time).setText(String.valueOf(order.keep_time / 3600.0f) + "个小时");
        // Any pile_pattern other than QUICK is slow charging, as on the booking screen.
        text(row, R.id.item_subscribe_way).setText(order.pile_pattern == PilePatternEnum.QUICK.getValue() ? "快速充电" : "慢速充电");
    }

    /** An unknown state code gives an empty text. */
    private static String stateName(int code) {
        // A linear scan by code, so the label does not depend on the order of the enum constants.
        for (SubscribeStatusEnum state : SubscribeStatusEnum.values()) {
            if (state.getCode() == code) return state.getName();
        }
        return "";
    }
}
