/*
 * Shows one order per row of the spending list by filling the row's five text views from the
 * Order. The rows live in DataListAdapter: setOrders swaps them all for a new set and addOrders
 * appends a further page, and each call redraws the list.
 */
package com.peldetor.app.ui.activity.mySpending;

import android.content.Context;
import android.view.View;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Order;
import com.peldetor.app.globe.OrderStatusEnum;
import com.peldetor.app.ui.adapters.DataListAdapter;
import com.peldetor.app.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the spending tab: one order each, with site, pile, start time, money and state.
 */
class SpendingAdapter extends DataListAdapter<Order> {
    /**
     * One format object per adapter, reused for every bind: 12.5 shows as "12.50", 0.456 as "0.46"
     * and 1234 as "1234.00".
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    SpendingAdapter(Context context) {
        super(context, R.layout.spending_item);
    }

    void setOrders(ArrayList<Order> newOrders) {
        replaceItems(newOrders);
    }

    void addOrders(ArrayList<Order> moreOrders) {
        appendItems(moreOrders);
    }

    /**
     * The state's label, or "" for a code that OrderStatusEnum does not know.
     */
    static String stateText(int code) {
        // A linear scan by code, so the order of the enum constants doesn't matter; the first
        // status whose code matches wins.
        for (OrderStatusEnum status : OrderStatusEnum.values()) {
            if (status.getCode() == code) {
                return status.getName();
            }
        }
        return "";
    }

    @Override
    protected void bind(View row, Order order, int position) {
        text(row, R.id.spending_site_tv).setText(order.site_name);
        text(row, R.id.spending_pile_tv).setText(order.pile_name);
        // A time of 0 (no start yet) gives an empty label rather than the 1970 date.
        text(row, R.id.spending_time_tv).setText(order.start_time == 0 ? "" : TimeUtil.formatTime(order.start_time, "yyyy-MM-dd HH:mm"));
        text(row, R.id.spending_money_tv).setText(moneyFormat.format(order.money) + "元");
        text(row, R.id.spending_state_tv).setText(stateText(order.order_state));
    }
}
