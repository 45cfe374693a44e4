/*
 * Fills coupon rows with the name, the value, an optional minimum spend and the validity dates,
 * and paints the chosen row in a different colour. selectedPosition is the adapter's only state of
 * its own: setData clears it and selectItem sets it, and both trigger a redraw so bind can repaint
 * every visible row.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Coupon;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.TimeUtil;

import java.util.ArrayList;

/**
 * Coupon rows of CouponsListActivity. selectItem only highlights the tapped row.
 */
public class CouponAdapter extends DataListAdapter<Coupon> {
    /** -1 while no row is chosen. */
    private int selectedPosition = -1;

    public CouponAdapter(Context context) {
        super(context, R.layout.item_coupon);
    }

    /** Replaces the rows; the highlight is cleared. */
    public void setData(ArrayList<Coupon> data) {
        selectedPosition = -1;
        replaceItems(data);
    }

    public void addData(ArrayList<Coupon> data) {
        appendItems(data);
    }

    public void selectItem(int position) {
        selectedPosition = position;
        // A full redraw is needed because the row that loses the highlight must be bound again
        // too.
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, Coupon coupon, int position) {
        text(row, R.id.item_coupon_name).setText(coupon.coupon_name);
        text(row, R.id.item_coupon_money).setText(DataFormatUtil.formatDecimal(2, coupon.money) + "元");
        // need_money 0 means the coupon has no minimum, so the line is hidden.
        TextView needMoney = text(row, R.id.item_coupon_need_money);
        if (coupon.need_money > 0) {
            needMoney.setVisibility(View.VISIBLE);
            needMoney.setText("满" + DataFormatUtil.formatDecimal(2, coupon.need_money) + "元可用");
        } else {
            needMoney.setVisibility(View.GONE);
        }
        // Times are in ms; a start time of 0 is not sent, so only the end date shows.
        String end = TimeUtil.formatTime(coupon.end_time, "yyyy-MM-dd");
        if (coupon.start_time > 0) {
            text(row, R.id.item_coupon_date).setText("有效期：" + TimeUtil.formatTime(coupon.start_time, "yyyy-MM-dd") + " 至 " + end);
        } else {
            text(row, R.id.item_coupon_date).setText("有效期至：" + end);
        }
        // Every row is painted either way because rows are recycled; a row once highlighted would
        // otherwise keep that colour at its new position.
        row.setBackgroundColor(position == selectedPosition ? 0xFFFFE0B2 : 0xFFFFFFFF);
    }
}
