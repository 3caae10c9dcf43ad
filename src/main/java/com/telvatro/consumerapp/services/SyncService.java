/*
 * onCreate builds the SyncAdapter once per process under a static lock, and onBind returns its
 * binder. Every bind, from any instance of this service, therefore shares one adapter.
 */
package com.telvatro.consumerapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvatro.consumerapp.adapters.SyncAdapter;

/**
 * Bound service that hands the system the binder of the one SyncAdapter of the process.
 */
public class SyncService extends Service {

    private static final String TAG = "SyncService";
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        // The lock makes the null check and the creation one step, so instances created at the
        // same moment still build only one adapter.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
