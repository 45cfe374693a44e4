/*
 * Describes one coupon: id, name, start and end times as longs, amount and need_money.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class Coupon implements Serializable {
	public int coupon_id;
	public String coupon_name;
	public long start_time;
	public long end_time;
	public float money;
	public float need_money;
}
