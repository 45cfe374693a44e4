package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class SitePrice implements Serializable {
	public int pile_pattern;   //桩模式  "慢充":101,"快充":102,"快充超级快充(直流)"
	public int service_price_type; // 公共 0  小区 1
	/**
	 * Gson stores the raw value, so any unit conversion happens after parsing.
	 */
	public float price;    //idc_pile表里  普通枪电费单价( 元/W 秒) 因为后台传过来的是毫瓦价格所以取出来时要换成元的单位
	public float service_price;//idc_pile表里服务费单价( 元/w 秒) 因为后台传过来的是毫瓦价格所以取出来时要换成元的单位
	public float booking_price; //idc_pile表里 预约单价( 元/匝 秒) 
}
