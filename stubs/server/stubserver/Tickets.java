/*
 * Part of the stub server (stand-in for the app's REST API and socket.io events): the customers' service
 * requests (tickets), their SMS notices, the mechanics, and a control endpoint that moves a ticket on as
 * the dispatch system would and then sends the socket events the app listens for.
 */
package stubserver;

import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.map;

/**
 * The tickets: created by the app, moved on by the control endpoint (or by a test through the public
 * methods), read back by tracking, cancellation, feedback, history and the last-ticket check.
 * Socket events go to the connected clients whose "customer" attribute is the ticket's customer.
 */
public class Tickets {
    public static final int OPEN = 1;
    public static final int ASSIGNED = 2;
    public static final int REACHED = 3;
    public static final int COMPLETED = 4;
    public static final int CANCELLED = 5;
    private static final String[] STATUS_NAMES = {"", "Open", "Assigned", "Reached", "Completed", "Cancelled"};

    /** A mechanic of the dispatch system, seeded from mechanics.json; the position moves. */
    public static class Mechanic {
        public int id;
        public String name;
        public String mobile;
        public String onlineWithRegNum;
        public double latitude;
        public double longitude;
    }

    /** One chosen sub-service, as the request's list sends it (MainSubproblem). */
    public static class Service {
        public int problemId;
        public int subProblemId;
        public int serviceId;
        public int servicePrice;
        public String problemName;
        public String subProblemName;
        public String serviceName;
    }

    /** One ticket: the request's ticket part as the app sent it, and the state the stub adds. */
    public static class Ticket {
        public String customerType;
        public String cardNumber;
        public String serviceCity;
        public String stuckUpLocation;
        public double stuckUpLocationLatitude;
        public double stuckUpLocationLongitude;
        public Integer vehicleId;
        public String paymentMode;
        public int totalPrice;

        public String ticketId;
        public Customers.Customer customer;
        public List<Service> services;
        public int status = OPEN;
        public String created;
        public String statusDate;
        public Mechanic mechanic;
        public String cancelReason;
        public String cancelComment;
        public int rating;
        public int mechanicRating;
        public String comments;
        /** The socket events the app acknowledged, in order. */
        public final List<String> acks = new ArrayList<>();
    }

    /** The createServiceRequest body (ServiceRequestObject). */
    private static class Request {
        Ticket ticket;
        List<Service> list;
    }

    public final List<Ticket> tickets = new ArrayList<>();
    /** The SMS notices sent through sendSms: their form fields as sent. */
    public final List<Map<String, String>> smsSent = new ArrayList<>();
    private final List<Mechanic> mMechanics;
    private final JsonArray mReasons;
    private final StubServer mServer;
    private int mNextId = 5001;

    Tickets(final StubServer server) {
        mServer = server;
        mMechanics = Arrays.asList(StubServer.GSON.fromJson(StubServer.data("mechanics.json"), Mechanic[].class));
        mReasons = StubServer.data("cancellation_reasons.json").getAsJsonArray();
        server.route("POST", "api/customers/{customerUuid}/tickets", this::create);
        server.route("GET", "api/sms/recipients", call -> {
            server.customers.session(call);
            return map("data", map("configValues", StubServer.data("sms_recipients.json")));
        });
        server.route("POST", "api/sms/send", call -> {
            server.customers.session(call);
            synchronized (this) {
                smsSent.add(new HashMap<>(call.params));
            }
            return map("message", "SMS sent");
        });
        server.route("GET", "api/service-personnel/{serviceId}", call -> map("data", mechanic(call.param("serviceId"))));
        server.route("GET", "api/cancellation-reasons", call -> {
            server.customers.session(call);
            return map("data", mReasons);
        });
        server.route("POST", "api/tickets/{ticketId}/cancel", call -> {
            Ticket ticket = own(call, call.param("ticketId"));
            close(ticket, reasonName(call.param("reason")), call.param("comment"));
            return map("data", new ArrayList<>());
        });
        server.route("GET", "api/tickets/{ticketId}/mechanic-location", call -> {
            Mechanic mechanic = assigned(own(call, call.param("ticketId"))).mechanic;
            return map("data", map("locationLat", mechanic.latitude, "locationLong", mechanic.longitude));
        });
        server.route("GET", "api/last-ticket", call -> lastTicket(server.customers.session(call)));
        server.route("POST", "api/feedback", this::addFeedback);
        server.route("GET", "api/tickets", call -> history(server.customers.session(call)));
        server.route("POST", "control/tickets/{ticketId}/{action}", this::control);
    }

