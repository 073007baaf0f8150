// Replacement for the LoopBack Android client (not served by the registry): a model with an id.
// save() creates it (POST) or, once it has an id, updates it (PUT /:id) through its repository;
// destroy() deletes it; toMap() gives its fields.
package com.strongloop.android.loopback;

import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.VirtualObject;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Model extends VirtualObject {

    private Object id;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    /** The fields of the subclasses (not static, not transient, not a model) by name, plus a set id. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Class<?> type = getClass(); type != Model.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (!(value instanceof VirtualObject) && !map.containsKey(field.getName())) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    // skipped
                }
            }
        }
        if (id != null) map.put("id", id);
        return map;
    }

    public void save(final VoidCallback callback) {
        ((RestRepository) getRepository()).invokeStaticMethod(id == null ? "prototype.create" : "prototype.save",
                toMap(), new Adapter.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            Object newId = JsonUtil.fromJson(response).get("id");
                            if (newId != null) setId(newId);
                        }
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                    }
                });
    }

    public void destroy(final VoidCallback callback) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("id", id);
        ((RestRepository) getRepository()).invokeStaticMethod("prototype.remove", parameters, new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
