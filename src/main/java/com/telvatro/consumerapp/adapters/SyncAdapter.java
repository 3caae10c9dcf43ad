/*
 * Runs a background sync: the sync framework calls onPerformSync, which checks whether
 * AppBase.lastModifiedDate is still null to decide if this is a first run. It then takes the
 * shared AppBase instance, hands it this adapter as its GenericCallbackListener and asks it to
 * fetch the network version data. The three listener callbacks receive the outcome, and each of
 * them only writes a log line.
 */
package com.telvatro.consumerapp.adapters;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import application.AppBase;

import callback.GenericCallbackListener;

public class SyncAdapter extends AbstractThreadedSyncAdapter implements GenericCallbackListener {

    public static final String TAG = "SyncAdapter";
    private Context mContext;
    private AppBase mAppBaseInstance;
    SQLiteDatabase database;

    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

        mContext = context;
    }

    /**
     * Set up the sync adapter, optionally allowing parallel syncs.
     */
    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        // firstTime is true only while the shared static AppBase.lastModifiedDate is null; once
        // any value is set, later syncs pass false.
        boolean firstTime = false;
        if (AppBase.lastModifiedDate == null)
            firstTime = true;

        Log.i(TAG, "Beginning network synchronization with Bundle = " + extras
                + account + authority +
                provider + syncResult + firstTime);
        populateMakeModelVersionDatabase(firstTime);

    }

    private void populateMakeModelVersionDatabase(boolean firstTime) {
        // The AppBase instance is looked up on each sync rather than in the constructors, and the
        // result is kept in mAppBaseInstance.
        mAppBaseInstance = AppBase.getInstance(mContext);
        // initialize(this) runs before fetchNetworkVersionData, so the listener is already handed
        // over when the fetch starts.
        mAppBaseInstance.initialize(this);
        mAppBaseInstance.fetchNetworkVersionData(firstTime);

    }

    /**
     * None of the callbacks writes to the SyncResult passed to onPerformSync, so the sync
     * framework sees no errors or counts from the fetch.
     */
    @Override
    public void onFetchComplete(Cursor cursor, String actionId) {
        Log.i(TAG, "onFetchComplete");
    }

    @Override
    public void onInsertComplete(String id, String message) {
        Log.i(TAG, "onInsertComplete");

    }

    @Override
    public void onFailure(String message) {
        Log.i(TAG, "onFailure");
    }
}