    private synchronized Object create(StubServer.Call call) {
        Customers.Customer customer = mServer.customers.session(call);
        if (!customer.customerUuid.equals(call.param("customerUuid"))) {
            throw new StubServer.Failure(403, 403, "This request does not belong to you.");
        }
        Request request = StubServer.GSON.fromJson(call.body, Request.class);
        if (request == null || request.ticket == null || request.list == null || request.list.isEmpty()) {
            throw new StubServer.Failure(400, 400, "Please select required service first.");
        }
        Ticket ticket = request.ticket;
        ticket.ticketId = String.valueOf(mNextId++);
        ticket.customer = customer;
        ticket.services = request.list;
        ticket.created = now();
        ticket.statusDate = ticket.created;
        tickets.add(ticket);
        return map("id", ticket.ticketId);
    }

    private synchronized Object addFeedback(StubServer.Call call) {
        Ticket ticket = own(call, call.param("ticket_id"));
        int rating = Integer.parseInt(call.param("overall_rating"));
        if (rating < 1 || rating > 5) {
            throw new StubServer.Failure(400, 400, "Please enter rating");
        }
        if (ticket.status != COMPLETED) {
            throw new StubServer.Failure(400, 400, "Feedback can be given only for a completed service.");
        }
        ticket.rating = rating;
        ticket.mechanicRating = Integer.parseInt(call.param("service_personell_rating"));
        ticket.comments = call.param("comments");
        return map("message", "Thank you for your feedback");
    }

    /** The control endpoint: POST control/tickets/{ticketId}/{action} with form params. */
    private Object control(StubServer.Call call) {
        String id = call.param("ticketId");
        Ticket ticket;
        switch (call.param("action")) {
            case "assign":
                ticket = assign(id, Integer.parseInt(call.param("mechanicId")));
                break;
            case "move":
                String speed = call.param("speed");
                ticket = move(id, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lng")),
                        speed == null ? 30 : Integer.parseInt(speed));
                break;
            case "arrive":
                ticket = arrive(id);
                break;
            case "address":
                ticket = changeAddress(id, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lng")),
                        call.param("address"));
                break;
            case "complete":
                ticket = complete(id);
                break;
            case "cancel":
                ticket = cancel(id, call.param("reason"));
                break;
            default:
                throw new StubServer.Failure(404, 404, "Unknown action " + call.param("action"));
        }
        return historyItem(ticket);
    }

    /** Assigns (or reassigns) a mechanic and tells the app: acceptedNotificationConsumer {id}. */
    public synchronized Ticket assign(String ticketId, int mechanicId) {
        Ticket ticket = open(ticket(ticketId));
        ticket.mechanic = mechanic(String.valueOf(mechanicId));
        setStatus(ticket, ASSIGNED);
        send(ticket, "acceptedNotificationConsumer", true, "id", mechanicId);
        return ticket;
    }

    /** Moves the ticket's mechanic: mechanicLocationNotificationConsumer {latitude, longitude, speed}. */
    public synchronized Ticket move(String ticketId, double lat, double lng, int speed) {
        Ticket ticket = assigned(ticket(ticketId));
        ticket.mechanic.latitude = lat;
        ticket.mechanic.longitude = lng;
        send(ticket, "mechanicLocationNotificationConsumer", false, "latitude", lat, "longitude", lng, "speed", speed);
        return ticket;
    }

    /** The mechanic has reached the customer: reachedNotificationConsumer. */
    public synchronized Ticket arrive(String ticketId) {
        Ticket ticket = assigned(ticket(ticketId));
        setStatus(ticket, REACHED);
        send(ticket, "reachedNotificationConsumer", true);
        return ticket;
    }

