/*
 * Plain data holder with public fields, read by WheelDialogManager; Minute is a non-static inner
 * class, so each Minute belongs to an enclosing Time.
 */
package com.peldetor.app.ui.views.wheelmanage.bean;

import java.util.ArrayList;

/**
 * One entry of the hour wheel: its name (the number of hours), the units shown after the hour
 * wheel (unit1) and the minute wheel (unit2), and the minutes offered with this hour.
 */
public class Time {
    public String unit1;
    public String unit2;
    public String name;
    public ArrayList<Minute> minutes;

    /** One entry of the minute wheel: its name is the number of minutes. */
    public class Minute {
        public String name;
    }
}
