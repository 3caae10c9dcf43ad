/*
 * Exercises the card activation and vehicle screens inside ActivityLogin, where
 * FragmentCardDetails is navigated to directly, and inside MainActivity, where drawer entries open
 * them. Each test adds a customer under its own mobile number, stores a session with
 * TestSupport.logIn, builds a fresh activity, and then drives the fragment in the container while
 * the stub server answers. The activity field is replaced by openCardDetails or openMain, so every
 * test must call one of them before top, row or snackbars are used. Reference data is refilled
 * before each test so the make, model and variant lists have rows to pick.
 */
package com.telvatro.consumerapp.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.ActivityLogin;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.Utility;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import application.AppBase;
import stubserver.Customers;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card activation and the vehicle screens as the login host opens them after a registration with no
 * plan, and as MainActivity's drawer opens them, against the stub server, with the reference data
 * filled as the app fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAndVehicleTest {

    /**
     * Set by openCardDetails or openMain; null until one of them runs.
     */
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** The make, model and variant lists come from the Version table, which the app fills through AppBase. */
    @Before
    public void fillReferenceData() throws Exception {
        TestSupport.fillReferenceData();
    }

    @Test
    public void activationGoesToSelectionWhenAVehicleHasNoPlanElseToDetails() throws Exception {
        // Model 11 with no plan makes the activated card lead to the vehicle list.
        Customers.Customer customer = customer("9555060001", vehicle(1, "MH02CD1111", 11));
        openCardDetails(customer);
        activate("1000000001", "SLVKEY0001");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleSelection);
        // The card details are stored only after the server accepts the key.
        assertTrue(preference("CARD_DETAILS").contains("\"cardNumber\":\"1000000001\""));
        assertEquals("1000000001", top().getArguments().getString("CARD_NUMBER"));
        assertEquals("MH02CD1111", text(row(0), R.id.regNo_vehicle_selector));

        // The same customer with a plan on that car is reopened in a new activity; openCardDetails
        // stores the plans first, so activation now skips the list.
        customer.plans.add(plan("MH02CD1111"));
        openCardDetails(customer);
        activate("1000000001", "SLVKEY0001");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleRegistrationDetails);
        assertTrue(top().getArguments().getBoolean("IS_CARD_VALIDATED"));
    }

    @Test
    public void wrongActivationKeyShowsTheServersMessage() throws Exception {
        openCardDetails(customer("9555060002"));
        activate("1000000002", "WRONGKEY99");
        TestSupport.waitUntil(() -> snackbars().contains("The activation key does not match this card."));
        assertTrue(top() instanceof FragmentCardDetails);
        // A refused key stores nothing under CARD_DETAILS.
        assertNull(preference("CARD_DETAILS"));
    }

    @Test
    public void noCardOpensDetailsWhoseSkipOpensMain() throws Exception {
        openCardDetails(customer("9555060003"));
        // The no-card button opens the details form with its skip button shown; skipping starts
        // MainActivity synchronously, so no wait is needed.
        top().getView().findViewById(R.id.btnIdoNotHaveCard).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof FragmentVehicleRegistrationDetails);
        View skip = top().getView().findViewById(R.id.btnSkipVehicle);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The silver card covers the Swift, not the i20: the server's refusal is shown and the list stays. */
    @Test
    public void coveredVehicleOpensDetailsPrefilled() throws Exception {
        openCardDetails(customer("9555060004", vehicle(1, "DL03EF2121", 21), vehicle(2, "mh04gh1111", 11)));
        activate("1000000003", "SLVKEY0003");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleSelection);
        // The list shows the stored lowercase registration in upper case, while the form below is
        // filled with the stored text unchanged.
        assertEquals("MH04GH1111", text(row(1), R.id.regNo_vehicle_selector));
        row(0).performClick();
        TestSupport.waitUntil(() -> snackbars().contains(
                "Your card's Silver Assist package does not cover this make and model."));
        assertTrue(top() instanceof FragmentVehicleSelection);

        row(1).performClick();
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleRegistrationDetails);
        View form = top().getView();
        // The date field shows only the date part of the stored timestamp.
        assertEquals("mh04gh1111", text(form, R.id.etRegNumber));
        assertEquals("2019-04-12", text(form, R.id.etRegDate));
        assertEquals("Maruti Suzuki Swift", text(form, R.id.etMakeModel));
        assertEquals("VXi Petrol", text(form, R.id.etVariant));
        assertTrue(top().getArguments().getBoolean("IS_CARD_VALID_FOR_MAKE"));
        // The tapped row's vehicle id, 2, reaches the form as a string argument.
        assertEquals("2", top().getArguments().getString("VEHICLE_ID_PRIMARY"));
    }

    /** The list leaves out cars with a plan; a plan attached after it was shown is caught on the tap. */
    @Test
    public void vehicleThatGotAPlanShowsPlanAttached() throws Exception {
        Map<String, Object> car = vehicle(1, "MH05JK5555", 11);
        car.remove("variantId"); // a stored car without its variant is listed all the same
        Customers.Customer customer = customer("9555060005", car);
        openCardDetails(customer);
        activate("2000000001", "GLDKEY0001");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleSelection);
        assertEquals("MH05JK5555", text(row(0), R.id.regNo_vehicle_selector));
        // Both the server and the stored customerPlan now list the plan, so the tap finds it
        // without reloading the list.
        customer.plans.add(plan("MH05JK5555"));
        SharedPreference.getInstance(activity).saveString("customerPlan",
                StubServer.GSON.toJson(StubServer.map("data", customer.plans)));
        row(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(snackbars().contains(activity.getString(R.string.plan_attached_to_car)));
        assertTrue(top() instanceof FragmentVehicleSelection);
    }

    @Test
    public void registeringWithValidatedCardKeepsVehicleAndPlanAndOpensMain() throws Exception {
        Customers.Customer customer = customer("9555060006");
        int crm = hits("POST api/crm/rsa");
        openCardDetails(customer);
        activate("2000000002", "GLDKEY0002");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleRegistrationDetails);
        View form = top().getView();
        ((EditText) form.findViewById(R.id.etRegNumber)).setText("ka01mn4321");
        // DatePicker months start at 0, so month 2 here is stored as March, as the assertion on
        // 2021-03-15 shows.
        pickDate(form, 2021, 2, 15);
        // Row 1 of the make-model list and row 0 of its variants give variant id 211, which the
        // server records below.
        pick(form, R.id.etMakeModel, 1);
        pick(form, R.id.etVariant, 0);
        assertEquals("Hyundai i20", text(form, R.id.etMakeModel));
        assertEquals("Asta Diesel", text(form, R.id.etVariant));
        form.findViewById(R.id.btnSubmitVehicle).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> vehicle = customer.vehicles.get(0);
        assertEquals("KA01MN4321", vehicle.get("registrationNo"));
        assertEquals(211, vehicle.get("variantId"));
        assertEquals("2021-03-15 00:00:00", ((Map<?, ?>) vehicle.get("registrationDate")).get("date"));
        assertEquals("2000000002", customer.plans.get(0).get("cardNumber"));
        assertEquals("KA01MN4321", customer.plans.get(0).get("registrationNumber"));
        // Saving with a validated card also makes one request to the CRM route.
        assertEquals(crm + 1, hits("POST api/crm/rsa"));
        assertTrue(preference("ALL_USER_RELATED_INFO").contains("\"registrationNo\":\"KA01MN4321\""));
        assertTrue(preference("customerPlan").contains("\"cardNumber\":\"2000000002\""));
    }

    /** From the main screen's drawer the card goes on a stored vehicle, edited on the way, then home again. */
    @Test
    public void cardFromTheDrawerGoesOnAStoredVehicleAndReturnsHome() throws Exception {
        Customers.Customer customer = customer("9555060009", vehicle(7, "MH07PQ7777", 11));
        openMain(customer, R.id.nav_rsa_card);
        activate("2000000003", "GLDKEY0003");
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleSelection);
        row(0).performClick();
        TestSupport.waitUntil(() -> top() instanceof FragmentVehicleRegistrationDetails);
        View form = top().getView();
        ((EditText) form.findViewById(R.id.etRegNumber)).setText("MH07PQ7778");
        form.findViewById(R.id.btnSubmitVehicle).performClick();
        // After saving from the drawer the map fragment is back on top with a single back-stack
        // entry, and MainActivity stays open.
        TestSupport.waitUntil(() -> top() instanceof MapDataFragment);

        assertEquals("Vehicle details saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The edited registration replaces the stored vehicle's instead of adding a second one,
        // and the plan follows it.
        assertEquals(1, customer.vehicles.size());
        assertEquals("MH07PQ7778", customer.vehicles.get(0).get("registrationNo"));
        assertEquals("MH07PQ7778", customer.plans.get(0).get("registrationNumber"));
        assertEquals("2000000003", customer.plans.get(0).get("cardNumber"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vehicleRegistrationDoneOpensDetails() throws Exception {
        openMain(customer("9555060010"), R.id.nav_register_vehicle);
        assertTrue(top() instanceof FragmentVehicleRegistration);
        ((EditText) top().getView().findViewById(R.id.etNameRegister)).setText("MH12AB1234");
        top().getView().findViewById(R.id.btnDoneVehicleRegistration).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof FragmentVehicleRegistrationDetails);
        // Opened from registration, the details form hides the skip button and carries the entered
        // number over.
        assertEquals(View.GONE, top().getView().findViewById(R.id.btnSkipVehicle).getVisibility());
        assertEquals("MH12AB1234", ((EditText) top().getView().findViewById(R.id.etRegNumber)).getText().toString());
    }

    /** A tick shows for a 10-digit card and a 10 or 11 character key; submit needs both (key of any length from 10). */
    @Test
    public void cardNumberAndKeyRulesSetTicksAndSubmit() throws Exception {
        openCardDetails(customer("9555060007"));
        View view = top().getView();
        EditText card = view.findViewById(R.id.etCardNumber);
        EditText key = view.findViewById(R.id.etActivationKey);
        View submit = view.findViewById(R.id.btnSubmitCardDetails);
        assertFalse(submit.isEnabled());
        // Focus is needed to check that a valid card number moves it to the key field.
        card.requestFocus();
        card.setText("123456789");
        assertFalse(ticked(card));
        // The padded number still ticks, so surrounding spaces are not counted toward the ten
        // digits.
        card.setText(" 1234567890 ");
        assertTrue(ticked(card));
        assertTrue(key.hasFocus());
        key.setText("ABCDEFGHI");
        assertFalse(ticked(key));
        assertFalse(submit.isEnabled());
        key.setText("ABCDEFGHIJ");
        assertTrue(ticked(key));
        assertTrue(submit.isEnabled());
        // Twelve characters lose the tick but keep submit enabled.
        key.setText("ABCDEFGHIJKL");
        assertFalse(ticked(key));
        assertTrue(submit.isEnabled());
        // Eleven digits lose the card tick and disable submit, whatever the key.
        card.setText("12345678901");
        assertFalse(ticked(card));
        assertFalse(submit.isEnabled());
    }

    /**
     * The details form refuses empty fields in order. The support library wraps each EditText in a frame
     * inside its TextInputLayout, so FragmentWrapper shows the message as a toast.
     */
    @Test
    public void vehicleFormValidatorMessagesInOrder() throws Exception {
        int added = hits("POST api/vehicles");
        openCardDetails(customer("9555060008"));
        top().getView().findViewById(R.id.btnIdoNotHaveCard).performClick();
        shadowOf(getMainLooper()).idle();
        View form = top().getView();
        View submit = form.findViewById(R.id.btnSubmitVehicle);
        // Each click shows the message for the first empty field, so filling them one by one walks
        // through all four messages.
        submit.performClick();
        assertEquals("Please enter registration number", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etRegNumber)).setText("MH06LM6666");
        submit.performClick();
        assertEquals("Please select registration date", ShadowToast.getTextOfLatestToast());
        pickDate(form, 2020, 0, 1);
        submit.performClick();
        assertEquals("Please select make and model", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.etMakeModel, 0);
        submit.performClick();
        assertEquals("Please select variant", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server's vehicle route.
        assertEquals(added, hits("POST api/vehicles"));
    }

    @SafeVarargs
    private static Customers.Customer customer(String mobile, Map<String, Object>... vehicles) {
        // The password is fixed because the tests store the session without typing it.
        Customers.Customer customer = TestSupport.server().customers.add(mobile, "secret123", "Card Tester");
        for (Map<String, Object> vehicle : vehicles) {
            customer.vehicles.add(vehicle);
        }
        return customer;
    }

    /**
     * Model 11 gets make 1, variant 111 and petrol; any other model gets make 2, variant 211 and
     * diesel. Every vehicle shares one registration date.
     */
    private static Map<String, Object> vehicle(int id, String registrationNo, int modelId) {
        boolean swift = modelId == 11;
        return StubServer.map("id", id, "makeId", swift ? 1 : 2, "makeName", swift ? "Maruti Suzuki" : "Hyundai",
                "modelId", modelId, "modelName", swift ? "Swift" : "i20", "variantId", swift ? 111 : 211,
                "fuelType", swift ? "Petrol" : "Diesel", "registrationNo", registrationNo,
                "registrationDate", StubServer.map("date", "2019-04-12 00:00:00"));
    }

    /**
     * Every plan uses the same card number and a single plan name, with an empty service list.
     */
    private static Map<String, Object> plan(String registrationNo) {
        return StubServer.map("registrationNumber", registrationNo, "cardNumber", "3000000001", "cardStatus", "Active",
                "planName", "Silver Assist", "planInstances", 4, "startDate", StubServer.map("date", "2024-01-01"),
                "endDate", StubServer.map("date", "2025-01-01"), "services", new ArrayList<>());
    }

    /** The session and the plans stored as the login stores them, then the card screen as FragmentVerifyOtp opens it. */
    private void openCardDetails(Customers.Customer customer) {
        // Plans are stored only when the customer has some, so a customer without plans leaves
        // customerPlan as the session stored it.
        TestSupport.logIn(customer.mobile);
        if (!customer.plans.isEmpty()) {
            SharedPreference.getInstance(RuntimeEnvironment.getApplication()).saveString("customerPlan",
                    StubServer.GSON.toJson(StubServer.map("data", customer.plans)));
        }
        // A new ActivityLogin per call, so reopening within one test starts from a fresh fragment
        // manager.
        activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Utility.navigateFragment(new FragmentCardDetails(), FragmentCardDetails.TAG, null, activity);
        shadowOf(getMainLooper()).idle();
    }

    /** MainActivity as the splash opens it for a logged-in user with a fix, then the drawer entry. */
    private void openMain(Customers.Customer customer, int entry) {
        TestSupport.logIn(customer.mobile);
        TestSupport.locationFix(19.076, 72.8777);
        // The same coordinates are given to the location fix and to MainActivity's start, as the
        // splash would pass them.
        activity = TestSupport.startMain(19.076, 72.8777).get();
        shadowOf(getMainLooper()).idle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Submits without idling, so callers wait on a condition for the server's answer.
     */
    private void activate(String cardNumber, String activationKey) {
        View view = top().getView();
        ((EditText) view.findViewById(R.id.etCardNumber)).setText(cardNumber);
        ((EditText) view.findViewById(R.id.etActivationKey)).setText(activationKey);
        view.findViewById(R.id.btnSubmitCardDetails).performClick();
    }

    private static void pickDate(View form, int year, int month, int day) {
        form.findViewById(R.id.etRegDate).performClick();
        // The date field opens a DatePickerDialog; updating it and pressing OK sets the field as a
        // user would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the field's list popup and taps the row at position. */
    private static void pick(View form, int field, int position) {
        form.findViewById(field).performClick();
        // Fails the test when the popup has no row at that position.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position));
        shadowOf(getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View row(int position) {
        // The holder is null when the row is not laid out, so the assertion names the missing
        // position.
        RecyclerView list = top().getView().findViewById(R.id.vehicle_selection);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean ticked(EditText field) {
        // Index 2 of the compound drawables is the right-hand one, where the tick is drawn.
        return field.getCompoundDrawables()[2] != null;
    }

    private static String preference(String key) {
        return SharedPreference.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    private static int hits(String route) {
        // A route never requested is absent from the map and counts as 0.
        Integer count = TestSupport.server().hits.get(route);
        return count == null ? 0 : count;
    }

    private List<String> snackbars() {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Collects text from every view with the design library's snackbar text id, so any number of
     * snackbars on screen are found.
     */
    private static void collectSnackbars(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
