package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.SiteDetail;

import java.util.ArrayList;

/**
 * Kept (favourite) sites of Help2Util. quick_ counts are the fast piles; ava_qty/total_qty the
 * slow ones.
 */
public class SiteStoreAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<SiteDetail> sites = new ArrayList<SiteDetail>();

    public SiteStoreAdapter(Context context, FragmentActivity activity) {
        // Rows are inflated with the activity so they take its theme.
        this.inflater = LayoutInflater.from(activity != null ? activity : context);
    }

    /** The SiteDetail at position, or null when position is out of range. */
    public Object getSite(int position) {
        if (position < 0 || position >= sites.size()) return null;
        return sites.get(position);
    }

    public void removeSite(int position) {
        if (position < 0 || position >= sites.size()) return;
        sites.remove(position);
        notifyDataSetChanged();
    }

    public void setSites(ArrayList<SiteDetail> data) {
        sites.clear();
        if (data != null) sites.addAll(data);
        notifyDataSetChanged();
    }

    public void addSites(ArrayList<SiteDetail> data) {
        if (data != null) sites.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_site_store, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_site_store_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_site_store_address);
            holder.quick = (TextView) convertView.findViewById(R.id.item_site_store_quick);
            holder.slow = (TextView) convertView.findViewById(R.id.item_site_store_slow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SiteDetail site = sites.get(position);
        holder.name.setText(site.site_name);
        holder.address.setText(site.address);
        holder.quick.setText("快充 空闲" + site.quick_ava_qty + "/共" + site.quick_total_qty);
        holder.slow.setText("慢充 空闲" + site.ava_qty + "/共" + site.total_qty);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
        TextView quick;
        TextView slow;
    }
}
