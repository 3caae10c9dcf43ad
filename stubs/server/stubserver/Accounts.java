/*
 * Part of the stub server (stand-in for the app's REST API): the accounts. One-time codes for sign-in,
 * a forgotten password and registration, login with a password, the password change and registration.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * requestOtp, verifyOtp, verifyOtpForLogin, loginUser, changePassword and registerUser. A code is made
 * at random; a run or test reads it with {@link #otp(String, String)}, as a user would read the SMS.
 */
public class Accounts {

    /** The code last sent to a mobile for one purpose, and the id the app sends back with it. */
    private static class Otp {
        final String id;
        final String code;

        Otp(String id, String code) {
            this.id = id;
            this.code = code;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Keyed by otp_for and mobile: a new request replaces the code sent before. */
    private final Map<String, Otp> otps = new HashMap<>();
    /** Mobiles whose forgot-password code was verified; each allows one password change. */
    private final Set<String> passwordResets = new HashSet<>();
    private int nextOtpId = 1;

    Accounts(StubServer server) {
        this.server = server;
        server.route("POST", "api/otp/request", this::requestOtp);
        server.route("POST", "api/otp/verify", this::verifyOtp);
        server.route("POST", "api/otp/login", this::verifyOtpForLogin);
        server.route("POST", "api/login", this::loginUser);
        server.route("POST", "api/password/change", this::changePassword);
        server.route("POST", "api/register", this::registerUser);
    }

    /** The code last sent to mobile for otpFor (login, forgot or reg), or null when none is pending. */
    public synchronized String otp(String mobile, String otpFor) {
        Otp otp = otps.get(otpFor + " " + mobile);
        return otp == null ? null : otp.code;
    }

    /** Sign-in and forgot-password codes go to registered mobiles only, registration codes to new ones. */
    private synchronized Object requestOtp(StubServer.Call call) {
        String mobile = call.param("mobile");
        String otpFor = call.param("otp_for");
        if ("reg".equals(otpFor)) {
            checkNotRegistered(mobile);
        } else {
            customer(mobile);
        }
        Otp otp = new Otp(String.valueOf(nextOtpId++), String.format("%04d", random.nextInt(10000)));
        otps.put(otpFor + " " + mobile, otp);
        return StubServer.map("data", StubServer.map("otpId", otp.id));
    }

    /** A verified forgot-password code answers a token and allows one password change. */
    private synchronized Object verifyOtp(StubServer.Call call) {
        useCode(call);
        if ("forgot".equals(call.param("otp_for"))) {
            passwordResets.add(call.param("mobile"));
            return StubServer.map("data", StubServer.map("token", UUID.randomUUID().toString()));
        }
        return StubServer.map("data", StubServer.map());
    }

    private synchronized Object verifyOtpForLogin(StubServer.Call call) {
        useCode(call);
        return customer(call.param("mobile")).loginBody();
    }

    private Object loginUser(StubServer.Call call) {
        Customers.Customer customer = customer(call.param("user_name"));
        if (!customer.password.equals(call.param("password"))) {
            throw new StubServer.Failure(401, 401, "The password is wrong. Please try again.");
        }
        return customer.loginBody();
    }

    private synchronized Object changePassword(StubServer.Call call) {
        String mobile = call.param("mobile");
        if (!passwordResets.remove(mobile)) {
            throw new StubServer.Failure(403, 403, "Please verify the OTP sent to your number first.");
        }
        customer(mobile).password = call.param("new_password");
        return StubServer.map();
    }

    /** The mobile number is also the user name. */
    private Object registerUser(StubServer.Call call) {
        synchronized (server.customers) {
            String mobile = call.param("mobile");
            checkNotRegistered(mobile);
            return server.customers.add(mobile, call.param("password"), call.param("name")).loginBody();
        }
    }

    /** Checks the code against the one last sent for the mobile and purpose; a code is used once. */
    private void useCode(StubServer.Call call) {
        String key = call.param("otp_for") + " " + call.param("mobile");
        Otp otp = otps.get(key);
        if (otp == null || !otp.id.equals(call.param("otp_id")) || !otp.code.equals(call.param("otp_code"))) {
            throw new StubServer.Failure(400, 400, "The OTP is wrong. Please try again.");
        }
        otps.remove(key);
    }

    private Customers.Customer customer(String mobile) {
        Customers.Customer customer = server.customers.byMobile(mobile);
        if (customer == null) {
            throw new StubServer.Failure(404, 404, "This mobile number is not registered.");
        }
        return customer;
    }

    private void checkNotRegistered(String mobile) {
        if (server.customers.byMobile(mobile) != null) {
            throw new StubServer.Failure(409, 409, "This mobile number is already registered.");
        }
    }
}
