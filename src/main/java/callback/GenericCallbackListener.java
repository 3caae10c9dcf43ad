package callback;

import android.database.Cursor;

/**
 * Results reported by GenericDB, each tagged with the action type that produced it.
 */
public interface GenericCallbackListener {

    void onInsertComplete(String id, String actionType);

     void onFetchComplete(Cursor cursor, String actionType);

    void onFailure(String actionType);
}
