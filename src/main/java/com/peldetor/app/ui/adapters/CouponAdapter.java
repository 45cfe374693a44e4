package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Coupon;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Coupon rows of CouponsListActivity. selectItem only highlights the tapped row.
 */
public class CouponAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Coupon> coupons = new ArrayList<Coupon>();
    /** -1 while no row is chosen. */
    private int selectedPosition = -1;

    public CouponAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows; the highlight is cleared. */
    public void setData(ArrayList<Coupon> data) {
        coupons.clear();
        if (data != null) coupons.addAll(data);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Coupon> data) {
        if (data != null) coupons.addAll(data);
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_coupon_name);
            holder.money = (TextView) convertView.findViewById(R.id.item_coupon_money);
            holder.needMoney = (TextView) convertView.findViewById(R.id.item_coupon_need_money);
            holder.date = (TextView) convertView.findViewById(R.id.item_coupon_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = coupons.get(position);
        holder.name.setText(coupon.coupon_name);
        holder.money.setText(DataFormatUtil.formatDecimal(2, coupon.money) + "元");
        // need_money 0 means the coupon has no minimum, so the line is hidden.
        if (coupon.need_money > 0) {
            holder.needMoney.setVisibility(View.VISIBLE);
            holder.needMoney.setText("满" + DataFormatUtil.formatDecimal(2, coupon.need_money) + "元可用");
        } else {
            holder.needMoney.setVisibility(View.GONE);
        }
        // Times are in ms; a start time of 0 is not sent, so only the end date shows.
        String end = TimeUtil.formatTime(coupon.end_time, "yyyy-MM-dd");
        if (coupon.start_time > 0) {
            holder.date.setText("有效期：" + TimeUtil.formatTime(coupon.start_time, "yyyy-MM-dd") + " 至 " + end);
        } else {
            holder.date.setText("有效期至：" + end);
        }
        convertView.setBackgroundColor(position == selectedPosition ? 0xFFFFE0B2 : 0xFFFFFFFF);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView money;
        TextView needMoney;
        TextView date;
    }
}
