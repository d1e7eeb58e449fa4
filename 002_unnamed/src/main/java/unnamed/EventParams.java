/*
 * Process-wide JSON map of string parameters, guarded by the instance lock; callers fill it with
 * put or putAll, and MediationEventLogger sends its JSON with every upload it posts from addEvent.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventParams {
    private static EventParams instance;
    private JSONObject params;

    private EventParams() {
        this.params = new JSONObject();
    }

    public static synchronized EventParams getInstance() {
        if (instance == null) {
            instance = new EventParams();
        }
        return instance;
    }

    public final synchronized void putAll(Map<String, String> map) {
        // Each entry goes through put, so a key already present takes the new value.
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext() == true) {
            String next = (String)iterator.next();
            this.put(next, map.get(next));
        }
    }

    public final synchronized void put(String key, String value) {
        try {
            // A failed put is swallowed and leaves that entry out.
            this.params.put(key, value);
        }
        catch (JSONException _ex) {
        }
        catch (Exception ex) {
        }
    }

    public final synchronized JSONObject toJSON() {
        // Returns the held object itself, so later puts also show in a value fetched earlier.
        return this.params;
    }
}
