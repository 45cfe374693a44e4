// Stand-in for AMap's location SDK AMapLocationListener: receives each location (or failure)
// from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
