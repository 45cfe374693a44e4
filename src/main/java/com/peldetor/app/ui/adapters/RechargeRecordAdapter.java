/*
 * Lists recharges one per row: order number, amount with two decimals, state, payment way and last
 * update time. setData replaces the rows and addData appends a page through DataListAdapter; state
 * and payment codes become labels through linear scans of their enums.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.View;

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
public class RechargeRecordAdapter extends DataListAdapter<Recharge> {

    public RechargeRecordAdapter(Context context) {
        super(context, R.layout.item_recharge_record);
    }

    public void setData(ArrayList<Recharge> data) {
        replaceItems(data);
    }

    public void addData(ArrayList<Recharge> data) {
        appendItems(data);
    }

    @Override
    protected void bind(View row, Recharge recharge, int position) {
        // A null order number shows as the label alone.
        text(row, R.id.item_recharge_order_no).setText("订单号：" + (recharge.order_no == null ? "" : recharge.order_no));
        text(row, R.id.item_recharge_money).setText(DataFormatUtil.formatDecimal(2, recharge.money) + "元");
        text(row, R.id.item_recharge_state).setText(stateName(recharge.state_id));
        text(row, R.id.item_recharge_pay_type).setText(payTypeName(recharge.pay_type_id));
        // A time of 0 gives an empty text rather than a formatted date for time 0.
        text(row, R.id.item_recharge_time).setText(recharge.lastup_dtme == 0 ? "" : TimeUtil.formatTime(recharge.lastup_dtme, "yyyy-MM-dd HH:mm"));
    }

    /** An unknown state code gives an empty text. */
    private static String stateName(int code) {
        for (RechargeStatusEnum state : RechargeStatusEnum.values()) {
            // Matching on getCode keeps the label right whatever order the enum constants are in.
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
}
