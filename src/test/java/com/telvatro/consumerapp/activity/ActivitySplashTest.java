/*
 * Tests the splash's routing and its background work against the stub server. Each test starts
 * from an empty database and a cleared AppBase date, then builds a splash. Routing tests advance
 * the main looper's clock to fire the timers and read the intent the splash recorded. The
 * data-thread, socket and sync tests instead poll with waitUntil until the stub server or the
 * database shows the effect.
 */
package com.telvatro.consumerapp.activity;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.adapters.SyncAdapter;
import com.telvatro.consumerapp.application.ApplicationController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import application.AppBase;
import genericdb.AccessDB;
import stubserver.Customers;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /**
     * Reassigned before each test, since each test runs with its own Application.
     */
    private Application app;

    /**
     * Started once, before any splash is built, so that the app's requests get answers.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void freshData() {
        app = RuntimeEnvironment.getApplication();
        // DBFlow is closed before its file is deleted, so the next access reopens a fresh
        // database. lastModifiedDate is cleared so no value from an earlier test carries into the
        // next fetch.
        FlowManager.destroy();
        app.deleteDatabase("vehicles.db");
        AppBase.lastModifiedDate = null;
    }

    private ActivitySplash start() {
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    @Test
    public void loggedOutStartOpensLogin() {
        ActivitySplash splash = start();
        // Five seconds of looper time is enough for the logged-out route. The splash also finishes
        // itself after starting login.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheTimersOpensNothing() {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).setup();
        controller.get().onBackPressed();
        // Back is pressed and the activity destroyed before any clock advance. The 10 s of idling
        // then runs any timer still posted, and a null intent shows that none of them starts a
        // screen.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInStartWithFixOpensMainWithCoordinates() {
        TestSupport.logIn("9876543210");
        Location fix = TestSupport.locationFix(19.076, 72.8777);
        ActivitySplash splash = start();
        // The fix goes to the registered listeners only after the splash is up. A plain idle, with
        // no clock advance, runs what that posts, so the MainActivity start comes from the fix and
        // not from a timer.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(19.076, next.getDoubleExtra("KEY_LATITUDE", 0), 1e-6);
        assertEquals(72.8777, next.getDoubleExtra("KEY_LONGITUDE", 0), 1e-6);
    }

    @Test
    public void loggedInStartWithGpsOffOpensMainAtTheTimer() {
        TestSupport.logIn("9876543210");
        TestSupport.locationFix(19.076, 72.8777);
        // Only GPS is turned off again; the network provider that locationFix enabled stays on.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivitySplash splash = start();
        // Nothing at 4 s and an intent by 5 s place the fallback timer between the two, and that
        // intent carries no coordinates.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("KEY_LATITUDE"));
    }

    @Test
    public void dataThreadFillsStatesCitiesAndVersions() throws Exception {
        start();
        TestSupport.waitUntil(ActivitySplashTest::referenceDataSaved);
    }

    /** The DBFlow database opens on the data thread, so it may not be there yet. */
    private static boolean referenceDataSaved() {
        // fetchCityFromStateId uses the first stored state, so the state list is checked as
        // non-empty first.
        try {
            return !AccessDB.fetchState().isEmpty()
                    && !AccessDB.fetchCityFromStateId(AccessDB.fetchState().get(0).stateId).isEmpty()
                    && !AccessDB.fetchMakeDistinctModelFromDb().isEmpty();
        } catch (RuntimeException notYetOpen) {
            return false;
        }
    }

    @Test
    public void socketHandshakeAuthenticatesAndAnswersPings() throws Exception {
        Customers.Customer customer = TestSupport.logIn("9876543210");
        StubServer server = TestSupport.server();
        // Pongs are counted before connecting, so pings already answered in earlier tests on the
        // same server cannot satisfy the wait.
        int pongs = server.handshake.pongs.size();
        ApplicationController.getSocket().connect();
        try {
            TestSupport.waitUntil(() -> server.handshake.pongs.size() > pongs);
        } finally {
            // Disconnected in finally, so a timeout still leaves the process-wide socket closed
            // for later tests.
            ApplicationController.getSocket().disconnect();
        }
        // Only the last authentication is read, since the list also holds those from earlier
        // connections to the same server.
        Map<?, ?> authentication = server.handshake.authentications.get(server.handshake.authentications.size() - 1);
        assertEquals("" + customer.authUserId, authentication.get("id"));
        assertEquals(customer.authToken, authentication.get("token"));
        assertEquals(true, authentication.get("is_consumer"));
    }

    @Test
    public void syncFetchesVersions() throws Exception {
        StubServer server = TestSupport.server();
        // The count is taken before the sync; getOrDefault gives 0 when no GET versions request
        // has been made yet.
        int before = server.hits.getOrDefault("GET versions", 0);
        // onPerformSync is called directly, with no sync framework and a null provider client.
        new SyncAdapter(app, true).onPerformSync(new Account("ConsumerApp", "com.telvatro.consumerapp.account"),
                new Bundle(), "com.telvatro.consumerapp.provider", null, new SyncResult());
        TestSupport.waitUntil(() -> server.hits.getOrDefault("GET versions", 0) > before
                && !AccessDB.fetchMakeDistinctModelFromDb().isEmpty());
    }
}
