/*
 * Binds each HistoryLocation's name into a row of item_search_history; the adapter keeps no state
 * beyond the list handed to its constructor.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.View;

import com.peldetor.app.R;
import com.peldetor.app.business.db.HistoryLocation;

import java.util.List;

/**
 * Saved search places of ChooseAddressActivity. The list is the activity's own, so clearing it
 * there and calling notifyDataSetChanged empties the rows.
 */
public class SearchHistoryAdapter extends DataListAdapter<HistoryLocation> {

    public SearchHistoryAdapter(Context context, List<HistoryLocation> historyLocations) {
        super(context, R.layout.item_search_history, historyLocations);
    }

    @Override
    protected void bind(View row, HistoryLocation location, int position) {
        text(row, R.id.item_history_name).setText(location.getName());
    }
}
