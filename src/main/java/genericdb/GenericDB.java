package genericdb;

import actions.ActionsCreator;

import android.content.Context;
import android.util.Log;

import callback.GenericCallbackListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import dispatcher.Dispatcher;

import stores.AllBankStore;
import stores.AllCityStore;
import stores.AllConfigStore;
import stores.AllFinanceCompaniesStore;
import stores.AllInsurerListStore;
import stores.AllMakeStore;
import stores.AllModelStore;
import stores.AllPrevInsurerStore;
import stores.AllStateStore;
import stores.AllVersionStore;
import stores.Store;

/**
 * Facade over a Flux-style setup: fetch methods turn into named actions on the dispatcher, the
 * stores do the work, and their change events come back through onModelStoreChange to the one
 * registered listener.
 */
public class GenericDB {
    private static final String TAG = "GenericDb";

    private static GenericDB instance;

    private ActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private Context mContext;
    private Bus bus;

    private GenericCallbackListener mGenericCallbackListener;
    private AllCityStore mAllCityStore;
    private AllBankStore mAllBankStore;
    private AllMakeStore mAllMakeStore;
    private AllModelStore mAllModelStore;
    private AllVersionStore mAllVersionStore;
    private AllInsurerListStore mAllInsurerListStore;
    private AllConfigStore mAllConfigStore;
    private AllPrevInsurerStore mAllPrevInsurerStore;
    private AllFinanceCompaniesStore allFinanceCompaniesStore;
    private AllStateStore allStateStore;

    /**
     * The application context of the first caller is stored for the life of the process, so no
     * Activity is kept alive. The context passed on later calls is ignored.
     */
    public static GenericDB getInstance(Context context) {
        if (instance == null) {
            instance = new GenericDB(context);
        }
        return instance;
    }

    private GenericDB(Context context) {
        this.mContext = context.getApplicationContext();
        // With ThreadEnforcer.ANY, Otto allows posting and registering from any thread.
        // Subscribers run on the thread that posted, so listener callbacks may arrive off the main
        // thread.
        bus = new Bus(ThreadEnforcer.ANY);
        initDependencies();
    }

    /**
     * The dispatcher must exist before the action creator and the stores, because each of them is
     * built around it.
     */
    private void initDependencies(){
        dispatcher = Dispatcher.get(bus);
        actionsCreator = ActionsCreator.get(dispatcher);
        mAllCityStore = AllCityStore.get(dispatcher,mContext);
        mAllBankStore = AllBankStore.get(dispatcher,mContext);
        mAllMakeStore = AllMakeStore.get(dispatcher,mContext);
        mAllModelStore = AllModelStore.get(dispatcher,mContext);
        mAllConfigStore = AllConfigStore.get(dispatcher,mContext);
        mAllVersionStore = AllVersionStore.get(dispatcher,mContext);
        mAllPrevInsurerStore = AllPrevInsurerStore.get(dispatcher, mContext);
        mAllInsurerListStore = AllInsurerListStore.get(dispatcher, mContext);
        allFinanceCompaniesStore = AllFinanceCompaniesStore.get(dispatcher, mContext);
        allStateStore = AllStateStore.get(dispatcher,mContext);
    }
    /**
     * The same bus that the dispatcher was built on, so objects registered on it see the same
     * store events.
     */
    public Bus getDefaultBus() {
        return bus;
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setOnCallBackListener(GenericCallbackListener callbacks) {
        this.mGenericCallbackListener = callbacks;
    }

    //Register all stores to Bus
    public void registerModules(){
        // This object must be registered before results are expected. Otherwise store change
        // events never reach onModelStoreChange, and the listener is never called.
        dispatcher.register(this);
        // The application context is registered too, so that any of its own @Subscribe methods
        // receive store events directly.
        dispatcher.register(mContext);
        dispatcher.register(mAllCityStore);
        dispatcher.register(mAllBankStore);
        dispatcher.register(mAllMakeStore);
        dispatcher.register(mAllModelStore);
        dispatcher.register(mAllConfigStore);
        dispatcher.register(mAllVersionStore);
        dispatcher.register(mAllInsurerListStore);
        dispatcher.register(mAllPrevInsurerStore);
        dispatcher.register(allFinanceCompaniesStore);
        dispatcher.register(allStateStore);
    }

    //Un-Register all stores to Bus
    public void unRegisterModules(){
        // Mirrors registerModules object for object, so that no store or context keeps receiving
        // events after teardown.
        dispatcher.unregister(this);
        dispatcher.unregister(mContext);
        dispatcher.unregister(mAllCityStore);
        dispatcher.unregister(mAllBankStore);
        dispatcher.unregister(mAllMakeStore);
        dispatcher.unregister(mAllModelStore);
        dispatcher.unregister(mAllConfigStore);
        dispatcher.unregister(mAllVersionStore);
        dispatcher.unregister(mAllInsurerListStore);
        dispatcher.unregister(mAllPrevInsurerStore);
        dispatcher.unregister(allFinanceCompaniesStore);
        dispatcher.unregister(allStateStore);
    }

    public void fetchNetworkMakeData(){
        actionsCreator.create("fetch-all-make-network");
    }
    public void fetchNetworkModelData(){actionsCreator.create("fetch-all-model-network");}
    /**
     * true asks for the full version list; false asks only for updates.
     */
    public void fetchNetworkVersionData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create("fetch-all-version-network");
        else
            actionsCreator.create("fetch-updated-version-network");

    }
    public void fetchNetworkCityData(){
        actionsCreator.create("fetch-all-city-network");
    }

