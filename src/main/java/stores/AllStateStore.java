/*
 * Fetches the state list from the server or answers a database request, reporting each outcome
 * through one shared change event. A network action enqueues a Retrofit call, and a non-empty
 * response is passed to a new SaveDataAsyncTask. A failed call, a missing body or an empty list
 * goes to retrofitFailure instead. The save callbacks and retrofitFailure all tag the event with
 * the state network action id. The database action uses its own type and DB_RESULT. get() creates
 * the single static instance on first use.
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

import models.AllState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllStateStore extends Store implements IFetchAsyncTask {
    private static final String TAG = "AllStateStore";
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Filled by the first get() call; the dispatcher and context passed to later calls are not
     * used.
     */
    private static AllStateStore instance;
    /**
     * One event is reused for every emit, so each report replaces the previous action id and
     * message. The cursor is always null here.
     */
    private AllStateStore.AllStateStoreChangedEvent mChangedEvent;

    public AllStateStore(Dispatcher dispatcher, Context mContext) {
        super(dispatcher);
        this.mContext = mContext;
        mContentResolver = this.mContext.getContentResolver();
        mChangedEvent = new AllStateStore.AllStateStoreChangedEvent();
    }

    public static AllStateStore get(Dispatcher dispatcher, Context mContext) {
        if (instance == null) {
            instance = new AllStateStore(dispatcher, mContext);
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
        // Unlisted action types are ignored. The DB case is last, so it needs no break.
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_STATE_NETWORK:
                fetchStateDataNetwork(action);
                break;
            case BasicActions.FETCH_ALL_STATE_DB:
                fetchStateDataDB(action);
        }

    }

    private void fetchStateDataNetwork(Action action) {
        // action.getData() supplies the request argument, and the response arrives later on the
        // callback.
        Call<AllState> call = AppBase.getRetrofitService().stateList(action.getData());
        call.enqueue(new Callback<AllState>() {

            @Override
            public void onResponse(Call<AllState> call, Response<AllState> response) {
                // Error HTTP statuses also arrive here with a null body, which retrofitSuccess
                // reports as a failure.
                retrofitSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AllState> call, Throwable t) {
                retrofitFailure(t.getMessage());
            }
        });
    }

    private void fetchStateDataDB(Action action) {
        // No query is run here. The event carries a null cursor, the action's own type and
        // DB_RESULT.
        mChangedEvent.setOnSuccess(null, action.getType(), BasicActions.DB_RESULT);
        emitStoreChange();
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        // Save results are reported under the network action id, since only the network path
        // starts a save.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_STATE_NETWORK, message);
        emitStoreChange();
    }

    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_STATE_NETWORK, error);
        emitStoreChange();
    }

    public void retrofitFailure(String msg) {
        Log.v(TAG, "retrofitFailure");
        // Unlike the other stores, no "Retrofit failure" prefix is added. A message such as "no
        // data" is sent as it is, and a null message becomes "failure".
        if (msg != null) {
            mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_STATE_NETWORK, msg);
        } else {
            mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_STATE_NETWORK, "failure");
        }
        emitStoreChange();
    }


    public void retrofitSuccess(Object model) {
        Log.v(TAG, "retrofitSuccess");
        // A null body fails instanceof. A null body or an empty list starts no save and is
        // reported as a failure.
        if (model instanceof AllState && ((AllState) model).getData().size() != 0) {
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            // Each response gets a new task, because an AsyncTask can only be executed once.
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }

    public class AllStateStoreChangedEvent extends StoreChangeEvent {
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
