/*
 * Describes one booking: site, address, booking number and time, keep_time, payment state, pile
 * pattern and booking money.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APISubscribe implements Serializable {

	public String address;
	public String booking_order_no;
	public String booking_time;
	public int keep_time;
	public int pay_state;
	
	public int site_id;
	public String site_name;

	public int pile_pattern;
	public float booking_money;

	/*  site_name, pay_state, booking_order_no, booking_time, keep_time
	 */
}
