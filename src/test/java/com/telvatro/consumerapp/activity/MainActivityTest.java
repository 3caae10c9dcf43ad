/*
 * Exercises MainActivity on top of the stub server. Each test registers a fresh stub customer,
 * logs it in on the device with a location fix, then builds MainActivity and reads the fragment in
 * R.id.container as the screen shown. Navigation goes through the toolbar's button and the drawer
 * menu's performIdentifierAction. Effects on the server side are read from the stub's customer and
 * ticket objects and its hit counters, with waitUntil polling the main looper wherever an answer
 * comes over the network.
 */
package com.telvatro.consumerapp.activity;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.fragment.FragmentCardDetails;
import com.telvatro.consumerapp.fragment.FragmentFeedback;
import com.telvatro.consumerapp.fragment.FragmentTrackServiceRequest;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.model.SubProblem;
import com.telvatro.consumerapp.util.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;

import stubserver.Customers;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's own jobs: the home map with the start's fix, the waiting push token, logout, and the
 * last ticket resumed at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** A new stub customer, logged in on the device. */
    private static Customers.Customer newCustomer() {
        // The mobile is 9870000000 plus the current customer count, so each call adds one customer
        // and the next call gets the next number. For example, with 3 customers the mobile is
        // 9870000003.
        String mobile = String.valueOf(9870000000L + TestSupport.server().customers.all().size());
        TestSupport.server().customers.add(mobile, "secret123", "Main Test");
        TestSupport.locationFix(19.076, 72.8777);
        return TestSupport.logIn(mobile);
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle runs what setup posted to the main looper, such as fragment transactions, before
        // the caller reads the container.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static SharedPreference preference() {
        return SharedPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeMapWithTheFixUpDrawerAndBack() {
        newCustomer();
        // startMain passes the coordinates as extras, as the splash does, and the map fragment is
        // expected to receive them as its arguments.
        MainActivity activity = TestSupport.startMain(19.076, 72.8777).get();
        shadowOf(getMainLooper()).idle();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(top(activity) instanceof MapDataFragment);
        assertEquals(19.076, top(activity).getArguments().getDouble("KEY_LATITUDE"), 1e-6);
        assertEquals(72.8777, top(activity).getArguments().getDouble("KEY_LONGITUDE"), 1e-6);
        // Home is a single back-stack entry, named after the map fragment.
        assertEquals(1, manager.getBackStackEntryCount());
        assertEquals("MapDataFragment", manager.getBackStackEntryAt(0).getName());

        // The navigation button opens the drawer at home (it starts to slide), and is Up on a screen
        // that shows its arrow.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // The listener writes into an array because an anonymous class can only capture
                // effectively final locals.
                drawerState[0] = newState;
            }
        });
        clickNavigation(activity);
        // No idle runs after the click, so the drawer is expected to be mid-slide (SETTLING)
        // rather than open.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's handler as a tap would. One second of
        // looper time lets the fragment change run.
        drawer.getMenu().performIdentifierAction(R.id.nav_rsa_card, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top(activity) instanceof FragmentCardDetails);
        // On the card screen the same button acts as Up, which returns to the map.
        clickNavigation(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(activity) instanceof MapDataFragment);

        drawer.getMenu().performIdentifierAction(R.id.nav_net_banking, 0);
        shadowOf(getMainLooper()).idle();
        // The Net Banking item is checked by the action bar title it sets.
        assertEquals("Net Banking", activity.getSupportActionBar().getTitle());
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(activity) instanceof MapDataFragment);
        // With the map as the only entry on the back stack, back finishes the activity instead of
        // popping it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void clickNavigation(MainActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, which includes the navigation button; any other
            // ImageButton in the toolbar would be clicked too.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void waitingTokenIsRegisteredAtStart() throws Exception {
        Customers.Customer customer = newCustomer();
        // A saved token with the update flag set is what start-up registers. The flag turning
        // false marks the call as done, and the stub's customer then holds the token.
        preference().saveString("FCM_TOKEN", "token-waiting");
        preference().saveBoolean("IS_NEW_TOKEN_TO_UPDATE", true);
        // An empty intent carries no coordinates.
        start(new Intent());
        TestSupport.waitUntil(() -> !preference().getBoolean("IS_NEW_TOKEN_TO_UPDATE"));
        assertEquals("token-waiting", customer.fcmToken);
    }

    @Test
    public void logoutUnregistersForgetsTheSessionAndOpensLogin() throws Exception {
        Customers.Customer customer = newCustomer();
        // The token is set on both the stub and the device, so the unregister can be seen as the
        // stub's field going null.
        customer.fcmToken = "token-registered";
        preference().saveString("FCM_TOKEN", "token-registered");
        MainActivity activity = start(new Intent());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // Exactly NEW_TASK with CLEAR_TASK, so login replaces the whole task rather than stacking
        // on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        assertFalse(preference().getBoolean("IS_LOGGED_IN"));
        assertNull(preference().getString("AUTH_TOKEN"));
        assertNull(preference().getString("ALL_USER_RELATED_INFO"));
        TestSupport.waitUntil(() -> customer.fcmToken == null);

        // A new splash after logout routes to login, so the cleared session holds for the next
        // start.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ongoingLastTicketReopensTracking() throws Exception {
        Customers.Customer customer = newCustomer();
        String ticketId = createTicket(customer);
        TestSupport.server().tickets.assign(ticketId, 8);
        MainActivity activity = start(new Intent());
        TestSupport.waitUntil(() -> top(activity) instanceof FragmentTrackServiceRequest);
        Fragment tracking = top(activity);
        // Tracking is opened with the ticket's id, its status, the requested sub-problems and the
        // assigned person's name on screen.
        assertEquals(ticketId, tracking.getArguments().getString("requestId"));
        assertEquals(2, tracking.getArguments().getInt("ticketStatus"));
        HashSet<?> services = (HashSet<?>) tracking.getArguments().getSerializable("service_requested");
        assertEquals("Jump start", ((SubProblem) services.iterator().next()).getSubProblemName());
        assertEquals("Sunil Patil", ((TextView) tracking.getView().findViewById(R.id.name)).getText().toString());
        // Cancelled so the ticket does not stay ongoing in the stub server.
        TestSupport.server().tickets.cancel(ticketId, "Test over");
    }

    @Test
    public void completedLastTicketWithoutFeedbackOpensFeedbackOnlyOnce() throws Exception {
        Customers.Customer customer = newCustomer();
        String ticketId = createTicket(customer);
        TestSupport.server().tickets.assign(ticketId, 7);
        TestSupport.server().tickets.complete(ticketId);
        MainActivity activity = start(new Intent());
        TestSupport.waitUntil(() -> top(activity) instanceof FragmentFeedback);
        assertEquals(ticketId, ((TextView) top(activity).getView().findViewById(R.id.requestId)).getText().toString());

        // The rating is set on the stub's ticket directly, as feedback already given.
        TestSupport.server().tickets.ticket(ticketId).rating = 4;
        // hits.get has an entry here because the first start already asked for the last ticket.
        int asked = TestSupport.server().hits.get("GET api/last-ticket");
        MainActivity rated = start(new Intent());
        // The wait ends when the request reaches the stub, which may be before its answer is
        // posted. The real sleep and the following idle let that answer be delivered, so the map
        // still on top means feedback was not reopened.
        TestSupport.waitUntil(() -> TestSupport.server().hits.get("GET api/last-ticket") > asked);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(rated) instanceof MapDataFragment);
    }

    /** A ticket for one battery jump start, made through the stub's createServiceRequest. */
    private static String createTicket(Customers.Customer customer) throws Exception {
        // One list item, a battery jump start at 499, paid in cash.
        return TestSupport.createTicket(customer, StubServer.GSON.fromJson("{\"ticket\":{\"paymentMode\":\"Cash\","
                + "\"totalPrice\":499,\"stuckUpLocation\":\"Dadar\",\"stuckUpLocationLatitude\":19.0178,"
                + "\"stuckUpLocationLongitude\":72.8478},\"list\":[{\"problemId\":19,\"subProblemId\":101,"
                + "\"serviceId\":1,\"servicePrice\":499,\"problemName\":\"Battery\",\"subProblemName\":\"Jump start\","
                + "\"serviceName\":\"Battery jump start\"}]}", Map.class));
    }
}
