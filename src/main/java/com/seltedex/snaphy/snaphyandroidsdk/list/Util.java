/*
 * Converts org.json values into plain Java values by recursion: fromJson walks an object's keys or
 * an array's indexes and passes each value to fromJsonValue, which hands nested objects and arrays
 * back to fromJson.
 */
package com.seltedex.snaphy.snaphyandroidsdk.list;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON from the server to plain values: objects become HashMap, arrays DataList (at every
 * depth), JSON null becomes null.
 */
public class Util {

    public static HashMap<String, Object> fromJson(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, fromJsonValue(json.opt(key)));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static DataList fromJson(JSONArray json) {
        DataList<Object> list = new DataList<>();
        for (int i = 0; i < json.length(); i++) list.add(fromJsonValue(json.opt(i)));
        return list;
    }

    private static Object fromJsonValue(Object value) {
        if (value instanceof JSONObject) return fromJson((JSONObject) value);
        if (value instanceof JSONArray) return fromJson((JSONArray) value);
        // JSONObject.NULL.equals is true for JSON null and for a Java null, so both become null;
        // strings, numbers and booleans pass through unchanged, e.g. {"a":[1,null]} gives a mapped
        // to [1, null].
        return JSONObject.NULL.equals(value) ? null : value;
    }
}
