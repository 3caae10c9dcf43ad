/*
 * Bound service that gets device location and passes each fix to a FetchLocationListener. A client
 * binds, then calls LocalBinder.getService with a context. That call stores the context for
 * permission requests and registers a CustomReceiver, and onDestroy later unregisters it, so
 * getService must come first. fetchLocationPeriodically starts a looper thread that registers for
 * updates from GPS, or from the network provider when GPS is off. MyLocationListener forwards each
 * update to the latest listener until onUnbind clears binder. fetchLocation checks providers and
 * permissions and reads last-known fixes without registering for updates. It also offers a
 * lock-screen overlay with accept and reject buttons and a repeating vibration.
 */
package com.telvatro.consumerapp.map.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.map.interfaces.FetchLocationListener;
import com.telvatro.consumerapp.map.util.CustomReceiver;
import com.telvatro.consumerapp.map.util.MapUtil;

public class FetchLocationService extends Service implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "FetchLocationService";

    /**
     * Set by getService. It is cast to Activity for permission requests and passed to
     * MapUtil.enableGpsSetting.
     */
    private Context mContext;
    /**
     * Replaced by each fetch call. Every MyLocationListener reads this field when a fix arrives,
     * so listeners from earlier calls also report to the newest one.
     */
    private FetchLocationListener mListener;
    private LocationManager locationManager;
    private Criteria criteria;
    /**
     * Holds only the thread from the most recent periodic call.
     */
    private Thread locationThread;
    /**
     * Holds only the most recent listener, and onDestroy removes updates for this one alone.
     */
    private MyLocationListener locationListener;
    private CustomReceiver customReceiver;
    private IntentFilter intentFilter;
    private View mView;

    /**
     * Set true before the location thread starts and read once when it begins. Clearing it after
     * that check does not stop updates already registered.
     */
    public boolean fetchingPeriodically;
    /**
     * onBind returns whatever is stored here. onUnbind sets it to null, which stops
     * MyLocationListener from forwarding fixes.
     */
    public IBinder binder = new LocalBinder();

    public FetchLocationService() {

    }

    public class LocalBinder extends Binder {
        /**
         * Each call creates and registers a new receiver and overwrites the field. onDestroy
         * unregisters only the receiver from the last call.
         */
        public FetchLocationService getService(Context context) {
            mContext = context;
            customReceiver = new CustomReceiver();
            intentFilter = new IntentFilter("drive.example.com.mapapplication.TEMO_ACTION");
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(customReceiver, intentFilter);
            return FetchLocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Serves the accept and reject buttons of the overlay built in showDialog. Any other view id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept_request: {
                Toast.makeText(getApplicationContext(), "Request accepted", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.reject_request: {
                Toast.makeText(getApplicationContext(), "Request rejected", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.accept_request: {
                Toast.makeText(getApplicationContext(), "Touch Request accepted", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.reject_request: {
                Toast.makeText(getApplicationContext(), "Touch Request rejected", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the click listener still fires after
        // this toast.
        return false;
    }

    /**
     * Does nothing unless the GPS or network provider is enabled; a new thread and listener are
     * created on each call, and earlier ones are not removed.
     */
    public void fetchLocationPeriodically(FetchLocationListener fetchLocationListener, final long time) {
        mListener = fetchLocationListener;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        if (MapUtil.gpsProviderEnabled(locationManager) || MapUtil.networkProviderEnabled(locationManager)) {
            locationListener = new MyLocationListener(FetchLocationService.this);
            fetchingPeriodically = true;
            locationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // requestLocationUpdates without a Looper argument delivers callbacks on the
                    // calling thread's looper. This worker thread therefore needs one prepared
                    // first, and Looper.loop later to dispatch them.
                    Looper.prepare();
                    if (fetchingPeriodically) {
                        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // The cast fails unless the context passed to getService is an
                            // Activity; the permission request is asynchronous, so nothing is
                            // registered until a later call finds the permissions granted.
                            ActivityCompat.requestPermissions((Activity) mContext, permission, 100);
                            // The thread ends here without entering its loop. A later call must
                            // start a new thread once permission is granted.
                            return;
                        }

                        // GPS is preferred, and the network provider is used only when GPS is
                        // disabled. A minimum distance of 0 means updates are limited by time
                        // alone.
                        if (MapUtil.gpsProviderEnabled(locationManager)) {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    time, 0, locationListener);
                        } else {
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    time, 0, locationListener);
                        }
                        // Blocks this thread to dispatch location callbacks. Nothing in this class
                        // quits the loop, so the thread lives as long as its looper runs.
                        Looper.loop();
                    }
                }
            });
            locationThread.start();

        }
    }

    /**
     * A previous overlay view is hidden and its reference dropped before a new one is inflated,
     * wired to this service's click and touch handlers, and added to the window manager.
     */
    private void showDialog(String msg) {
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (mView != null) {
            mView.setVisibility(View.GONE);
            mView = null;
        }

        mView = View.inflate(getApplicationContext(), R.layout.activity_blank, null);

        Button accept = mView.findViewById(R.id.accept_request);
        Button reject = mView.findViewById(R.id.reject_request);
        accept.setOnClickListener(this);
        accept.setOnTouchListener(this);
        reject.setOnTouchListener(this);
        reject.setOnClickListener(this);

        // Wraps content at offset 0,0 as a system alert window. The flags let it show over the
        // lock screen, dismiss the keyguard and turn the screen on.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT);

        TextView textView = mView.findViewById(R.id.msg);
        textView.setText(msg);

        mView.setVisibility(View.VISIBLE);
        mWindowManager.addView(mView, mLayoutParams);
    }

    /**
     * The Vibrator is returned because the pattern repeats without end, and only a later cancel on
     * it stops the vibration.
     */
    public Vibrator vibration() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Start immediately, vibrate for 3000 ms, pause for 3000 ms
        long[] pattern = {0, 3000, 3000};

        // The '0' here means to repeat indefinitely
        // '0' is actually the index at which the pattern keeps repeating from (the start)
        v.vibrate(pattern, 0);

        return v;
    }

    /**
     * Asks MapUtil to turn on the GPS setting, then goes on only if GPS or network is enabled.
     * With permissions granted, it reads the last-known network fix, plus the GPS fix when GPS is
     * on. It registers no updates and does not call mListener here.
     */
    public void fetchLocation(FetchLocationListener fetchLocationListener) {
        mListener = fetchLocationListener;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        MapUtil.enableGpsSetting(locationManager, mContext);
        if (MapUtil.gpsProviderEnabled(locationManager) || MapUtil.networkProviderEnabled(locationManager)) {
            locationListener = new MyLocationListener(FetchLocationService.this);

            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 103 distinguishes this request from the periodic path's 100. The
                // request is asynchronous, so no fix is read before it is granted.
                ActivityCompat.requestPermissions((Activity) mContext, permission, 103);
                return;
            }

            if (MapUtil.gpsProviderEnabled(locationManager)) {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, "onUnbind");
        // Clearing binder makes later fixes skip the listener. The superclass returns false, so
        // onRebind is not requested.
        binder = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Expects getService to have run, since that is where customReceiver is created and
        // registered.
        unregisterReceiver(customReceiver);
        if (locationListener != null) {
            // Returns early if both permissions are missing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Only the latest listener is removed. Listeners from earlier periodic calls are not
            // passed here.
            locationManager.removeUpdates(locationListener);
        }
    }

    // class to define location listener
    public class MyLocationListener implements LocationListener {
        private final Context context;

        public MyLocationListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLocationChanged(final Location loc) {
            // Fixes are forwarded only while binder is non-null, that is, until onUnbind.
            if (binder != null) {
                mListener.sendLocation(loc);
                Intent intent = new Intent("drive.example.com.mapapplication.TEMO_ACTION");
                // Latitude and longitude are joined with no separator. For example, 12.5 and 77.25
                // become "12.577.25".
                intent.putExtra("message", "" + loc.getLatitude() + loc.getLongitude());
            } else
                Log.d(TAG, "binder is null");

            String Text = "" + loc.getLatitude() + loc.getLongitude();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            // The remaining provider callbacks only log, so provider changes do not reach
            // mListener.
            Log.d(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String s) {
            Log.d(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.d(TAG, "onProviderDisabled");
        }
    }

}
