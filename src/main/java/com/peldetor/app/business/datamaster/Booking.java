/*
 * Holds a booking's time text, payment state and keep_time.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class Booking implements Serializable {
	public String booking_time; //后台传来时间为0时为计费
	public int pay_state;
	public int keep_time;
	
}
