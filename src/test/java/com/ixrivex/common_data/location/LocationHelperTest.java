/*
 * Checks that LocationHelper hands the device's last known fix to a caller exactly once. It grants
 * fine location and plants a GPS fix on the shadow LocationManager, then requests a location and
 * runs the main looper. It asserts that a single success carries the fix's coordinates and that
 * the helper keeps the latitude afterwards.
 */
package com.ixrivex.common_data.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Asking for the location (the nearby-people page): the device's fix reaches the caller once. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void theDevicesFixReachesTheCallerOnceAndStaysAsTheLastLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the fine-location grant the request would not reach the planted fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager returns this fix as the GPS provider's last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        List<String> calls = new ArrayList<>();

        // The helper is a singleton, so the latitude it keeps is read back below through
        // getInstance.
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onSuccess(TencentLocation location) {
                calls.add(location.getLatitude() + "," + location.getLongitude());
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        });
        // The callback is delivered through the main looper, so nothing arrives until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // A single entry proves success fired once and failure never fired.
        assertEquals(List.of("31.25,121.5"), calls);
        // The stored latitude is returned as a string, so 31.25 reads back as "31.25".
        assertEquals("31.25", LocationHelper.getInstance().getLatitude());
    }
}
