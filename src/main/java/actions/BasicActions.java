/*
 * Holds shared string constants: request parameter keys with their fixed values, which
 * ActionsCreator pairs up for each action, and the action ids that select a branch in its switch.
 */
package actions;

public interface BasicActions {

    //common for multiple calls
    String KEY_API = "api_key";
    String KEY_API_VALUE = "YOUR_API_KEY";

    /**
     * One dealer id value is sent for the make, model and version fetches, while the city value is
     * sent by the city, state and metadata timestamp actions.
     */
    String KEY_METHOD = "dealer_id";
    String KEY_METHOD_MAKE_VALUE = "22";
    String KEY_METHOD_MODEL_VALUE = "22";
    String KEY_METHOD_VERSION_VALUE = "22";
    String KEY_METHOD_CITY_VALUE = "city";

    String KEY_OUTPUT = "output";
    String KEY_OUTPUT_VALUE = "json";

    String KEY_NEW_DATA = "new_data";
    String KEY_LAST_MODIFIED_DATE = "last_modified_date";

    /**
     * Action id values must stay distinct, because ActionsCreator uses them as case labels in one
     * switch and duplicate labels would not compile.
     */
    String FETCH_ALL_MAKE_NETWORK = "fetch-all-make-network";
    String FETCH_ALL_MAKE_DB = "fetch-all-make-db";
    String FETCH_ALL_MODEL_DB = "fetch-all-model-db";
    String FETCH_ALL_VERSION_DB = "fetch-all-version-db";
    String FETCH_ALL_STATE_DB = "fetch-all-state-db";
    String FETCH_ALL_CITY_DB = "fetch-all-city-db";
    String FETCH_ALL_MODEL_NETWORK = "fetch-all-model-network";
    String FETCH_ALL_VERSION_NETWORK = "fetch-all-version-network";
    String FETCH_UPDATED_VERSION_NETWORK = "fetch-updated-version-network";
    String FETCH_ALL_CITY_NETWORK = "fetch-all-city-network";
    String FETCH_ALL_STATE_NETWORK = "fetch-all-state-network";
    String FETCH_CONFIG_DATA = "fetch-config-data";
    String FETCH_BANK_LIST = "fetch-bank-list";

    String FETCH_UPDATE_BANK_LIST = "update-fetch-bank-list";
    String FETCH_FINANCE_COMPANIES_LIST = "fetch-finance-companies-list";
    String FETCH_ALL_INSURER_LIST_NETWORK = "fetch-all-insurer-list-network";
    String FETCH_ALL__PREV_INSURER_LIST_NETWORK = "fetch-prev-finance-companies-list";
    String UPDATE_METADATA_TIMESTAMP = "update-metadata-timestamp";

    String DB_RESULT = "Success";
}
