/*
 * Dispatches make-list actions either to a Retrofit request or to an immediate DB-result event.
 * Network errors go to retrofitFailure, which emits under FETCH_ALL_MAKE_NETWORK, and the response
 * body goes to retrofitSuccess. The DB action emits at once with the DB_RESULT marker and no
 * query. onSaveSuccess and onSaveFailure implement IFetchAsyncTask and also report under the
 * network id. Every emission reuses the single mChangedEvent.
 */
package stores;

import actions.Action;
import actions.BasicActions;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import application.AppBase;

import com.squareup.otto.Subscribe;

import dispatcher.Dispatcher;

import models.AllMakes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;

public class AllMakeStore extends Store implements IFetchAsyncTask {

    private final static String TAG = "AllMakeStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllMakeStore instance;
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Shared by every emission, so each update overwrites the previous values.
     */
    private AllMakeStoreChangedEvent mChangedEvent;

    public AllMakeStore(Dispatcher dispatcher, Context context) {
        super(dispatcher);
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mChangedEvent = new AllMakeStoreChangedEvent();

    }
    /**
     * Not synchronized. Later calls return the cached store and ignore their arguments.
     */
    public static AllMakeStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllMakeStore(dispatcher, context);
        return instance;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_MAKE_NETWORK: {
                fetchMakeDataNetwork(action);
            }
            break;
            case BasicActions.FETCH_ALL_MAKE_DB: {
                fetchMakeDataDb(action);
            }
            break;

            default:
                break;
        }
    }
    private void fetchMakeDataNetwork(Action action) {
        // Enqueued with the action's data, so onAction returns before any result.
        Call<AllMakes> call = AppBase.getRetrofitService().makesList(action.getData());
        call.enqueue(new Callback<AllMakes>() {
            @Override
            public void onResponse(Call<AllMakes> call, Response<AllMakes> response) {
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllMakes> call, Throwable t) {
                // A null throwable message yields "Retrofit failure : null".
                retrofitFailure(t.getMessage());
            }
        });
    }
    private void fetchMakeDataDb(Action action) {
        // No query runs here. Listeners get a null cursor, the incoming action type as the id and
        // BasicActions.DB_RESULT as the message.
        mChangedEvent.setOnSuccess(null, action.getType(), BasicActions.DB_RESULT);
        emitStoreChange();
    }

    @Override
    StoreChangeEvent changeEvent() {
        return mChangedEvent;
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        // Save results always use FETCH_ALL_MAKE_NETWORK, whichever action led to the save.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MAKE_NETWORK, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MAKE_NETWORK, error);
        emitStoreChange();
    }

    public void retrofitFailure(String msg){
        // Errors are stored through setOnSuccess too, so only the message marks them as failures.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MAKE_NETWORK, "Retrofit failure : "+msg);
        emitStoreChange();
    }

    public void retrofitSuccess(Object model){
        if(model instanceof AllMakes && ((AllMakes) model).getMake().size() != 0){
            Log.v(TAG, "Saving data to DB");
        }
    }


    /**
     * Holds the last emitted outcome, and its cursor is null in every path shown.
     */
    public class AllMakeStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllMakeStoreChangedEvent(){
            super();
        }
        public void setOnSuccess(Cursor cursor, String actionId, String message){
            this.cursor = cursor;
            this.actionId = actionId;
            this.message = message;
        }

        public Cursor getCursor() {
            return cursor;
        }
        public String getActionId() {
            return actionId;
        }
        public String getMessage() {
            return message;
        }
    }
}