    public void fetchNetworkStateData(){
        actionsCreator.create("fetch-all-state-network");
    }

    /**
     * Both filters are passed through unchanged with the action; the make store decides how to
     * apply them.
     */
    public void fetchMakeFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create("fetch-all-make-db", vehicleTypes, siteMinAge);
    }

    public void fetchModelFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create("fetch-all-model-db", vehicleTypes, siteMinAge);
    }

    public void fetchVersionFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create("fetch-all-version-db", vehicleTypes, siteMinAge);
    }
    /**
     * Both arguments are passed through to the city store as the query filter.
     */
    public void fetchCityDb(String stateCode, String cityName){
        actionsCreator.create("fetch-all-city-db", stateCode, cityName);
    }
    /**
     * Kept private; only code inside this class can trigger the metadata timestamp action.
     */
    private void updateTimestamp() {
        actionsCreator.create("update-metadata-timestamp");
    }
    //Bank List
    public void fetchNetworkBankListData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create("fetch-bank-list");
        else actionsCreator.create("update-fetch-bank-list");
    }
    //Insurer List
    public void fetchNetworkInsurerListData(boolean isFirstTime){
        // Both branches send the same action, so isFirstTime has no effect here.
        if(isFirstTime)
            actionsCreator.create("fetch-all-insurer-list-network");
        else actionsCreator.create("fetch-all-insurer-list-network");
    }

    //Finance Companies List
    public void fetchNetworkFinanceCompaniesData(boolean isFirstTime){
        // Both branches send the same action, so isFirstTime has no effect here.
        if(isFirstTime)
            actionsCreator.create("fetch-finance-companies-list");
        else actionsCreator.create("fetch-finance-companies-list");
    }

    //Prev Insurer List
    public void fetchNetworkPrevInsurerListData(boolean isFirstTime){
        // Both branches send the same action, so isFirstTime has no effect here.
        if(isFirstTime)
            actionsCreator.create("fetch-prev-finance-companies-list");
        else actionsCreator.create("fetch-prev-finance-companies-list");
    }
    //Config Data
    public void fetchNetworkConfigData(boolean isFirstTime){
        // Both branches send the same action, so isFirstTime has no effect here.
        if(isFirstTime)
            actionsCreator.create("fetch-config-data");
        else actionsCreator.create("fetch-config-data");
    }
    /**
     * Single entry point for every store result. Events are routed first by their class, then by
     * the action id carried in them. Only the exact message "Success" counts as success; any other
     * message is passed unchanged to onFailure. Action ids that no case matches are dropped
     * without any callback.
     */
    @Subscribe
    public void onModelStoreChange(final Store.StoreChangeEvent event) {
        // Returns quietly on a null event, so no callback is made.
        if (event == null)
            return;

        if (event instanceof AllMakeStore.AllMakeStoreChangedEvent) {
            AllMakeStore.AllMakeStoreChangedEvent eventMake = (AllMakeStore.AllMakeStoreChangedEvent) event;
            switch (eventMake.getActionId()) {
                case "fetch-all-make-network":
                    // Network actions report onInsertComplete with a fixed action id and
                    // "Success". Database actions below report onFetchComplete with the event's
                    // cursor and its own action id.
                    if (eventMake.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-make-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventMake.getMessage());
                    }
                    break;
                // A db read hands its result over as a cursor, so the listener sees the rows only
                // through onFetchComplete.
                case "fetch-all-make-db":
                    if (eventMake.getMessage().equals("Success")) {
                        mGenericCallbackListener.onFetchComplete(eventMake.getCursor(), eventMake.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventMake.getMessage());
                    }
                    break;
            }
        }else if (event instanceof AllModelStore.AllModelStoreChangedEvent) {
            AllModelStore.AllModelStoreChangedEvent eventModel = (AllModelStore.AllModelStoreChangedEvent) event;
            switch (eventModel.getActionId()) {
                case "fetch-all-model-network":
                    if (eventModel.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-model-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventModel.getMessage());
                    }
                    break;
                case "fetch-all-model-db":
                    if (eventModel.getMessage().equals("Success")) {
                        mGenericCallbackListener.onFetchComplete(eventModel.getCursor(), eventModel.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventModel.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllVersionStore.AllVersionStoreChangedEvent){
            AllVersionStore.AllVersionStoreChangedEvent eventVersion = (AllVersionStore.AllVersionStoreChangedEvent) event;
            switch (eventVersion.getActionId()){
                case "fetch-all-version-network":
                    // The log tag text names a constant, but the case matches the literal action
                    // string.
                    Log.i(TAG, "onModelStoreChange : BasicActions.FETCH_ALL_VERSION_NETWORK");
                    if (eventVersion.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-version-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventVersion.getMessage());
                    }
                    break;
                case "fetch-all-version-db":
                    if (eventVersion.getMessage().equals("Success")) {
                        mGenericCallbackListener.onFetchComplete(eventVersion.getCursor(), eventVersion.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventVersion.getMessage());
                    }
                    break;
            }

        }else if(event instanceof AllCityStore.AllCityStoreChangedEvent){
            AllCityStore.AllCityStoreChangedEvent eventCity = (AllCityStore.AllCityStoreChangedEvent) event;
            switch (eventCity.getActionId()){
                case "fetch-all-city-network":
                    if (eventCity.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-city-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventCity.getMessage());
                    }
                    break;
                case "fetch-all-city-db":
                    if (eventCity.getMessage().equals("Success")) {
                        mGenericCallbackListener.onFetchComplete(eventCity.getCursor(), eventCity.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventCity.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllStateStore.AllStateStoreChangedEvent){
            AllStateStore.AllStateStoreChangedEvent eventState = (AllStateStore.AllStateStoreChangedEvent) event;
            switch (eventState.getActionId()){
                case "fetch-all-state-network":
                    if (eventState.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-state-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventState.getMessage());
                    }
                    break;
                case "fetch-all-state-db":
                    if (eventState.getMessage().equals("Success")) {
                        mGenericCallbackListener.onFetchComplete(eventState.getCursor(), eventState.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventState.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllBankStore.AllBankStoreChangedEvent){
            AllBankStore.AllBankStoreChangedEvent eventBank = (AllBankStore.AllBankStoreChangedEvent) event;
            switch (eventBank.getActionId()){
                case "fetch-bank-list":
                    if (eventBank.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-bank-list", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventBank.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllConfigStore.AllConfigStoreChangedEvent){
            AllConfigStore.AllConfigStoreChangedEvent eventConfig = (AllConfigStore.AllConfigStoreChangedEvent) event;
            switch (eventConfig.getActionId()){
                case "fetch-config-data":
                    if (eventConfig.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-config-data", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventConfig.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllInsurerListStore.AllInsurerListStoreChangedEvent){
            AllInsurerListStore.AllInsurerListStoreChangedEvent eventInsurer = (AllInsurerListStore.AllInsurerListStoreChangedEvent) event;
            switch (eventInsurer.getActionId()){
                case "fetch-all-insurer-list-network":
                    if (eventInsurer.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-all-insurer-list-network", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventInsurer.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent){
            AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent eventFinance = (AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent) event;
            switch (eventFinance.getActionId()){
                case "fetch-finance-companies-list":
                    if (eventFinance.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-finance-companies-list", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventFinance.getMessage());
                    }
                    break;

            }
        }
        else if(event instanceof AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent){
            AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent eventPrevInsurer = (AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent) event;
            switch (eventPrevInsurer.getActionId()){
                case "fetch-prev-finance-companies-list":
                    if (eventPrevInsurer.getMessage().equals("Success")) {
                        mGenericCallbackListener.onInsertComplete("fetch-prev-finance-companies-list", "Success");
                    } else {
                        mGenericCallbackListener.onFailure(eventPrevInsurer.getMessage());
                    }
                    break;

            }
        }
    }
}