    /** The customer's pickup point changes: customerAddressUpdateConsumer {stuckup_lat, stuckup_long}. */
    public synchronized Ticket changeAddress(String ticketId, double lat, double lng, String address) {
        Ticket ticket = open(ticket(ticketId));
        ticket.stuckUpLocationLatitude = lat;
        ticket.stuckUpLocationLongitude = lng;
        ticket.stuckUpLocation = address;
        send(ticket, "customerAddressUpdateConsumer", true, "stuckup_lat", lat, "stuckup_long", lng,
                "stuckup_location", address);
        return ticket;
    }

    /** The service is done and paid: completedNotificationConsumer with what the feedback screen shows. */
    public synchronized Ticket complete(String ticketId) {
        Ticket ticket = assigned(ticket(ticketId));
        setStatus(ticket, COMPLETED);
        send(ticket, "completedNotificationConsumer", true, "ticketNumber", ticket.ticketId,
                "paymentMode", ticket.paymentMode, "statusName", STATUS_NAMES[COMPLETED],
                "time", map("date", ticket.statusDate), "price", ticket.totalPrice, "problem", ticket.services);
        return ticket;
    }

    /** The dispatch system cancels the ticket: cancelNotificationConsumer. */
    public synchronized Ticket cancel(String ticketId, String reason) {
        Ticket ticket = ticket(ticketId);
        close(ticket, reason, null);
        send(ticket, "cancelNotificationConsumer", true, "reason", reason);
        return ticket;
    }

