/*
 * Base class that wraps one JSONObject and offers lookups that catch JSONException and return null
 * or false instead. Subclasses parse in their constructors by calling containsKey and then
 * getString. toList turns a JSONArray into plain Java lists and maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    /**
     * Set only by the String constructor; every lookup method needs it to be non-null.
     */
    private JSONObject json;

    public JsonWrapper() {
    }

    public JsonWrapper(String data) {
        try {
            // Malformed text falls back to an empty object, so every key then reads as absent and
            // the subclass constructor does not fail.
            json = new JSONObject(data);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public final boolean containsKey(String key) {
        return json.has(key);
    }

    public final boolean isNull(String key) {
        return json.isNull(key);
    }

    public final Object get(String key) {
        try {
            // A missing key gives null rather than an exception. A JSON null value comes back as
            // JSONObject.NULL, not as null.
            return json.get(key);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public final String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public final boolean getBoolean(String key) {
        try {
            // Returns false both for a missing key and for a value that can't be read as a
            // boolean.
            return json.getBoolean(key);
        } catch (JSONException ignored) {
            return false;
        }
    }

    public final List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();

        // Example: [1, {"a": null}, [2]] becomes [1, {a=null}, [2]], with a HashMap and ArrayLists
        // in place of the JSON types.
        for (int i = 0; i < array.length(); i++)
            list.add(parseJsonValue(array.get(i)));

        return list;
    }

    // Converts JSON values recursively into plain maps, lists and nulls
    private Object parseJsonValue(Object value) throws JSONException {
        Object newValue;

        if (value == JSONObject.NULL) {
            newValue = null;
        } else if (value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            // Keys go into a HashMap, so their JSON order is not kept.
            Map map = new HashMap();
            Iterator keysIterator = jsonObject.keys();
            while (keysIterator.hasNext()) {
                String key = (String) keysIterator.next();
                map.put(key, parseJsonValue(jsonObject.get(key)));
            }
            newValue = map;
        } else if (value instanceof JSONArray) {
            newValue = toList((JSONArray) value);
        } else {
            newValue = value;
        }

        return newValue;
    }
}
