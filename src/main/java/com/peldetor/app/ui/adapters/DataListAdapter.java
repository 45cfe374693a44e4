/*
 * Holds the rows in items, counts and returns them, and builds each row view. getView inflates
 * layoutId only when the list offers no recycled view and gives a new row an empty SparseArray as
 * its tag; the subclass's bind then looks up views through text, which fills that cache. A
 * subclass either keeps the adapter's own ArrayList, changed through replaceItems and appendItems,
 * or hands over a list that it keeps changing itself.
 */
package com.peldetor.app.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the list adapters: the rows' list and one inflated layout per row, whose views are
 * looked up once and kept in the row's tag. Subclasses only bind a row.
 */
public abstract class DataListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    /** The adapter's own copy, or the caller's list when it is handed over; null gives no rows. */
    protected List<T> items;

    /** Rows kept in the adapter's own list, filled by replaceItems and appendItems. */
    protected DataListAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    protected DataListAdapter(Context context, int layoutId, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    /** Copies data (null gives no rows) in place of the rows. */
    protected void replaceItems(List<T> data) {
        // Needs a non-null items list, which holds for the constructor that makes its own list.
        items.clear();
        appendItems(data);
    }

    /** Copies data (null adds nothing) after the rows. */
    protected void appendItems(List<T> data) {
        if (data != null) items.addAll(data);
        // Called even when data is null or empty, so the list always redraws after one of these
        // calls.
        notifyDataSetChanged();
    }

    /** Fills row with item; row views come from text(row, id). */
    protected abstract void bind(View row, T item, int position);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Throws for an index outside the rows; getSite and getOrder in the subclasses check the
        // range first.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, across
        // replaceItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            // The tag is set only on freshly inflated rows; recycled rows already carry their
            // cache, which text depends on.
            convertView.setTag(new SparseArray<View>());
        }
        bind(convertView, items.get(position), position);
        return convertView;
    }

    /** The TextView with this id in row, looked up once and then kept in the row's tag. */
    @SuppressWarnings("unchecked")
    protected static TextView text(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return (TextView) view;
    }
}
