/*
 * Turns a site's fast and slow pile counts into numbers for a ring gauge and into text lines added
 * to a LinearLayout. getProgress adds up the counts. showSlowAndQuick writes one line per pile
 * kind, takes each kind's price from price_data by pile_pattern, and styles every line from one
 * resource. The shared instance holds no state.
 */
package com.peldetor.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetor.app.business.datamaster.SiteBase;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.datamaster.SitePrice;
import com.peldetor.app.globe.PilePatternEnum;

/**
 * Pile counts of a site: the quick_ fields count the fast piles, ava_qty/total_qty/booking_qty
 * the slow ones.
 */
public class QuickAndSlowUtil {

    private static QuickAndSlowUtil instance;

    public static synchronized QuickAndSlowUtil getInstance() {
        if (instance == null) {
            instance = new QuickAndSlowUtil();
        }
        return instance;
    }

    /**
     * For the map marker's ring: [0] all piles (max), [1] fast piles, [2] free piles (progress),
     * [3] free fast piles, [4] free plus booked piles (second progress, at most [0]).
     */
    public int[] getProgress(SiteBase site) {
        int[] result = new int[5];
        if (site == null) {
            return result;
        }
        // For example, fast 4 (1 free, 1 booked) and slow 6 (2 free, 3 booked) give [10, 4, 3, 1,
        // 7].
        result[0] = site.quick_total_qty + site.total_qty;
        result[1] = site.quick_total_qty;
        result[2] = site.quick_ava_qty + site.ava_qty;
        result[3] = site.quick_ava_qty;
        // The cap keeps the second progress inside the ring when free plus booked piles would
        // exceed the total.
        result[4] = Math.min(result[0], result[2] + site.quick_booking_qty + site.booking_qty);
        return result;
    }

    /**
     * Replaces the container's lines with one line for the fast piles and one for the slow
     * piles, e.g. "快充 空闲3/共5  电费1.20元/度 服务费0.80元/度" (the prices only when price_data
     * has an entry for that pile_pattern). res styles the lines by its resource type: a dimen is
     * the text size, a color the text colour.
     */
    public void showSlowAndQuick(Context context, SiteDetail site, LinearLayout container, int res) {
        // Clearing first makes repeated calls replace the lines instead of stacking them. A null
        // site leaves the container empty.
        container.removeAllViews();
        if (site == null) {
            return;
        }
        addLine(context, container, res, "快充", site.quick_ava_qty, site.quick_total_qty,
                findPrice(site, PilePatternEnum.QUICK.getValue()));
        addLine(context, container, res, "慢充", site.ava_qty, site.total_qty,
                findPrice(site, PilePatternEnum.SLOW.getValue()));
    }

    private SitePrice findPrice(SiteDetail site, int pilePattern) {
        if (site.price_data == null) {
            return null;
        }
        for (SitePrice price : site.price_data) {
            // The first non-null entry with the pattern wins; later duplicates are ignored.
            if (price != null && price.pile_pattern == pilePattern) {
                return price;
            }
        }
        return null;
    }

    private void addLine(Context context, LinearLayout container, int res, String name,
                         int free, int total, SitePrice price) {
        StringBuilder text = new StringBuilder();
        // Prices are added only when findPrice found one. Each is rounded half up to two decimals,
        // so 1.2 shows as "1.20".
        text.append(name).append(" 空闲").append(free).append("/共").append(total);
        if (price != null) {
            text.append("  电费").append(DataFormatUtil.formatDecimal(2, price.price)).append("元/度")
                    .append(" 服务费").append(DataFormatUtil.formatDecimal(2, price.service_price)).append("元/度");
        }
        TextView line = new TextView(context);
        line.setText(text.toString());
        // Converts 2 dp into pixels for this screen, for example 6 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        line.setPadding(0, padding, 0, padding);
        applyStyle(context, line, res);
        container.addView(line, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void applyStyle(Context context, TextView line, int res) {
        Resources resources = context.getResources();
        String type;
        try {
            // A res that names no resource leaves the line unstyled instead of throwing.
            type = resources.getResourceTypeName(res);
        } catch (Resources.NotFoundException e) {
            return;
        }
        if ("dimen".equals(type)) {
            // getDimension already returns pixels, so the size is set in px to avoid scaling it
            // twice. Any resource type other than dimen or color is ignored.
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(res));
        } else if ("color".equals(type)) {
            line.setTextColor(resources.getColor(res));
        }
    }
}
