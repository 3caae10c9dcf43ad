/*
 * Application subclass that sets up process-wide services when the app starts: crash reporting,
 * Roboto typeface overrides, a cached Retrofit REST service and a cached socket.io connection. The
 * static fields retrofit, restService and mSocket are created lazily by their getters and shared
 * by every caller. The Retrofit client adds a channel header to every request, logs full bodies
 * and uses a Gson instance whose factory turns JSON nulls into empty strings or zeros. The same
 * object listens to three socket events. When asked to start authentication it sends stored
 * credentials, and when pinged it replies.
 */
package com.telvatro.consumerapp.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.telvatro.consumerapp.retrofit.RestService;
import com.telvatro.consumerapp.util.LMSLOG;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.TypefaceUtil;

import io.fabric.sdk.android.Fabric;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * G - Class Name			: ApplicationController
 * G -
 * G - Description			: Application class which sets up fonts, the REST client and the socket connection
 * G -
 * G - Methods Info			:  getSocket
 * G - createSocket
 * G - attachBaseContext
 * G - overrideFont
 * G - getRestAdapter
 * G - getRetrofitService
 * G - onTerminate
 * G - call
 */

public class ApplicationController extends Application implements Emitter.Listener {
    private static final String TAG = "ApplicationController";
    public static Retrofit retrofit;
    private static RestService restService;
    private static Socket mSocket;

    static {
        // The static block runs when the class loads, before any activity inflates vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        overrideFont();
        // The return value is dropped; the call only fills the static restService cache early.
        getRetrofitService();
        // getSocket must run before the on() calls, because mSocket is only assigned inside it.
        getSocket();
        mSocket.on("startAuthentication", this);
        mSocket.on("authenticationSuccessful", this);
        mSocket.on("pinging", this);
        Log.d(TAG, "Authorisation flag on");
    }

    public static Socket getSocket() {
        // If createSocket failed and returned null, null is stored, so the next call tries again.
        if (mSocket == null) {
            mSocket = createSocket();
        }
        return mSocket;
    }

    private static Socket createSocket() {
        Socket socket;
        try {
            LMSLOG.i(TAG, "Start Socket ");

            IO.Options opts = new IO.Options();
            opts.reconnection = true;
            opts.secure = true;
            // The URL comes from the system property "consumerapp.server", with a fallback.
            // setRestAdaptor reads the same key, so one property value changes both the socket URL
            // and the REST base URL.
            socket = IO.socket(System.getProperty("consumerapp.server", "https://socket.app.example"), opts);
        } catch (URISyntaxException e) {
            LMSLOG.i(TAG, "Socket Exception");
            e.printStackTrace();
            socket = null;
        }
        return socket;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so secondary dex files are loaded before
        // onCreate touches classes in them.
        MultiDex.install(this);
    }

