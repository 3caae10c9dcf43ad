/*
 * Serves city-list actions either from the network or as an immediate database-ready signal. A
 * network fetch sends the action's data to cityList through Retrofit. A non-empty AllCity body is
 * saved by SaveDataAsyncTask, which reports back through onSaveSuccess or onSaveFailure, and any
 * other body goes to retrofitFailure. The DB action runs no query here and emits at once. Every
 * path writes into the single mChangedEvent and then calls emitStoreChange.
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

import models.AllCity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllCityStore extends Store implements IFetchAsyncTask {
    private final static String TAG = "AllCityStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllCityStore instance;
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Shared by every emission, so each setOnSuccess call replaces the previous values.
     */
    private AllCityStoreChangedEvent mChangedEvent;

    public AllCityStore(Dispatcher dispatcher, Context context) {
        super(dispatcher);
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mChangedEvent = new AllCityStoreChangedEvent();
    }
    /**
     * Not synchronized. Later calls return the cached store and ignore their arguments.
     */
    public static AllCityStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllCityStore(dispatcher, context);
        return instance;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_CITY_NETWORK: {
                fetchCityDataNetwork(action);
            }
            break;
            case BasicActions.FETCH_ALL_CITY_DB: {
                fetchCityDataDb(action);
            }
            break;

            default:
                break;
        }
    }
    private void fetchCityDataNetwork(Action action) {
        // The call is enqueued, so onAction returns before any result. On Android, Retrofit runs
        // the callbacks below on the main thread by default.
        Call<AllCity> call = AppBase.getRetrofitService().cityList(action.getData());
        call.enqueue(new Callback<AllCity>() {
            @Override
            public void onResponse(Call<AllCity> call, Response<AllCity> response) {
                // Runs for every HTTP response, including error codes, whose null body is then
                // reported as a failure by retrofitSuccess.
                Log.i(AllCityStore.class.getCanonicalName(), "onResponse()");
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllCity> call, Throwable t) {
                Log.i(AllCityStore.class.getCanonicalName(), "onFailure()");
                retrofitFailure(t.getMessage());
            }
        });
    }
    /**
     * No query runs here. The event carries a null cursor, the incoming action type as its id and
     * BasicActions.DB_RESULT as its message, so listeners must read the stored data themselves.
     */
    private void fetchCityDataDb(Action action) {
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
        // Save results are always reported under FETCH_ALL_CITY_NETWORK, since only the network
        // path starts a save.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_CITY_NETWORK, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(AllCityStore.class.getCanonicalName(), error);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_CITY_NETWORK, error);
        emitStoreChange();
    }

    public void retrofitFailure(String msg){
        Log.v(TAG, "retrofitFailure");
        // Unlike the other stores, the message gets no prefix. A null throwable message becomes
        // "failure", and the empty-list case arrives as "no data".
        if(msg != null) mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_CITY_NETWORK, msg);
        else mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_CITY_NETWORK, "failure");
        emitStoreChange();
    }

    public void retrofitSuccess(Object model){
        Log.v(TAG, "retrofitSuccess");
        // instanceof is false for null, so a missing body, like an empty city list, is reported
        // as a failure.
        if(model instanceof AllCity && ((AllCity) model).getCities().size() != 0){
            // The store passes itself so the task can call back onSaveSuccess or onSaveFailure.
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }

    /**
     * Holds the last outcome. setOnSuccess stores both successes and failures, so only the message
     * tells them apart.
     */
    public class AllCityStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllCityStoreChangedEvent(){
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
