package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

final class ChooseAddressActivity$$ViewInjector$2 implements AdapterView.OnItemClickListener {
  final ChooseAddressActivity activity;
  ChooseAddressActivity$$ViewInjector$2(ChooseAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * Not debounced. The position indexes poiItems through selectPoiItem, which checks its range.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.selectPoiItem(position);
  }
}
