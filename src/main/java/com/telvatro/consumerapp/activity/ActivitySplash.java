/*
 * Shows the splash screen and decides where to go next: the login screen for users who are not
 * logged in, or the main screen (with the current coordinates when one is found) for those who
 * are. Two location sources race for a fix: the platform LocationManager through
 * AppLocationListener and the fused provider through LocationApiListener; both funnel into
 * startMainActivity. Two timers back them up: a 5 s timer that handles logged-out users and
 * disabled GPS, and a 10 s timer that falls back to cached last-known fixes. The shared flag
 * isMainLaunched makes sure only the first of these paths actually starts a screen. Reference data
 * loading runs in parallel on DbFlowThread and nothing waits for it.
 */
package com.telvatro.consumerapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import application.AppBase;

import callback.GenericCallbackListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.map.util.MapUtil;
import com.telvatro.consumerapp.util.SharedPreference;
import com.telvatro.consumerapp.util.SyncUtils;

/**
 * <p>
 * Activity to show Splash Screen at start.
 * </p>
 */
public class ActivitySplash extends AppCompatActivity implements GenericCallbackListener, GoogleApiClient
        .ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = ActivitySplash.class.getCanonicalName();
    /**
     * Interval in milliseconds for fused location updates; the fastest interval reuses it, so
     * updates arrive at most once a second.
     */
    private final static long POLLING_FREQ = 1000L;
    private final static float MIN_ACCURACY = 25.0f;
    private final static float MIN_LAST_READ_ACCURACY = 500.0f;
    private final static long FASTEST_UPDATE_FREQ = POLLING_FREQ;
    // 1 mins
    private final static long ONE_MIN = 1000 * 60;
    // 2 mins
    private final static long TWO_MIN = ONE_MIN * 2;
    // 5 mins
    private final static long FIVE_MIN = ONE_MIN * 5;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private boolean isVisible;
    private static int count = 0;
    /**
     * Created only in onConnected once a location permission is granted, so it stays null until
     * the fused client connects.
     */
    private LocationApiListener mLocationApiListener;
    // Splash screen timer
    private static final long SPLASH_TIME_OUT = 5000L;
    private AppBase mAppBaseInstance;
    private Activity mContext;
    private LocationManager locationManager;
    /**
     * Set once a next screen has been started; every navigation path checks it first, so later
     * timers or location fixes become no-ops.
     */
    private boolean isMainLaunched;
    /**
     * Filled only by the 10 s fallback from the providers' last known fixes.
     */
    private Location curLocation;
    /**
     * Upper bound, in milliseconds, on how long the splash waits for a live fix before using
     * cached locations.
     */
    private static final long LOCATION_TIMEOUT = 10 * 1000;
    /**
     * One instance is used for every LocationManager request, so a single removeUpdates call stops
     * both GPS and network updates.
     */
    private AppLocationListener appLocationListener = new AppLocationListener();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Fallback run after LOCATION_TIMEOUT: if no fix has launched a screen yet, it stops the
        // live listeners and uses the best cached location.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMainLaunched) {
                    // Live listeners are stopped first, so a fix arriving later cannot start a
                    // second screen on top of this fallback.
                    if (ActivityCompat
                            .checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            locationManager != null && appLocationListener != null) {
                        locationManager.removeUpdates(appLocationListener);
                    }

                    if (mGoogleApiClient != null && mLocationApiListener != null && mGoogleApiClient.isConnected()) {
                        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                                mLocationApiListener);
                    }

                    // A GPS last-known fix is preferred; the network one is tried only when GPS is
                    // disabled or has no cached fix.
                    if (MapUtil.gpsProviderEnabled(locationManager)) {
                        curLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                    if (curLocation == null) {
                        if (MapUtil.networkProviderEnabled(locationManager)) {
                            curLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }

                    if (!isMainLaunched) {
                        SharedPreference sharedPreference = SharedPreference.getInstance(ActivitySplash.this);
                        if (!sharedPreference.getBoolean("IS_LOGGED_IN")) {
                            Intent intent = new Intent(ActivitySplash.this, ActivityLogin
                                    .class);
                            startActivity(intent);
                            isMainLaunched = true;
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                        } else {
                            if (curLocation != null) {
                                startMainActivity(curLocation);
                            } else {
                                // Logged in but no fix at all, so the main screen opens without
                                // coordinate extras.
                                Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                                        .FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                isMainLaunched = true;
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                finish();
                            }
                        }
                    }
                }
            }
        }, LOCATION_TIMEOUT);
        // The client is only built here; it connects in onResume, and the fused updates start in
        // onConnected.
        setUpGoogleApiClient();
        // Assigned after the fallback is posted; that is fine because the fallback reads it only
        // 10 s later.
        mContext = this;
        // Reference data loads on a separate thread alongside the location lookup, and the splash
        // never waits for it to finish.
        DbFlowThread dbFlowThread = new DbFlowThread();
        dbFlowThread.start();
        final SharedPreference sharedPreference = SharedPreference.getInstance(this);
        // Location is only looked up for logged-in users; logged-out users are routed to login by
        // the 5 s timer below.
        if (sharedPreference.getBoolean("IS_LOGGED_IN")) {
            findLocation();
        }

        // Runs after SPLASH_TIME_OUT (5 s), which is earlier than the 10 s location fallback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over

                Bundle bundle = new Bundle();
                bundle.putBoolean("firstTime", false);
                // The sync account is created each time this timer fires, whether or not a screen
                // has already been launched.
                SyncUtils.CreateSyncAccount(getApplicationContext(), bundle);
                if (!isMainLaunched) {
                    if (!sharedPreference.getBoolean("IS_LOGGED_IN")) {
                        Intent intent = new Intent(ActivitySplash.this, ActivityLogin
                                .class);
                        startActivity(intent);
                        isMainLaunched = true;
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else {
                        // With GPS off, findLocation requested nothing, so the main screen opens
                        // now. With GPS on, this timer does nothing and leaves the decision to a
                        // live fix or the 10 s fallback.
                        if (!MapUtil.gpsProviderEnabled(locationManager)) {
                            Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            isMainLaunched = true;
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                        }
                    }
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private void setUpGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // High-accuracy requests at POLLING_FREQ; only the first delivered fix is used, because
        // the listener unregisters itself.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(POLLING_FREQ);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_FREQ);
    }

    private boolean isPermissionGranted() {
        boolean isAccessFineLocationGranted = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean isAccessCoarseLocationGranted = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "isAccessCoarseLocationGranted -> " + isAccessCoarseLocationGranted);
        Log.d(TAG, "isAccessFineLocationGranted -> " + isAccessFineLocationGranted);

        if (isAccessFineLocationGranted && isAccessCoarseLocationGranted) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Unlike the other checks, either permission is enough here to register fused updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationApiListener = new LocationApiListener();
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                    mLocationApiListener);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Fused updates are dropped on suspension, as far as the client is still connected (a
        // disconnected client throws); they are registered again only if onConnected fires once
        // more.
        if (mLocationApiListener != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationApiListener);
        }
    }

    /**
     * On failure, the fused path contributes nothing and navigation relies on LocationManager and
     * the two timers.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Receives fused fixes and hands the first one to startMainActivity.
     */
    private class LocationApiListener implements com.google.android.gms.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "LocationServices.FusedLocationApi.OnLocationChanged()");
            // Unregisters before navigating, so repeated one-second fixes do not keep calling
            // startMainActivity.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationApiListener);
            }
            startMainActivity(location);
        }
    }

    /**
     * Runs on DbFlowThread, not the UI thread; the activity is passed to AppBase as its callback
     * listener.
     */
    private void initDbFlowAndFetchData() {
        Log.d(TAG, "initDbFlowAndFetchData");
        mAppBaseInstance = AppBase.getInstance(getApplicationContext());
        mAppBaseInstance.initialize(this);
    }

    /**
     * Fetch completion is only logged, and insert results and failures are ignored, so navigation
     * never depends on the data load.
     */
    @Override
    public void onFetchComplete(Cursor data, String uri) {
        Log.d(TAG, "onFetchComplete");
    }

    @Override
    public void onInsertComplete(String modelName, String result) {
    }

    @Override
    public void onFailure(String errorMessage) {

    }

    class DbFlowThread extends Thread {
        @Override
        public void run() {
            initDbFlowAndFetchData();
            Log.d(TAG, "start fetching version data from network");
            // Network data is fetched only when AppBase.lastModifiedDate is null; when it is
            // already set, the thread ends after initialization.
            boolean isFirstTime = AppBase.lastModifiedDate == null;
            if (isFirstTime) {
                mAppBaseInstance.fetchNetworkVersionData(isFirstTime);
                mAppBaseInstance.fetchNetworkStateData();
                mAppBaseInstance.fetchNetworkCityData();
                super.run();
            }

        }
    }

    /**
     * Receives platform fixes from both GPS and network requests; whichever arrives first decides
     * the coordinates passed on.
     */
    private class AppLocationListener implements LocationListener {

        public void onLocationChanged(final Location location) {
            Log.d(TAG, "onLocationChanged");
            // startMainActivity removes this listener before navigating, so later fixes are not
            // delivered.
            startMainActivity(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged");
        }

        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled");
        }

        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled");
        }
    }

    /**
     * Only acts when the GPS provider is enabled; otherwise nothing is requested, and the 5 s
     * timer opens the main screen.
     */
    private void findLocation() {
        if (MapUtil.gpsProviderEnabled(locationManager)) {
            if (ActivityCompat
                    .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission
                    .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (MapUtil.gpsProviderEnabled(locationManager)) {
                    // A minimum time of 0 ms and a minimum distance of 0 m ask for every fix. GPS
                    // and network are both requested, so a quick network fix can win over a slower
                    // GPS one.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                            appLocationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                            appLocationListener);
                    Log.d(TAG, "Requesting LocationManager.GPS_PROVIDER");
                } else {
                    Log.d(TAG, "Requesting LocationManager.NETWORK_PROVIDER");
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                            appLocationListener);
                }
            } else {
                // Without both permissions no live fix can be requested, so navigation happens at
                // once with no coordinates.
                startMainActivity(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "mGoogleApiClient -> " + mGoogleApiClient);
        // Resuming the periodic location updates
        if (mGoogleApiClient != null) {
            // connect is called on every resume; the fused updates it triggers are harmless after
            // launch because isMainLaunched blocks repeat navigation.
            mGoogleApiClient.connect();
        }
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        isVisible = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the LocationManager listener and the fused client so neither keeps delivering
        // fixes to a finished activity.
        if (ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationManager != null &&
                appLocationListener != null) {
            locationManager.removeUpdates(appLocationListener);
        }

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Left before any screen was started (Back), so the timers must not start one; once a
        // screen is started they stay, and the 5 s one still creates the sync account.
        if (!isMainLaunched) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Single exit for location-driven navigation: a null location means a screen opens without
     * coordinates.
     */
    private void startMainActivity(Location location) {
        if (ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationManager != null &&
                appLocationListener != null) {
            // Stops platform updates before any checks, so even a call that does not navigate ends
            // further LocationManager callbacks.
            locationManager.removeUpdates(appLocationListener);
        }

        if (!isMainLaunched) {
            SharedPreference sharedPreference = SharedPreference.getInstance(this);
            if (!isMainLaunched) {
                if (!sharedPreference.getBoolean("IS_LOGGED_IN")) {
                    Intent intent = new Intent(this, ActivityLogin.class);
                    Log.d(TAG, "startMainActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK with CLEAR_TOP makes the main screen the root of a fresh task, so
                    // Back does not return to the splash.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    if (location != null) {
                        // Coordinates go as double extras; for example, a fix at 28.6, 77.2
                        // arrives as KEY_LATITUDE 28.6 and KEY_LONGITUDE 77.2.
                        intent.putExtra("KEY_LATITUDE", location.getLatitude());
                        intent.putExtra("KEY_LONGITUDE", location.getLongitude());
                    }

                    Log.d(TAG, "startMainActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }
            // Set after either branch, so the login route and the main route both close off every
            // other navigation path.
            isMainLaunched = true;
        }
    }
}
