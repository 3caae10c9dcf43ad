/*
 * A Robolectric test that binds FetchLocation to its service from a plain application context and
 * checks that a simulated GPS fix reaches its listener. The service is created and its binder
 * registered with the application shadow before bindService, so the bind resolves to that
 * instance. The test then waits for the GPS listener to appear and pushes a fix through the
 * LocationManager shadow. Unbinding happens in finally.
 */
package com.telvatro.consumerapp.map.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.map.interfaces.FetchLocationListener;
import com.telvatro.consumerapp.map.service.FetchLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * FetchLocation bound from a plain context, as its code allows (nothing in the app binds it).
 */
@RunWith(RobolectricTestRunner.class)
public class FetchLocationTest {

    /** The system's part of the binding: the declared service is created and hands out its binder. */
    @Test
    public void boundFromAContextItDeliversFixesToItsListener() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The returned Location is kept to be replayed through the LocationManager shadow once the
        // service listens.
        Location fix = TestSupport.locationFix(19.0596, 72.8295);
        Intent intent = new Intent(application, FetchLocationService.class);
        FetchLocationService service = Robolectric.buildService(FetchLocationService.class, intent).create().get();
        // Maps the service's component to its binder so that bindService is answered with this
        // instance's binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, FetchLocationService.class), service.onBind(intent));
        // Copy-on-write, since the listener may be called from the service's looper thread while
        // the test thread reads the list.
        final List<Location> fixes = new CopyOnWriteArrayList<>();
        FetchLocation fetchLocation = FetchLocation.getInstance(application, new FetchLocationListener() {
            @Override
            public void sendLocation(Location location) {
                fixes.add(location);
            }

            @Override
            public void sendLocationFailure(String msg) {
            }
        });
        LocationManager manager = (LocationManager) application.getSystemService(Application.LOCATION_SERVICE);
        try {
            fetchLocation.bindService();
            // The service registers on its own looper thread.
            TestSupport.waitUntil(() -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
            // Only works once the service's GPS listener is registered, hence the wait just above.
            shadowOf(manager).simulateLocation(fix);
            TestSupport.waitUntil(() -> !fixes.isEmpty());
            // A tolerance of 1e-6 degrees checks that the fix arrives unchanged.
            assertEquals(19.0596, fixes.get(0).getLatitude(), 1e-6);
            assertEquals(72.8295, fixes.get(0).getLongitude(), 1e-6);
        } finally {
            // Unbinding in finally releases the binding even when an assertion above fails.
            fetchLocation.unbindService();
        }
    }
}
