/*
 * Requests the finance company list through Retrofit and saves a non-empty result in the
 * background. onAction starts fetchFinanceCompaniesDataNetwork, which enqueues the call with the
 * action's data. The typed retrofitSuccess either hands the body to SaveDataAsyncTask or falls
 * through to retrofitFailure. Save callbacks, errors and empty results all update the one shared
 * mChangedEvent under the same action id and then call emitStoreChange.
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

import models.AllFinanceCompanies;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.IFetchAsyncTask;
import service.SaveDataAsyncTask;

/**
 * Store for finance companies. It calls financeCompanies and reports under
 * "fetch-finance-companies-list".
 */
public class AllFinanceCompaniesStore extends Store implements IFetchAsyncTask {

    private final static String TAG = "FinanceCompaniesStore";
    /**
     * Lazily created by get, and keeps the dispatcher and context from the first call.
     */
    private static AllFinanceCompaniesStore instance;
    private Context mContext;
    /**
     * Shared by all emissions, so each update replaces the previous cursor, id and message.
     */
    private AllFinanceCompaniesStoreChangedEvent mChangedEvent;

    public AllFinanceCompaniesStore(Dispatcher dispatcher, Context context) {
        super(dispatcher);
        mContext = context;
        mChangedEvent = new AllFinanceCompaniesStoreChangedEvent();
    }
    /**
     * Not synchronized. Later calls ignore their arguments and return the cached store.
     */
    public static AllFinanceCompaniesStore get(Dispatcher dispatcher, Context context) {
        if (instance == null)
            instance = new AllFinanceCompaniesStore(dispatcher, context);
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
            case BasicActions.FETCH_FINANCE_COMPANIES_LIST: {
                fetchFinanceCompaniesDataNetwork(action);
            }
            break;
            default:
                break;
        }
    }
    private void fetchFinanceCompaniesDataNetwork(Action action) {
        // Enqueued, so onAction returns at once and the result comes back through the callback
        // below.
        Call<AllFinanceCompanies> call = AppBase.getRetrofitService().financeCompanies(action.getData());
        call.enqueue(new Callback<AllFinanceCompanies>() {
            @Override
            public void onResponse(Call<AllFinanceCompanies> call, Response<AllFinanceCompanies> response) {
                // The body is already typed as AllFinanceCompanies, so the typed retrofitSuccess
                // overload is used. A null body for an error response is reported as a failure.
                retrofitSuccess(response.body());
            }
            @Override
            public void onFailure(Call<AllFinanceCompanies> call, Throwable t) {
                // A null throwable message shows up as "Retrofit failure : null".
                retrofitFailure(t.getMessage());
            }
        });
    }

    public void retrofitFailure(String msg){
        // Errors are stored through setOnSuccess with a null cursor. Listeners see failure only in
        // the message text.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_FINANCE_COMPANIES_LIST, "Retrofit failure : "+msg);
        emitStoreChange();
    }

    /**
     * The null test comes first, so a missing body stops before getData() is called. An empty list
     * ends as "Retrofit failure : no data".
     */
    public void retrofitSuccess(AllFinanceCompanies model){
        if(model != null && model instanceof AllFinanceCompanies && model.getData().size() != 0){
            Log.v(TAG, "Saving Finance Companies data to DB");
            SaveDataAsyncTask saveDataAsyncTask = new SaveDataAsyncTask(this);
            // The store is passed as the IFetchAsyncTask that receives onSaveSuccess or
            // onSaveFailure.
            saveDataAsyncTask.execute(model);
        } else {
            retrofitFailure("no data");
        }
    }
    @Override
    public void onSaveSuccess(String message) {
        Log.v(TAG, message);
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_FINANCE_COMPANIES_LIST, message);
        emitStoreChange();
    }
    @Override
    public void onSaveFailure(String error) {
        Log.v(TAG, error);
        // Save errors use the same id as successes, so only the message separates them.
        mChangedEvent.setOnSuccess(null, BasicActions.FETCH_FINANCE_COMPANIES_LIST, error);
        emitStoreChange();
    }

    /**
     * Holds the last emitted outcome, overwritten on each setOnSuccess call.
     */
    public class AllFinanceCompaniesStoreChangedEvent extends StoreChangeEvent {
        private Cursor cursor;
        private String actionId;
        private String message;
        public AllFinanceCompaniesStoreChangedEvent(){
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
