package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.db.HistoryLocation;

import java.util.List;

/**
 * Saved search places of ChooseAddressActivity. The list is the activity's own, so clearing it
 * there and calling notifyDataSetChanged empties the rows.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HistoryLocation> historyLocations;

    public SearchHistoryAdapter(Context context, List<HistoryLocation> historyLocations) {
        this.inflater = LayoutInflater.from(context);
        this.historyLocations = historyLocations;
    }

    @Override
    public int getCount() {
        return historyLocations == null ? 0 : historyLocations.size();
    }

    @Override
    public Object getItem(int position) {
        return historyLocations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_history_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(historyLocations.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
