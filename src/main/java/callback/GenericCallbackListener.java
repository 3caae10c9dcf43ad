package callback;

import android.database.Cursor;

/**
 * Results reported by GenericDB: a completed insert or fetch is tagged with the action id that
 * produced it, and a failure carries the store's message.
 */
public interface GenericCallbackListener {

    void onInsertComplete(String actionId, String result);

     void onFetchComplete(Cursor cursor, String actionId);

    void onFailure(String message);
}
