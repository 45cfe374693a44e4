package com.peldetor.app.business.data;

import java.io.Serializable;

/**
 * Short charging status; any field missing from the JSON stays 0.
 */
public class APIChargeDetailSimple implements Serializable {
	private static final long serialVersionUID = 1L;
	public int state_id;   // >=900 表示停止充电
	public float qty;    //直接用qty
	public float voltage;
	public float current;
	public float money;
	/* voltage电压  current 电流  qty充电量  money充电金额  state 状态
  
	 */
}
