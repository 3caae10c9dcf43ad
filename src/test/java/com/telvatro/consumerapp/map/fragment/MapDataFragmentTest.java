/*
 * Robolectric tests of the home map fragment inside MainActivity, run against the shared stub
 * server. They cover camera and geocoding, catalogue loading, vehicle choice, price and rate card,
 * ticket creation with its SMS, the call item, and cancellation by user or server. customer() sets
 * the customer field that ticket() and closeAll() use, and open() sets controller and activity.
 * Most checks find views under the fragment's own view. Catalogue loads are counted through
 * hits("POST api/problems"), read just before the action under test, so hits from earlier tests on
 * the shared stub do not count. closeAll() cancels whatever tickets of this customer are still
 * open.
 */
package com.telvatro.consumerapp.map.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.adapters.RecyclerViewAdapter;
import com.telvatro.consumerapp.adapters.ServiceRequestRateCard;
import com.telvatro.consumerapp.util.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Customers;
import stubserver.StubServer;
import stubserver.Tickets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home map as MainActivity opens it after the splash (the fix as KEY_LATITUDE/KEY_LONGITUDE): the
 * pickup point, the catalogue, the vehicle, the price, the request and its cancellation, against the
 * stub server. The fix is near Andheri, whose nearest stub place is Andheri-Kurla Road, Mumbai.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataFragmentTest {

    private static final double LAT = 19.076;
    private static final double LNG = 72.8777;
    private static final String ANDHERI = "Andheri-Kurla Road, Mumbai, Maharashtra";

    /**
     * One stub for all tests; hit counts and ticket lists keep growing across tests, which is why
     * counts are read before each action.
     */
    private final StubServer server = TestSupport.server();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Customers.Customer customer;

    /** Closes the activity (which disconnects the socket) and any ticket the test left open. */
    @After
    public void closeAll() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Iterates over a copy while cancelling, and only cancels this test's customer's tickets
        // that are below COMPLETED.
        for (Tickets.Ticket ticket : new ArrayList<>(server.tickets.tickets)) {
            if (ticket.customer == customer && ticket.status < Tickets.COMPLETED) {
                server.tickets.cancel(ticket.ticketId, "Test over");
            }
        }
    }

    @Test
    public void mapCentresOnTheFixAndLoadsTheCatalogueForThePlaceAndTheVehicle() throws Exception {
        // Read before the customer and activity exist, so the one load made on opening brings the
        // count to asked + 1.
        int asked = hits("POST api/problems");
        customer("9555090001", vehicle(1, "MH01MP0001", 11));
        open();
        GoogleMap map = map();
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(LNG, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        assertEquals(ANDHERI, text(R.id.search_place));
        assertEquals(asked + 1, hits("POST api/problems"));
        // With a single vehicle it is chosen automatically and stored as JSON that includes its
        // plate.
        assertTrue(preference("selected_vehicle").contains("\"regNo\":\"MH01MP0001\""));
        RecyclerView tiles = (RecyclerView) view(R.id.listServiceTypes);
        // Eight service tiles, with Battery first.
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals("Battery", text(row(tiles, 0), R.id.txtServiceName));

        // A live fix moves the camera there.
        Location fix = TestSupport.locationFix(19.0596, 72.8295);
        // A live fix from the LocationManager shadow must move the camera and update the pickup
        // text.
        shadowOf((LocationManager) activity.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        TestSupport.waitUntil(() -> text(R.id.search_place).equals("Hill Road, Mumbai, Maharashtra"));
        assertEquals(72.8295, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** Within a city only the pickup changes; a new city reloads the catalogue. */
    @Test
    public void panningSetsThePickupFromTheGeocoding() throws Exception {
        customer("9555090002", vehicle(1, "MH01MP0002", 11));
        open();
        // Counted after opening so that only loads caused by panning show.
        int asked = hits("POST api/problems");
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(18.9432, 72.8236)));
        TestSupport.waitUntil(() -> text(R.id.search_place).equals("Marine Drive, Mumbai, Maharashtra"));
        // A pan within the same city changes the pickup text but sends no catalogue request.
        assertEquals(asked, hits("POST api/problems"));
        map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(18.5308, 73.8475)));
        TestSupport.waitUntil(() -> text(R.id.search_place).equals("Jangli Maharaj Road, Pune, Maharashtra"));
        // Moving to a different city triggers exactly one new catalogue request.
        TestSupport.waitUntil(() -> hits("POST api/problems") == asked + 1);
    }

    /** The picked place's name stays as the pickup, and the catalogue is asked again for it. */
    @Test
    public void aPlaceFromTheSearchSetsThePickup() throws Exception {
        customer("9555090003", vehicle(1, "MH01MP0003", 11));
        open();
        int asked = hits("POST api/problems");
        view(R.id.layoutSearchInMap).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, search.getAction());
        // A result code of -1 is RESULT_OK; the extras carry the name and coordinates that the
        // fragment reads.
        shadowOf(activity).receiveResult(search, -1, new Intent().putExtra("name", "Gateway of India")
                .putExtra("latitude", 18.9220).putExtra("longitude", 72.8347));
        // Waits for both the new request and the catalogue reappearing, since the progress view
        // covers it while loading.
        TestSupport.waitUntil(() -> hits("POST api/problems") == asked + 1 && catalogueShown());
        assertEquals("Gateway of India", text(R.id.search_place));
        assertEquals(18.9220, map().getCameraPosition().target.latitude, 1e-6);
    }

    /** With two vehicles none is chosen: a tile opens the picker, as does the car item; a pick reloads. */
    @Test
    public void theCarItemListsTheVehiclesAndAPickReloadsTheCatalogue() throws Exception {
        customer("9555090004", vehicle(1, "MH01MP0004", 11), vehicle(2, "DL03MP0004", 21));
        open();
        // With two vehicles no preference is written, so the lookup returns null.
        assertNull(preference("selected_vehicle"));
        // With no vehicle chosen, tapping a tile opens the vehicle picker instead of the
        // sub-services.
        row((RecyclerView) view(R.id.listServiceTypes), 0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing() && picker.findViewById(R.id.vehicle_selection) != null);
        picker.dismiss();

        int asked = hits("POST api/problems");
        shadowOf(activity).clickMenuItem(R.id.car);
        picker = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = (RecyclerView) picker.findViewById(R.id.vehicle_selection);
        assertEquals(2, vehicles.getAdapter().getItemCount());
        assertEquals("MH01MP0004", text(row(vehicles, 0), R.id.regNo_vehicle_selector));
        // The second vehicle was built from model 21, so vehicle() gave it the i20 model name.
        assertEquals("i20", text(row(vehicles, 1), R.id.model_vehicle_selector));
        row(vehicles, 1).performClick();
        // Picking a vehicle closes the picker before the catalogue reloads for it.
        assertFalse(picker.isShowing());
        TestSupport.waitUntil(() -> hits("POST api/problems") == asked + 1 && catalogueShown());
        assertTrue(preference("selected_vehicle").contains("\"regNo\":\"DL03MP0004\""));
    }

    /** One sub-service a problem (the last chip picked wins); the price and the rate card from the rates. */
    @Test
    public void confirmShowsThePriceFromTheRatesAndTheRateCard() throws Exception {
        customer("9555090005", vehicle(1, "MH01MP0005", 11));
        open();
        view(R.id.confirmService).performClick();
        // Confirm with nothing chosen only raises a toast and leaves the price panel hidden.
        assertEquals("Please select required service first.", ShadowToast.getTextOfLatestToast());
        RecyclerView tiles = (RecyclerView) view(R.id.listServiceTypes);
        // Two chips of the same problem are tapped and only the last stays chosen, so the price
        // covers one sub-service per problem.
        row(tiles, 0).performClick();
        chip("Jump start").performClick();
        chip("Replacement").performClick();
        row(tiles, 1).performClick();
        chip("Puncture repair").performClick();
        view(R.id.confirmService).performClick();
        assertEquals(View.VISIBLE, view(R.id.confirmServiceLayout).getVisibility());
        assertEquals("₹ 1098", text(R.id.priceValue));

        view(R.id.ll_info).performClick();
        Dialog rates = ShadowDialog.getLatestDialog();
        assertEquals("₹ 1098", text(rates.findViewById(R.id.price)));
        assertEquals("Cash", text(rates.findViewById(R.id.payment_method)));
        RecyclerView list = (RecyclerView) rates.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // Each row is laid out through row() so that its holder exists before it is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.serviceName) + ": " + text(row, R.id.rateCard1) + ", " + text(row, R.id.rateCard2));
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Battery: ₹ 799 upto 10 km, ₹ 20 per km afterwards",
                "Flat tyre: ₹ 299 upto 10 km, ₹ 15 per km afterwards")));
        // Two rows, one for each problem chosen.
        assertEquals(2, rows.size());

        // A row bound again to a service of one tier (as a recycled row is) keeps no second line.
        ServiceRequestRateCard rateCard = (ServiceRequestRateCard) list.getAdapter();
        // Item 0 is cut to its first price tier and rebound directly, so the second line must be
        // cleared rather than keep the text from before.
        rateCard.getItem(0).setPriceCharts(rateCard.getItem(0).getPriceCharts().subList(0, 1));
        rateCard.bindViewHolder((RecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0), 0);
        assertEquals("", text(row(list, 0), R.id.rateCard2));
    }

    /** A vehicle with a valid plan (stored as the login stores plans) is sent as B2C with the plan's card. */
    @Test
    public void theRequestCreatesATicketWithItsSmsNoticeAndShowsItsId() throws Exception {
        customer("9555090006", vehicle(1, "MH01MP0006", 11));
        // The plan covers this vehicle's plate and is active and still valid, which is what makes
        // the request B2C with this card.
        customer.plans.add(StubServer.map("registrationNumber", "MH01MP0006", "cardNumber", "3000000006",
                "cardStatus", "Active", "planName", "Silver Assist", "planInstances", 4,
                "startDate", StubServer.map("date", "2024-01-01"), "endDate", StubServer.map("date", "2099-12-31"),
                "services", new ArrayList<>()));
        // Stored under customerPlan in the same JSON shape as the login's stored plans.
        SharedPreference.getInstance(RuntimeEnvironment.getApplication()).saveString("customerPlan",
                StubServer.GSON.toJson(StubServer.map("data", customer.plans)));
        open();
        Tickets.Ticket ticket = requestJumpStart();
        assertEquals("B2C", ticket.customerType);
        assertEquals("3000000006", ticket.cardNumber);
        assertEquals(499, ticket.totalPrice);
        assertEquals("Jump start", ticket.services.get(0).subProblemName);
        // Pickup text, city and vehicle id are joined in one string and compared in a single
        // assertion.
        assertEquals(ANDHERI + " Mumbai 1", ticket.stuckUpLocation + " " + ticket.serviceCity + " " + ticket.vehicleId);
        assertEquals(activity.getString(R.string.wait_mechanic_assignment) + "\nYour request id is " + ticket.ticketId,
                text(MapDataFragment.transitionDialog.findViewById(R.id.assignment_text)));
        // Waits for an SMS that names this ticket, since earlier tests may have left other SMS
        // records on the shared stub.
        TestSupport.waitUntil(() -> !server.tickets.smsSent.isEmpty()
                && server.tickets.smsSent.get(server.tickets.smsSent.size() - 1).get("reference_id").equals(ticket.ticketId));
        Map<String, String> sms = server.tickets.smsSent.get(server.tickets.smsSent.size() - 1);
        assertEquals("[\"9820099001\",\"9820099002\"]", sms.get("sent_to"));
        assertEquals("{\"RSA_TICKET_ID\":\"" + ticket.ticketId + "\"}", sms.get("sms_variable"));
    }

    /** Without the phone permission nothing is dialled and the permission is asked for. */
    @Test
    public void theCallItemDialsCustomerCare() throws Exception {
        customer("9555090007", vehicle(1, "MH01MP0007", 11));
        open();
        shadowOf(activity).clickMenuItem(R.id.call);
        // The first tap only asks for the phone permission, with the fragment's request code.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(MapDataFragment.CALL_PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).clickMenuItem(R.id.call);
        // Once the permission is granted, the same item starts the call directly.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:011 5550 0100"), call.getData());
    }

    /** Cancel needs a reason; "don't cancel" brings the waiting dialog back; a reason cancels on the stub. */
    @Test
    public void cancellingBeforeAssignmentNeedsAReason() throws Exception {
        customer("9555090008", vehicle(1, "MH01MP0008", 11));
        open();
        Tickets.Ticket ticket = requestJumpStart();
        // Without a stored plan the ticket goes as PPU.
        assertEquals("PPU", ticket.customerType);
        MapDataFragment.transitionDialog.findViewById(R.id.dismissTransition).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.btnCancelRequest).performClick();
        // The prompt is looked up in the activity's window after idling so that the message has
        // been posted.
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Please select a reason to cancel the request."));
        cancel.findViewById(R.id.btnDontCancelRequest).performClick();
        // Don't cancel reopens the waiting dialog and leaves the ticket as it was.
        assertTrue(MapDataFragment.transitionDialog.isShowing());

        MapDataFragment.transitionDialog.findViewById(R.id.dismissTransition).performClick();
        cancel = ShadowDialog.getLatestDialog();
        ((ViewGroup) cancel.findViewById(R.id.lCancellationReasonContainer)).getChildAt(1).performClick();
        cancel.findViewById(R.id.btnCancelRequest).performClick();
        // Waits for both the stub's status and the fragment's confirm flag to reset.
        TestSupport.waitUntil(() -> ticket.status == Tickets.CANCELLED && !MapDataFragment.isConfirmService);
        assertEquals("Price High", ticket.cancelReason);
        assertFalse(cancel.isShowing());
        // After the cancel dialog closes, the latest dialog is the cancellation notice.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your service request has been cancelled."));
        assertTrue(catalogueShown());
        // Confirm is enabled again so that a new request can be made.
        assertTrue(view(R.id.confirmService).isEnabled());
    }

    /** The stub's cancellation reaches the screen over the socket, also after "don't cancel": the notice, then back to selection. */
    @Test
    public void aServerCancellationShowsTheNoticeAndReturnsToSelection() throws Exception {
        customer("9555090009", vehicle(1, "MH01MP0009", 11));
        open();
        Tickets.Ticket ticket = requestJumpStart();
        // Dismissed and kept, the waiting dialog still hears the server.
        MapDataFragment.transitionDialog.findViewById(R.id.dismissTransition).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDontCancelRequest).performClick();
        // The socket must be on the stub before it cancels, or the event would have no client to
        // reach.
        TestSupport.waitUntil(() -> !server.tickets.clientsOf(customer).isEmpty());
        server.tickets.cancel(ticket.ticketId, "No mechanic nearby");
        TestSupport.waitUntil(() -> !MapDataFragment.transitionDialog.isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("Your service request has been cancelled."));
        // The app acknowledges the cancel event over the socket.
        TestSupport.waitUntil(() -> ticket.acks.contains("cancelNotificationConsumer"));
        // Five seconds let the notice close itself and the fragment return to the catalogue.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(notice.isShowing());
        assertFalse(MapDataFragment.isConfirmService);
        assertTrue(catalogueShown());
        assertTrue(view(R.id.confirmService).isEnabled());
    }

    /** A new stub customer with these vehicles, logged in on a device with the fix. */
    private void customer(String mobile, Map<String, Object>... vehicles) {
        // The field is kept for ticket() and closeAll(), which match stub tickets by this
        // customer.
        customer = server.customers.add(mobile, "secret123", "Map Tester");
        customer.vehicles.addAll(Arrays.asList(vehicles));
        TestSupport.locationFix(LAT, LNG);
        TestSupport.logIn(mobile);
    }

    private static Map<String, Object> vehicle(int id, String registrationNo, int modelId) {
        // Model 11 gives the first make and Swift, and any other model gives the second make and
        // i20.
        boolean swift = modelId == 11;
        return StubServer.map("id", id, "makeId", swift ? 1 : 2, "makeName", swift ? "Maruti Suzuki" : "Hyundai",
                "modelId", modelId, "modelName", swift ? "Swift" : "i20", "registrationNo", registrationNo);
    }

    /** MainActivity with the fix as the splash gives it, once the catalogue is on screen. */
    private void open() throws Exception {
        controller = TestSupport.startMain(LAT, LNG);
        activity = controller.get();
        // Waits for the fragment's view and for the catalogue to replace the progress view.
        TestSupport.waitUntil(() -> home() != null && home().getView() != null && catalogueShown());
    }

    /** Battery's jump start, confirmed twice; the ticket once the waiting dialog shows. */
    private Tickets.Ticket requestJumpStart() throws Exception {
        row((RecyclerView) view(R.id.listServiceTypes), 0).performClick();
        chip("Jump start").performClick();
        view(R.id.confirmService).performClick();
        // After the first confirm only the price panel shows; the second confirm sends the
        // request.
        assertEquals("₹ 499", text(R.id.priceValue));
        view(R.id.confirmService).performClick();
        // The ticket shows up on the stub before the dialog's text ends with its id.
        TestSupport.waitUntil(() -> ticket() != null && MapDataFragment.transitionDialog.isShowing()
                && text(MapDataFragment.transitionDialog.findViewById(R.id.assignment_text)).endsWith(ticket().ticketId));
        return ticket();
    }

    private Tickets.Ticket ticket() {
        // Returns this customer's first ticket on the stub, or null when there is none.
        for (Tickets.Ticket ticket : new ArrayList<>(server.tickets.tickets)) {
            if (ticket.customer == customer) {
                return ticket;
            }
        }
        return null;
    }

    private MapDataFragment home() {
        // The home fragment is found by its tag, so it is found even when another fragment sits on
        // top.
        return (MapDataFragment) activity.getSupportFragmentManager().findFragmentByTag(MapDataFragment.TAG);
    }

    private GoogleMap map() {
        // A one-slot array lets the lambda store the map. Idling delivers the callback, and null
        // comes back if it never ran.
        final GoogleMap[] map = new GoogleMap[1];
        ((MySupportMapFragment) home().getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0];
    }

    private boolean catalogueShown() {
        // The catalogue counts as shown only when its layout is visible and the progress view is
        // gone.
        return view(R.id.selectServiceLayout).getVisibility() == View.VISIBLE
                && view(R.id.progessLayout).getVisibility() == View.GONE;
    }

    private View view(int id) {
        // Looked up under the home fragment's view, so only views of that fragment are found.
        return home().getView().findViewById(id);
    }

    private String text(int id) {
        return text(view(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The sub-service chip with this name in the open tile's row. */
    private View chip(String name) {
        ViewGroup chips = (ViewGroup) view(R.id.subServiceLayout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Every chip is assumed to be a TextView and is matched on its exact text.
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(name)) {
                return chips.getChildAt(i);
            }
        }
        throw new AssertionError("No chip " + name);
    }

    /** A row of a list, laid out on a phone-sized area first. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out on a 1080 by 1920 area makes the list create holders for its
        // visible positions, so the lookup below finds the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects every TextView's text depth-first, including nested groups.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String preference(String key) {
        // Returns null for a key that was never saved, as the vehicle test relies on.
        return SharedPreference.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    private int hits(String route) {
        // Routes the stub never served count as 0.
        return server.hits.getOrDefault(route, 0);
    }
}
