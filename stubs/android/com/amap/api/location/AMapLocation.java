// Stand-in for AMap's location SDK AMapLocation: an android.location.Location with an error
// code (0 = a good fix), an error text and a city name ("" when unknown).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";
    private String city = "";

    /** Wraps a fix from the device as a good location (error code 0, city unknown). */
    public AMapLocation(Location fix) {
        super(fix);
    }

    /** A failed location: no coordinates, a non-zero error code and its text. */
    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Nothing in this stub sets the city, so this is always empty, whereas AMap fills it from its
     * address lookup.
     */
    public String getCity() {
        return city;
    }
}
