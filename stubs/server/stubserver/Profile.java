/*
 * Part of the stub server (stand-in for the app's REST API): the profile update and the push token of the
 * session's customer.
 */
package stubserver;

import java.util.Map;

/**
 * updateUser, registerFcmToken and unRegisterFcmToken. The city and state ids are those of the reference
 * data (stubs/server/data/reference).
 */
public class Profile {
    private final StubServer server;

    Profile(StubServer server) {
        this.server = server;
        server.route("POST", "api/customers/{customerUuid}", this::updateUser);
        server.route("POST", "api/fcm/register", this::registerFcmToken);
        server.route("POST", "api/fcm/unregister", this::unRegisterFcmToken);
    }

    /**
     * The profile form's name is the whole name, so it becomes the first name and the last name is cleared.
     * The form edits the first address, which it replaces (or adds when there is none).
     */
    private Object updateUser(StubServer.Call call) {
        Customers.Customer customer = server.customers.session(call);
        if (!customer.customerUuid.equals(call.param("customerUuid"))) {
            throw new StubServer.Failure(403, 403, "You can only update your own profile.");
        }
        // The mobile number is the account's login name (Customers keeps customers by it).
        if (!customer.mobile.equals(call.param("mobile"))) {
            throw new StubServer.Failure(400, 400, "The mobile number cannot be changed.");
        }
        Map<String, Object> address = StubServer.map("addressLine1", call.param("address_line_1"),
                "addressLine2", "", "city", Integer.parseInt(call.param("city")),
                "state", Integer.parseInt(call.param("state")), "postalCode", call.param("postal_code"));
        synchronized (server.customers) {
            customer.firstName = call.param("first_name");
            customer.lastName = "";
            customer.email = call.param("email");
            if (customer.address.isEmpty()) {
                customer.address.add(address);
            } else {
                customer.address.set(0, address);
            }
        }
        return StubServer.map();
    }

    private Object registerFcmToken(StubServer.Call call) {
        server.customers.session(call).fcmToken = call.param("device_token");
        return StubServer.map();
    }

    /** Clears the customer's token when it is the one named. */
    private Object unRegisterFcmToken(StubServer.Call call) {
        Customers.Customer customer = server.customers.session(call);
        if (customer.fcmToken != null && customer.fcmToken.equals(call.param("device_token"))) {
            customer.fcmToken = null;
        }
        return StubServer.map();
    }
}
