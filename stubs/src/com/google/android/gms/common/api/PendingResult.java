// Stand-in for Google Play services' PendingResult: the stand-in's results are ready at once.
package com.google.android.gms.common.api;

/**
 * A result that is already known and is handed to the callback when one is set.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
