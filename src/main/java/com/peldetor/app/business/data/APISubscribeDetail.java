/*
 * Describes one booking together with its site's state, location, price list and pile counts,
 * including the quick_ counts. Every field is public, and price_data stays null until assigned.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.SitePrice;

import java.io.Serializable;
import java.util.ArrayList;

public class APISubscribeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public int site_id;
	public int state_id;
	public String site_name;
	 /**
	   * 免费停车时长
	   */
	  public String keep_time;
	  /**
	   * 离开时间
	   */
	  public int left_time;
	  
	  
	  public int pay_state_id;
	  
	  public String booking_order_no;   
	  /**
	   * Coordinates are doubles here but Strings in APIChargeDetail, so values cannot be copied
	   * between them without conversion.
	   */
	  public double gd_latitude;
	  public String booking_time;
	  public int pile_id;
	  public ArrayList<SitePrice> price_data;
	  
	  public int pile_pattern;
	  public double gd_longitude;
	  public int total_qty;
	  public float booking_money;
	  public int not_booking_qty;
	  public int ava_qty;
	  public String address;
	  
	  public int quick_total_qty;
	  public int quick_not_booking_qty;
	  public int quick_ava_qty;
}
