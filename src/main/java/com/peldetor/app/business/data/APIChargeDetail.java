/*
 * Carries one site's and one pile's charging view: location, contact numbers, a price list per
 * pile pattern, pile counts, and live readings of quantity, voltage, current and cost. It is a
 * flat Serializable holder with public fields and no methods, so any caller can read or overwrite
 * values directly. price_data is a mutable ArrayList that stays null until one is assigned.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.SitePrice;

import java.io.Serializable;
import java.util.ArrayList;

public class APIChargeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 名字 
	 */
	public String site_name;
	/**
	 * id
	 */
	public int site_id;   
    /**
     * 价格
     */
    public ArrayList<SitePrice> price_data;
  /**
   *  是否显示微店 0显示 1不显示
   */
	public int is_store;
	/**
	 * 充电场地更新信息的电话
	 */
    public String operator_tel;
 /**
  * 物业电话
  */
    public String wuye_tel;
    /**
     * 充电桩id  
     */
    public int pile_id;
    /**
     *  充电桩名字 
     */
    public String pile_name;
    /**
     * 所有充电桩数量
     */
    public int total_qty;
    /**
     * Available pile count, kept apart from total_qty and not_booking_qty; the quick_ fields below
     * repeat this trio.
     */
    public int ava_qty;     
    /**
     * 未被预约的充电桩数量
     */
    public int not_booking_qty;   
    /**
     * 0是公共 1是小区场地 默认为1
     */
    public int site_properties;   
    /**
     * 纬度
     */
    public String gd_latitude;
    /**
     * 经度
     */
    public String gd_longitude;
    /**
     *充电模式
     */
    public int pile_pattern;        
    
    /**
     * 快充交流:1 快充直流:2
     */
    public int pile_interface;   
    /**
     * 充电量
     */
    public float qty;    
    /**
     * 电压
     */
    public float voltage;
    /**
     * 电流
     */
    public float current;
    /**
     * 预计花费
     */
    public float money;
    /**
     * 地址
     */
    public String address;    
    public int quick_total_qty;   //快充的全部充电桩数量
    /**
     * Quick counterpart of ava_qty.
     */
    public int quick_ava_qty;
    public int quick_not_booking_qty;
    /**
     * 是否被预约了   0未  1是
     */
    public int is_booking;  
    
    public int can_start;
}
