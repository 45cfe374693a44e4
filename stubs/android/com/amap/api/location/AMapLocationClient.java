// Stand-in for AMap's location SDK AMapLocationClient: takes fixes from Android's LocationManager
// (GPS provider) and hands each one on as an AMapLocation. The city is left empty, as no
// reverse geocoding is done here.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {

    private static final String PROVIDER = LocationManager.GPS_PROVIDER;
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 0;

    /** Error codes of this stand-in (0 is success). */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;

    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped here, whereas AMap's client applies it, including its interval and
     * one-shot settings, to later locating.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        // Only GPS is read, so the mode makes no difference here.
    }

    public void startLocation() {
        if (started) {
            return;
        }
        if (locationManager == null
                || !locationManager.getAllProviders().contains(PROVIDER)) {
            deliverError(ERROR_NO_PROVIDER, "GPS location provider is missing");
            return;
        }
        try {
            locationManager.requestLocationUpdates(PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M,
                    gpsListener, Looper.getMainLooper());
            started = true;
            if (!locationManager.isProviderEnabled(PROVIDER)) {
                // Updates stay registered, so fixes arrive once the user turns GPS on.
                deliverError(ERROR_NO_PROVIDER, "GPS location provider is disabled");
                return;
            }
            Location last = locationManager.getLastKnownLocation(PROVIDER);
            if (last != null) {
                deliverFix(last);
            }
        } catch (SecurityException e) {
            if (started) {
                locationManager.removeUpdates(gpsListener);
                started = false;
            }
            deliverError(ERROR_NO_PERMISSION, "location permission refused: " + e.getMessage());
        }
    }

    public void stopLocation() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(gpsListener);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix(Location location) {
        if (listener != null && location != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }

    private void deliverError(int errorCode, String errorInfo) {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(PROVIDER, errorCode, errorInfo));
        }
    }
}
