// Stand-in for AMap's search SDK PoiItem: one place found by PoiSearch (title, address as the
// snippet, city name and position).
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String cityName;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String snippet, String cityName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The place's address. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
