package com.peldetor.app.business.data;

import java.io.Serializable;

/**
 * Gson fills each field by its exact JSON key; absent keys leave 0 or null.
 */
public class APIOrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int order_state;
	public long start_time;
	public long end_time;
	public float qty;
	public String order_no;
	public int pile_id;
	public String site_name;
	public float money;
	public float charge_money;
	public float service_money;
	/**
	 * balance_money is a double while the other amounts are floats; keep that in mind when
	 * comparing or summing them.
	 */
	public double balance_money;
	public float coupon_money;
	public int pay_channel;
	public int pile_pattern;
	public int pile_interface;
	public float booking_money;
	public int booking_pay_channel;
	

	/* order_state    充电中 901 正常结束 902 ......
	 *  start_time   long
	      end_time      long
	      qty           float
	      order_no      String
	      pile_id       int
	      money          float
	      charge_money   float
	      service_money  float
	      balance_money  double
	      coupon_money   float
	      pay_channel    int
	     *
	     * 
	     */ 
	
}
