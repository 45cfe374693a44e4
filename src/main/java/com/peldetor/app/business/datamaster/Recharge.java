/*
 * Holds one recharge record: order number, money, state, pay type and lastup_dtme time.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class Recharge implements Serializable {
	public String order_no;
	public double money;
	public int state_id;
	public int pay_type_id;
	public long lastup_dtme;
}
