/*
 * Keeps one shared handle to FetchLocationService and forwards location fixes to whichever
 * FetchLocationListener was passed to the latest getInstance call. bindService binds through the
 * application context. Once the connection arrives, it stores the service and starts periodic
 * updates every 5000 ms. The request methods do nothing until that connection is up, so calls made
 * before it are dropped. getInstance must run before bindService, because binding reads the stored
 * context. unbindService clears the bound state and stops further periodic registration.
 */
package com.telvatro.consumerapp.map.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.telvatro.consumerapp.map.interfaces.FetchLocationListener;
import com.telvatro.consumerapp.map.service.FetchLocationService;

public class FetchLocation {

    private static final String TAG = FetchLocation.class.getCanonicalName();
    private static FetchLocation instance;
    /**
     * Static, so every getInstance call replaces it; binding and unbinding go through its
     * application context, which stays the same.
     */
    private static Context mContext;
    private FetchLocationService mService;
    private static FetchLocationListener listener;

    /**
     * On connect, getService hands mContext to the service, which keeps it for permission requests
     * and registers a receiver. Periodic updates then start at once, with a 5000 ms interval.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            FetchLocationService.LocalBinder binder = (FetchLocationService.LocalBinder) service;
            mService = binder.getService(mContext);
            mBoundService = true;
            requestLocationUpdatesPeriodically(5000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared and mService is kept. A later bindService call then takes
            // the binding branch again, because it checks both values.
            mBoundService = false;
        }
    };

    private boolean mBoundService;

    private FetchLocation() {
    }

    /**
     * Only instance creation is locked. Every call, not just the first, overwrites the static
     * context and listener outside the lock, so the latest caller's values are used by later
     * requests.
     */
    public static FetchLocation getInstance(Context context, FetchLocationListener fetchLocationListener) {
        synchronized (FetchLocation.class) {
            if (instance == null)
                instance = new FetchLocation();
        }

        mContext = context;
        setFetchLocaionListener(fetchLocationListener);

        return instance;
    }

    private static void setFetchLocaionListener(FetchLocationListener mListener) {
        listener = mListener;
    }

    /**
     * The time is in milliseconds and becomes the minimum interval between updates. The listener
     * is read from the static field at call time.
     */
    public void requestLocationUpdatesPeriodically(long time) {
        if (mBoundService) {
            mService.fetchLocationPeriodically(listener, time);
        }
    }

    public void requestLocationUpdates() {
        if (mBoundService) {
            mService.fetchLocation(listener);
        }
    }

    private void showMapView(){

    }

    /**
     * If already bound, this starts another periodic fetch directly. Otherwise BIND_AUTO_CREATE
     * creates the service if needed, and the periodic request follows from onServiceConnected. The
     * log text describes the state before the call.
     */
    public void bindService() {
        Intent intent = new Intent(mContext, FetchLocationService.class);
        if (mService != null && mBoundService) {
            requestLocationUpdatesPeriodically(5000);
            Log.d(TAG, "Service bound");
        } else {
            mContext.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "Service not bound");
        }
    }

    /**
     * Clearing fetchingPeriodically before unbinding stops a location thread that has not yet
     * reached its check from registering updates.
     */
    public void unbindService() {
        try {
            // The guard makes a second call a no-op, because the first one clears mBoundService
            // and mService.
            if (mContext != null && mService != null && mBoundService) {
                mBoundService = false;
                mService.fetchingPeriodically = false;
                mService = null;
                mContext.getApplicationContext().unbindService(mConnection);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
