/*
 * Gathers what a payment step needs for one order: site name, energy quantity, total money, start
 * and end times, the unit prices for energy, service and booking, the booking fee paid status as
 * an int, the order number, the user id and the list of Coupon entries.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class APIPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String site_name;
	public float qty;
	public float money;
	public long start_time;
	public long end_time;
	public float price;
	public float service_price;
	public float booking_price;
	public int booking_price_paid_status;
	public String order_no;
	public String user_id;
	public ArrayList<Coupon> coupons;
	

	/*
	 * site_name
	 * qty
	 * money
	 * start_time
	 * end_time
	 * price
	 * service_price
	 * booking_price
	 * booking_price_paid_status
	 * order_no
	 * user_id
	 * coupons List<Coupon>
	 */
	
}
