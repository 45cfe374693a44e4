/*
 * Keeps one shared set of map search criteria: center, radius, zoom, pile pattern, interface,
 * state, and booking and refresh flags. getInstance lazily creates the single instance. reset
 * restores the defaults, while resetState only sets state back to 1.
 */
package com.peldetor.app.business.datamaster;

import com.amap.api.maps2d.model.LatLng;
import com.peldetor.app.globe.Constant;

public class PileFilter {
	private static PileFilter instance;
	// 将此方法定为私有的，对外部来说就是不可实例化了
	private PileFilter() {
	}
	/**
	 * The first call creates the instance under a lock on the class, checking null again inside
	 * the lock; later calls return it without locking.
	 */
	public static PileFilter getInstance() {
		if (instance == null) {
			synchronized (PileFilter.class) {
				if (instance == null) {
					instance = new PileFilter();
				}
			}
		}
		return instance;
	}
	private final int defaultRadius = 1000;//默认搜索半径
	/**
	 * reset writes this -1 into pattern, and anyInterface into pileInterface.
	 */
	private final int anyPattern = -1;
	private final int anyInterface = -1;
	private double longitude;//经度
	private double latitude;//纬度
	public final float minZoom = 13;
	public final float defaultZoom = 14;
	/**
	 * Returns defaultZoom, 14, not the current zoom field.
	 */
	public float getZoom() {
		return defaultZoom;
	}
	public float zoom;//相当于缩放。地图上的你们就知道了
	public LatLng center;//我的当前定位
	public float radius;
	public int pattern;//模式 快充 慢充
	public int pileInterface;//接口 直流 交流
	public int state;
	public int isBooking;//1 只看可预约站点
	public int refreshMode;//1 重新定位地图 2 只重画标记
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void resetState() {
		state = 1;
	}
	/**
	 * Leaves isBooking, refreshMode, longitude and latitude untouched; center becomes
	 * Constant.SHANGHAI_CENTER and radius becomes 1000.
	 */
	public void reset() {
		center = Constant.SHANGHAI_CENTER;
		radius = defaultRadius;
		pattern = anyPattern;
		pileInterface = anyInterface;
		zoom = defaultZoom;
		state = 1;
	}
}