    /** How many of the customer's completed tickets on this card used the service (a serviceFeatureId). */
    public synchronized int timesConsumed(Customers.Customer customer, String cardNumber, int serviceId) {
        int count = 0;
        for (Ticket ticket : tickets) {
            if (ticket.customer == customer && ticket.status == COMPLETED && cardNumber != null
                    && cardNumber.equals(ticket.cardNumber)) {
                for (Service service : ticket.services) {
                    if (service.serviceId == serviceId) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    public synchronized Ticket ticket(String ticketId) {
        for (Ticket ticket : tickets) {
            if (ticket.ticketId.equals(ticketId)) {
                return ticket;
            }
        }
        throw new StubServer.Failure(404, 404, "Request " + ticketId + " was not found.");
    }

    /** The socket clients of a customer: those whose "customer" attribute was set on authentication. */
    public List<SocketIOClient> clientsOf(Customers.Customer customer) {
        List<SocketIOClient> clients = new ArrayList<>();
        for (SocketIOClient client : mServer.socket().getAllClients()) {
            if (client.get("customer") == customer) {
                clients.add(client);
            }
        }
        return clients;
    }

    private void send(final Ticket ticket, final String event, boolean ack, Object... fields) {
        Map<String, Object> payload = map("method", event, "ticketId", ticket.ticketId);
        payload.putAll(map(fields));
        for (SocketIOClient client : clientsOf(ticket.customer)) {
            if (!ack) {
                client.sendEvent(event, payload);
                continue;
            }
            client.sendEvent(event, new AckCallback<Object>(Object.class) {
                @Override
                public void onSuccess(Object result) {
                    synchronized (Tickets.this) {
                        ticket.acks.add(event);
                    }
                }
            }, payload);
        }
    }

    private synchronized Ticket own(StubServer.Call call, String ticketId) {
        Ticket ticket = ticket(ticketId);
        if (ticket.customer != mServer.customers.session(call)) {
            throw new StubServer.Failure(404, 404, "Request " + ticketId + " was not found.");
        }
        return ticket;
    }

    private Ticket open(Ticket ticket) {
        if (ticket.status == CANCELLED || ticket.status == COMPLETED) {
            throw new StubServer.Failure(400, 400, "Request " + ticket.ticketId + " is closed.");
        }
        return ticket;
    }

    private Ticket assigned(Ticket ticket) {
        if (open(ticket).mechanic == null) {
            throw new StubServer.Failure(404, 404, "No mechanic is assigned to this request yet.");
        }
        return ticket;
    }

    private synchronized void close(Ticket ticket, String reason, String comment) {
        if (ticket.status == CANCELLED) {
            throw new StubServer.Failure(400, 1113, "This request is already cancelled.");
        }
        if (ticket.status == COMPLETED) {
            throw new StubServer.Failure(400, 400, "This service is already completed.");
        }
        ticket.cancelReason = reason;
        ticket.cancelComment = comment;
        setStatus(ticket, CANCELLED);
    }

    private void setStatus(Ticket ticket, int status) {
        ticket.status = status;
        ticket.statusDate = now();
    }

    private Mechanic mechanic(String id) {
        for (Mechanic mechanic : mMechanics) {
            if (String.valueOf(mechanic.id).equals(id)) {
                return mechanic;
            }
        }
        throw new StubServer.Failure(404, 404, "Service person " + id + " was not found.");
    }

    private String reasonName(String id) {
        for (int i = 0; i < mReasons.size(); i++) {
            if (mReasons.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return mReasons.get(i).getAsJsonObject().get("name").getAsString();
            }
        }
        throw new StubServer.Failure(400, 400, "Please select a reason to cancel the request.");
    }

    /** getServiceHistory: the customer's tickets, newest first (ServiceHistoryModel). */
    private synchronized Object history(Customers.Customer customer) {
        List<Object> items = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).customer == customer) {
                items.add(historyItem(tickets.get(i)));
            }
        }
        return map("tickets", items);
    }

    private Map<String, Object> historyItem(Ticket ticket) {
        Mechanic mechanic = ticket.mechanic;
        return map("ticketId", ticket.ticketId, "status", ticket.status, "statusName", STATUS_NAMES[ticket.status],
                "subStatusName", subStatusName(ticket), "isFeedback", ticket.rating > 0 ? 1 : 0,
                "assignee", mechanic == null ? null : mechanic.id,
                "assigneeName", mechanic == null ? null : mechanic.name,
                "assigneeMobile", mechanic == null ? null : mechanic.mobile,
                "paymentMode", ticket.paymentMode, "totalServicePrice", ticket.totalPrice,
                "amountPaid", ticket.status == COMPLETED ? ticket.totalPrice : 0,
                "stuckUpLat", ticket.stuckUpLocationLatitude, "stuckUpLong", ticket.stuckUpLocationLongitude,
                "serviceDate", map("date", ticket.created), "problems", ticket.services);
    }

    /** getLastTicket: the customer's newest ticket with its ongoing, completed or cancelled part. */
    private synchronized Object lastTicket(Customers.Customer customer) {
        for (int i = tickets.size() - 1; i >= 0; i--) {
            Ticket ticket = tickets.get(i);
            if (ticket.customer != customer) {
                continue;
            }
            Map<String, Object> date = map("date", ticket.statusDate);
            Map<String, Object> data = map("ticket", map("id", Integer.valueOf(ticket.ticketId),
                    "ticketId", ticket.ticketId, "statusId", ticket.status,
                    "subStatusId", ticket.status == COMPLETED ? 1 : 0,
                    "statusName", STATUS_NAMES[ticket.status], "subStatusName", subStatusName(ticket)));
            if (ticket.status == COMPLETED) {
                data.put("completed", map("price", ticket.totalPrice, "paymentMode", ticket.paymentMode,
                        "problemList", ticket.services, "isFeedback", ticket.rating > 0 ? "1" : "0",
                        "completedDate", date));
            } else if (ticket.status == CANCELLED) {
                data.put("cancelled", map("reason", ticket.cancelReason, "lastStatusDate", date));
            } else {
                data.put("ongoing", map("customerLatitude", ticket.stuckUpLocationLatitude,
                        "customerLongitude", ticket.stuckUpLocationLongitude, "problemList", ticket.services,
                        "assignee", ticket.mechanic == null ? null : ticket.mechanic.id,
                        "paymentMode", ticket.paymentMode, "price", ticket.totalPrice, "lastStatusDate", date));
            }
            return map("data", data, "message", "Last ticket");
        }
        return map("message", "No request found.");
    }

    private static String subStatusName(Ticket ticket) {
        return ticket.status == COMPLETED ? "Payment Complete" : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
