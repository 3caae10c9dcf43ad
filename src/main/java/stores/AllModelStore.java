/*
 * Handles dispatcher actions for model data: a network action starts an asynchronous Retrofit
 * call, and a database action immediately reports a DB result. Outcomes reach listeners by filling
 * the one shared AllModelStoreChangedEvent with an action id and a message, then calling
 * emitStoreChange(). A successful network response is only checked and logged here, so that path
 * emits no event. Network failures and the IFetchAsyncTask save callbacks do emit. Instances are
 * shared through get(), which builds the store once.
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

import models.AllModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;

/**
 * Store for fetching model data from the server.
 * Results are passed to the activity as store change events.
 */

public class AllModelStore extends Store implements IFetchAsyncTask {
    private static final String TAG = "AllModelStore";
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Set by the first get() call and returned by every later one.
     */
    private static AllModelStore instance;
    /**
     * One event object is reused for every emit, and each setOnSuccess overwrites the previous
     * cursor, action id and message. A listener that reads it later sees only the latest values.
     */
    private AllModelStoreChangedEvent mChangedEvent;

    public AllModelStore(Dispatcher dispatcher, Context mContext) {
        super(dispatcher);
        this.mContext = mContext;
        mContentResolver = this.mContext.getContentResolver();
        mChangedEvent = new AllModelStoreChangedEvent();
    }

    /**
     * @return instance of this class
     */
    public static AllModelStore get(Dispatcher dispatcher, Context mContext) {
        // Only the first call's dispatcher and context are used; once an instance exists, later
        // arguments are ignored.
        if (instance == null) {
            instance = new AllModelStore(dispatcher, mContext);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return mChangedEvent;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Action types other than the two below fall through the switch and are ignored.
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_MODEL_NETWORK:
                fetchModelDataNetwork(action);
                break;
            case BasicActions.FETCH_ALL_MODEL_DB:
                fetchModelDataDb(action);
        }

    }

    /**
     * get data from network
     */
    private void fetchModelDataNetwork(Action action) {
        // action.getData() is passed as the request argument. enqueue runs the call asynchronously
        // and reports back through the callback below.
        Call<AllModels> call = AppBase.getRetrofitService().modelList(action.getData());
        call.enqueue(new Callback<AllModels>() {

            @Override
            public void onResponse(Call<AllModels> call, Response<AllModels> response) {
                // For error HTTP statuses Retrofit gives a null body, which fails the instanceof
                // check in retrofitSuccess, so nothing is logged or emitted.
                retrofitSuccess(response.body());

            }

            @Override
            public void onFailure(Call<AllModels> call, Throwable t) {
                retrofitFailure(t.getMessage());
            }
        });
    }

    /**
     * emits a success event for the db action
     */
    private void fetchModelDataDb(Action action) {
        // No database query is made. The cursor is null, and the event carries the action's own
        // type with DB_RESULT as its message.
        mChangedEvent.setOnSuccess(null, action.getType(), BasicActions.DB_RESULT);
        emitStoreChange();
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MODEL_NETWORK, message);
        emitStoreChange();
    }

    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Save failures go through the same setter as successes, under the network action id, with
        // the error text as the message.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MODEL_NETWORK, error);
        emitStoreChange();
    }


    /**
     * Called when the network request fails
     */
    public void retrofitFailure(String msg) {
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_MODEL_NETWORK, "Retrofit failure : " + msg);
        emitStoreChange();
    }

    /**
     * Called with the server response; only logs when model data is present
     */
    public void retrofitSuccess(Object model) {
        if (model instanceof AllModels) {
            // Logs only when the model list has at least one entry; a list of size 0 does nothing.
            if(((AllModels) model).getModel().size()!=0) {
              Log.v(TAG,"Saving Model data to DB");
            }
        }
    }

    public class AllModelStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;

        public void setOnSuccess(Cursor cursor, String actionId, String message) {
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
