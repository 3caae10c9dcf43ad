/*
 * Turns bank-list fetch actions into a Retrofit request and reports the outcome through one reused
 * change event. onAction, received through Otto's @Subscribe, starts fetchBankDataNetwork. The
 * response body goes to retrofitSuccess, which hands a non-empty list to SaveDataAsyncTask with
 * this store as its IFetchAsyncTask callback; network errors and empty bodies go to
 * retrofitFailure. Every outcome, whether a save result or an error, is written into mChangedEvent
 * under FETCH_BANK_LIST and followed by emitStoreChange.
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

import models.AllBank;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

public class AllBankStore extends Store implements IFetchAsyncTask {

    private final static String TAG = "AllBankStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllBankStore instance;
    private Context mContext;
    /**
     * One event object is reused for every emission, so each update overwrites the previous
     * cursor, id and message.
     */
    private AllBankStoreChangedEvent mChangedEvent;

    public AllBankStore(Dispatcher dispatcher, Context context) {
        super(dispatcher);
        mContext = context;
        mChangedEvent = new AllBankStoreChangedEvent();

    }
    /**
     * Not synchronized. After the first call the arguments are ignored and the cached instance is
     * returned.
     */
    public static AllBankStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllBankStore(dispatcher, context);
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
            // The update and plain fetch actions share one path, and both report under
            // FETCH_BANK_LIST, so listeners cannot tell them apart by id.
            case BasicActions.FETCH_UPDATE_BANK_LIST:
            case BasicActions.FETCH_BANK_LIST: {
                fetchBankDataNetwork(action);
            }
            break;
            default:
                break;
        }
    }
    private void fetchBankDataNetwork(Action action) {
        Call<AllBank> call = AppBase.getRetrofitService().bankList(action.getData());
        call.enqueue(new Callback<AllBank>() {
            @Override
            public void onResponse(Call<AllBank> call, Response<AllBank> response) {
                // response.body() is null for non-2xx responses; retrofitSuccess reports that as a
                // failure.
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllBank> call, Throwable t) {
                retrofitFailure(t.getMessage());
            }
        });
    }

    public void retrofitFailure(String msg){
        // Errors are also stored through setOnSuccess, so only the message marks them as failures,
        // e.g. "Retrofit failure : no data". A null throwable message becomes "Retrofit failure :
        // null".
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_BANK_LIST, "Retrofit failure : "+msg);
        emitStoreChange();
    }

    public void retrofitSuccess(Object model){
        // A missing body or an empty list is not saved and is reported as a failure.
        if(model instanceof AllBank && model != null && ((AllBank) model).getData().size() != 0){
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }

    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        // The cursor is always null here; listeners get the action id and the message from the
        // save task.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_BANK_LIST, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_BANK_LIST, error);
        emitStoreChange();
    }


    /**
     * Holds the last emitted outcome. Listeners should read its values when the event arrives,
     * because the next emission overwrites them.
     */
    public class AllBankStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllBankStoreChangedEvent(){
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