    private void overrideFont() {
        TypefaceUtil.overrideFont(getApplicationContext(), "normal", "font/Roboto-Bold.ttf");
        TypefaceUtil.overrideFont(getApplicationContext(), "MONOSPACE", "font/Roboto-Regular.ttf");
        TypefaceUtil.overrideFont(getApplicationContext(), "SANS", "font/Roboto-Medium.ttf");
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "font/Roboto-Light.ttf");
    }

    public static Retrofit getRestAdapter() {
        if (retrofit == null) {
            retrofit = setRestAdaptor();
        }
        return retrofit;
    }

    public static RestService getRetrofitService() {
        if (restService == null) {
            // create builds the RestService proxy once, and later calls return the cached
            // instance.
            restService = getRestAdapter().create(RestService.class);
        }
        return restService;
    }

    private static Retrofit setRestAdaptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Request original = chain.request();
                // header() replaces any existing x-auth-channel value with APP.
                // method(original.method(), original.body()) keeps the verb and body unchanged.
                Request request = original.newBuilder()
                        .header("x-auth-channel", "APP")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // Read and connect each time out after two minutes.
        okHttpClient.readTimeout(2, TimeUnit.MINUTES);
        okHttpClient.connectTimeout(2, TimeUnit.MINUTES);
        // This interceptor is added after the header interceptor, so the logged request already
        // carries x-auth-channel.
        okHttpClient.addInterceptor(logging);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        // Retrofit requires the base URL to end in "/", which the fallback does.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("consumerapp.server", "https://api.app.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient.build())
                .build();
        return retrofit;
    }


    /**
     * Reads JSON null as an empty string.
     */
    public static class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // nextNull consumes the null token so the reader moves on. A JSON number is returned
            // as text by nextString, so 42 reads as "42".
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null; only reading maps null to "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Reads JSON null and string values as 0.
     */
    public static class IntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader reader) throws IOException {
            // Any string token is consumed and mapped to 0, even a numeric one, so "5" reads as 0.
            // A number such as 3.5 reaches nextInt, which throws NumberFormatException.
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return 0;
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            } else {
                return reader.nextInt();
            }
        }

        @Override
        public void write(JsonWriter writer, Integer value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Reads JSON null and string values as 0.0.
     */
    public static class DoubleAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader reader) throws IOException {
            // Same rules as IntegerAdapter: "2.5" reads as 0.0, null as 0.0 and 7 as 7.0.
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return 0.0;
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0;
            } else {
                return reader.nextDouble();
            }
        }

        @Override
        public void write(JsonWriter writer, Double value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Supplies the adapters above for String, Integer and Double.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The match is on the exact raw type. Primitive int and double fields have raw types
            // int.class and double.class, so they fall through to Gson's built-in adapters.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType == String.class) {
                return (TypeAdapter<T>) new StringAdapter();
            } else if (rawType == Integer.class) {
                return (TypeAdapter<T>) new IntegerAdapter();
            } else if (rawType == Double.class) {
                return (TypeAdapter<T>) new DoubleAdapter();
            } else {
                // Returning null tells Gson to ask the next factory for this type.
                return null;
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The disconnect happens only if the socket is connected.
        if (mSocket.connected()) {
            LMSLOG.i(TAG, "Terminate Socket");
            mSocket.disconnect();
        }

    }

    @Override
    public void call(Object... args) {

        boolean isLoggedIn;

        // All three socket events reach this method, which tells them apart by the payload's
        // "method" field, not by the event name. Events with no arguments are ignored.
        if (args.length > 0) {
            JSONObject jsonObject = (JSONObject) args[0];
            try {
                String method = jsonObject.getString("method");
                // "authenticationSuccessful" and "pinging" are matched ignoring case, but
                // "startAuthentication" must match exactly.
                if (method.equalsIgnoreCase("authenticationSuccessful")) {
                    LMSLOG.i(TAG, " Auth success from socket");
                    String msg = jsonObject.getString("message");
                    LMSLOG.i(TAG, msg);
                } else if (method.equals("startAuthentication")) {
                    LMSLOG.i(TAG, "Receive start Authentication and send authentication");
                    isLoggedIn = SharedPreference.getInstance(getApplicationContext()).getBoolean("IS_LOGGED_IN");
                    // When IS_LOGGED_IN is false, nothing is emitted and the server receives no
                    // authentication reply.
                    if (isLoggedIn) {
                        LMSLOG.i(TAG, "logged in");
                        JSONObject authentication = new JSONObject();
                        authentication.put("id", SharedPreference.getInstance(this).getString("AUTH_ID"));
                        authentication.put("token", SharedPreference.getInstance(this).getString("AUTH_TOKEN"));
                        authentication.put("is_consumer", true);
                        JSONArray groupIds = new JSONArray();
                        authentication.put("groupId", groupIds);
                        // The payload sent is {id, token, is_consumer: true, groupId: []}, where
                        // id and token come from shared preferences.
                        mSocket.emit("authentication", authentication);
                    }
                } else if (method.equalsIgnoreCase("pinging")) {
                    try {
                        // The server's ping is answered with a "ponging" event that carries the
                        // string "ponging".
                        mSocket.emit("ponging", "ponging");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
            }
        }

    }
}
