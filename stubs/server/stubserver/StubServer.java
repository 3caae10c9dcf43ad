/*
 * Stand-in for every server the app names: the app's REST API and its socket.io events, the reference-data
 * API with its versions address, and the geocoding and directions web APIs. One small program on 127.0.0.1
 * that keeps its state in memory and its fixed data in stubs/server/data. Each area registers its routes.
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * The stub server: REST routes and socket.io on one port, so that the one setting consumerapp.server
 * serves both.
 */
public class StubServer {
    private static final String TAG = "StubServer";
    private static final String DATA_DIR = "stubs/server/data/";
    private static StubServer sInstance;

    /** Answers one request: returns the object to send as JSON, or throws a Failure. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request as a handler sees it: the query, form and path parameters in one map. */
    public static class Call {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An error answer with its HTTP status, error code and message. */
    public static class Failure extends RuntimeException {
        final int status;
        final int code;

        public Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }

        boolean matches(Call call) {
            String[] parts = call.path.split("/");
            if (!method.equals(call.method) || parts.length != segments.length) {
                return false;
            }
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    found.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            call.params.putAll(found);
            return true;
        }
    }

    public static final Gson GSON = new Gson();
    /** How often each "METHOD path" was asked, for runs and tests. */
    public final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();
    /** "METHOD path" whose answer a run or test garbles: sent with the status given and a body that is not JSON. */
    public final Map<String, Integer> garbled = new java.util.concurrent.ConcurrentHashMap<>();
    public final Customers customers;
    public final Handshake handshake;
    public final Accounts accounts;
    public final Tickets tickets;
    private final List<Route> mRoutes = new ArrayList<>();
    private final SocketIOServer mSocketServer;
    private final int mPort;

    private StubServer(int port) {
        mPort = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        mSocketServer = new SocketIOServer(config);
        mSocketServer.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "rest", new RestHandler());
            }
        });
        customers = new Customers();
        handshake = new Handshake(this);
        new ReferenceData(this);
        accounts = new Accounts(this);
        new Cards(this);
        new Profile(this);
        new Places(this);
        tickets = new Tickets(this);
        mSocketServer.start();
    }

    /**
     * Starts the server once per process on the port that the setting consumerapp.server names, or on a free
     * port that the setting is then pointed at.
     */
    public static synchronized StubServer start() {
        if (sInstance == null) {
            String setting = System.getProperty("consumerapp.server");
            sInstance = new StubServer(setting == null ? freePort() : java.net.URI.create(setting).getPort());
            System.setProperty("consumerapp.server", sInstance.url());
        }
        return sInstance;
    }

    public static void main(String[] args) throws Exception {
        sInstance = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(TAG + " listening on " + sInstance.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + mPort + "/";
    }

    public SocketIOServer socket() {
        return mSocketServer;
    }

    public void route(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path, handler));
    }

    /** Reads a JSON file of stubs/server/data. */
    public static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_DIR + name)),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object built from key, value pairs. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object answer(Call call) throws Exception {
        hits.merge(call.method + " " + call.path, 1, Integer::sum);
        for (Route route : mRoutes) {
            if (route.matches(call)) {
                return route.handler.handle(call);
            }
        }
        throw new Failure(404, 404, "No route for " + call.method + " /" + call.path);
    }

    /** Serves every request whose path is not socket.io's; hands the others on. */
    private class RestHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            Call call = new Call();
            QueryStringDecoder query = new QueryStringDecoder(request.uri());
            call.method = request.method().name();
            call.path = query.path().substring(1);
            call.body = request.content().toString(StandardCharsets.UTF_8);
            for (Map.Entry<String, String> header : request.headers()) {
                call.headers.put(header.getKey().toLowerCase(), header.getValue());
            }
            addAll(call.params, query.parameters());
            String type = request.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                addAll(call.params, new QueryStringDecoder(call.body, false).parameters());
            }
            request.release();
            int status = 200;
            Object body;
            try {
                body = answer(call);
            } catch (Failure failure) {
                status = failure.status;
                body = map("error", map("message", failure.getMessage(), "code", String.valueOf(failure.code)));
            } catch (Exception e) {
                status = 500;
                body = map("error", map("message", String.valueOf(e), "code", "500"));
            }
            if (garbled.containsKey(call.method + " " + call.path)) {
                status = garbled.get(call.method + " " + call.path);
                body = "garbled";
            }
            byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(bytes));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            response.headers().set(HttpHeaderNames.CONNECTION, "close");
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }

        private void addAll(Map<String, String> into, Map<String, List<String>> from) {
            for (Map.Entry<String, List<String>> entry : from.entrySet()) {
                into.put(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
            }
        }
    }
}
