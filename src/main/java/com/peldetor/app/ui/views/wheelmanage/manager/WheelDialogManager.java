/*
 * Builds a two-wheel time picker on demand. showTimeDialog lays out an hour NumberPicker and a
 * minute NumberPicker with unit labels and fills the hour wheel from the Time names. showMinutes
 * refills the minute wheel and both labels whenever the hour changes. The OK button reads both
 * wheel positions, turns the chosen names into numbers with parseInt and passes numbers and
 * positions to the listener. The shared instance holds no state between calls.
 */
package com.peldetor.app.ui.views.wheelmanage.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peldetor.app.ui.views.wheelmanage.bean.Time;

import java.util.ArrayList;

/**
 * Shows wheel pickers in a dialog. The time dialog has an hour wheel (the Time list) and a minute
 * wheel (the minutes of the chosen hour); its OK button hands the chosen values to the listener.
 */
public class WheelDialogManager {

    public interface OnTimeWheelClickListener {
        void onTimeSelected(int hour, int minute, int hourIndex, int minuteIndex);
    }

    private static WheelDialogManager instance;

    public static synchronized WheelDialogManager getInstance() {
        if (instance == null) {
            instance = new WheelDialogManager();
        }
        return instance;
    }

    /**
     * @param indexes the hour and minute wheels' starting positions ({hourIndex, minuteIndex})
     */
    public void showTimeDialog(Activity activity, final ArrayList<Time> times, int[] indexes,
                               final OnTimeWheelClickListener listener) {
        // Returns without showing anything when there is nothing to pick or the activity cannot
        // host a dialog.
        if (activity == null || activity.isFinishing() || times == null || times.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final NumberPicker hourPicker = new NumberPicker(activity);
        // Blocks focus on the picker's text field, so the keyboard cannot edit the wheel.
        hourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final TextView hourUnit = new TextView(activity);
        final NumberPicker minutePicker = new NumberPicker(activity);
        minutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final TextView minuteUnit = new TextView(activity);
        layout.addView(hourPicker);
        layout.addView(hourUnit);
        layout.addView(minutePicker);
        layout.addView(minuteUnit);

        String[] hourNames = new String[times.size()];
        for (int i = 0; i < hourNames.length; i++) {
            hourNames[i] = times.get(i).name;
        }
        // A missing or out-of-range start position is clamped; e.g. {5, 2} with 3 hours starts at
        // hour index 2.
        int hourIndex = clamp(indexes != null && indexes.length > 0 ? indexes[0] : 0, hourNames.length);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourNames.length - 1);
        hourPicker.setDisplayedValues(hourNames);
        hourPicker.setValue(hourIndex);
        showMinutes(times.get(hourIndex), minutePicker, hourUnit, minuteUnit,
                indexes != null && indexes.length > 1 ? indexes[1] : 0);

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the current minute position if the new hour has that many minutes, else
                // takes the last one; e.g. position 4 with 3 minutes becomes 2.
                showMinutes(times.get(newVal), minutePicker, hourUnit, minuteUnit,
                        minutePicker.getValue());
            }
        });

        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hi = hourPicker.getValue();
                        int mi = minutePicker.getValue();
                        Time time = times.get(hi);
                        // An hour without minutes shows only the blank placeholder, so its minute
                        // is 0.
                        int minute = 0;
                        if (time.minutes != null && mi < time.minutes.size()) {
                            minute = parseInt(time.minutes.get(mi).name);
                        }
                        if (listener != null) {
                            listener.onTimeSelected(parseInt(time.name), minute, hi, mi);
                        }
                    }
                })
                .show();
    }

    /** Fills the minute wheel with the hour's minutes, keeping the given position when it exists. */
    private void showMinutes(Time time, NumberPicker minutePicker, TextView hourUnit,
                             TextView minuteUnit, int minuteIndex) {
        hourUnit.setText(time.unit1);
        minuteUnit.setText(time.unit2);
        int count = time.minutes == null ? 0 : time.minutes.size();
        // At least one entry, because the wheel needs a non-empty range; with no minutes it holds
        // a single blank entry, which the loop overwrites when minutes exist.
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = time.minutes.get(i).name;
        }
        // The displayed values must be cleared before the range shrinks.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(names.length - 1);
        // Set only after the new range, so the array length equals the range when NumberPicker
        // checks it.
        minutePicker.setDisplayedValues(names);
        minutePicker.setValue(clamp(minuteIndex, names.length));
    }

    private static int clamp(int index, int size) {
        // size must be at least 1; e.g. clamp(-1, 3) is 0 and clamp(7, 3) is 2.
        if (index < 0) {
            return 0;
        }
        return index >= size ? size - 1 : index;
    }

    private static int parseInt(String value) {
        try {
            // Null, blank or non-numeric names give 0, since the NullPointerException from trim()
            // is caught too; e.g. " 30 " gives 30.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
