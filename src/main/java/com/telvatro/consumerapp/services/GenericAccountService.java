/*
 * The system binds to this service. onCreate builds one Authenticator for each service instance,
 * and onBind hands out its binder. GetAccount only builds the matching Account object by name and
 * type and does not touch AccountManager.
 */
package com.telvatro.consumerapp.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Bound service that exposes a do-nothing account authenticator, so that the local account the
 * sync adapter runs under can exist. No credentials are kept.
 */
public class GenericAccountService extends Service {

    private static final String TAG = "GenericAccountService";
    /**
     * Every Account from GetAccount carries this name. Account equality compares name and type, so
     * two calls with the same type give equal accounts.
     */
    private static final String ACCOUNT_NAME = "ConsumerApp";
    private Authenticator mAuthenticator;

    /**
     * Returns the single local account of the given type.
     */
    public static Account GetAccount(String accountType) {
        // A new object on each call; it only describes the account, and registering it with
        // AccountManager is left to the caller.
        return new Account(ACCOUNT_NAME, accountType);
    }

    @Override
    public void onCreate() {
        // onCreate runs before any onBind, so the authenticator exists by the time its binder is
        // requested.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder from AbstractAccountAuthenticator is the channel through which AccountManager
        // calls the methods below.
        return mAuthenticator.getIBinder();
    }

    /**
     * Authenticator stub: accounts are only added by the app itself, so nothing is supported.
     */
    public class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Editing properties is refused outright; no AccountManager request reaches a working
            // branch here.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns null rather than throwing; in AbstractAccountAuthenticator's contract a null
            // result means the answer would arrive through response.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            // Same null return as addAccount; no credentials exist to confirm.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // No tokens are kept, so any token request fails with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
