/*
 * Converts between JSON text and the SDK's MRGSMap and MRGSList through org.json. Parsing wraps
 * the text in a JSONObject or JSONArray and walks it recursively through toMap, toList and
 * fromJson. Writing walks Maps and Collections recursively through toJson and lets org.json render
 * the text. Parse errors are logged and give null instead of throwing.
 */
package games.my.mrgs.utils;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts JSON text to MRGSMap/MRGSList and back. JSON objects become MRGSMaps, arrays become
 * MRGSLists, and JSON null becomes null.
 */
public final class MRGSJson {
    private MRGSJson() {}

    /**
     * The map for a JSON object text, or null when the text is null or not a JSON object.
     */
    public static MRGSMap mapWithString(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Any JSONException, whether from the text or from nested values, ends the whole
            // parse, so a partly valid text gives null rather than a partial map.
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            MRGSLog.d("MRGSJson can not parse a map: " + e.getMessage());
            return null;
        }
    }

    /**
     * The list for a JSON array text, or null when the text is null or not a JSON array.
     */
    public static MRGSList listWithString(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toList(new JSONArray(json));
        } catch (JSONException e) {
            MRGSLog.d("MRGSJson can not parse a list: " + e.getMessage());
            return null;
        }
    }

    public static String stringWithMap(Map<?, ?> map) {
        // Never returns null: a null map reaches toJson's null branch and gives JSONObject.NULL,
        // whose text is "null".
        return toJson(map).toString();
    }

    public static String stringWithList(Collection<?> list) {
        return toJson(list).toString();
    }

    private static MRGSMap toMap(JSONObject object) throws JSONException {
        MRGSMap map = new MRGSMap();
        // Key order follows org.json's iteration, which need not match the order in the text.
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }

    private static MRGSList toList(JSONArray array) throws JSONException {
        MRGSList list = new MRGSList();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Numbers, strings and booleans pass through as org.json parsed them. JSONObject.NULL
        // becomes Java null, e.g. {"a":null} gives a map whose key a holds null.
        return value == JSONObject.NULL ? null : value;
    }

    private static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys become strings through String.valueOf, so a null key becomes "null" and
                    // two keys with the same string form overwrite each other.
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    // A failing entry, e.g. a NaN double, is logged and skipped while the rest of
                    // the object is still written.
                    MRGSLog.error(e);
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Null becomes JSONObject.NULL so it is written as JSON null; other values, including
        // arrays and custom objects, go to org.json as they are.
        return value == null ? JSONObject.NULL : value;
    }
}
