package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.peldetor.app.business.manage.eventmanage.GLEventFactory;

import de.greenrobot.event.EventBus;

/******************
 * 历史搜索记录
 *******************/
class ChooseAddressActivity$1 implements AdapterView.OnItemClickListener {
	final ChooseAddressActivity activity;

	ChooseAddressActivity$1(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saves the tapped entry again, so it stays a single row. It then posts 19203 with the
		// same HistoryLocation and closes as a chosen result. The position indexes
		// historyLocations, which the history adapter shows.
		activity.saveLocationToHistory(activity.historyLocations.get(position));

		EventBus.getDefault().post(GLEventFactory.createWithData(19203, activity.historyLocations.get(position)));
		activity.finishWithResult(true);
	}
}
