package com.dalvitra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Reads the device location through the platform LocationManager (GPS and network providers) and
 * reports each update to its listener on the main thread.
 */
public class GPSTracker implements LocationListener {
    private static final long MIN_TIME_MS = 10_000;
    private static final float MIN_DISTANCE_M = 10;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Activity activity;
    private final GPSTrackerInterface listener;
    private final LocationManager locationManager;
    private Location location;
    private boolean providerEnabled;

    public GPSTracker(Activity activity, GPSTrackerInterface listener) {
        this.activity = activity;
        this.listener = listener;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    // Asks the enabled providers for updates and answers the newest known fix (null when none yet)
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        providerEnabled = false;
        if (!LocationService.checkLocationPermission(activity)) return location;
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                providerEnabled = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        return location;
    }

    // True when a provider is on and a fix is known
    public boolean canGetLocation() {
        return providerEnabled && location != null;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        this.location = location;
        listener.onUserLocationChanged(location);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        providerEnabled = true;
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        for (String name : PROVIDERS) {
            if (locationManager.isProviderEnabled(name)) return;
        }
        providerEnabled = false;
    }

    public interface GPSTrackerInterface {
        void onUserLocationChanged(Location location);
    }
}
