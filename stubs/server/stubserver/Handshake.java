/*
 * Part of the stub server (stand-in for the app's socket server): the socket.io handshake. On connect it asks
 * for authentication, a known id and token are answered with authenticationSuccessful, then it pings.
 */
package stubserver;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;

/**
 * Authenticates socket clients as customers; an authenticated client carries its customer under "customer".
 */
public class Handshake {
    /** The authentication payloads received, in order. */
    public final List<Map<?, ?>> authentications = new CopyOnWriteArrayList<>();
    /** The ponging answers received, in order. */
    public final List<Object> pongs = new CopyOnWriteArrayList<>();

    Handshake(final StubServer server) {
        SocketIOServer socket = server.socket();
        socket.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                client.sendEvent("startAuthentication", StubServer.map("method", "startAuthentication"));
            }
        });
        socket.addEventListener("authentication", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, com.corundumstudio.socketio.AckRequest ack) {
                authentications.add(data);
                for (Customers.Customer customer : server.customers.all()) {
                    if (String.valueOf(customer.authUserId).equals(String.valueOf(data.get("id")))
                            && customer.authToken.equals(data.get("token"))) {
                        client.set("customer", customer);
                        client.sendEvent("authenticationSuccessful",
                                StubServer.map("method", "authenticationSuccessful", "message", "Welcome " + customer.firstName));
                        client.sendEvent("pinging", StubServer.map("method", "pinging"));
                        return;
                    }
                }
            }
        });
        socket.addEventListener("ponging", Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object data, com.corundumstudio.socketio.AckRequest ack) {
                pongs.add(data);
            }
        });
    }
}
