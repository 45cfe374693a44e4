// Stand-in for AMap's location SDK AMapLocationClientOption: only holds the location mode. The
// stand-in client always reads the device's GPS provider, whatever the mode.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }
}
