/*
 * Acts as a process-wide entry point that wires an Otto bus, a dispatcher, an action creator and
 * ten stores together, and turns their results into calls on one callback listener. A caller gets
 * the instance, sets a listener, calls registerModules, then calls the fetch methods, each of
 * which only posts an action id, plus any filter arguments, through the action creator. Stores
 * registered on the same dispatcher publish change events, which onModelStoreChange maps back to
 * onInsertComplete, onFetchComplete or onFailure. Because the bus allows any thread and Otto
 * delivers on the posting thread, listener callbacks may arrive off the main thread.
 */
package genericdb;

import actions.ActionsCreator;
import actions.BasicActions;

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

public class GenericDB {
    private static final String TAG = "GenericDb";

    /**
     * Created lazily by getInstance; after the first call every caller shares this one object and
     * its bus, dispatcher and stores.
     */
    private static GenericDB instance;

    /**
     * Every fetch method goes through this creator; it is built on the same dispatcher the stores
     * use, so posted actions reach them.
     */
    private ActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private Context mContext;
    /**
     * Created with ThreadEnforcer.ANY, so posting and registration are not restricted to the main
     * thread.
     */
    private Bus bus;

    /**
     * Holds a single listener; a later setOnCallBackListener call replaces it rather than adding a
     * second one.
     */
    private GenericCallbackListener mGenericCallbackListener;
    /**
     * The ten store fields are obtained once in initDependencies and are the same objects that
     * registerModules and unRegisterModules pass to the dispatcher.
     */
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

    /**
     * Private so that instances come only from getInstance; the bus must exist before
     * initDependencies, which hands it to the dispatcher.
     */
    private GenericDB(Context context) {
        this.mContext = context.getApplicationContext();
        bus = new Bus(ThreadEnforcer.ANY);
        initDependencies();
    }

    /**
     * Order matters: the dispatcher is built from the bus first, and the action creator and every
     * store are then built from that dispatcher, with the application context given to each store.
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
     * Returns the bus handed to Dispatcher.get, for callers that want to post or subscribe on it
     * directly.
     */
    public Bus getDefaultBus() {
        return bus;
    }

    /**
     * Must be called before any result event arrives, because onModelStoreChange calls the
     * listener directly for every handled action.
     */
    public void setOnCallBackListener(GenericCallbackListener callbacks) {
        this.mGenericCallbackListener = callbacks;
    }

