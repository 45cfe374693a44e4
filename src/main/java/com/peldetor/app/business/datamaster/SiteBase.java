/*
 * Holds one charging site's identity, region ids, address, operator and property contacts, pile
 * counts overall and for the quick subset, and booking flags. It also keeps coordinate pairs for
 * three map systems, plus creator and last-update user ids and times, all kept as Strings.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class SiteBase implements Serializable {
	/**
	 * A String here, while several API classes declare site_id as an int.
	 */
	public String site_id;  
    public int city_id;  
    public int province_id; 
    public int area_id;
    public int town_id;
    public String site_name;
    public String site_properties; 
    public int nature;
    public int park_position;  
    public String address;
    public String operator_person;
    public String operator_tel;
    public String wuye_name;
    public String wuye_person;
    public String wuye_mobile;
    public String wuye_tel;
    public int quick_total_qty;
    public int quick_ava_qty;   
    public int quick_booking_qty;
    public int quick_not_booking_qty;   
    public int total_qty;
    public int ava_qty;     
    public int booking_qty;    
    public int not_booking_qty;
    public String is_wifi;  
    /**
     * Three latitude and longitude pairs are kept side by side, and nothing in this class converts
     * between them.
     */
    public double gd_latitude;
    public double gd_longitude;
    public int is_booking;
   
    
    
    public String create_user_id;
    public String create_dtme;
    public String lastup_user_id;
    public String lastup_dtme;
    
    public double baidu_latitude;
    public double baidu_longitude;
    public double tx_latitude;
    public double tx_longitude;
    
    public String company_id;
    public String companyName;
}
