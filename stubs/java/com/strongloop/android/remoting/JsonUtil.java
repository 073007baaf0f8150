// Replacement for the LoopBack Android client (not served by the registry): JSON to plain Java
// values (objects to HashMap, arrays to ArrayList, JSON null to null) and back.
package com.strongloop.android.remoting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    public static Map<String, Object> fromJson(JSONObject json) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, fromJsonValue(json.opt(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) {
        if (value instanceof JSONObject) return fromJson((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) list.add(fromJsonValue(array.opt(i)));
            return list;
        }
        return JSONObject.NULL.equals(value) ? null : value;
    }

    /** Maps become JSONObject, collections JSONArray, null JSONObject.NULL; the rest stays. */
    public static Object toJson(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return json;
            }
            if (value instanceof Collection) {
                JSONArray json = new JSONArray();
                for (Object item : (Collection<?>) value) json.put(toJson(item));
                return json;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return value == null ? JSONObject.NULL : value;
    }
}
