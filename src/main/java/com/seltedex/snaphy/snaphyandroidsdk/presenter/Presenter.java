/*
 * Keeps one process-wide registry of models and DataLists in two separate maps keyed by string,
 * reached through getInstance.
 */
package com.seltedex.snaphy.snaphyandroidsdk.presenter;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide registry: models (any object) and lists kept by key while the process lives.
 * A missing key reads as null.
 */
public class Presenter {

    private static Presenter instance;

    private final Map<String, Object> models = new HashMap<>();
    private final Map<String, DataList<?>> lists = new HashMap<>();

    public static Presenter getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new Presenter();
        }
        return instance;
    }

    public void addModel(String key, Object value) {
        models.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getModel(Class<T> type, String key) {
        // The type argument only fixes the return type. The cast is unchecked, so a stored value
        // of another type surfaces as a ClassCastException where the caller uses it.
        return (T) models.get(key);
    }

    public void removeModelFromList(String key) {
        models.remove(key);
    }

    public void addList(String key, DataList<?> list) {
        lists.put(key, list);
    }

    @SuppressWarnings("unchecked")
    public <T> DataList<T> getList(Class<T> type, String key) {
        return (DataList<T>) lists.get(key);
    }

    public void removeFromList(String key) {
        lists.remove(key);
    }
}
