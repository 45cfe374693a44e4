/*
 * Holds one charging order's times, number, state, site, pile and amounts.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class Order implements Serializable {
	public long start_time;
	public long end_time;
	public String order_no;
	public int order_state;
	public String site_name;
	public String pile_name;
	public double money;
	public float qty;
	public int pile_id;
	public String booking_order_no;
	public int pay_channel;
	public int pile_interface;
	/**
	 * Starts at -1, so an instance built through the no-arg constructor keeps -1 rather than 0
	 * when no pattern is supplied.
	 */
	public int pile_pattern=-1;
}
