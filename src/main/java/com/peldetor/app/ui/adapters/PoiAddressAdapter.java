/*
 * Shows one POI search result per row with its title and snippet.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.peldetor.app.R;

import java.util.List;

/**
 * POI search results of ChooseAddressActivity. setData keeps the caller's list; the caller calls
 * notifyDataSetChanged itself.
 */
public class PoiAddressAdapter extends DataListAdapter<PoiItem> {

    public PoiAddressAdapter(Context context) {
        // A null list makes getCount return 0 until setData hands one over.
        super(context, R.layout.item_poi_address, null);
    }

    public void setData(List<PoiItem> poiItems) {
        items = poiItems;
    }

    @Override
    protected void bind(View row, PoiItem item, int position) {
        text(row, R.id.item_poi_title).setText(item.getTitle());
        text(row, R.id.item_poi_address).setText(item.getSnippet());
    }
}