    //Register all stores to Bus
    public void registerModules(){
        // Registering this object is what makes onModelStoreChange a subscriber; without it no
        // listener callbacks are made.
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
        // Mirrors registerModules object for object, so once it runs this object and the stores no
        // longer receive events from the dispatcher.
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

    /**
     * Posts only the action id with no arguments; the outcome comes back asynchronously through
     * onModelStoreChange as an insert-complete or failure callback.
     */
    public void fetchNetworkMakeData(){
        actionsCreator.create(BasicActions.FETCH_ALL_MAKE_NETWORK);
    }
    public void fetchNetworkModelData(){actionsCreator.create(BasicActions.FETCH_ALL_MODEL_NETWORK);}
    /**
     * isFirstTime chooses the action: true posts FETCH_ALL_VERSION_NETWORK, false posts
     * FETCH_UPDATED_VERSION_NETWORK.
     */
    public void fetchNetworkVersionData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_ALL_VERSION_NETWORK);
        else
            actionsCreator.create(BasicActions.FETCH_UPDATED_VERSION_NETWORK);

    }
    public void fetchNetworkCityData(){
        actionsCreator.create(BasicActions.FETCH_ALL_CITY_NETWORK);
    }

    public void fetchNetworkStateData(){
        actionsCreator.create(BasicActions.FETCH_ALL_STATE_NETWORK);
    }

    /**
     * vehicleTypes and siteMinAge are passed through unchanged as extra action arguments; on
     * success the result arrives as a cursor in onFetchComplete with action id FETCH_ALL_MAKE_DB.
     */
    public void fetchMakeFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create(BasicActions.FETCH_ALL_MAKE_DB, vehicleTypes, siteMinAge);
    }

    public void fetchModelFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create(BasicActions.FETCH_ALL_MODEL_DB, vehicleTypes, siteMinAge);
    }

    public void fetchVersionFromDb(String vehicleTypes, String siteMinAge){
        actionsCreator.create(BasicActions.FETCH_ALL_VERSION_DB, vehicleTypes, siteMinAge);
    }
    /**
     * Unlike the make, model and version queries, this one passes a state code and a city name as
     * its two action arguments.
     */
    public void fetchCityDb(String stateCode, String cityName){
        actionsCreator.create(BasicActions.FETCH_ALL_CITY_DB, stateCode, cityName);
    }
    /**
     * Posts a metadata timestamp action with no arguments; being private, it can only be called
     * from inside this class.
     */
    private void updateTimestamp() {
        actionsCreator.create(BasicActions.UPDATE_METADATA_TIMESTAMP);
    }
    //Bank List
    public void fetchNetworkBankListData(boolean isFirstTime){
        // true posts FETCH_BANK_LIST and false posts FETCH_UPDATE_BANK_LIST; only FETCH_BANK_LIST
        // has a case in the bank branch of onModelStoreChange.
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_BANK_LIST);
        else actionsCreator.create(BasicActions.FETCH_UPDATE_BANK_LIST);
    }
    //Insurer List
    public void fetchNetworkInsurerListData(boolean isFirstTime){
        // Both branches post FETCH_ALL_INSURER_LIST_NETWORK, so isFirstTime does not change the
        // action sent; the same holds for the finance, previous-insurer and config methods below.
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_ALL_INSURER_LIST_NETWORK);
        else actionsCreator.create(BasicActions.FETCH_ALL_INSURER_LIST_NETWORK);
    }

    //Finance Companies List
    public void fetchNetworkFinanceCompaniesData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_FINANCE_COMPANIES_LIST);
        else actionsCreator.create(BasicActions.FETCH_FINANCE_COMPANIES_LIST);
    }

    //Prev Insurer List
    public void fetchNetworkPrevInsurerListData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK);
        else actionsCreator.create(BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK);
    }
    //Config Data
    public void fetchNetworkConfigData(boolean isFirstTime){
        if(isFirstTime)
            actionsCreator.create(BasicActions.FETCH_CONFIG_DATA);
        else actionsCreator.create(BasicActions.FETCH_CONFIG_DATA);
    }
    /**
     * Otto delivers events to handlers for the event's class and its supertypes, so every
     * StoreChangeEvent subclass posted on the bus reaches this one method and is routed by the
     * instanceof chain.
     */
    @Subscribe
    public void onModelStoreChange(final Store.StoreChangeEvent event) {
        if (event == null)
            return;

        // Each branch follows the same rule: a message equal to DB_RESULT means success, and any
        // other message is passed to onFailure as the failure text. getMessage must therefore be
        // non-null for a handled action id.
        if (event instanceof AllMakeStore.AllMakeStoreChangedEvent) {
            AllMakeStore.AllMakeStoreChangedEvent eventMake = (AllMakeStore.AllMakeStoreChangedEvent) event;
            switch (eventMake.getActionId()) {
                // Network actions report success through onInsertComplete with no cursor, e.g. a
                // make event with FETCH_ALL_MAKE_NETWORK and message DB_RESULT becomes
                // onInsertComplete(FETCH_ALL_MAKE_NETWORK, DB_RESULT).
                case BasicActions.FETCH_ALL_MAKE_NETWORK:
                    if (eventMake.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_MAKE_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventMake.getMessage());
                    }
                    break;
                // Database actions report success through onFetchComplete, handing the event's
                // cursor to the listener together with the event's own action id.
                case BasicActions.FETCH_ALL_MAKE_DB:
                    if (eventMake.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onFetchComplete(eventMake.getCursor(), eventMake.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventMake.getMessage());
                    }
                    break;
            }
        }else if (event instanceof AllModelStore.AllModelStoreChangedEvent) {
            AllModelStore.AllModelStoreChangedEvent eventModel = (AllModelStore.AllModelStoreChangedEvent) event;
            switch (eventModel.getActionId()) {
                case BasicActions.FETCH_ALL_MODEL_NETWORK:
                    if (eventModel.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_MODEL_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventModel.getMessage());
                    }
                    break;
                case BasicActions.FETCH_ALL_MODEL_DB:
                    if (eventModel.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onFetchComplete(eventModel.getCursor(), eventModel.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventModel.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllVersionStore.AllVersionStoreChangedEvent){
            AllVersionStore.AllVersionStoreChangedEvent eventVersion = (AllVersionStore.AllVersionStoreChangedEvent) event;
            // Only FETCH_ALL_VERSION_NETWORK and FETCH_ALL_VERSION_DB have cases, so a version
            // event carrying any other action id matches no case and produces no callback.
            switch (eventVersion.getActionId()){
                case BasicActions.FETCH_ALL_VERSION_NETWORK:
                    Log.i(TAG, "onModelStoreChange : BasicActions.FETCH_ALL_VERSION_NETWORK");
                    if (eventVersion.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_VERSION_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventVersion.getMessage());
                    }
                    break;
                case BasicActions.FETCH_ALL_VERSION_DB:
                    if (eventVersion.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onFetchComplete(eventVersion.getCursor(), eventVersion.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventVersion.getMessage());
                    }
                    break;
            }

        }else if(event instanceof AllCityStore.AllCityStoreChangedEvent){
            AllCityStore.AllCityStoreChangedEvent eventCity = (AllCityStore.AllCityStoreChangedEvent) event;
            switch (eventCity.getActionId()){
                case BasicActions.FETCH_ALL_CITY_NETWORK:
                    if (eventCity.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_CITY_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventCity.getMessage());
                    }
                    break;
                case BasicActions.FETCH_ALL_CITY_DB:
                    if (eventCity.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onFetchComplete(eventCity.getCursor(), eventCity.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventCity.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllStateStore.AllStateStoreChangedEvent){
            AllStateStore.AllStateStoreChangedEvent eventState = (AllStateStore.AllStateStoreChangedEvent) event;
            switch (eventState.getActionId()){
                case BasicActions.FETCH_ALL_STATE_NETWORK:
                    if (eventState.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_STATE_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventState.getMessage());
                    }
                    break;
                case BasicActions.FETCH_ALL_STATE_DB:
                    if (eventState.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onFetchComplete(eventState.getCursor(), eventState.getActionId());
                    } else {
                        mGenericCallbackListener.onFailure(eventState.getMessage());
                    }
                    break;
            }
        }else if(event instanceof AllBankStore.AllBankStoreChangedEvent){
            AllBankStore.AllBankStoreChangedEvent eventBank = (AllBankStore.AllBankStoreChangedEvent) event;
            switch (eventBank.getActionId()){
                case BasicActions.FETCH_BANK_LIST:
                    if (eventBank.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_BANK_LIST, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventBank.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllConfigStore.AllConfigStoreChangedEvent){
            AllConfigStore.AllConfigStoreChangedEvent eventConfig = (AllConfigStore.AllConfigStoreChangedEvent) event;
            switch (eventConfig.getActionId()){
                case BasicActions.FETCH_CONFIG_DATA:
                    if (eventConfig.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_CONFIG_DATA, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventConfig.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllInsurerListStore.AllInsurerListStoreChangedEvent){
            AllInsurerListStore.AllInsurerListStoreChangedEvent eventInsurer = (AllInsurerListStore.AllInsurerListStoreChangedEvent) event;
            switch (eventInsurer.getActionId()){
                case BasicActions.FETCH_ALL_INSURER_LIST_NETWORK:
                    if (eventInsurer.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL_INSURER_LIST_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventInsurer.getMessage());
                    }
                    break;

            }
        }else if(event instanceof AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent){
            AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent eventFinance = (AllFinanceCompaniesStore.AllFinanceCompaniesStoreChangedEvent) event;
            switch (eventFinance.getActionId()){
                case BasicActions.FETCH_FINANCE_COMPANIES_LIST:
                    if (eventFinance.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_FINANCE_COMPANIES_LIST, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventFinance.getMessage());
                    }
                    break;

            }
        }
        else if(event instanceof AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent){
            AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent eventPrevInsurer = (AllPrevInsurerStore.AllPrevInsurerStoreChangedEvent) event;
            switch (eventPrevInsurer.getActionId()){
                case BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK:
                    if (eventPrevInsurer.getMessage().equals(BasicActions.DB_RESULT)) {
                        mGenericCallbackListener.onInsertComplete(BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK, BasicActions.DB_RESULT);
                    } else {
                        mGenericCallbackListener.onFailure(eventPrevInsurer.getMessage());
                    }
                    break;

            }
        }
    }
}
