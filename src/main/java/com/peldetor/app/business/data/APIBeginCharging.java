/*
 * Bundles site, park_id and pile pattern and interface fields with a nested Booking, all as public
 * fields with no methods.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.Booking;

import java.io.Serializable;

public class APIBeginCharging implements Serializable {
	private static final long serialVersionUID = 1L;
	public int site_id;
	public String site_name;
	public String address;
	public String park_id;
	
	public int pile_id;
	public int pile_pattern;
	public int pile_interface;
	public int pile_interface_id;
	public String pile_interface_name;
	/**
	 * Stays null unless a Booking object is assigned or present in the data it is filled from.
	 */
	public Booking booking;

	/*
	 * sTationid  stationname  address   有预约信息 且时间没超  桩id 桩具体型号  哪个枪  车位号     
	 */
}
