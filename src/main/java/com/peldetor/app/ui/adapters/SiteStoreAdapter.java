/*
 * Binds favourite sites into rows showing the name, address and free/total counts for fast and
 * slow charging, and lets callers read or drop a row by position. All changes go through the
 * adapter's own list and redraw the list at once.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.SiteDetail;

import java.util.ArrayList;

/**
 * Kept (favourite) sites of Help2Util. quick_ counts are the fast piles; ava_qty/total_qty the
 * slow ones.
 */
public class SiteStoreAdapter extends DataListAdapter<SiteDetail> {

    public SiteStoreAdapter(Context context, FragmentActivity activity) {
        // Rows are inflated with the activity so they take its theme.
        super(activity != null ? activity : context, R.layout.item_site_store);
    }

    /** The SiteDetail at position, or null when position is out of range. */
    public Object getSite(int position) {
        // The result is typed Object rather than SiteDetail, so callers cast it.
        return position < 0 || position >= getCount() ? null : getItem(position);
    }

    public void removeSite(int position) {
        // An out-of-range position is ignored instead of throwing.
        if (position < 0 || position >= getCount()) return;
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setSites(ArrayList<SiteDetail> data) {
        replaceItems(data);
    }

    public void addSites(ArrayList<SiteDetail> data) {
        appendItems(data);
    }

    @Override
    protected void bind(View row, SiteDetail site, int position) {
        text(row, R.id.item_site_store_name).setText(site.site_name);
        text(row, R.id.item_site_store_address).setText(site.address);
        // With quick_ava_qty 2 and quick_total_qty 6 this reads "快充 空闲2/共6".
        text(row, R.id.item_site_store_quick).setText("快充 空闲" + site.quick_ava_qty + "/共" + site.quick_total_qty);
        text(row, R.id.item_site_store_slow).setText("慢充 空闲" + site.ava_qty + "/共" + site.total_qty);
    }
}
