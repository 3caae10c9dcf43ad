package com.telvatro.consumerapp.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.telvatro.consumerapp.services.GenericAccountService;

/**
 * Sets up the single sync account for the provider authority and requests immediate syncs through
 * ContentResolver.
 */
public class SyncUtils {
    // Provider AUTHORITY
    private static final String CONTENT_AUTHORITY = "com.telvatro.consumerapp.provider";
    // a string representing the account type
    public static final String ACCOUNT_TYPE = "com.telvatro.consumerapp.account";
    // a string representing the key value pair name
    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    /* 24 hours */
    private static final long SYNC_FREQUENCY = 1 * 24 * 60 * 60;  // 1 day (in seconds)

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void CreateSyncAccount(Context context, Bundle bundle) {
        // Create account, if it's needed
        boolean newAccount = false;
        // retrieves flag wrt shared preference
        boolean setupComplete = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);
        // Create account type with authority, syncable status and periodicity
        Account account = GenericAccountService.GetAccount(ACCOUNT_TYPE);
        // addAccountExplicitly returns false when the account already exists, so the sync setup
        // inside this block runs only the first time the account is added.
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // here account has been added
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
            // Recommend a schedule for automatic synchronization.
            ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, bundle, SYNC_FREQUENCY);
            // The account is reported as new only when it was just added.
            newAccount = true;
        }
        // Schedule an initial sync if the account is new or setup has not been completed yet
        if (newAccount || !setupComplete) {
            // The first sync runs with the same extras that the periodic sync was registered with.
            TriggerRefresh(bundle);
            // commit() writes the flag synchronously before returning, so a later call in the same
            // run reads true and does not request the first sync again.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SETUP_COMPLETE, true).commit();
        }
    }

    /**
     * Helper method to request an immediate sync ("refresh") for the sync account,
     * passing the given extras.
     */
    public static void TriggerRefresh(Bundle b) {
        // The account is rebuilt from ACCOUNT_TYPE on each call instead of being stored, so it
        // must match the account that CreateSyncAccount added for the sync request to apply to it.
        ContentResolver.requestSync(GenericAccountService.GetAccount(ACCOUNT_TYPE), CONTENT_AUTHORITY, b);
    }

}
