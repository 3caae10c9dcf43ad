package actions;

import java.util.Map;

/**
 * One action posted on the bus: its type is the action id that the stores switch on, and its data
 * holds the request parameters that the store sends to the server.
 */
public class Action {

    private final String type;
    private final Map<String, String> data;

    public Action(String type, Map<String, String> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getData() {
        return data;
    }
}
