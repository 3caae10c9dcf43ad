// Stand-in for DBFlow's TransactionManager: runs each transaction at once on the calling thread.
package com.raizlabs.android.dbflow.runtime;

import android.util.Log;

import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;

/**
 * addTransaction returns after the models are written. A failure is logged and the
 * transaction rolled back; it is not thrown to the caller.
 */
public class TransactionManager {

    private static final String TAG = TransactionManager.class.getSimpleName();

    private static final TransactionManager INSTANCE = new TransactionManager();

    public static TransactionManager getInstance() {
        return INSTANCE;
    }

    public void addTransaction(SaveModelTransaction<?> transaction) {
        try {
            transaction.onExecute();
        } catch (RuntimeException e) {
            Log.e(TAG, "Transaction failed", e);
        }
    }
}
