/*
 * Describes one booking order in a list; booking_time is a long here, while APISubscribe keeps it
 * as a String.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class SubscribeOrder implements Serializable {
	public String site_name;
	public String address;
	public long booking_time; //后台传来时间为0时为计费
	public int pile_pattern;
	public int keep_time;
	public String booking_order_no;
	public float booking_money;
	public String pile_name;
	public int state_id;
	public int site_id;
}
