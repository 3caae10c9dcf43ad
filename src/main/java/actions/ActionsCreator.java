/*
 * Turns an action id into one dispatcher call and attaches the request parameters that id needs,
 * so callers only name the action. create chooses the parameters with a switch on the id. Most of
 * them are fixed key and value constants from BasicActions, but the updated-version fetch also
 * reads AppBase.lastModifiedDate when it runs. One shared instance holds the dispatcher that every
 * call goes to, so get must run before create. Ids the switch does not name go to a default branch
 * that forwards two strings supplied by the caller.
 */
package actions;

import application.AppBase;

import dispatcher.Dispatcher;

public class ActionsCreator {

    private static ActionsCreator instance;
    final Dispatcher dispatcher;

    ActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazy, unsynchronized singleton: the first caller's dispatcher is kept, and a different
     * dispatcher passed on a later call is ignored.
     */
    public static ActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Only the default branch reads objects; every named case builds its arguments from constants
     * and ignores what the caller passed.
     */
    public void create(String actionId, Object... objects) {
        switch (actionId) {
            case BasicActions.FETCH_ALL_MAKE_NETWORK:
                // After the action id the arguments alternate key and value: here the api key,
                // dealer id with the make value, and the output format.
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_MAKE_VALUE,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            case BasicActions.FETCH_ALL_MODEL_NETWORK:
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_MODEL_VALUE,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            case BasicActions.FETCH_BANK_LIST:
            // Both bank list ids fall through to the same call, which sends only the api key pair.
            case BasicActions.FETCH_UPDATE_BANK_LIST:
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE
                        );
                break;
            case BasicActions.FETCH_ALL_VERSION_NETWORK:
                // The full and updated version fetches differ only in new_data, "0" here and "1"
                // below, and in the last-modified pair that only the updated fetch sends.
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_VERSION_VALUE,
                        BasicActions.KEY_NEW_DATA, "0",
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            case BasicActions.FETCH_UPDATED_VERSION_NETWORK:
                // AppBase.lastModifiedDate is read when create runs, so it must be set beforehand;
                // if it is still null, that pair goes out with a null value.
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_VERSION_VALUE,
                        BasicActions.KEY_NEW_DATA, "1",
                        BasicActions.KEY_LAST_MODIFIED_DATE, AppBase.lastModifiedDate,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            case BasicActions.FETCH_CONFIG_DATA:
                // The four indexed data pairs, 0 to 3, name the config groups requested in this
                // single call.
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        "data[0]", "occupation",
                        "data[1]", "nominee_relation",
                        "data[2]", "cities",
                        "data[3]", "income");
                break;
            case BasicActions.FETCH_FINANCE_COMPANIES_LIST:
                dispatcher.dispatch(actionId, BasicActions.KEY_API, BasicActions.KEY_API_VALUE);
                break;
            case BasicActions.FETCH_ALL_INSURER_LIST_NETWORK:
                dispatcher.dispatch(actionId, BasicActions.KEY_API, BasicActions.KEY_API_VALUE);
                break;
            case BasicActions.FETCH_ALL__PREV_INSURER_LIST_NETWORK:
                dispatcher.dispatch(actionId, BasicActions.KEY_API, BasicActions.KEY_API_VALUE);
                break;
            case BasicActions.FETCH_ALL_CITY_NETWORK:
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_CITY_VALUE,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            // The state fetch and the metadata timestamp update below send exactly the same pairs
            // as the city fetch, so the dispatcher can tell the three apart only by action id.
            case BasicActions.FETCH_ALL_STATE_NETWORK:
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_CITY_VALUE,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            case BasicActions.UPDATE_METADATA_TIMESTAMP:
                dispatcher.dispatch(actionId,
                        BasicActions.KEY_API, BasicActions.KEY_API_VALUE,
                        BasicActions.KEY_METHOD, BasicActions.KEY_METHOD_CITY_VALUE,
                        BasicActions.KEY_OUTPUT, BasicActions.KEY_OUTPUT_VALUE);
                break;
            default:
                // Any other id, including every database fetch id, needs at least two String
                // arguments, a column name and then a selection. Fewer throw
                // ArrayIndexOutOfBoundsException, and a non-String throws ClassCastException.
                String columnName = (String) objects[0];
                String selection = (String) objects[1];
                dispatcher.dispatch(actionId, columnName, selection);
        }
    }
}
