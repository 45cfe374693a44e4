package com.peldetor.app.ui.activity.mySpending;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Order;
import com.peldetor.app.globe.OrderStatusEnum;
import com.peldetor.app.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the spending tab: one order each, with site, pile, start time, money and state.
 */
class SpendingAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Order> orders = new ArrayList<Order>();
    private final DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    SpendingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    void setOrders(ArrayList<Order> newOrders) {
        orders.clear();
        orders.addAll(newOrders);
        notifyDataSetChanged();
    }

    void addOrders(ArrayList<Order> moreOrders) {
        orders.addAll(moreOrders);
        notifyDataSetChanged();
    }

    /**
     * The state's label, or "" for a code that OrderStatusEnum does not know.
     */
    static String stateText(int code) {
        for (OrderStatusEnum status : OrderStatusEnum.values()) {
            if (status.getCode() == code) {
                return status.getName();
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spending_item, parent, false);
            holder = new ViewHolder();
            holder.siteTv = (TextView) convertView.findViewById(R.id.spending_site_tv);
            holder.pileTv = (TextView) convertView.findViewById(R.id.spending_pile_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.spending_time_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.spending_money_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.spending_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Order order = orders.get(position);
        holder.siteTv.setText(order.site_name);
        holder.pileTv.setText(order.pile_name);
        // A time of 0 (no start yet) gives an empty label rather than the 1970 date.
        holder.timeTv.setText(order.start_time == 0 ? "" : TimeUtil.formatTime(order.start_time, "yyyy-MM-dd HH:mm"));
        holder.moneyTv.setText(moneyFormat.format(order.money) + "元");
        holder.stateTv.setText(stateText(order.order_state));
        return convertView;
    }

    static class ViewHolder {
        TextView siteTv;
        TextView pileTv;
        TextView timeTv;
        TextView moneyTv;
        TextView stateTv;
    }
}
