/*
 * Receives the hour and minute picked on the time wheel. It stores them, with the wheel indexes,
 * on ChargeBeginActivity before updating the charge time text.
 */
package com.peldetor.app.ui.activity.main;

import com.peldetor.app.ui.views.wheelmanage.manager.WheelDialogManager;
import com.peldetor.app.util.DLog;

class ChargeBeginTimeWheelListener implements WheelDialogManager.OnTimeWheelClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginTimeWheelListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(int hour, int minute, int hourIndex,
			int minuteIndex) {
		// Slot 0 of timeWheelIndexes holds the hour index and slot 1 holds the minute index.
		this.activity.timeWheelIndexes[0] = hourIndex;
		this.activity.timeWheelIndexes[1] = minuteIndex;
		this.activity.chargeHours = hour;
		this.activity.chargeMinutes = minute;
		// The arithmetic runs before the string join, so 1 hour and 30 minutes logs 5400, the
		// total in seconds.
		DLog.debug("", this.activity.chargeHours * 3600 + this.activity.chargeMinutes * 60 + "");
		this.activity.chargeTimeText.setText(this.activity.chargeHours + "小时" + this.activity.chargeMinutes + "分钟");
	}
}
