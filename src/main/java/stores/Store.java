package stores;

import actions.Action;

import dispatcher.Dispatcher;

/**
 * Base of the Flux-style stores: each store handles the actions it knows in its @Subscribe
 * onAction and reports the outcome by posting its change event through the dispatcher.
 */
public abstract class Store {

    private static final String TAG = "Store";
    private final Dispatcher dispatcher;

    protected Store(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    abstract StoreChangeEvent changeEvent();

    public abstract void onAction(Action action);

    void emitStoreChange() {
        dispatcher.emitChange(changeEvent());
    }

    /**
     * Base of every store's change event; GenericDB subscribes to this type and tells the stores'
     * events apart by their class.
     */
    public static class StoreChangeEvent {
    }
}
