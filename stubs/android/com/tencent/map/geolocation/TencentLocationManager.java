// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; native, not on Central): a device service; reports the platform's last known fix (android.location.LocationManager: gps, network, passive) every interval
// while a listener is registered; with no fix, or no permission, it reports error 404 once. Place names (province,
// city, district, address) need Tencent's servers and stay null.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {

    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TencentLocationListener listener;
    private long interval;
    private final Runnable report = this::report;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(this.listener);
        this.listener = listener;
        this.interval = request.getInterval();
        handler.post(report);
        // The request level is ignored in this stub and the return is always 0, whereas the
        // Tencent SDK uses the level to choose how much place detail to fetch and returns a
        // nonzero code when a request cannot start.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (listener != null && listener == this.listener) {
            this.listener = null;
            handler.removeCallbacks(report);
        }
    }

    private void report() {
        TencentLocationListener current = listener;
        if (current == null) {
            return;
        }
        Location fix = lastKnownFix();
        if (fix == null) {
            listener = null;
            current.onLocationChanged(null, ERROR_UNKNOWN, "no location available");
            return;
        }
        current.onLocationChanged(new Fix(fix), ERROR_OK, "OK");
        if (listener == current) {
            handler.postDelayed(report, interval);
        }
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }

    private static final class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getProvince() {
            return null;
        }

        @Override
        public String getCity() {
            return null;
        }

        @Override
        public String getDistrict() {
            return null;
        }

        @Override
        public String getAddress() {
            return null;
        }
    }
}
