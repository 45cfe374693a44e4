/*
 * Keeps the degrees field a decimal with at most two places and clears both degree preset groups
 * on every edit; each correction rewrites the field, which runs this watcher again on the new
 * text.
 */
package com.peldetor.app.ui.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

class ChargeBeginDegreesWatcher implements TextWatcher {
	final ChargeBeginActivity activity;

	ChargeBeginDegreesWatcher(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		this.activity.degreesPresetGroup1.clearCheck();
		this.activity.degreesPresetGroup2.clearCheck();
		// Example: "3.456" has its dot at index 1 and 5-1-1=3 digits after it, so it is cut to
		// subSequence(0, 4), giving "3.45", with the cursor at the end.
		if ((str.toString().contains("."))
				&& (str.length() - 1 - str.toString().indexOf(".") > 2)) {
            str = str.toString().subSequence(0,
					1 + str.toString().indexOf(".") + 2);
            this.activity.degreesEditText.setText(str);
            this.activity.degreesEditText.setSelection(str.length());
		}
		// A lone "." becomes "0." with the cursor placed after the dot.
		if (str.toString().trim().substring(0).equals("."))
        {
			str = "0" + str;
            this.activity.degreesEditText.setText(str);
            this.activity.degreesEditText.setSelection(2);
		}
		// A leading zero followed by anything but a dot is cut back to "0", so "07" shows "0",
		// while "0.5" is left alone.
		if (str.toString().startsWith("0"))
			if ((str.toString().trim().length() > 1)
					&& (!str.toString().substring(1, 2).equals("."))) {
                this.activity.degreesEditText.setText(str.subSequence(0, 1));
                this.activity.degreesEditText.setSelection(1);
				return;
			}
	}
}
