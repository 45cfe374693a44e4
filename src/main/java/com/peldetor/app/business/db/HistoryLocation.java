/*
 * A mutable, serializable holder for one searched place: its name, latitude, longitude and city.
 */
package com.peldetor.app.business.db;

import java.io.Serializable;

public class HistoryLocation implements Serializable {
	private String name;
	/**
	 * The latitude and longitude are kept as doubles to match the double columns they are stored
	 * in by HistoryLocationDao.
	 */
	private double lat;
	private double lng; 
	private String city;
	
	public HistoryLocation(String name, double lat, double lng, String city) {
		this.name = name;
		this.lat = lat;
		this.lng = lng;
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}
}
