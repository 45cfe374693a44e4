package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap marks the tapped position as selected in the adapter.
 */
class CouponsListActivity$2 implements AdapterView.OnItemClickListener {
    final CouponsListActivity activity;

    CouponsListActivity$2(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.couponAdapter.selectItem(position);
    }
}
