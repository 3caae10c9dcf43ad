/*
 * Part of the stub server (stand-in for the app's REST API): RSA cards and the vehicles they go on. The cards,
 * their activation keys and their packages (covered makes and models, services) come from
 * stubs/server/data/cards.json; the customers' vehicles and plans, and which card is attached where, are kept
 * in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The card and vehicle routes: validate a card, check its coverage of a make and model, add and edit the
 * session customer's vehicles, attach a card to a vehicle (which starts the card's plan), record it in the
 * CRM, and answer the customer's info and plans, and the plans on sale (stubs/server/data/plans_on_sale.json).
 */
public class Cards {
    private final StubServer mServer;
    private final JsonObject mData = StubServer.data("cards.json").getAsJsonObject();
    /** Card numbers already attached to a vehicle. */
    private final Set<String> mAttached = new HashSet<>();
    /** Card numbers recorded in the CRM. */
    private final Set<String> mInCrm = new HashSet<>();
    private int mNextVehicleId = 1000;

    Cards(StubServer server) {
        mServer = server;
        server.route("POST", "api/cards/validate", this::validateCard);
        server.route("POST", "api/cards/coverage", this::getMakeModelCoverageInCard);
        server.route("POST", "api/vehicles", this::addVehicle);
        server.route("POST", "api/vehicles/{altKey}", this::editVehicle);
        server.route("POST", "api/rsa", this::addRsa);
        server.route("POST", "api/crm/rsa", this::addRsaInCrm);
        server.route("GET", "api/user-info/{mobile}", call -> server.customers.session(call).loginBody());
        server.route("POST", "api/customer-plans", this::getCustomerPlan);
        server.route("POST", "api/customers/{customerId}/plans",
                call -> StubServer.map("data", StubServer.data("plans_on_sale.json")));
    }

    private synchronized Object validateCard(StubServer.Call call) {
        JsonObject card = card(call.param("card_number"), call.param("activation_key"));
        if (mAttached.contains(card.get("cardNumber").getAsString())) {
            throw new StubServer.Failure(409, 409, "This card has already been activated.");
        }
        return StubServer.map("data", cardDetails(card));
    }

    private synchronized Object getMakeModelCoverageInCard(StubServer.Call call) {
        requireCovered(card(call.param("cardNumber"), null), call.param("makeId"), call.param("modelId"));
        return StubServer.map();
    }

    private synchronized Object addVehicle(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.session(call);
        String registrationNo = call.param("registration_number").trim().toUpperCase();
        if (vehicle(customer, registrationNo) != null) {
            throw new StubServer.Failure(409, 409, "A vehicle with registration number " + registrationNo
                    + " is already registered.");
        }
        Map<String, Object> vehicle = new LinkedHashMap<>();
        vehicle.put("id", mNextVehicleId++);
        fill(vehicle, registrationNo, call);
        customer.vehicles.add(vehicle);
        return StubServer.map("data", vehicle);
    }

    /** Changes the vehicle named by altKey; its plans follow a new registration number. */
    private synchronized Object editVehicle(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.session(call);
        String registrationNo = call.param("registration_number").trim().toUpperCase();
        Map<String, Object> vehicle = null;
        for (Map<String, Object> candidate : customer.vehicles) {
            if (call.param("altKey").equals(String.valueOf(((Number) candidate.get("id")).intValue()))) {
                vehicle = candidate;
            }
        }
        if (vehicle == null) {
            throw new StubServer.Failure(404, 404, "This vehicle is not registered on your account.");
        }
        Map<String, Object> other = vehicle(customer, registrationNo);
        if (other != null && other != vehicle) {
            throw new StubServer.Failure(409, 409, "A vehicle with registration number " + registrationNo
                    + " is already registered.");
        }
        for (Map<String, Object> plan : customer.plans) {
            if (plan.get("registrationNumber").equals(vehicle.get("registrationNo"))) {
                plan.put("registrationNumber", registrationNo);
            }
        }
        fill(vehicle, registrationNo, call);
        return StubServer.map("data", vehicle);
    }

