/*
 * Wraps GPS location updates and reverse geocoding in static helpers. startLocationUpdates stores
 * the caller's callback, the LocationManager and a GpsStatusListener in the static fields, reports
 * the last known fix, then registers the listener. The listener forwards each update through
 * whatever callback the field holds at that moment. stopLocationUpdates unregisters and clears
 * that shared state, and startLocationUpdates calls it first, so only one callback is registered
 * at a time.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationUtils {
    /**
     * Read by GpsStatusListener on every event; it is null once stopLocationUpdates has run, and
     * events arriving after that are dropped.
     */
    public static LocationCallback listener;
    public static GpsStatusListener locationListener;
    public static LocationManager locationManager;

    public interface LocationCallback {
        void onLocationReceived(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    public static class GpsStatusListener implements LocationListener {
        /**
         * The LocationAccess argument is ignored.
         */
        public GpsStatusListener(LocationAccess access) {
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationCallback locationCallback = LocationUtils.listener;
            if (locationCallback != null) {
                locationCallback.onLocationChanged(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LocationCallback locationCallback = LocationUtils.listener;
            if (locationCallback != null) {
                locationCallback.onStatusChanged(provider, status, extras);
            }
            // Status values 0, 1 and 2 are the LocationProvider out-of-service,
            // temporarily-unavailable and available codes; each is only logged, and any other
            // value is ignored.
            switch (status) {
                case 0:
                    Log.d("LocationUtils", "当前GPS状态为服务区外状态");
                    return;
                case 1:
                    Log.d("LocationUtils", "当前GPS状态为暂停服务状态");
                    return;
                case 2:
                    Log.d("LocationUtils", "当前GPS状态为可见状态");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Asks the Geocoder for at most one address at the given point and returns that address's
     * first line; returns an empty string when the lookup throws IOException or finds nothing.
     */
    public static String reverseGeocode(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(AppProvider.getAppContext(), Locale.getDefault());
        Address address;
        try {
            List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
            if (fromLocation != null && fromLocation.size() > 0) {
                address = fromLocation.get(0);
            } else {
                address = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            address = null;
        }
        return address == null ? "" : address.getAddressLine(0);
    }

    /**
     * Listens to the GPS provider for callback, until stopLocationUpdates: the last fix known first
     * (onLocationReceived), then each new one (onLocationChanged). Needs the location permission.
     */
    @SuppressLint("MissingPermission")
    public static void startLocationUpdates(LocationCallback callback) {
        // Clears any earlier registration, so a repeated start does not leave a second listener
        // delivering to the old callback.
        stopLocationUpdates();
        listener = callback;
        locationManager = (LocationManager) AppProvider.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GpsStatusListener(null);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            callback.onLocationReceived(last);
        }
        // Updates arrive no more often than every 1000 ms and only after at least 10 m of
        // movement, and are delivered on the main thread's looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 10f, locationListener, Looper.getMainLooper());
    }

    /**
     * Works when nothing is registered: each field is checked for null before use, and the
     * callback is cleared even if no manager was set.
     */
    public static void stopLocationUpdates() {
        LocationManager manager = locationManager;
        if (manager != null) {
            GpsStatusListener gpsStatusListener = locationListener;
            if (gpsStatusListener != null) {
                manager.removeUpdates(gpsStatusListener);
                locationListener = null;
            }
            locationManager = null;
        }
        if (listener != null) {
            listener = null;
        }
    }
}
