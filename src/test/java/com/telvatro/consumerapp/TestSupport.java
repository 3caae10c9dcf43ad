package com.telvatro.consumerapp;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.telvatro.consumerapp.util.SharedPreference;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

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
