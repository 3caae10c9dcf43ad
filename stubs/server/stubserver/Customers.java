/*
 * Part of the stub server (stand-in for the app's REST API): the customers, their sessions, addresses,
 * vehicles and plans, kept in memory. Accounts, vehicles, profile, tickets and plans all read this one store.
 */
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The customers of the stub server, seeded from stubs/server/data/customers.json.
 */
public class Customers {

    /** One customer with the session the app holds. */
    public static class Customer {
        public String customerUuid;
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String mobile;
        public String password;
        public int authUserId;
        public String authToken;
        public String fcmToken;
        public final List<Map<String, Object>> address = new ArrayList<>();
        public final List<Map<String, Object>> vehicles = new ArrayList<>();
        public final List<Map<String, Object>> plans = new ArrayList<>();

        /** The body of the login, registration and user-info answers (LogInRegisterResponseModel). */
        public Map<String, Object> loginBody() {
            return StubServer.map("data", StubServer.map(
                    "authToken", authToken,
                    "authUserId", authUserId,
                    "customer", StubServer.map("firstName", firstName, "lastName", lastName, "email", email,
                            "mobile", mobile, "customerUuid", customerUuid),
                    "address", address,
                    "vehicles", vehicles));
        }
    }

    private final Map<String, Customer> mByMobile = new LinkedHashMap<>();
    private int mNextId = 100;

    Customers() {
        for (JsonElement seed : StubServer.data("customers.json").getAsJsonArray()) {
            Customer customer = StubServer.GSON.fromJson(seed, Customer.class);
            customer.authUserId = mNextId++;
            customer.authToken = UUID.randomUUID().toString();
            mByMobile.put(customer.mobile, customer);
        }
    }

    public synchronized Customer byMobile(String mobile) {
        return mByMobile.get(mobile);
    }

    public synchronized List<Customer> all() {
        return new ArrayList<>(mByMobile.values());
    }

    public synchronized Customer byUuid(String customerUuid) {
        for (Customer customer : mByMobile.values()) {
            if (customer.customerUuid.equals(customerUuid)) {
                return customer;
            }
        }
        return null;
    }

    /** Adds a customer with a new uuid, auth id and token. */
    public synchronized Customer add(String mobile, String password, String name) {
        Customer customer = new Customer();
        customer.customerUuid = UUID.randomUUID().toString();
        customer.mobile = mobile;
        customer.password = password;
        customer.firstName = name;
        customer.authUserId = mNextId++;
        customer.authToken = UUID.randomUUID().toString();
        mByMobile.put(mobile, customer);
        return customer;
    }

    /** The customer whose session the request's x-auth-uuid and x-auth-token headers name; else a 401. */
    public synchronized Customer session(StubServer.Call call) {
        for (Customer customer : mByMobile.values()) {
            if (String.valueOf(customer.authUserId).equals(call.headers.get("x-auth-uuid"))
                    && customer.authToken.equals(call.headers.get("x-auth-token"))) {
                return customer;
            }
        }
        throw new StubServer.Failure(401, 401, "Your session has expired. Please log in again.");
    }
}
