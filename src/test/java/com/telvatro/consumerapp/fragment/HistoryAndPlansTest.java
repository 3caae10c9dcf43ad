/*
 * Robolectric tests that drive MainActivity's drawer entries for service history, My Package, My
 * Plans, plans on sale and net banking against a stub server. Each test builds its own stub
 * customer with vehicles, plans and tickets, then starts MainActivity through start() and opens an
 * entry through open(). It then reads the fragment in R.id.container through top(), view() and
 * row(). Tickets left open are recorded in ongoing and cancelled after the test. MapDataFragment's
 * static vehicle choice is reset before each test, because it would otherwise carry over between
 * tests in the same JVM.
 */
package com.telvatro.consumerapp.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.model.ServicePersonalDetail;
import com.telvatro.consumerapp.util.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import stubserver.Customers;
import stubserver.Tickets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/**
 * The drawer's history, package and plan screens against the stub server, for customers of their own
 * started in MainActivity as the splash starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndPlansTest {

    /**
     * One service line of a ticket, priced 499. Combined with TOWING (1499) it gives the 1998
     * total of the ongoing ticket in customerWithTickets.
     */
    private static final Map<String, Object> JUMP_START = map("problemId", 19, "subProblemId", 101, "serviceId", 1,
            "servicePrice", 499, "problemName", "Battery", "subProblemName", "Jump start", "serviceName", "Battery jump start");
    private static final Map<String, Object> TOWING = map("problemId", 17, "subProblemId", 109, "serviceId", 9,
            "servicePrice", 1499, "problemName", "Towing", "subProblemName", "Flatbed", "serviceName", "Flatbed towing");

    /**
     * Replaced on each start(), so the helpers always read the activity most recently started.
     */
    private MainActivity activity;
    /**
     * Holds tickets this test created that may still be open. JUnit makes a new instance per test,
     * so the list starts empty each time.
     */
    private final List<String> ongoing = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Touches the stub server once before any test, so it exists before customers and tickets
        // are added.
        TestSupport.server();
    }

    /** The vehicle choice lives in statics; a new process starts without one. */
    @Before
    public void noVehicleChosen() {
        // Also called in the middle of myPackageWithoutAPlanGivesTheNoPlanNotice, so that a second
        // customer starts without the first one's choice.
        MapDataFragment.selectedVehical = null;
        MapDataFragment.mVehicalSelected = false;
        MapDataFragment.mVehicalPostion = 0;
    }

    @After
    public void closeOngoingTickets() {
        for (String id : ongoing) {
            // Statuses compare numerically, so anything below COMPLETED is treated as still open;
            // a ticket completed during the test is left alone.
            if (tickets().ticket(id).status < Tickets.COMPLETED) {
                tickets().cancel(id, "Test over");
            }
        }
    }

    @Test
    public void historyListsTicketsNewestFirstOrNoHistory() throws Exception {
        // A customer with one vehicle and no tickets, so the list is hidden and only the
        // no-history text shows.
        start(newCustomer(vehicle(1, "MH04AA1001")));
        open(R.id.nav_service_history);
        TestSupport.waitUntil(() -> view(R.id.tvNoHistoryFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.service_history_list).getVisibility());
        assertEquals(View.GONE, view(R.id.tvSelectAServiceHistory).getVisibility());

        // Starts MainActivity again for a second customer that has three tickets, replacing
        // activity.
        String[] ids = customerWithTickets();
        open(R.id.nav_service_history);
        // A row: ticket id, status, amount, problem names, mechanic and the feedback badge.
        assertEquals(Arrays.asList(ids[2], "Cancelled", "0", "[Towing]", "", "GONE"),
                historyRow(row(R.id.service_history_list, 0)));
        // Newest first: the cancelled ticket was made last, so it is row 0, and the ongoing one,
        // made second, is row 1. Its amount 1998 is 499 + 1499, and its problem names follow the
        // two service lines.
        assertEquals(Arrays.asList(ids[1], " On Going", "1998", "[Battery, Towing]", "Imran Shaikh", "GONE"),
                historyRow(row(R.id.service_history_list, 1)));
        // Only the completed ticket, made first, shows the feedback badge.
        assertEquals(Arrays.asList(ids[0], "Completed", "499", "[Battery]", "Ravi Kumar", "VISIBLE"),
                historyRow(row(R.id.service_history_list, 2)));
    }

    @Test
    public void ongoingTicketOpensTrackingAtTheMechanicsLatestLocation() throws Exception {
        String[] ids = customerWithTickets();
        open(R.id.nav_service_history);
        row(R.id.service_history_list, 1).performClick();
        TestSupport.waitUntil(() -> top() instanceof FragmentTrackServiceRequest);
        assertEquals(ids[1], top().getArguments().getString("requestId"));
        // 2 is the status the ongoing ticket carries while it is assigned and not completed.
        assertEquals(2, top().getArguments().getInt("ticketStatus"));
        ServicePersonalDetail.Data mechanic = ((ServicePersonalDetail) top().getArguments().getSerializable("service_personal")).getData();
        // These equal the coordinates passed to tickets().move, so the screen uses the mechanic's
        // latest position.
        assertEquals(19.05, mechanic.getLatitude(), 1e-6);
        assertEquals(72.84, mechanic.getLongitude(), 1e-6);
        // The customer's position comes from the stuckUpLocation coordinates that ticket() sends
        // (19.0178, 72.8478).
        LatLng customer = top().getArguments().getParcelable("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");
        assertEquals(19.0178, customer.latitude, 1e-6);
        assertEquals("Imran Shaikh", text(top().getView(), R.id.name));

        // Back, another ongoing ticket (a jump start alone) hands on its own services only.
        String second = ticket(tickets().ticket(ids[1]).customer, null, 499, JUMP_START);
        // Recorded so closeOngoingTickets cancels it if it is still open at the end.
        ongoing.add(second);
        tickets().assign(second, 7);
        activity.onBackPressed();
        // The new ticket is now the newest, so it sits at row 0 after going back.
        row(R.id.service_history_list, 0).performClick();
        TestSupport.waitUntil(() -> top() instanceof FragmentTrackServiceRequest
                && second.equals(top().getArguments().getString("requestId")));
        // Only JUMP_START was sent for this ticket, so one service is handed on, against two on
        // the first ongoing ticket.
        assertEquals(1, ((Collection<?>) top().getArguments().getSerializable("service_requested")).size());
    }

    @Test
    public void completedPaidTicketWithoutFeedbackOpensFeedback() throws Exception {
        String[] ids = customerWithTickets();
        open(R.id.nav_service_history);
        row(R.id.service_history_list, 0).performClick();
        // Runs pending fragment transactions, so the assertion sees whatever the tap would have
        // opened.
        shadowOf(getMainLooper()).idle();
        assertTrue("a cancelled ticket opens nothing", top() instanceof FragmentServiceHistory);
        row(R.id.service_history_list, 2).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof FragmentFeedback);
        assertEquals(ids[0], text(top().getView(), R.id.requestId));
        // The feedback screen receives the ticket as JSON that carries the 499 price.
        assertTrue(top().getArguments().getString("JSON_OBJECT").contains("\"price\":499"));

        // The rating is stored though the screen is left before its answer comes.
        view(R.id.start_rate_5).performClick();
        view(R.id.btnSubmit).performClick();
        // The progress dialog is captured before leaving, so the wait below can tell when the
        // submit's answer has arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        TestSupport.waitUntil(() -> !progress.isShowing());
        // The tap on the fifth star becomes rating 5 on the stub ticket.
        assertEquals(5, tickets().ticket(ids[0]).rating);
        assertTrue(top() instanceof FragmentServiceHistory);
    }

    @Test
    public void myPackageShowsTheSelectedVehiclesPlansAndReloadsOnSwitch() throws Exception {
        // Plans are tied to vehicles by registrationNumber, so each vehicle sees only its own
        // cards.
        Customers.Customer customer = newCustomer(vehicle(1, "MH04AA3001"), vehicle(2, "MH04BB3002"));
        customer.plans.add(plan("MH04AA3001", "5100000001", "Active", "Silver Assist", "2025-01-01",
                service(1, "Battery jump start", 2), service(9, "Towing", 2)));
        customer.plans.add(plan("MH04AA3001", "5100000002", "Forthcoming", "Gold Assist", "2026-01-01",
                service(3, "Flat tyre", 3)));
        customer.plans.add(plan("MH04BB3002", "5100000003", "Active", "Gold Assist", "2025-06-01",
                service(9, "Towing", 4)));
        // One completed jump start on the active card counts; a cancelled one does not.
        String used = ticket(customer, "5100000001", 499, JUMP_START);
        // Assigned and completed, this ticket on card 5100000001 counts as one use of Battery jump
        // start. The cancelled one below does not, which gives "Battery jump start 2 1".
        tickets().assign(used, 7);
        tickets().complete(used);
        tickets().cancel(ticket(customer, "5100000001", 499, JUMP_START), "Test over");
        start(customer);
        open(R.id.nav_my_package);

        // Picks row 0 of the vehicle dialog, i.e. MH04AA3001.
        chooseVehicle(0);
        // The later assertions read these same two views after each vehicle switch.
        View active = view(R.id.lActivePlan);
        View forthcoming = view(R.id.lForthcomingPlan);
        TestSupport.waitUntil(() -> shown("5100000001", active) && forthcoming.getVisibility() == View.VISIBLE);
        // The plan name is shown upper-cased and the start date reformatted, e.g. 2025-01-01
        // becomes "01 Jan 2025".
        assertEquals(Arrays.asList("SILVER ASSIST", "01 Jan 2025", "Active"), planCard(active));
        assertEquals(Arrays.asList("Battery jump start 2 1", "Towing 2 0"), services(active));
        assertEquals(Arrays.asList("GOLD ASSIST", "01 Jan 2026", "Forthcoming"), planCard(forthcoming));
        assertEquals(Arrays.asList("Flat tyre 3 0"), services(forthcoming));
        // With both cards shown the active card's services start folded and open on a tap.
        assertEquals(View.GONE, active.findViewById(R.id.lMyPlanServicesContainer).getVisibility());
        active.findViewById(R.id.lMyPlanServices).performClick();
        assertEquals(View.VISIBLE, active.findViewById(R.id.lMyPlanServicesContainer).getVisibility());

        // The second vehicle has one active plan and no forthcoming one.
        chooseVehicle(1);
        TestSupport.waitUntil(() -> shown("5100000003", active));
        // The vehicle choice is persisted under "selected_vehicle" in SharedPreference.
        assertTrue(SharedPreference.getInstance(activity).getString("selected_vehicle").contains("MH04BB3002"));
        assertEquals(Arrays.asList("GOLD ASSIST", "01 Jun 2025", "Active"), planCard(active));
        assertEquals(View.GONE, forthcoming.getVisibility());
        // With only the active card shown, its services are not folded.
        assertEquals(View.VISIBLE, active.findViewById(R.id.lMyPlanServicesContainer).getVisibility());
        assertEquals(Arrays.asList("Towing 4 0"), services(active));

        // Back to the first vehicle, now with its forthcoming plan alone: no active card is shown.
        customer.plans.remove(0);
        chooseVehicle(0);
        TestSupport.waitUntil(() -> shown("5100000002", forthcoming) && forthcoming.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, active.getVisibility());

        // Add car leaves My Package for the vehicle registration (which reads the makes the splash stores).
        TestSupport.fillReferenceData();
        shadowOf(activity).clickMenuItem(R.id.car);
        // The toolbar car button opens the vehicle dialog; its add-car button leads to
        // registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddCar).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof FragmentVehicleRegistrationDetails);
    }

    /** The selected vehicle without a plan gets the no_plan notice; with no vehicle chosen, no plan is code 131. */
    @Test
    public void myPackageWithoutAPlanGivesTheNoPlanNotice() throws Exception {
        start(newCustomer(vehicle(1, "MH04AA4001")));
        open(R.id.nav_my_package);
        // The no-plan notice arrives asynchronously as an AlertDialog, so the test waits for it
        // before reading its message.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_plan), text(notice.getWindow().getDecorView(), android.R.id.message));
        // Confirming the notice goes back to the map screen.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof MapDataFragment);

        noVehicleChosen();
        // A customer with no vehicles at all, so no vehicle is chosen.
        start(newCustomer());
        open(R.id.nav_my_package);
        // The server's no-plan answer shows a toast and hides the card container.
        TestSupport.waitUntil(() -> "No active plans found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.lContainer).getVisibility());
    }

    @Test
    public void myPlansListsThePlansAndOpensOne() throws Exception {
        Customers.Customer customer = newCustomer(vehicle(1, "MH04AA5001"));
        // No services are passed, so the plan's services list is empty.
        customer.plans.add(plan("MH04AA5001", "5100000005", "Active", "Silver Assist", "2025-01-01"));
        customer.plans.add(plan("MH04AA5001", "5100000006", "Active", "Gold Assist", "2026-01-01"));
        start(customer);
        open(R.id.nav_my_plans);
        View first = row(R.id.listMyPlan, 0);
        // The end date is the start year plus one, as plan() builds it, and 4 is the planInstances
        // every plan() map carries.
        assertEquals(Arrays.asList("Silver Assist", "5100000005", "2025-01-01", "2026-01-01", "4"),
                Arrays.asList(text(first, R.id.tvPlanNameTitle), text(first, R.id.tvCardNumber),
                        text(first, R.id.tvStartDate), text(first, R.id.tvEndDate), text(first, R.id.tvTotalInstance)));
        assertEquals("Gold Assist", text(row(R.id.listMyPlan, 1), R.id.tvPlanNameTitle));

        // The tapped plan is shown, not the last active one.
        row(R.id.listMyPlan, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof FragmentMyPackageDetails);
        assertTrue(shown("5100000005", view(R.id.lActivePlan)));
        assertEquals(Arrays.asList("SILVER ASSIST", "01 Jan 2025", "Active"), planCard(view(R.id.lActivePlan)));
    }

    @Test
    public void plansOnSaleListTheirServicesFoldedAndUnfolded() throws Exception {
        // The plans on sale come from the stub server, not from this customer's plans.
        start(newCustomer(vehicle(1, "MH04AA6001")));
        open(R.id.nav_plans);
        TestSupport.waitUntil(() -> top() instanceof FragmentPlanToBuyList);
        View silver = row(R.id.planListView, 0);
        assertEquals("Silver Assist", text(silver, R.id.tvPlanName));
        assertEquals("₹999", text(silver, R.id.tvPlanValue));
        View details = silver.findViewById(R.id.lPlanDetails);
        View valueAdded = silver.findViewById(R.id.lValueAddedServices);
        assertEquals(View.GONE, details.getVisibility());
        // offered() reports a count where the count text is visible, and otherwise yes or no from
        // the tick or cross icon.
        assertEquals(Arrays.asList("Towing yes", "Battery jump start 2", "Flat tyre no"),
                offered((ViewGroup) silver.findViewById(R.id.lRoadSideServices)));
        assertEquals(Arrays.asList("Fuel delivery no", "Trip routing yes"), offered((ViewGroup) valueAdded));
        // The line break in the Gold plan's list is dropped.
        assertEquals(Arrays.asList("Towing 4", "Battery jump start 3", "Flat tyre 3", "Fuel delivery 2"),
                offered((ViewGroup) row(R.id.planListView, 1).findViewById(R.id.lRoadSideServices)));

        // Value-added services unfold on their own button, independently of the details.
        silver.findViewById(R.id.btnValueAddedServices).performClick();
        assertEquals(View.VISIBLE, valueAdded.getVisibility());
        silver.findViewById(R.id.btnPlanDetails).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("opening the details folds the value-added list", View.GONE, valueAdded.getVisibility());
        silver.findViewById(R.id.btnPlanDetails).performClick();
        assertEquals(View.GONE, details.getVisibility());
        // Reopens the details so the following row tap has something to fold.
        silver.findViewById(R.id.btnPlanDetails).performClick();
        silver.performClick();
        assertEquals("a tap on the row folds the details", View.GONE, details.getVisibility());
    }

    @Test
    public void netBankingListsItsBanks() throws Exception {
        start(newCustomer(vehicle(1, "MH04AA7001")));
        open(R.id.nav_net_banking);
        assertTrue(top() instanceof NetBankingFragment);
        // The list is filled on creation; 16 is the number of banks the screen lists.
        assertEquals(16, ((RecyclerView) view(R.id.listbank)).getAdapter().getItemCount());
        assertEquals("HSBC", text(row(R.id.listbank, 0), R.id.bankname));
        assertEquals("ICICI", text(row(R.id.listbank, 1), R.id.bankname));
        // Back from another entry, the rebuilt view lists the same 16 banks.
        open(R.id.nav_rsa_card);
        activity.onBackPressed();
        // Runs the pending back-stack pop, so the net banking view is rebuilt before it is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof NetBankingFragment);
        assertEquals(16, ((RecyclerView) view(R.id.listbank)).getAdapter().getItemCount());
    }

    /**
     * A customer with a completed and paid ticket, an ongoing one whose mechanic has moved, and a
     * cancelled one made last (so that MainActivity's last-ticket check opens nothing), in MainActivity.
     */
    private String[] customerWithTickets() throws Exception {
        Customers.Customer customer = newCustomer(vehicle(1, "MH04AA2001"));
        // Made first, so it is the oldest and appears last in the history, newest first.
        String completed = ticket(customer, null, 499, JUMP_START);
        tickets().assign(completed, 7);
        tickets().complete(completed);
        String onGoing = ticket(customer, null, 1998, JUMP_START, TOWING);
        ongoing.add(onGoing);
        tickets().assign(onGoing, 9);
        // Moves the assigned mechanic, giving the tracking screen a latest location that differs
        // from the assignment.
        tickets().move(onGoing, 19.05, 72.84, 20);
        // Made last and cancelled at once, so the newest ticket is a closed one when start() runs.
        String cancelled = ticket(customer, null, 1499, TOWING);
        tickets().cancel(cancelled, "Test over");
        start(customer);
        return new String[]{completed, onGoing, cancelled};
    }

    private static Tickets tickets() {
        return TestSupport.server().tickets;
    }

    private static Customers.Customer newCustomer(Map<String, Object>... vehicles) {
        // Derives a unique mobile from the number of stub customers, e.g. 3 existing customers
        // give 9871000003. This holds as long as customers are only ever added.
        String mobile = String.valueOf(9871000000L + TestSupport.server().customers.all().size());
        Customers.Customer customer = TestSupport.server().customers.add(mobile, "secret123", "History Test");
        customer.vehicles.addAll(Arrays.asList(vehicles));
        return customer;
    }

    private static Map<String, Object> vehicle(int id, String registrationNo) {
        // Every vehicle shares one make, model and variant; only id and registrationNo differ.
        return map("id", id, "makeId", 1, "makeName", "Maruti Suzuki", "modelId", 11, "modelName", "Swift",
                "variantId", 111, "fuelType", "Petrol", "registrationNo", registrationNo,
                "registrationDate", map("date", "2019-04-12 00:00:00"));
    }

    private static Map<String, Object> plan(String registrationNo, String cardNumber, String status, String name,
                                            String start, Map<String, Object>... services) {
        // The end date is one year after the start: "2025-01-01" gives "2025" + 1 = 2026, followed
        // by "-01-01". The services list is copied into a mutable ArrayList.
        return map("registrationNumber", registrationNo, "cardNumber", cardNumber, "cardStatus", status,
                "planName", name, "planInstances", 4, "startDate", map("date", start),
                "endDate", map("date", (Integer.parseInt(start.substring(0, 4)) + 1) + start.substring(4)),
                "services", new ArrayList<>(Arrays.asList(services)));
    }

    private static Map<String, Object> service(int id, String name, int instances) {
        // timesConsumed starts at 0; any used count shown in the app comes from completed tickets
        // on the card.
        return map("id", id, "name", name, "instances", instances, "timesConsumed", 0);
    }

    private static String ticket(Customers.Customer customer, String cardNumber, int price,
                                 Map<String, Object>... services) throws Exception {
        // A null cardNumber makes a ticket not tied to any plan; each service map becomes one line
        // of the ticket's list.
        return TestSupport.createTicket(customer, map("ticket", map("cardNumber", cardNumber, "paymentMode", "Cash",
                "totalPrice", price, "stuckUpLocation", "Dadar", "stuckUpLocationLatitude", 19.0178,
                "stuckUpLocationLongitude", 72.8478), "list", Arrays.asList(services)));
    }

    /** The session stored as the login stores it, then MainActivity as the splash starts it, until the home has the catalogue. */
    private void start(Customers.Customer customer) throws Exception {
        // The session and a location fix must be in place before MainActivity starts, as the
        // splash would leave them.
        TestSupport.logIn(customer.mobile);
        TestSupport.locationFix(19.076, 72.8777);
        activity = TestSupport.startMain(19.076, 72.8777).get();
        // "problemModel" is stored once the home has loaded the catalogue; drawer entries opened
        // before that could find it missing.
        TestSupport.waitUntil(() -> SharedPreference.getInstance(activity).getString("problemModel") != null);
    }

    private void open(int drawerEntry) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerEntry, 0);
        // Commits the fragment transaction, so top() returns the new screen.
        shadowOf(getMainLooper()).idle();
    }

    /** The car button of the toolbar, then a row of its vehicle dialog. */
    private void chooseVehicle(int position) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.car);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.vehicle_selection);
        // The dialog's list binds asynchronously; tapping before the row's holder exists would
        // fail with a null.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        // Reads from the top fragment's view, so callers get the screen currently shown.
        return top().getView().findViewById(id);
    }

    private View row(int listId, int position) throws Exception {
        TestSupport.waitUntil(() -> {
            RecyclerView list = (RecyclerView) view(listId);
            // Lists load from the server asynchronously; until the adapter has more than position
            // items, the row cannot exist.
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            // Scrolling lays the row out, since a holder only exists for rows that are laid out.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, because the wait's lambda cannot return the view.
        return ((RecyclerView) view(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Ticket id, status, amount, problem names, mechanic and feedback badge of a history row. */
    private static List<String> historyRow(View row) {
        RecyclerView problems = row.findViewById(R.id.servicesAvailedRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < problems.getAdapter().getItemCount(); i++) {
            // The nested problem list must have laid out every row; a missing holder fails with
            // the problem's index.
            RecyclerView.ViewHolder holder = problems.findViewHolderForAdapterPosition(i);
            assertNotNull("problem " + i, holder);
            names.add(text(holder.itemView, R.id.text));
        }
        // Any visibility other than VISIBLE, INVISIBLE included, is reported as "GONE".
        return Arrays.asList(text(row, R.id.request_id), text(row, R.id.requestStatus), text(row, R.id.payment_amount),
                names.toString(), text(row, R.id.assigneeName),
                row.findViewById(R.id.mfeedback).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
    }

    private static boolean shown(String cardNumber, View card) {
        // Showing or hiding applies to the card's parent, so a card counts as shown only when that
        // parent is visible and the card number matches.
        return ((View) card.getParent()).getVisibility() == View.VISIBLE && cardNumber.equals(text(card, R.id.tvCardNumber));
    }

    private static List<String> planCard(View card) {
        return Arrays.asList(text(card, R.id.tvPlanNameTitle), text(card, R.id.tvStartDate), text(card, R.id.tvPlanStatus));
    }

    /** Each service row of a plan card: name, instances and times used. */
    private static List<String> services(View card) {
        // Rows are read in child order, so each list compares in the order the screen adds them.
        ViewGroup rows = card.findViewById(R.id.lMyPlanServicesContainer);
        List<String> services = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            services.add(text(row, R.id.tvServiceName) + " " + text(row, R.id.tvServicesAvailableCount) + " "
                    + text(row, R.id.tvServicesUsedCount));
        }
        return services;
    }

    /** Each service of a plan on sale: its name and its count, or yes/no for a shown tick or cross. */
    private static List<String> offered(ViewGroup rows) {
        List<String> services = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A visible count text wins. Otherwise the icon's source resource tells a tick
            // (ic_available, "yes") from any other icon ("no").
            String value = row.findViewById(R.id.tvServiceInstances).getVisibility() == View.VISIBLE
                    ? text(row, R.id.tvServiceInstances)
                    : shadowOf(((ImageView) row.findViewById(R.id.ivServiceIcon)).getDrawable())
                    .getCreatedFromResId() == R.drawable.ic_available ? "yes" : "no";
            services.add(text(row, R.id.tvServiceName) + " " + value);
        }
        return services;
    }
}
