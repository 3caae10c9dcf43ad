package dispatcher;

import actions.Action;

import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stores.Store;

/**
 * Sits between the action creator, the stores and GenericDB on one Otto bus: it registers and
 * unregisters them, turns an action id with its alternating key and value arguments into a posted
 * Action, and posts the stores' change events. Registering an object twice, or unregistering one
 * that is not registered, does nothing.
 */
public class Dispatcher {

    private static Dispatcher instance;
    private final Bus bus;
    private final Set<Object> registered = new HashSet<Object>();

    Dispatcher(Bus bus) {
        this.bus = bus;
    }

    /**
     * Lazy singleton: the bus given on the first call is kept, and any bus passed later is ignored.
     */
    public static Dispatcher get(Bus bus) {
        if (instance == null) {
            instance = new Dispatcher(bus);
        }
        return instance;
    }

    public synchronized void register(Object object) {
        if (registered.add(object)) {
            bus.register(object);
        }
    }

    public synchronized void unregister(Object object) {
        if (registered.remove(object)) {
            bus.unregister(object);
        }
    }

    /**
     * Posts an Action of the given type whose data holds the arguments as key, value pairs. A pair
     * whose value is null is left out, because Retrofit rejects null values in its maps.
     */
    public void dispatch(String type, Object... keyValues) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                data.put((String) keyValues[i], (String) keyValues[i + 1]);
            }
        }
        bus.post(new Action(type, data));
    }

    public void emitChange(Store.StoreChangeEvent event) {
        bus.post(event);
    }
}
