/*
 * Pairs a site id and an order number, both kept as Strings.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APIUnPaid implements Serializable {
	private static final long serialVersionUID = 1L;
	public String site_id;
	public String order_no;
	/*未支付的订单*/
}
