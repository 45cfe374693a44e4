/*
 * Holds the list of SubscribeOrder entries, each describing one booking with its site, pile and
 * state.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.SubscribeOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class APISubscribeList implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SubscribeOrder> orders;
	/*订单列表yuyue
	 * 
	 */
}