    /** Attaches the card to the customer's vehicle and starts the package's plan on it. */
    private synchronized Object addRsa(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.byUuid(call.param("customer_uuid"));
        if (customer == null) {
            throw new StubServer.Failure(404, 404, "Customer not found.");
        }
        JsonObject card = card(call.param("card_number"), call.param("activation_key"));
        String cardNumber = card.get("cardNumber").getAsString();
        if (mAttached.contains(cardNumber)) {
            throw new StubServer.Failure(409, 409, "This card has already been activated.");
        }
        String registrationNo = call.param("registration_number").trim().toUpperCase();
        Map<String, Object> vehicle = vehicle(customer, registrationNo);
        if (vehicle == null) {
            throw new StubServer.Failure(404, 404, "Vehicle " + registrationNo + " is not registered on your account.");
        }
        requireCovered(card, String.valueOf(((Number) vehicle.get("makeId")).intValue()),
                String.valueOf(((Number) vehicle.get("modelId")).intValue()));

        JsonObject pack = pack(card);
        List<Map<String, Object>> services = new ArrayList<>();
        int instances = 0;
        for (JsonElement element : pack.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            services.add(StubServer.map("id", service.get("id").getAsInt(), "name", service.get("name").getAsString(),
                    "instances", service.get("instances").getAsInt(), "timesConsumed", 0));
            instances += service.get("instances").getAsInt();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar date = Calendar.getInstance();
        String startDate = format.format(date.getTime());
        date.add(Calendar.DAY_OF_MONTH, pack.get("planDuration").getAsInt());
        customer.plans.add(StubServer.map("registrationNumber", registrationNo, "cardNumber", cardNumber,
                "cardStatus", "Active", "planName", pack.get("packageName").getAsString(), "planInstances", instances,
                "startDate", StubServer.map("date", startDate), "endDate", StubServer.map("date", format.format(date.getTime())),
                "services", services));
        mAttached.add(cardNumber);
        return StubServer.map("data", cardDetails(card));
    }

    /** Records in the CRM a card that is attached to one of the session customer's vehicles. */
    private synchronized Object addRsaInCrm(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.session(call);
        String cardNumber = card(call.param("card_number"), call.param("activation_key")).get("cardNumber").getAsString();
        for (Map<String, Object> plan : customer.plans) {
            if (cardNumber.equals(plan.get("cardNumber"))) {
                mInCrm.add(cardNumber);
                return StubServer.map();
            }
        }
        throw new StubServer.Failure(409, 409, "This card is not attached to any of your vehicles.");
    }

    /**
     * The customer's plans with their services' use, only those of registration_number when it is not empty
     * (none for that vehicle is an empty list); none at all for an empty registration_number is code 131.
     */
    private synchronized Object getCustomerPlan(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.byUuid(call.param("customer_uuid"));
        if (customer == null) {
            throw new StubServer.Failure(404, 404, "Customer not found.");
        }
        String registrationNo = call.param("registration_number");
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : customer.plans) {
            if (registrationNo == null || registrationNo.isEmpty()
                    || registrationNo.equalsIgnoreCase((String) plan.get("registrationNumber"))) {
                plans.add(withUse(customer, plan));
            }
        }
        if (plans.isEmpty() && (registrationNo == null || registrationNo.isEmpty())) {
            throw new StubServer.Failure(404, 131, "No plan found.");
        }
        return StubServer.map("data", plans);
    }

    /** A copy of the plan whose services' timesConsumed count the customer's completed tickets on its card. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> withUse(Customers.Customer customer, Map<String, Object> plan) {
        Map<String, Object> copy = new LinkedHashMap<>(plan);
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> service : (List<Map<String, Object>>) plan.getOrDefault("services", new ArrayList<>())) {
            Map<String, Object> used = new LinkedHashMap<>(service);
            used.put("timesConsumed", mServer.tickets.timesConsumed(customer, (String) plan.get("cardNumber"),
                    ((Number) service.get("id")).intValue()));
            services.add(used);
        }
        copy.put("services", services);
        return copy;
    }

    /** The card with this number; with a key (not null) the key must match it. */
    private JsonObject card(String cardNumber, String activationKey) {
        for (JsonElement element : mData.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("cardNumber").getAsString().equals(String.valueOf(cardNumber).trim())) {
                if (activationKey != null && !card.get("activationKey").getAsString().equalsIgnoreCase(activationKey.trim())) {
                    throw new StubServer.Failure(400, 400, "The activation key does not match this card.");
                }
                return card;
            }
        }
        throw new StubServer.Failure(404, 404, "This card number is not valid.");
    }

    private JsonObject pack(JsonObject card) {
        for (JsonElement element : mData.getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("packageId").equals(card.get("packageId"))) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No package " + card.get("packageId"));
    }

    /** The card with its package's fields (CardDetails' keys). */
    private JsonObject cardDetails(JsonObject card) {
        JsonObject details = card.deepCopy();
        for (Map.Entry<String, JsonElement> entry : pack(card).entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                details.add(entry.getKey(), entry.getValue());
            }
        }
        return details;
    }

    private void requireCovered(JsonObject card, String makeId, String modelId) {
        JsonObject pack = pack(card);
        if (!contains(pack.getAsJsonArray("makes"), makeId) || !contains(pack.getAsJsonArray("models"), modelId)) {
            throw new StubServer.Failure(400, 400, "Your card's " + pack.get("packageName").getAsString()
                    + " package does not cover this make and model.");
        }
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> vehicle(Customers.Customer customer, String registrationNo) {
        for (Map<String, Object> vehicle : customer.vehicles) {
            if (registrationNo.equalsIgnoreCase((String) vehicle.get("registrationNo"))) {
                return vehicle;
            }
        }
        return null;
    }

    /** The vehicle's fields from the form, its make and model names from the reference data's variant. */
    private static void fill(Map<String, Object> vehicle, String registrationNo, StubServer.Call call) {
        JsonObject variant = null;
        for (JsonElement row : StubServer.data("reference/versions.json").getAsJsonObject().getAsJsonArray("version")) {
            if (row.getAsJsonObject().get("variantId").getAsString().equals(call.param("variant_id"))) {
                variant = row.getAsJsonObject();
            }
        }
        if (variant == null) {
            throw new StubServer.Failure(400, 400, "Please select a valid variant.");
        }
        vehicle.put("makeId", Integer.parseInt(call.param("make_id")));
        vehicle.put("modelId", Integer.parseInt(call.param("model_id")));
        vehicle.put("variantId", Integer.parseInt(call.param("variant_id")));
        vehicle.put("makeName", variant.get("oemName").getAsString());
        vehicle.put("modelName", variant.get("modelDisplayName").getAsString());
        vehicle.put("fuelType", call.param("fuel_type"));
        vehicle.put("registrationNo", registrationNo);
        vehicle.put("registrationDate", StubServer.map("date", call.param("registration_date") + " 00:00:00"));
    }
}
