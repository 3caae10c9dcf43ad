package com.telvatro.consumerapp.fragment;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.firebase.MyFirebaseInstanceIDService;
import com.telvatro.consumerapp.map.fragment.MapDataFragment;
import com.telvatro.consumerapp.util.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import application.AppBase;
import stubserver.Customers;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screens as MainActivity's drawer opens them, and the push token's refresh, against the stub
 * server, with the states and cities filled as the splash fills them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final int[] FIELDS = {R.id.name, R.id.mobile, R.id.email, R.id.address, R.id.state, R.id.city, R.id.pin};
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** The state and city lists come from the local tables, which the splash's data thread fills through AppBase. */
    @Before
    public void fillStatesAndCities() throws Exception {
        TestSupport.fillReferenceData();
    }

    @Test
    public void editedProfileIsStoredAndShownInTheDrawerHeader() throws Exception {
        Customers.Customer customer = customer("9555080001");
        View form = openFromDrawer(R.id.nav_profile);
        assertEquals("Profile Tester", text(form, R.id.name).trim());
        assertEquals("9555080001", text(form, R.id.mobile));
        ((EditText) form.findViewById(R.id.name)).setText("Priya Sharma");
        ((EditText) form.findViewById(R.id.email)).setText("priya@example.com");
        ((EditText) form.findViewById(R.id.address)).setText("4 Brigade Road");
        pick(form, R.id.state, 1);
        pick(form, R.id.city, 0);
        assertEquals("Karnataka", text(form, R.id.state));
        assertEquals("Bengaluru", text(form, R.id.city));
        ((EditText) form.findViewById(R.id.pin)).setText("560001");
        form.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(() -> top() instanceof MapDataFragment);

        assertEquals("User Info saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Priya Sharma", customer.firstName);
        assertEquals("priya@example.com", customer.email);
        assertEquals(StubServer.map("addressLine1", "4 Brigade Road", "addressLine2", "", "city", 3, "state", 2,
                "postalCode", "560001"), customer.address.get(0));
        String stored = SharedPreference.getInstance(activity).getString("ALL_USER_RELATED_INFO");
        assertTrue(stored, stored.contains("\"firstName\":\"Priya Sharma\"") && stored.contains("\"postalCode\":\"560001\""));
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Priya Sharma", text(header, R.id.tvNavName).trim());
        assertEquals("priya@example.com", text(header, R.id.tvNavEmail));

        // Opened again, the form shows the stored address with its city and state names.
        form = openFromDrawer(R.id.nav_profile);
        assertEquals("4 Brigade Road", text(form, R.id.address));
        assertEquals("Karnataka", text(form, R.id.state));
        assertEquals("Bengaluru", text(form, R.id.city));
        assertEquals("560001", text(form, R.id.pin));
        // The city list holds the saved state's cities without a state picked first.
        pick(form, R.id.city, 0);
        assertEquals("Bengaluru", text(form, R.id.city));
    }

    @Test
    public void profileTabsShowTheVehicles() throws Exception {
        Customers.Customer customer = TestSupport.server().customers.add("9555080002", "secret123", "Tab Tester");
        customer.vehicles.add(StubServer.map("id", 1, "makeId", 2, "makeName", "Hyundai", "modelId", 21,
                "modelName", "i20", "variantId", 211, "fuelType", "Diesel", "registrationNo", "KA05XY2020",
                "registrationDate", StubServer.map("date", "2020-01-01 00:00:00")));
        start(customer);
        View view = openFromDrawer(R.id.nav_vehicles);
        assertTrue(top() instanceof ProfileHistoryFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_linearlayout_title).getVisibility());
        TabLayout tabs = view.findViewById(R.id.tabs);
        assertEquals("User", tabs.getTabAt(0).getText().toString());
        assertEquals("Vehicle", tabs.getTabAt(1).getText().toString());
        assertVehicleRows(view.findViewById(R.id.viewpager));

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof MapDataFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.main_linearlayout_title).getVisibility());

        // Opened again, the new pager shows its pages too.
        view = openFromDrawer(R.id.nav_vehicles);
        assertVehicleRows(view.findViewById(R.id.viewpager));

        // Over a screen with no menu of its own the toolbar's menu is not rebuilt; the tabs add the
        // drawer's entries to it once.
        openFromDrawer(R.id.nav_net_banking);
        openFromDrawer(R.id.nav_vehicles);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        int items = menu.size();
        activity.onBackPressed();
        openFromDrawer(R.id.nav_vehicles);
        assertEquals(items, menu.size());
    }

    /** Both tabs list the one vehicle: make, model and registration number. */
    private static void assertVehicleRows(ViewPager pager) {
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            shadowOf(getMainLooper()).idle();
            LinearLayout rows = pager.getChildAt(page).findViewById(R.id.llVehicles);
            assertEquals(1, rows.getChildCount());
            assertEquals("Hyundai i20\nKA05XY2020", ((TextView) rows.getChildAt(0)).getText().toString());
        }
    }

    /** Logged out the token waits for the login; logged in it goes to the server at once. */
    @Test
    public void tokenRefreshReachesTheServerWhenLoggedIn() throws Exception {
        SharedPreference preference = SharedPreference.getInstance(RuntimeEnvironment.getApplication());
        String token = FirebaseInstanceId.getInstance().getToken();
        int registered = hits("POST api/fcm/register");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(token, preference.getString("FCM_TOKEN"));
        assertTrue(preference.getBoolean("IS_NEW_TOKEN_TO_UPDATE"));
        assertEquals(registered, hits("POST api/fcm/register"));

        Customers.Customer customer = customer("9555080003");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 2);
        TestSupport.waitUntil(() -> token.equals(customer.fcmToken));
        TestSupport.waitUntil(() -> !preference.getBoolean("IS_NEW_TOKEN_TO_UPDATE"));

        // An answer that cannot be read leaves the token to be sent again.
        TestSupport.server().garbled.put("POST api/fcm/register", 200);
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 3);
            TestSupport.waitUntil(() -> preference.getBoolean("IS_NEW_TOKEN_TO_UPDATE"));
        } finally {
            TestSupport.server().garbled.clear();
        }
    }

    /** With the local database closed, as in a process started again on MainActivity, the form does not crash. */
    @Test
    public void closedDatabaseLeavesTheProfileWithAMessage() throws Exception {
        customer("9555080005");
        View form = openFromDrawer(R.id.nav_profile);
        AppBase.destroyFlowManger();
        pick(form, R.id.state, 1);
        assertEquals("Karnataka", text(form, R.id.state));
        assertEquals("Unable to load your city list at the moment. Please try again.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        openFromDrawer(R.id.nav_profile);
        assertTrue(top() instanceof MapDataFragment);
        assertEquals("Unable to load your profile. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /** Each submit shakes the first refused field in the annotations' order; nothing is sent. */
    @Test
    public void profileFormRefusesFieldsInTheAnnotationsOrder() throws Exception {
        Customers.Customer customer = customer("9555080004");
        int updates = hits("POST api/customers/" + customer.customerUuid);
        View form = openFromDrawer(R.id.nav_profile);
        set(form, R.id.name, " ");
        set(form, R.id.mobile, "");
        set(form, R.id.email, "");
        assertEquals("name", refused(form));
        set(form, R.id.name, "Rule Tester");
        assertEquals("mobile", refused(form));
        set(form, R.id.mobile, "95550800041");
        assertEquals("mobile", refused(form));
        set(form, R.id.mobile, "9555080004");
        assertEquals("email", refused(form));
        set(form, R.id.email, "rule.example.com");
        assertEquals("email", refused(form));
        set(form, R.id.email, "rule@example.com");
        assertEquals("address", refused(form));
        set(form, R.id.address, "1 Park Street");
        assertEquals("state", refused(form));
        pick(form, R.id.state, 0);
        assertEquals("city", refused(form));
        pick(form, R.id.city, 1);
        assertEquals("Pune", text(form, R.id.city));
        assertEquals("pin", refused(form));
        assertEquals(updates, hits("POST api/customers/" + customer.customerUuid));
    }

    /** A new stub customer logged in on the device, with MainActivity open. */
    private Customers.Customer customer(String mobile) {
        Customers.Customer customer = TestSupport.server().customers.add(mobile, "secret123", "Profile Tester");
        start(customer);
        return customer;
    }

    /** MainActivity as the splash opens it for a logged-in customer with a location fix. */
    private void start(Customers.Customer customer) {
        TestSupport.logIn(customer.mobile);
        TestSupport.locationFix(19.076, 72.8777);
        activity = TestSupport.startMain(19.076, 72.8777).get();
        shadowOf(getMainLooper()).idle();
    }

    private View openFromDrawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
        return top().getView();
    }

    /** Touches the field as a finger would (down, up), which opens its list, and taps the row at position. */
    private static void pick(View form, int field, int position) {
        View view = form.findViewById(field);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position));
        shadowOf(getMainLooper()).idle();
    }

    /** Presses Save and names the fields that start to shake (validation runs at once; a frame would end it). */
    private static String refused(View form) {
        for (int id : FIELDS) {
            form.findViewById(id).clearAnimation();
        }
        form.findViewById(R.id.submit).performClick();
        List<String> shaken = new ArrayList<>();
        for (int id : FIELDS) {
            if (form.findViewById(id).getAnimation() != null) {
                shaken.add(form.getResources().getResourceEntryName(id));
            }
        }
        return String.join(",", shaken);
    }

    private static void set(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int hits(String route) {
        Integer count = TestSupport.server().hits.get(route);
        return count == null ? 0 : count;
    }
}
