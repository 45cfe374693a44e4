package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Recharge;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.globe.RechargeStatusEnum;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Recharge history rows of MyAccountActivity.
 */
public class RechargeRecordAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Recharge> records = new ArrayList<Recharge>();

    public RechargeRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<Recharge> data) {
        records.clear();
        if (data != null) records.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Recharge> data) {
        if (data != null) records.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_record, parent, false);
            holder = new ViewHolder();
            holder.orderNo = (TextView) convertView.findViewById(R.id.item_recharge_order_no);
            holder.money = (TextView) convertView.findViewById(R.id.item_recharge_money);
            holder.state = (TextView) convertView.findViewById(R.id.item_recharge_state);
            holder.payType = (TextView) convertView.findViewById(R.id.item_recharge_pay_type);
            holder.time = (TextView) convertView.findViewById(R.id.item_recharge_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recharge recharge = records.get(position);
        holder.orderNo.setText("订单号：" + (recharge.order_no == null ? "" : recharge.order_no));
        holder.money.setText(DataFormatUtil.formatDecimal(2, recharge.money) + "元");
        holder.state.setText(stateName(recharge.state_id));
        holder.payType.setText(payTypeName(recharge.pay_type_id));
        holder.time.setText(recharge.lastup_dtme == 0 ? "" : TimeUtil.formatTime(recharge.lastup_dtme, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    /** An unknown state code gives an empty text. */
    private static String stateName(int code) {
        for (RechargeStatusEnum state : RechargeStatusEnum.values()) {
            if (state.getCode() == code) return state.getName();
        }
        return "";
    }

    /** Looked up by code, not ordinal; an unknown code reads as Unknow. */
    private static String payTypeName(int code) {
        for (PaywayEnum way : PaywayEnum.values()) {
            if (way.getCode() == code) return way.getName();
        }
        return PaywayEnum.Unknow.getName();
    }

    static class ViewHolder {
        TextView orderNo;
        TextView money;
        TextView state;
        TextView payType;
        TextView time;
    }
}
