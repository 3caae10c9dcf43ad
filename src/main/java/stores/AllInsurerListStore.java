/*
 * Fetches the insurer list through Retrofit on FETCH_ALL_INSURER_LIST_NETWORK and saves a
 * non-empty result through SaveDataAsyncTask. onAction starts fetchInsurerListDataNetwork. The
 * body goes to retrofitSuccess, and transport errors go to retrofitFailure. The save task reports
 * back through onSaveSuccess or onSaveFailure, which this store implements from IFetchAsyncTask.
 * Every outcome rewrites the single mChangedEvent and then calls emitStoreChange.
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

import models.AllInsurerList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

/**
 * Store for the insurer list. Saves and failures both emit "fetch-all-insurer-list-network".
 */
public class AllInsurerListStore extends Store implements IFetchAsyncTask{

    private final static String TAG = "AllInsurerListStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllInsurerListStore instance;
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Reused across emissions, so listeners should read its values when they receive it.
     */
    private AllInsurerListStoreChangedEvent mChangedEvent;

    /**
     * The content resolver is read once from the supplied context when the store is built.
     */
    public AllInsurerListStore(Dispatcher dispatcher, Context context){
        super(dispatcher);
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mChangedEvent = new AllInsurerListStoreChangedEvent();

    }

    /**
     * Not synchronized. After the first call the arguments are ignored.
     */
    public static AllInsurerListStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllInsurerListStore(dispatcher, context);
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return mChangedEvent;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Only the network action is handled; any other action type is ignored.
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_INSURER_LIST_NETWORK: {
                fetchInsurerListDataNetwork(action);
            }
            break;
            default:
                break;
        }

    }
    private void fetchInsurerListDataNetwork(Action action) {
        // The action's data is passed to insurerList as is. The call is enqueued, so the result
        // arrives later through the callback.
        Call<AllInsurerList> call = AppBase.getRetrofitService().insurerList(action.getData());
        call.enqueue(new Callback<AllInsurerList>() {
            @Override
            public void onResponse(Call<AllInsurerList> call, Response<AllInsurerList> response) {
                // A null body from an error response is reported as a failure by retrofitSuccess.
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllInsurerList> call, Throwable t) {
                // Transport errors and exceptions arrive here with the throwable's message.
                retrofitFailure(t.getMessage());
            }
        });
    }

    /**
     * A failed request is reported with a "Retrofit failure : " prefix; a null message shows as
     * "null".
     */
    public void retrofitFailure(String msg){
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_INSURER_LIST_NETWORK, "Retrofit failure : "+msg);
        emitStoreChange();
    }

    public void retrofitSuccess(Object model){
        // Only a non-empty list is saved. A missing body or an empty list is reported as a
        // failure.
        if(model instanceof AllInsurerList && model != null && ((AllInsurerList) model).getData().size() != 0){
            Log.v(TAG, "Saving AllInsurer data to DB");
            // The store passes itself so the task can call it back when the save finishes.
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        // The cursor stays null; listeners get the action id and the task's message.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_INSURER_LIST_NETWORK, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Save errors reuse the success id, so only the message text marks the failure.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_INSURER_LIST_NETWORK, error);
        emitStoreChange();
    }

    /**
     * Holds the last emitted outcome. Both success and failure paths fill it through setOnSuccess.
     */
    public class AllInsurerListStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllInsurerListStoreChangedEvent(){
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
