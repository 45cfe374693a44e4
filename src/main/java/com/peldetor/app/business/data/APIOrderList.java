/*
 * Wraps an ArrayList of Order records, null until a list is assigned.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.Order;

import java.io.Serializable;
import java.util.ArrayList;

public class APIOrderList implements Serializable {
	public ArrayList<Order> orders;
	
	/*订单列表
	 * 
	 */
}
