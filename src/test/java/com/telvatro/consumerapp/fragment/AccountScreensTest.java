/*
 * Drives ActivityLogin in Robolectric against a stub server. Each test clicks and types into the
 * real views, runs the main looper, and then checks the server's records, the SharedPreference
 * store, toasts, dialogs and the next started activity. The helpers carry the shared path: logIn
 * and openCodeScreen start from the landing's login button, enterCode spreads a code over the four
 * boxes, and waitForMain waits for a MainActivity Intent and takes it off the queue. The server,
 * activity and preference fields are rebuilt before each test. Where a step depends on a server
 * answer, the test waits on a condition with TestSupport.waitUntil instead of idling once.
 */
package com.telvatro.consumerapp.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.TestSupport;
import com.telvatro.consumerapp.activity.ActivityLogin;
import com.telvatro.consumerapp.activity.MainActivity;
import com.telvatro.consumerapp.model.CustomerPlanModel;
import com.telvatro.consumerapp.model.LogInRegisterResponseModel;
import com.telvatro.consumerapp.util.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.time.Duration;

import stubserver.Customers;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens as a user goes through them from ActivityLogin's landing: log in, sign in with a
 * code, reset a forgotten password, register, resend the code, a code from an SMS; then their rules and
 * the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * A number this class never adds, yet the server signs it in and byMobile finds it, so the
     * stub server must hold it before any test runs.
     */
    private static final String SEEDED = "9876543210";

    private StubServer server;
    private ActivityLogin activity;
    private SharedPreference preference;

    /**
     * Runs before every test, so each test gets a freshly set-up ActivityLogin on its landing and
     * the preference store bound to it.
     */
    @Before
    public void start() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        preference = SharedPreference.getInstance(activity);
        // The grant goes to the application's shadow, so permission checks for SMS report granted
        // when aCodeBySmsFillsTheBoxes broadcasts a message.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS);
    }

    @Test
    public void logInWithPasswordStoresTheSessionAndOpensMain() throws Exception {
        Customers.Customer customer = server.customers.add("7007100001", "pass1234", "Ravi Kumar");
        customer.plans.add(StubServer.map("registrationNumber", "MH02CD5678", "cardNumber", "4000123412341234",
                "cardStatus", "Active", "planName", "Gold"));
        // The fix given here comes back as the KEY_LATITUDE extra of the Intent that opens
        // MainActivity, which shows that the login passes the location on.
        TestSupport.locationFix(19.076, 72.8777);
        logIn("7007100001", "pass1234");
        Intent main = waitForMain();
        assertEquals(19.076, main.getDoubleExtra("KEY_LATITUDE", 0), 1e-6);
        assertEquals(customer.authToken, preference.getString("AUTH_TOKEN"));
        // The stored id is a string while the customer's id is not, hence the empty-string
        // concatenation before comparing.
        assertEquals("" + customer.authUserId, preference.getString("AUTH_ID"));
        assertEquals(customer.customerUuid, preference.getString("CUSTOMER_UUID"));
        assertTrue(preference.getBoolean("IS_LOGGED_IN"));
        assertEquals("Ravi Kumar", new Gson().fromJson(preference.getString("ALL_USER_RELATED_INFO"),
                LogInRegisterResponseModel.class).getData().getCustomer().getFirstName());
        // The plan added above is read back from the stored JSON, so the login must also have
        // fetched and saved the customer's plans.
        assertEquals("4000123412341234", new Gson().fromJson(preference.getString("customerPlan"),
                CustomerPlanModel.class).getData().get(0).getCardNumber());
        // The login screen finishes once MainActivity is started, so Back cannot return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInWithACode() throws Exception {
        openCodeScreen(SEEDED, R.id.btnSignInUsingOtp);
        assertTrue(ShadowToast.showedToast("OTP sent to your number."));
        // The confirmation text must end with the number in its +91 form.
        assertTrue(text(R.id.tvMessageSent).endsWith("+91 " + SEEDED));
        // Reads the code the server issued to this number for the login purpose, so the test types
        // exactly what a user would receive.
        enterCode(server.accounts.otp(SEEDED, "login"));
        click(R.id.btnVerifyOtp);
        waitForMain();
        Customers.Customer customer = server.customers.byMobile(SEEDED);
        assertEquals(customer.authToken, preference.getString("AUTH_TOKEN"));
        assertEquals(customer.customerUuid, preference.getString("CUSTOMER_UUID"));
        assertTrue(preference.getBoolean("IS_LOGGED_IN"));
    }

    /** The customer has no plan: the plan lookup fails and the login opens MainActivity anyway. */
    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        server.customers.add("7007100002", "oldpass1", "Meera Nair");
        openCodeScreen("7007100002", R.id.btnForgotPassword);
        enterCode(server.accounts.otp("7007100002", "forgot"));
        click(R.id.btnVerifyOtp);
        // A correct forgot-password code leads to the change-password form, not to MainActivity.
        TestSupport.waitUntil(() -> top() instanceof FragmentChangePassword);
        type(R.id.etNewPassword, "newpass1");
        type(R.id.etCnfPassword, "newpass1");
        click(R.id.btnSubmit);
        // The success dialog appears only after the server answers, so the test waits for it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your password has been changed successfully. Kindly login with new password.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog returns to the landing layout; idling lets that navigation run
        // before the visibility is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLanding).getVisibility());
        // The server now holds the new password, and the next login uses it.
        assertEquals("newpass1", server.customers.byMobile("7007100002").password);
        logIn("7007100002", "newpass1");
        waitForMain();
        assertTrue(preference.getBoolean("IS_LOGGED_IN"));
        // With no plan the lookup fails, so nothing is stored under customerPlan even though
        // MainActivity opens.
        assertNull(preference.getString("customerPlan"));
    }

    @Test
    public void registerWithACodeEndsOnTheCardScreen() throws Exception {
        click(R.id.btnRegister);
        type(R.id.etNameRegister, "Kiran Shah");
        type(R.id.etNumberRegister, "7007100003");
        type(R.id.etPasswordRegister, "kiran123");
        type(R.id.etCnfPasswordRegister, "kiran123");
        click(R.id.btnUserRegister);
        TestSupport.waitUntil(() -> top() instanceof FragmentVerifyOtp);
        enterCode(server.accounts.otp("7007100003", "reg"));
        click(R.id.btnVerifyOtp);
        // A verified registration code leads to the card screen in the same activity.
        TestSupport.waitUntil(() -> top() instanceof FragmentCardDetails);
        Customers.Customer customer = server.customers.byMobile("7007100003");
        assertEquals("Kiran Shah", customer.firstName);
        assertEquals("kiran123", customer.password);
        assertEquals(customer.authToken, preference.getString("AUTH_TOKEN"));
        assertEquals("Kiran Shah", preference.getString("FIRST_NAME"));
        // No activity was started: registration stays in the login host instead of opening
        // MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendTheCodeAfterTheCountdown() throws Exception {
        openCodeScreen(SEEDED, R.id.btnSignInUsingOtp);
        // The count is taken after the first code request, so the later check isolates the single
        // request made by the resend button.
        int requests = hits("POST api/otp/request");
        assertTrue(text(R.id.tvOtpStatusMessage).matches("You can resend the OTP in \\d+ seconds"));
        assertEquals(View.GONE, activity.findViewById(R.id.btnResendOtp).getVisibility());
        // Advances the looper's clock past the countdown, which clears the status text and makes
        // the resend button clickable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", text(R.id.tvOtpStatusMessage));
        // Resetting drops the toast from the first request, so the wait below can only succeed on
        // the resend's toast.
        ShadowToast.reset();
        click(R.id.btnResendOtp);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("OTP sent to your number."));
        // The resend button hides again as a new countdown starts.
        assertEquals(View.GONE, activity.findViewById(R.id.btnResendOtp).getVisibility());
        assertEquals(requests + 1, hits("POST api/otp/request"));
        // The new code, sent under a new id, is the one that signs in.
        enterCode(server.accounts.otp(SEEDED, "login"));
        click(R.id.btnVerifyOtp);
        waitForMain();
    }

    /** Only a message from one of the listed senders fills the boxes. */
    @Test
    public void aCodeBySmsFillsTheBoxes() throws Exception {
        openCodeScreen(SEEDED, R.id.btnSignInUsingOtp);
        String code = server.accounts.otp(SEEDED, "login");
        // This sender is not on the listed senders, so the boxes stay empty.
        sendSms("AXBANK", "Your OTP is " + code);
        assertEquals("", text(R.id.etOtp1));
        // A listed sender's message fills the four boxes one digit each, sets the status text and
        // enables verify.
        sendSms("CARDEK", "Your OTP is " + code + " for sign in");
        assertEquals(code, text(R.id.etOtp1) + text(R.id.etOtp2) + text(R.id.etOtp3) + text(R.id.etOtp4));
        assertEquals("OTP received. Press continue to proceed.", text(R.id.tvOtpStatusMessage));
        assertTrue(activity.findViewById(R.id.btnVerifyOtp).isEnabled());
    }

    /** Login refuses an empty number, a first digit 0-6 and a wrong length before asking the server. */
    @Test
    public void mobileNumberRules() throws Exception {
        int asked = hits("POST api/login") + hits("POST api/otp/request");
        // Opens the login form; the empty number is then refused on the code button before any
        // request.
        click(R.id.btnLogin);
        click(R.id.btnSignInUsingOtp);
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        // A number whose first digit is 5 fails the leading-digit rule even though it has ten
        // digits.
        type(R.id.etMobileNumber, "5876543210");
        type(R.id.etPassword, "secret123");
        click(R.id.btnLetsGetStarted);
        assertEquals("Mobile no should start with 7,8,9", ShadowToast.getTextOfLatestToast());
        // Five digits start with 9, so only the length rule refuses them, on both the password and
        // the forgot-password paths.
        type(R.id.etMobileNumber, "98765");
        click(R.id.btnLetsGetStarted);
        assertEquals("Please enter valid mobile number.", ShadowToast.getTextOfLatestToast());
        click(R.id.btnForgotPassword);
        assertEquals("Please enter valid mobile number.", ShadowToast.getTextOfLatestToast());
        // The combined login and code-request counts are unchanged, so every refusal happened
        // before the server was asked.
        assertEquals(asked, hits("POST api/login") + hits("POST api/otp/request"));
    }

    @Test
    public void registrationRefusesPasswordsThatDiffer() throws Exception {
        int asked = hits("POST api/otp/request");
        click(R.id.btnRegister);
        type(R.id.etNameRegister, "Kiran Shah");
        type(R.id.etNumberRegister, "7007100004");
        type(R.id.etPasswordRegister, "kiran123");
        type(R.id.etCnfPasswordRegister, "kiran124");
        click(R.id.btnUserRegister);
        // Differing passwords are refused before any code is requested, and the register form
        // stays on top.
        assertEquals("Passwords don't match", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, hits("POST api/otp/request"));
        assertTrue(top() instanceof FragmentRegister);

        // The number is registered elsewhere while its code is typed: the refusal closes the dialog.
        type(R.id.etCnfPasswordRegister, "kiran123");
        click(R.id.btnUserRegister);
        TestSupport.waitUntil(() -> top() instanceof FragmentVerifyOtp);
        // The customer is added after the code was issued, so the refusal comes at verification
        // rather than at the code request.
        server.customers.add("7007100004", "other123", "Other User");
        enterCode(server.accounts.otp("7007100004", "reg"));
        click(R.id.btnVerifyOtp);
        TestSupport.waitUntil(() -> shows("This mobile number is already registered."));
        // The server's message is shown and the progress dialog is closed, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An unreadable login answer closes the dialog; an unreadable plan answer, error or not, still opens main. */
    @Test
    public void unreadableAnswersEndTheLogin() throws Exception {
        server.customers.add("7007100005", "pass1234", "Asha Rao");
        try {
            // Makes the stub answer this route with an unreadable body under status 500.
            server.garbled.put("POST api/login", 500);
            logIn("7007100005", "pass1234");
            TestSupport.waitUntil(() -> shows("Something went wrong. Please try again."));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Removing the garbling makes the login itself succeed again, so only the plan route
            // is broken in the loop below.
            server.garbled.remove("POST api/login");
            // Both an error status and a success status with an unreadable plan body must still
            // open MainActivity; the form keeps its fields, so one click retries the login.
            for (int status : new int[]{500, 200}) {
                server.garbled.put("POST api/customer-plans", status);
                click(R.id.btnLetsGetStarted);
                waitForMain();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // Clearing in finally keeps the garbling from reaching later requests even when an
            // assertion above fails.
            server.garbled.clear();
        }
    }

    /** A wrong password, then a wrong code: each shows the server's message and the screen stays. */
    @Test
    public void wrongPasswordAndWrongCodeShowTheServersMessage() throws Exception {
        // The password differs from the seeded one only in its last character.
        logIn(SEEDED, "secret124");
        TestSupport.waitUntil(() -> shows("The password is wrong. Please try again."));
        assertTrue(top() instanceof FragmentLogin);
        click(R.id.btnSignInUsingOtp);
        TestSupport.waitUntil(() -> top() instanceof FragmentVerifyOtp);
        // Adding one and wrapping at 10000 always yields a different four-digit code: 9999 becomes
        // 0, formatted as 0000.
        int code = Integer.parseInt(server.accounts.otp(SEEDED, "login"));
        enterCode(String.format("%04d", (code + 1) % 10000));
        click(R.id.btnVerifyOtp);
        TestSupport.waitUntil(() -> shows("The OTP is wrong. Please try again."));
        assertTrue(top() instanceof FragmentVerifyOtp);
        // Neither refusal started MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Starts from the landing, so it needs the login button visible; the fields keep their text
     * afterwards.
     */
    private void logIn(String mobile, String password) {
        click(R.id.btnLogin);
        type(R.id.etMobileNumber, mobile);
        type(R.id.etPassword, password);
        click(R.id.btnLetsGetStarted);
    }

    /**
     * Needs only the number; the button passed decides the code's purpose, sign-in or forgot
     * password.
     */
    private void openCodeScreen(String mobile, int button) throws Exception {
        click(R.id.btnLogin);
        type(R.id.etMobileNumber, mobile);
        click(button);
        TestSupport.waitUntil(() -> top() instanceof FragmentVerifyOtp);
    }

    /**
     * Expects exactly four characters; a shorter code throws from substring.
     */
    private void enterCode(String code) {
        int[] boxes = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4};
        for (int i = 0; i < 4; i++) {
            type(boxes[i], code.substring(i, i + 1));
        }
    }

    /**
     * Peeking does not consume the Intent, so the wait can poll; getNextStartedActivity then
     * removes it, so a later call sees only a newer start.
     */
    private Intent waitForMain() throws Exception {
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Setting the text fires the field's watchers as typing would.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user can: only an enabled button. */
    private void click(int id) {
        // Asserting enabled first makes a test fail when it clicks a button a user could not
        // press.
        View button = activity.findViewById(id);
        assertTrue(button.isEnabled());
        button.performClick();
        // Idling runs what the click posted to the main thread before the caller checks the
        // screen.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The fragment shown in the activity's container, which is how the tests tell the current
     * screen.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Routes never requested are absent from the map and count as 0.
     */
    private int hits(String request) {
        return server.hits.getOrDefault(request, 0);
    }

    /** True when a text view on screen (a snackbar's too) shows the text. */
    private boolean shows(String text) {
        // Searches from the decor view, so views added above the activity's content are found too.
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search over the view tree that stops at the first TextView whose whole text
     * equals the given text; a partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The broadcast carries the action, PDU array and format extras that SMS receivers read;
     * idling lets the registered receiver run before the caller checks the boxes.
     */
    private void sendSms(String sender, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Casting to Serializable selects the putExtra overload that takes an Object array.
        sms.putExtra("pdus", (Serializable) new Object[]{deliverPdu(sender, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A GSM SMS-DELIVER PDU from an alphanumeric sender, both in the 7-bit default alphabet (letters,
     * digits and spaces are coded as in ASCII): SmsMessage can only read PDUs, not make them.
     */
    private static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // Counts the sender's septets in semi-octets, rounded up: a six-character sender is 42
        // bits, so (42 + 3) / 4 gives 11.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        // Writes only the bytes the sender's septets need: six characters take (42 + 7) / 8, that
        // is 6 bytes.
        pdu.write(pack7(sender), 0, (sender.length() * 7 + 7) / 8);
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // 7-bit default alphabet
        pdu.write(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // 2024-01-01 12:34:56
        // In the 7-bit alphabet the user data length counts characters, not bytes.
        pdu.write(body.length());
        pdu.write(pack7(body), 0, (body.length() * 7 + 7) / 8);
        return pdu.toByteArray();
    }

    /**
     * Packs each character's low seven bits end to end, least significant bit first, into
     * ceil(7n/8) bytes.
     */
    private static byte[] pack7(String text) {
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            // The compound assignment narrows to a byte, so only the bits that fit in this byte
            // stay.
            packed[bit / 8] |= text.charAt(i) << (bit % 8);
            // A character starting at bit offset 2 or more runs past its byte; at offset 0 or 1 it
            // fits. For "AB", 'B' starts at bit 7, so its low bit goes into byte 0 and 'B' shifted
            // right by 1 fills byte 1.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= text.charAt(i) >> (8 - bit % 8);
            }
        }
        return packed;
    }
}
