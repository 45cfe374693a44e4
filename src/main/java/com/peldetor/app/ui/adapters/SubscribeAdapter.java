package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.SubscribeOrder;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.globe.SubscribeStatusEnum;
import com.peldetor.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Booking orders of SubscribeListActivity.
 */
public class SubscribeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<SubscribeOrder> orders = new ArrayList<SubscribeOrder>();

    public SubscribeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<SubscribeOrder> data) {
        orders.clear();
        if (data != null) orders.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<SubscribeOrder> data) {
        if (data != null) orders.addAll(data);
        notifyDataSetChanged();
    }

    /** The SubscribeOrder at position, or null when position is out of range. */
    public Object getOrder(int position) {
        if (position < 0 || position >= orders.size()) return null;
        return orders.get(position);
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
            convertView = inflater.inflate(R.layout.item_subscribe, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_subscribe_site_name);
            holder.state = (TextView) convertView.findViewById(R.id.item_subscribe_state);
            holder.address = (TextView) convertView.findViewById(R.id.item_subscribe_address);
            holder.time = (TextView) convertView.findViewById(R.id.item_subscribe_time);
            holder.keepTime = (TextView) convertView.findViewById(R.id.item_subscribe_keep_time);
            holder.way = (TextView) convertView.findViewById(R.id.item_subscribe_way);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubscribeOrder order = orders.get(position);
        holder.name.setText(order.site_name);
        holder.state.setText(stateName(order.state_id));
        holder.address.setText(order.address);
        // booking_time is ms; 0 means no time was sent.
        holder.time.setText(order.booking_time == 0 ? "" : TimeUtil.formatTime(order.booking_time, "yyyy-MM-dd HH:mm"));
        // keep_time is in seconds: 5400 reads "1.5个小时".
        holder.keepTime.setText(String.valueOf(order.keep_time / 3600.0f) + "个小时");
        // Any pile_pattern other than QUICK is slow charging, as on the booking screen.
        holder.way.setText(order.pile_pattern == PilePatternEnum.QUICK.getValue() ? "快速充电" : "慢速充电");
        return convertView;
    }

    /** An unknown state code gives an empty text. */
    private static String stateName(int code) {
        for (SubscribeStatusEnum state : SubscribeStatusEnum.values()) {
            if (state.getCode() == code) return state.getName();
        }
        return "";
    }

    static class ViewHolder {
        TextView name;
        TextView state;
        TextView address;
        TextView time;
        TextView keepTime;
        TextView way;
    }
}
