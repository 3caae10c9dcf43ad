package com.telvatro.consumerapp;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.util.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import application.AppBase;
import callback.GenericCallbackListener;
import genericdb.AccessDB;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Customers;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stub server, waiting for answers on the main looper, a stored session and a
 * location fix as a device would have them.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static StubServer server() {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds (answers arrive there), failing after 15 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stores the session of a stub customer as the login screen does. */
    public static Customers.Customer logIn(String mobile) {
        Customers.Customer customer = server().customers.byMobile(mobile);
        SharedPreference preference = SharedPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.saveString("AUTH_TOKEN", customer.authToken);
        preference.saveString("AUTH_ID", "" + customer.authUserId);
        preference.saveString("NAME", customer.firstName);
        preference.saveString("USER_MOBILE", customer.mobile);
        preference.saveString("CUSTOMER_UUID", customer.customerUuid);
        preference.saveBoolean("IS_LOGGED_IN", true);
        preference.saveString("ALL_USER_RELATED_INFO", StubServer.GSON.toJson(customer.loginBody()));
        return customer;
    }

    /** Creates a ticket through the stub's createServiceRequest route with the customer's session; its id. */
    public static String createTicket(Customers.Customer customer, Map<String, Object> body) throws Exception {
        Request request = new Request.Builder()
                .url(server().url() + "api/customers/" + customer.customerUuid + "/tickets")
                .header("x-auth-uuid", "" + customer.authUserId).header("x-auth-token", customer.authToken)
                .post(RequestBody.create(MediaType.parse("application/json"), StubServer.GSON.toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return (String) StubServer.GSON.fromJson(response.body().string(), Map.class).get("id");
        }
    }

    /** MainActivity as the splash opens it for a logged-in user with a fix: the coordinates as extras. */
    public static ActivityController<MainActivity> startMain(double latitude, double longitude) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("KEY_LATITUDE", latitude).putExtra("KEY_LONGITUDE", longitude);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Fills the versions, states and cities as the splash's data thread does, through AppBase. A splash
     * started by an earlier test may still run that thread; it is let finish first, so that it cannot replace
     * this listener, and its saves may still report here, so the wait is for the tables as well.
     */
    public static void fillReferenceData() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("ActivitySplash$DbFlowThread")) {
                thread.join(10000);
            }
        }
        FlowManager.destroy();
        AppBase.lastModifiedDate = null;
        final List<String> inserted = Collections.synchronizedList(new ArrayList<String>());
        AppBase appBase = AppBase.getInstance(RuntimeEnvironment.getApplication());
        appBase.initialize(new GenericCallbackListener() {
            @Override
            public void onInsertComplete(String id, String actionType) {
                inserted.add(id);
            }

            @Override
            public void onFetchComplete(Cursor cursor, String actionType) {
            }

            @Override
            public void onFailure(String actionType) {
            }
        });
        appBase.fetchNetworkVersionData(true);
        appBase.fetchNetworkStateData();
        appBase.fetchNetworkCityData();
        waitUntil(() -> inserted.contains("fetch-all-version-network") && inserted.contains("fetch-all-state-network")
                && inserted.contains("fetch-all-city-network") && AccessDB.fetchState().size() == 2
                && AccessDB.fetchCityData().size() == 3 && !AccessDB.fetchMakeDistinctModelFromDb().isEmpty());
    }

    /** Grants the location permissions and gives the GPS and network providers a fix. */
    public static Location locationFix(double latitude, double longitude) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return location;
    }
}
