package games.my.mrgs;

import games.my.mrgs.utils.MRGSJson;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's map of request and response values: nested MRGSMaps and MRGSLists, strings, numbers
 * and booleans, as parsed from or written to JSON.
 */
public class MRGSMap extends HashMap<String, Object> {

    public MRGSMap() {
        super();
    }

    public MRGSMap(String key, Object value) {
        super();
        put(key, value);
    }

    public MRGSMap(Map<String, ?> map) {
        super(map);
    }

    /**
     * The value for key, or defaultValue when the key is absent or maps to null.
     */
    public Object get(String key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    public Object valueForKey(String key) {
        return get(key);
    }

    public Object objectForKey(String key) {
        return get(key);
    }

    /**
     * Puts the value and returns this map, so calls chain.
     */
    public MRGSMap addObject(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Walks nested maps by the given keys: getFromPath("a", "b") is get("a").get("b"). Null when
     * a step is missing or is not a map.
     */
    public Object getFromPath(String... keys) {
        Object current = this;
        for (String key : keys) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    public String asJsonString() {
        return MRGSJson.stringWithMap(this);
    }
}
