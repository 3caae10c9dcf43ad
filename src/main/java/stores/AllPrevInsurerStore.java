/*
 * Loads the previous-insurer list from the server when the dispatcher delivers the matching
 * network action, and hands a non-empty result to SaveDataAsyncTask for storage. Each outcome
 * fills the one shared change event with the network action id and a message, then calls
 * emitStoreChange(). The outcomes are a network failure, missing or empty data, a save success or
 * a save failure. The store passes itself to SaveDataAsyncTask and takes save results through its
 * IFetchAsyncTask callbacks. A single instance is kept in a static field and returned by get().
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

import models.AllPrevInsurerList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllPrevInsurerStore extends Store implements IFetchAsyncTask {
    private static final String TAG = "AllPrevInsurerStore";
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Set on the first get() call; later calls return it regardless of their arguments.
     */
    private static AllPrevInsurerStore instance;
    /**
     * Shared across all emits, so each report overwrites its fields. The cursor is null in every
     * report this store makes.
     */
    private AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent mChangedEvent;

    public AllPrevInsurerStore(Dispatcher dispatcher, Context mContext) {
        super(dispatcher);
        this.mContext = mContext;
        mContentResolver = this.mContext.getContentResolver();
        mChangedEvent = new AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent();
    }

    public static AllPrevInsurerStore get(Dispatcher dispatcher, Context mContext) {
        if (instance == null) {
            instance = new AllPrevInsurerStore(dispatcher, mContext);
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
        // Only the previous-insurer network action is handled; every other type is ignored.
        switch (action.getType()) {
            case BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK:
                fetchPrevInsurerListDataNetwork(action);
                break;
        }

    }

    private void fetchPrevInsurerListDataNetwork(Action action) {

        // The action's data is the request argument. The call runs asynchronously and answers
        // through the callback below.
        Call<AllPrevInsurerList> call = AppBase.getRetrofitService().prevInsurerList(action.getData());
        call.enqueue(new Callback<AllPrevInsurerList>() {

            @Override
            public void onResponse(Call<AllPrevInsurerList> call, Response<AllPrevInsurerList> response) {
                // Non-success HTTP responses give a null body, which retrofitSuccess reports as a
                // failure.
                retrofitSuccess(response.body());

            }

            @Override
            public void onFailure(Call<AllPrevInsurerList> call, Throwable t) {
                // Transport errors, such as no connection or a timeout, arrive here rather than in
                // onResponse.
                retrofitFailure(t.getMessage());
            }
        });
    }

    /**
     * Network failures are reported with a "Retrofit failure : " prefix; a null message shows as
     * "null".
     */
    public void retrofitFailure(String msg) {
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK, "Retrofit failure : " + msg);
        emitStoreChange();
    }

    public void retrofitSuccess(Object model) {
        // The null check is already implied by the instanceof test. A null body or an empty data
        // list starts no save and is reported as a failure.
        if (model instanceof AllPrevInsurerList && model != null && ((AllPrevInsurerList) model).getData().size() != 0) {
            // A new task is made for each response, because an AsyncTask instance can only be
            // executed once.
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            saveDataAsyncTask.execute(model);

        } else {
            // For example, a data list of size 0 emits the event with the message "Retrofit
            // failure : no data".
            retrofitFailure("no data");
        }
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        // The message from the save task becomes the event message under the network action id.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK, message);
        emitStoreChange();
    }

    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Failures use the same setter as successes, so listeners tell them apart only by the
        // message text.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK, error);
        emitStoreChange();
    }

    public class AllPrevInsurerStoreChangedEvent extends StoreChangeEvent {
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
