/*
 * Sets up the shared services: a singleton that initializes DBFlow's FlowManager and wraps a
 * GenericDB, plus a static Retrofit client for network calls. initialize must run before any fetch
 * or register method, because it creates the GenericDB, attaches the listener and registers its
 * modules. The fetch methods only forward to GenericDB, which reports results through that
 * listener. The Retrofit client is built on first use, with an interceptor that adds Basic
 * authentication and can send requests to a host taken from a system property.
 */
package application;

import android.content.Context;
import android.util.Base64;

import callback.GenericCallbackListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.config.FlowManager;

import genericdb.GenericDB;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import service.RetrofitService;

public class AppBase {

    private static final String TAG = AppBase.class.getCanonicalName();

    private static AppBase instance;
    private Context appContext;
    private GenericDB mGenericDB;
    /**
     * ActionsCreator reads this when it builds the updated-version request, so it must be assigned
     * before that action is created.
     */
    public static String lastModifiedDate;

    /**
     * Only the application context of the first caller is kept, so passing an Activity here does
     * not keep it alive.
     */
    public static AppBase getInstance(Context context) {
        if (instance == null) {
            instance = new AppBase(context);
        }
        return instance;
    }

    private AppBase(Context context) {

        appContext = context.getApplicationContext();
        // FlowManager is initialized here already, so DBFlow can use the stored context before
        // initialize is called.
        initDependencies();
    }

    private static Retrofit retrofit;
    private static RetrofitService mRetrofitService;

    private void initDependencies() {
        FlowManager.init(appContext);
    }

    public static Retrofit getRestAdapter() {
        // Lazy and unsynchronized: the client is built on the first call and reused afterwards.
        if (retrofit == null) {
            retrofit = setRestAdaptor();
        }
        return retrofit;
    }

    public static RetrofitService getRetrofitService() {
        if (mRetrofitService == null) {
            return getRestAdapter().create(RetrofitService.class);
        }
        return mRetrofitService;
    }

    private static Retrofit setRestAdaptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        // Adds HTTP Basic authentication to every request
        okHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                String credentials = "USERNAME:PASSWORD";
                // NO_WRAP keeps the Base64 text on one line; a line break inside a header value
                // would make the header invalid.
                final String basic =
                        "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);


                Request original = chain.request();
                // When the consumerapp.server system property is set, its value replaces the
                // default host prefix in each request URL; when it is unset, the URL stays
                // unchanged. Method and body are copied over, so only the URL and the
                // Authorization header differ.
                Request.Builder requestBuilder = original.newBuilder()
                        .url(original.url().toString().replace("http://api.vehicles.example/", System.getProperty("consumerapp.server", "http://api.vehicles.example/")))
                        .method(original.method(), original.body())
                        .header("Authorization", basic);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Connecting and reading each wait up to one minute before the call fails.
        okHttpClient.readTimeout(1, TimeUnit.MINUTES);
        okHttpClient.connectTimeout(1, TimeUnit.MINUTES);

        // Added after the authentication interceptor, so the logged request already carries the
        // rewritten URL and the header; BASIC logs only the request and response lines.
        okHttpClient.addInterceptor(logging);

        // Lenient parsing accepts slightly malformed JSON instead of failing the conversion.
        Gson gson = new GsonBuilder().setLenient().create();

        // The base URL comes from the same system property, with its own default; Retrofit
        // requires it to end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("consumerapp.server", "https://data.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient.build())
                .build();

        return retrofit;
    }

    /**
     * Must run before any other instance method, since they all call through mGenericDB, which
     * stays null until this point.
     */
    public void initialize(GenericCallbackListener listener) {

        initDependencies();
        mGenericDB = GenericDB.getInstance(appContext);
        mGenericDB.setOnCallBackListener(listener);
        mGenericDB.registerModules();
    }

    public void fetchNetworkVersionData(boolean firstFetch) {
        mGenericDB.fetchNetworkVersionData(firstFetch);
    }

    public void fetchNetworkStateData() {
        mGenericDB.fetchNetworkStateData();
    }

    public void fetchNetworkCityData() {
        mGenericDB.fetchNetworkCityData();
    }

    public void fetchNetworkInsurerListData(boolean firstTime) {
        mGenericDB.fetchNetworkInsurerListData(firstTime);
    }

    public void fetchNetworkFinanceCompaniesData(boolean firstTime) {
        mGenericDB.fetchNetworkFinanceCompaniesData(firstTime);
    }

    public void fetchNetworkPrevInsurerListData(boolean firstTime) {
        mGenericDB.fetchNetworkPrevInsurerListData(firstTime);
    }

    public void fetchNetworkConfigData(boolean firstTime) {
        mGenericDB.fetchNetworkConfigData(firstTime);
    }

    public void fetchNetworkBankListData(boolean firstTime) {
        mGenericDB.fetchNetworkBankListData(firstTime);
    }

    /**
     * Undoes the module registration done by initialize; registerModule below redoes it.
     */
    public void unregisterModule(){
        mGenericDB.unRegisterModules();
    }

    public void registerModule(){
        mGenericDB.registerModules();
    }

    /**
     * Static, so it can be called without an instance; FlowManager then needs init again, which
     * the next initialize performs.
     */
    public static void destroyFlowManger() {
        FlowManager.destroy();
    }
}
