/*
 * Fixed map coordinates as latitude/longitude pairs, named after city areas, using the map
 * library's LatLng type.
 */
package com.peldetor.app.globe;

import com.amap.api.maps2d.model.LatLng;

public class Constant {
	/**
	 * Each LatLng takes latitude first and then longitude.
	 */
	public final static LatLng BEIJING_CENTER = new LatLng(39.904030, 116.407525);
	public final static LatLng BEIJING_HAIDIAN = new LatLng(39.983456, 116.315495);
	public final static LatLng SHANGHAI_CENTER = new LatLng(31.238068, 121.501654);
	public final static LatLng BEIJING_CHAOYANG = new LatLng(39.989614, 116.481763);
	public final static LatLng CHENGDU = new LatLng(30.679879, 104.064855);
	public final static LatLng XIAN = new LatLng(34.341568, 108.940174);
	public final static LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);
	public final static LatLng SHANGHAI_XUHUI = new LatLng(31.192983, 121.431809); // 徐汇区
	
}
