/*
 * Fetches version data from the server, records the server's datetime in AppBase.lastModifiedDate,
 * and saves any returned versions through SaveDataAsyncTask. The full and the updated-version
 * network actions use the same request path. All network and save outcomes are reported under
 * FETCH_ALL_VERSION_NETWORK through the one shared change event, followed by emitStoreChange().
 * The database action only emits DB_RESULT with its own type. get() builds the single static
 * instance on first use.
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

import models.AllVersions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllVersionStore extends Store implements IFetchAsyncTask {
    /**
     * The canonical name of this class, which is "stores.AllVersionStore".
     */
    private static final String TAG = AllVersionStore.class.getCanonicalName();
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Created by the first get() call and returned by all later ones.
     */
    private static AllVersionStore instance;
    /**
     * Reused for every emit, so each report overwrites its action id and message. The cursor stays
     * null.
     */
    private AllVersionStoreChangedEvent mChangedEvent;

    public AllVersionStore(Dispatcher dispatcher, Context mContext) {
        super(dispatcher);
        this.mContext = mContext;
        mContentResolver = this.mContext.getContentResolver();
        mChangedEvent = new AllVersionStoreChangedEvent();
    }

    public static AllVersionStore get(Dispatcher dispatcher, Context mContext) {
        if (instance == null) {
            instance = new AllVersionStore(dispatcher, mContext);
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
        switch (action.getType()) {
            case BasicActions.FETCH_ALL_VERSION_NETWORK:
                fetchVersionDataNetwork(action);
                break;
            // Updated-version requests share the full fetch path, so their results carry the
            // FETCH_ALL_VERSION_NETWORK id rather than this action's type.
            case BasicActions.FETCH_UPDATED_VERSION_NETWORK:
                fetchVersionDataNetwork(action);
                break;
            case BasicActions.FETCH_ALL_VERSION_DB:
                fetchVersionDataDb(action);
        }

    }

    private void fetchVersionDataNetwork(Action action) {

        Log.e(AllVersionStore.class.getCanonicalName(), "onRequestStarted()");
        // action.getData() is the request argument. The call runs asynchronously and answers
        // through the callback below.
        Call<AllVersions> call = AppBase.getRetrofitService().versionList(action.getData());
        call.enqueue(new Callback<AllVersions>() {

            @Override
            public void onResponse(Call<AllVersions> call, Response<AllVersions> response) {
                Log.e(AllVersionStore.class.getCanonicalName(), "onResponse()");
                // Error statuses give a null body; retrofitSuccess then leaves the date and
                // reports a failure.
                retrofitSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AllVersions> call, Throwable t) {

                // The failure event is emitted before the log line. A null throwable message shows
                // as "Retrofit failure : null".
                retrofitFailure(t.getMessage());
                Log.e(AllVersionStore.class.getCanonicalName(), "onFailure()");
            }
        });
    }

    private void fetchVersionDataDb(Action action) {
        // No query is run. The cursor is null, and the message is DB_RESULT under the action's own
        // type.
        mChangedEvent.setOnSuccess(null, action.getType(), BasicActions.DB_RESULT);
        emitStoreChange();
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_VERSION_NETWORK, message);
        emitStoreChange();
    }

    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Save failures go through the same setter as successes and differ only in the message.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_VERSION_NETWORK, error);
        emitStoreChange();
    }

    /**
     * Called when the network request fails
     */
    public void retrofitFailure(String msg) {
        Log.e(TAG, "retrofit Failure");
        // For example, a null body leads here with the message "Retrofit failure : no data".
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_ALL_VERSION_NETWORK, "Retrofit failure : " + msg);
        emitStoreChange();
    }

    /**
     * once data is obtained from server it is saved to db
     */
    public void retrofitSuccess(AllVersions model) {
        Log.e(TAG, "retrofit success");
        if (model instanceof AllVersions) {
            if (model != null) {
                // The datetime is stored before the list size is checked, so even a response with
                // an empty list updates lastModifiedDate.
                AppBase.lastModifiedDate = model.getDatetime();
                // An empty list (no version changed since the date) has nothing to save, so it is
                // reported as a success at once.
                if (model.getVersion().size() != 0) {
                    SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
                    // A new task is made per response, since an AsyncTask instance can only be
                    // executed once.
                    saveDataAsyncTask.execute(model);
                } else {
                    onSaveSuccess(BasicActions.DB_RESULT);
                }
            }
        } else {
            // Reached for a null body, since null is never an instance of AllVersions.
            retrofitFailure("no data");
        }
    }

    public class AllVersionStoreChangedEvent extends StoreChangeEvent {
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
