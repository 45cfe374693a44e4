package com.peldetor.app.ui.activity.main;

import android.view.View;

class ChooseAddressActivity$2 implements View.OnClickListener {
	final ChooseAddressActivity activity;

	ChooseAddressActivity$2(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//清空搜索历史记录
		activity.historyDao.clearAll();
		activity.historyLocations.clear();
		activity.searchHistoryLayout.setVisibility(View.GONE);
		activity.searchResultsLayout.setVisibility(View.VISIBLE);
		activity.historyAdapter.notifyDataSetChanged();
	}
}
