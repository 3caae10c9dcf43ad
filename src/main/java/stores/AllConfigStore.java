/*
 * Fetches configuration data through Retrofit when a FETCH_CONFIG_DATA action arrives and saves it
 * through SaveDataAsyncTask. onAction starts fetchConfigDataNetwork. The body goes to
 * retrofitSuccess, which saves any AllConfigData instance, while transport errors and a null body
 * go to retrofitFailure. Each outcome is written into the shared mChangedEvent under
 * FETCH_CONFIG_DATA, followed by emitStoreChange.
 */
package stores;

import actions.Action;
import actions.BasicActions;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import application.AppBase;

import com.squareup.otto.Subscribe;

import dispatcher.Dispatcher;

import models.AllConfigData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllConfigStore extends Store implements IFetchAsyncTask {

    private final static String TAG = "AllBankStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllConfigStore instance;
    private Context mContext;
    /**
     * Reused for every emission, so each outcome overwrites the last one.
     */
    private AllConfigStoreChangedEvent mChangedEvent;

    public AllConfigStore(Dispatcher dispatcher, Context context) {
        super(dispatcher);
        mContext = context;
        mChangedEvent = new AllConfigStoreChangedEvent();
    }
    /**
     * Not synchronized. After the first call the arguments are ignored.
     */
    public static AllConfigStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllConfigStore(dispatcher, context);
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return mChangedEvent;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case BasicActions.FETCH_CONFIG_DATA: {
                fetchConfigDataNetwork(action);
            }
            break;
            default:
                break;
        }
    }
    private void fetchConfigDataNetwork(Action action) {
        // The action's data is passed to configData unchanged. The call is enqueued, so results
        // arrive later through the callback.
        Call<AllConfigData> call = AppBase.getRetrofitService().configData(action.getData());
        call.enqueue(new Callback<AllConfigData>() {
            @Override
            public void onResponse(Call<AllConfigData> call, Response<AllConfigData> response) {
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllConfigData> call, Throwable t) {
                // t.getMessage() may be null, which gives "Retrofit failure : null".
                retrofitFailure(t.getMessage());
            }
        });
    }

    public void retrofitFailure(String msg){
        // Failures are also stored through setOnSuccess, always with a null cursor. The "no data"
        // case shows as "Retrofit failure : no data".
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_CONFIG_DATA, "Retrofit failure : "+msg);
        emitStoreChange();
    }

    public void retrofitSuccess(Object model){
        // Unlike the list stores, this does not check for empty content; any non-null body is
        // saved, and a null body (an error status) is reported as a failure. The model != null
        // test adds nothing because instanceof already rejects null.
        if(model instanceof AllConfigData && model != null){
            Log.v(TAG, "Saving config data to DB");
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            // The store passes itself so the task can call onSaveSuccess or onSaveFailure when it
            // finishes.
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }
    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_CONFIG_DATA, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Save failures use the same id as successes, so only the message differs.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_CONFIG_DATA, error);
        emitStoreChange();
    }

    /**
     * Holds the last emitted outcome. Its cursor is null in every path shown here.
     */
    public class AllConfigStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllConfigStoreChangedEvent(){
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
