/*
 * Robolectric tests that follow one stub ticket from its assignment through tracking to
 * cancellation or feedback, with MainActivity running against the shared stub server. Each test
 * makes a fresh stub customer with customer(). It then raises a ticket, either through the home
 * map in track() or directly on the stub, and has the stub assign, move, readdress, arrive, cancel
 * or complete it while polling the screen. track() and follow() fill the controller, activity,
 * ticket and map fields that the assertions and the @After method read. customer() must run before
 * startMain so the login and fix are in place, and the socket clients must be recorded before
 * assign() so that follow() can spot the new connection.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.corundumstudio.socketio.SocketIOClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.util.Utility;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.Customers;
import stubserver.StubServer;
import stubserver.Tickets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tracking an assigned request and rating the finished service (issue 9): the request is made on the
 * home map, the stub's dispatch moves the ticket on, and its socket events drive the tracking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackServiceRequestTest {

    /** The pickup point (Dadar); mechanic 7 starts about 9 km away, 17 min at the stub's 30 km/h. */
    private static final double LAT = 19.0178;
    private static final double LNG = 72.8478;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Tickets.Ticket ticket;
    /**
     * Filled asynchronously by the getMapAsync callback in follow(); it stays null until a
     * main-looper idle delivers it, which reconnected() polls for.
     */
    private GoogleMap map;

    @BeforeClass
    public static void startServer() {
        // Brings the stub up before any activity starts; every test reaches the same stub's
        // tickets, customers and hit counts through this call.
        TestSupport.server();
    }

    @After
    public void closeTicketAndScreen() {
        // Statuses are compared by order, so anything below COMPLETED is still open; cancelling it
        // keeps an unfinished ticket from being left open on the shared stub.
        if (ticket != null && ticket.status < Tickets.COMPLETED) {
            ticket.status = Tickets.CANCELLED;
        }
        if (controller != null) {
            // Runs the lifecycle down in order so the activity's socket and receivers are released
            // before the next test starts its own activity.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void assignmentOpensTrackingWithTheMechanicItsServicesAndItsNumber() throws Exception {
        track();
        // Assignment must close the home map's waiting dialog, which is held in a static field.
        assertFalse(MapDataFragment.transitionDialog.isShowing());
        // The app answers the accepted event back over the socket, and the stub records the event
        // name in ticket.acks.
        TestSupport.waitUntil(() -> ticket.acks.contains("acceptedNotificationConsumer"));
        assertEquals("Ravi Kumar", text(R.id.name));
        assertEquals("MH01TW4521", text(R.id.regNo));
        assertEquals(activity.getString(R.string.rupee) + " 499", text(R.id.service_amt));
        assertEquals("Cash", text(R.id.payment_method));
        // Marker 0 is the pickup point and marker 1 is the assigned mechanic's position as the
        // stub reports it.
        assertEquals(new LatLng(LAT, LNG), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(18.9402, 72.8355), map.getMarkers().get(1).getPosition());

        view(R.id.service_request).performClick();
        RecyclerView services = ShadowDialog.getLatestDialog().findViewById(R.id.listServiceRequested);
        // The services dialog fills its list asynchronously, so the test waits for its single row
        // instead of reading it at once.
        TestSupport.waitUntil(() -> services.getChildCount() == 1);
        assertEquals("Battery", ((TextView) services.getChildAt(0).findViewById(R.id.txtServiceName)).getText().toString());
        assertEquals("Jump start", ((TextView) services.getChildAt(0).findViewById(R.id.txtSubServiceName)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel).performClick();

        // Granted first so that the call item starts an ACTION_CALL intent rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(R.id.call_layout).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820011001", call.getDataString());

        // Back from the call: a reassignment is fetched once, not once per resume.
        controller.pause().resume();
        // Read before reassigning so the count covers only fetches that follow; getOrDefault gives
        // 0 if mechanic 8 was never fetched.
        int fetched = TestSupport.server().hits.getOrDefault("GET api/service-personnel/8", 0);
        TestSupport.server().tickets.assign(ticket.ticketId, 8);
        TestSupport.waitUntil(() -> "Sunil Patil".equals(text(R.id.name)));
        // An extra second of idling lets any duplicate fetch from the earlier pause/resume land
        // before counting. For example, fetched 0 must become exactly 1, not 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(fetched + 1, (int) TestSupport.server().hits.get("GET api/service-personnel/8"));

        // A device with neither network type: the change is still shown.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Both network types are cleared, and the broadcast is sent twice. The banner must read
        // the disconnected text after both.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals("Network disconnected", text(R.id.networkChangeView));
    }

    @Test
    public void theMechanicMovesWithItsRouteThePinMovesAndArrivalShowsReached() throws Exception {
        track();
        // Waits for the first ETA, which is computed from the mechanic's start point.
        TestSupport.waitUntil(() -> "17 min".equals(text(R.id.duration)));
        // The camera target is kept so that the wait below can detect the move.
        LatLng camera = map.getCameraPosition().target;
        TestSupport.server().tickets.move(ticket.ticketId, 19.0, 72.84, 30);
        TestSupport.waitUntil(() -> !camera.equals(map.getCameraPosition().target));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        LatLng mechanic = map.getMarkers().get(1).getPosition();
        // A tolerance of 1e-3 degrees is roughly 100 m, enough for the marker's animated move to
        // have settled.
        assertEquals(19.0, mechanic.latitude, 1e-3);
        assertEquals(72.84, mechanic.longitude, 1e-3);
        // The route is fetched again on the next 10 s check, from where the mechanic is now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.waitUntil(() -> "4 min".equals(text(R.id.duration)));
        // Exactly one polyline means the refetched route replaced the old one rather than being
        // added beside it.
        assertEquals(1, map.getPolylines().size());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route runs from the mechanic's new spot to the pickup point.
        assertEquals(new LatLng(19.0, 72.84), route.get(0));
        assertEquals(new LatLng(LAT, LNG), route.get(route.size() - 1));

        TestSupport.server().tickets.changeAddress(ticket.ticketId, 19.0596, 72.8295, "Hill Road");
        // The stub's address change must move the pickup marker, and the app then acknowledges it
        // over the socket.
        TestSupport.waitUntil(() -> new LatLng(19.0596, 72.8295).equals(map.getMarkers().get(0).getPosition()));
        TestSupport.waitUntil(() -> ticket.acks.contains("customerAddressUpdateConsumer"));

        TestSupport.server().tickets.arrive(ticket.ticketId);
        // On arrival the toolbar status reads Reached, the ETA row hides, the route is cleared and
        // the app acknowledges.
        TestSupport.waitUntil(() -> "Reached".equals(status().getText().toString()));
        assertTrue(status().isShown());
        assertFalse(view(R.id.ll_eta).isShown());
        assertTrue(map.getPolylines().isEmpty());
        TestSupport.waitUntil(() -> ticket.acks.contains("reachedNotificationConsumer"));
    }

    @Test
    public void cancellingWhileTrackingNeedsAReasonAndCancelsTheTicket() throws Exception {
        track();
        view(R.id.cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen shows the prompt and leaves the ticket ASSIGNED, so
        // nothing reached the stub.
        dialog.findViewById(R.id.btnCancelRequest).performClick();
        TestSupport.waitUntil(() -> shows(activity.getWindow().getDecorView(), "Please select a reason to cancel the request."));
        assertEquals(Tickets.ASSIGNED, ticket.status);

        ViewGroup reasons = dialog.findViewById(R.id.lCancellationReasonContainer);
        // The fourth reason row is the one whose text the stub later records, as asserted below.
        reasons.getChildAt(3).performClick();
        dialog.findViewById(R.id.btnCancelRequest).performClick();
        TestSupport.waitUntil(() -> ticket.status == Tickets.CANCELLED);
        assertEquals("Requested by mistake", ticket.cancelReason);
        TestSupport.waitUntil(() -> !dialog.isShowing());
        // Five seconds of idling let the screen return to the home map after the cancel dialog
        // closes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(top() instanceof MapDataFragment);
    }

    @Test
    public void completionOpensFeedbackAndTheRatingWithItsCommentReachesTheStub() throws Exception {
        track();
        TestSupport.server().tickets.complete(ticket.ticketId);
        TestSupport.waitUntil(() -> top() instanceof FragmentFeedback && top().getView() != null);
        assertEquals(ticket.ticketId, text(R.id.requestId));
        // The feedback screen shows the bare amount, without the rupee sign used on the tracking
        // screen.
        assertEquals("499", text(R.id.amount));
        assertEquals("Completed", text(R.id.status));
        // The left screen's network receiver is gone.
        for (Object receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            // No receiver for the connectivity action may be the tracking screen's, which shows
            // that it was unregistered on leaving.
            assertFalse(receiver.getClass().getName().endsWith("NetworkChangeReceiver"));
        }
        RecyclerView services = (RecyclerView) view(R.id.serviceList);
        TestSupport.waitUntil(() -> services.getChildCount() == 1);
        assertTrue(shows(services.getChildAt(0), "Battery"));

        // The count is taken before submitting so the rejected submit can be checked to have
        // posted nothing.
        int sent = TestSupport.server().hits.getOrDefault("POST api/feedback", 0);
        view(R.id.btnSubmit).performClick();
        // Submitting without a rating only raises a toast; the exact +1 below proves that no
        // request was sent.
        assertEquals("Please enter rating", ShadowToast.getTextOfLatestToast());
        view(R.id.start_rate_4).performClick();
        ((TextView) view(R.id.comments)).setText("Quick and polite");
        view(R.id.btnSubmit).performClick();
        TestSupport.waitUntil(() -> ticket.rating == 4);
        assertEquals(sent + 1, (int) TestSupport.server().hits.get("POST api/feedback"));
        assertEquals("Quick and polite", ticket.comments);
        TestSupport.waitUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // After the thanks toast, a new MainActivity is started with the pickup latitude. A
        // missing extra would return the default 0 and fail the assertion.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(LAT, home.getDoubleExtra("KEY_LATITUDE", 0), 1e-6);
    }

    /**
     * Opened without the mechanic's details or the requested services: the screen waits for a mechanic
     * to be loaded, ignoring locations until then, and completion still opens feedback.
     */
    @Test
    public void withoutMechanicDetailsTheScreenWaitsForAMechanicAndCompletionOpensFeedback() throws Exception {
        // The customer is made first so that the login and the fix exist before MainActivity
        // starts.
        Customers.Customer customer = customer();
        controller = TestSupport.startMain(LAT, LNG);
        activity = controller.get();
        TestSupport.waitUntil(() -> top() instanceof MapDataFragment && top().getView() != null);
        // The ticket is made directly on the stub, with its payment, price and pickup details and
        // one service, without going through the home map.
        ticket = TestSupport.server().tickets.ticket(TestSupport.createTicket(customer, StubServer.map("ticket",
                StubServer.map("paymentMode", "Cash", "totalPrice", 499, "stuckUpLocationLatitude", LAT,
                        "stuckUpLocationLongitude", LNG), "list", Collections.singletonList(StubServer.map("problemId", 1,
                        "problemName", "Battery", "subProblemName", "Jump start", "servicePrice", 499)))));
        TestSupport.server().tickets.assign(ticket.ticketId, 9);
        // Snapshot of the customer's sockets before the tracking screen opens, so that follow()
        // can tell its new connection apart.
        List<SocketIOClient> before = TestSupport.server().tickets.clientsOf(customer);
        Bundle arguments = new Bundle();
        // The arguments hold only the pickup LatLng and the request id, so the screen has no
        // mechanic or services of its own.
        arguments.putParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", new LatLng(LAT, LNG));
        arguments.putString("requestId", ticket.ticketId);
        // Opens the tracking fragment straight into the container, bypassing the home map's
        // assignment flow.
        Utility.navigateFragment(new FragmentTrackServiceRequest(), "FragmentTrackServiceRequest", arguments, activity);
        follow(before, customer);

        // Mechanic 9 reports where it stands (the stub's mechanics are shared by the tests).
        TestSupport.server().tickets.move(ticket.ticketId, 19.0760, 72.8777, 30);
        // The stub's location event is delivered off the main thread, so the test sleeps before
        // idling. It then checks that the lone pickup marker was not joined by a mechanic marker.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, map.getMarkers().size());
        // Reassigning makes the screen load a mechanic, after which the next position adds the
        // second marker.
        TestSupport.server().tickets.assign(ticket.ticketId, 8);
        TestSupport.waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(19.0176, 72.8562), map.getMarkers().get(1).getPosition());
        assertEquals("Sunil Patil", text(R.id.name));

        // Completion must still open feedback even though the screen began without mechanic
        // details.
        TestSupport.server().tickets.complete(ticket.ticketId);
        TestSupport.waitUntil(() -> top() instanceof FragmentFeedback && top().getView() != null);
        assertEquals(ticket.ticketId, text(R.id.requestId));
    }

    /**
     * A customer of its own with one car asks for a battery jump start on the home map; once the app's
     * socket is authenticated the stub assigns mechanic 7, and the tracking screen opens.
     */
    private void track() throws Exception {
        // Customer and login first, then the activity with the fix at the pickup point.
        Customers.Customer customer = customer();
        controller = TestSupport.startMain(LAT, LNG);
        activity = controller.get();

        RecyclerView tiles = activity.findViewById(R.id.listServiceTypes);
        TestSupport.waitUntil(() -> tiles.getChildCount() > 0);
        // Picks the Battery tile, then its Jump start chip in the sub-service row.
        click(tiles, "Battery");
        click(activity.findViewById(R.id.subServiceLayout), "Jump start");
        // The first confirm shows the price panel and the second one sends the request.
        view(R.id.confirmService).performClick();
        view(R.id.confirmService).performClick();
        // Waits until the static waiting dialog shows and its text ends with the id of the
        // customer's newest stub ticket.
        TestSupport.waitUntil(() -> MapDataFragment.transitionDialog != null && MapDataFragment.transitionDialog.isShowing()
                && ((TextView) MapDataFragment.transitionDialog.findViewById(R.id.assignment_text)).getText().toString()
                .endsWith("Your request id is " + lastTicket(customer)));
        ticket = TestSupport.server().tickets.ticket(lastTicket(customer));

        // Assignment is only sent once the app's socket is on the stub; the snapshot taken next
        // lets follow() detect the reconnect.
        TestSupport.waitUntil(() -> !TestSupport.server().tickets.clientsOf(customer).isEmpty());
        List<SocketIOClient> before = TestSupport.server().tickets.clientsOf(customer);
        TestSupport.server().tickets.assign(ticket.ticketId, 7);
        follow(before, customer);
    }

    /** A new stub customer with one car, logged in on a device with the fix at the pickup point. */
    private static Customers.Customer customer() {
        // The number grows with the stub's customer count, for example 3 customers give
        // 9871000003, so each call gets a number unused before while customers are only added.
        String mobile = String.valueOf(9871000000L + TestSupport.server().customers.all().size());
        Customers.Customer customer = TestSupport.server().customers.add(mobile, "secret123", "Track Test");
        // The plate ends with the mobile's last four digits: for 9871000003, substring(6) gives
        // 0003, so the plate is MH01TT0003.
        customer.vehicles.add(StubServer.map("id", 1, "makeId", 1, "makeName", "Maruti Suzuki", "modelId", 11,
                "modelName", "Swift", "registrationNo", "MH01TT" + mobile.substring(6)));
        TestSupport.locationFix(LAT, LNG);
        TestSupport.logIn(mobile);
        return customer;
    }

    /** Waits for the tracking screen, its map and a socket connection that was not there before. */
    private void follow(List<SocketIOClient> before, Customers.Customer customer) throws Exception {
        TestSupport.waitUntil(() -> top() instanceof FragmentTrackServiceRequest && top().getView() != null);
        // The map fragment is a child of the tracking fragment, so it is found through the child
        // fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) top().getChildFragmentManager().findFragmentById(R.id.track_map);
        mapFragment.getMapAsync(googleMap -> map = googleMap);
        // Tracking drops and reopens the socket when it opens and every 25 s after (a reopening can be lost
        // in the socket library); a new connection must be authenticated before the ticket moves on.
        for (int loop = 0; !reconnected(before, customer); loop++) {
            // Four checks and three 25 s idles in all. When loop reaches 3 and the check still
            // fails, the assertion stops the test.
            assertTrue("no new authenticated socket", loop < 3);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25));
        }
    }

    /** Whether, within 5 s, the map is there and the customer has a connection that was not there before. */
    private boolean reconnected(List<SocketIOClient> before, Customers.Customer customer) throws InterruptedException {
        // 250 tries of 20 ms give the 5 s bound, with the main looper idled each time so that
        // callbacks and socket events are delivered.
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            // containsAll fails only when some current client was not in the snapshot, meaning a
            // new connection. An empty client list counts as not reconnected.
            if (map != null && !before.containsAll(TestSupport.server().tickets.clientsOf(customer))) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static String lastTicket(Customers.Customer customer) {
        Tickets tickets = TestSupport.server().tickets;
        // Holds the Tickets lock while scanning from the end, so the customer's newest ticket
        // wins; returns null when the customer has none.
        synchronized (tickets) {
            for (int i = tickets.tickets.size() - 1; i >= 0; i--) {
                if (tickets.tickets.get(i).customer == customer) {
                    return tickets.tickets.get(i).ticketId;
                }
            }
        }
        return null;
    }

    /** Clicks the child of the list that shows the text. */
    private static void click(ViewGroup list, String text) {
        // The first child whose subtree shows the exact text is clicked; no match fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private Fragment top() {
        // Whatever fragment currently occupies the main container, which changes as tracking gives
        // way to feedback or the map.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The status item of the toolbar's menu. */
    private TextView status() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The status text sits inside the menu item's action view, so it is reached through the
        // toolbar's menu rather than the activity's views.
        return toolbar.getMenu().findItem(R.id.menu_status).getActionView().findViewById(R.id.mec_status);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text equals the given one exactly; non-groups
        // end the recursion.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
