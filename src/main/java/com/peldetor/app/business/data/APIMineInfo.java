/*
 * Pairs an int coupon count with a double money amount.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APIMineInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    public int coupon_qty;
    public double money;
	
}
