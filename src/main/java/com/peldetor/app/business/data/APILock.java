/*
 * Holds the basic details of one site and pile, plus an order number and booking, energy and
 * service prices.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APILock implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int site_id;
	public String site_name;
	public int is_store;
	public String address;
	public String park_id;
	
	public int pile_id;
	/**
	 * A String here, while APIChargeDetail declares pile_interface as an int.
	 */
	public String pile_interface;
	public int pile_pattern;
	public int pile_interface_id;
	public int is_connect;
	public String pile_name;
	public int total_qty;
	public int ava_qty;
	public int company_id;
	public String order_no;
	public float booking_price;
	public float price;   //普通枪电费单价
	public int service_price_type; //公共 0  小区 1
	public float service_price;
	
	/*桩的基本信息*/
}
