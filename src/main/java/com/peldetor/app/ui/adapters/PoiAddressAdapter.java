package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.peldetor.app.R;

import java.util.List;

/**
 * POI search results of ChooseAddressActivity. setData keeps the caller's list; the caller calls
 * notifyDataSetChanged itself.
 */
public class PoiAddressAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PoiItem> poiItems;

    public PoiAddressAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_address, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_poi_title);
            holder.address = (TextView) convertView.findViewById(R.id.item_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = poiItems.get(position);
        holder.title.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView address;
    }
}
