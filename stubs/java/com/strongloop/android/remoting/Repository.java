// Replacement for the LoopBack Android client (not served by the registry): a repository knows
// its class name and adapter and builds its objects from JSON maps through their setters.
package com.strongloop.android.remoting;

import com.strongloop.android.remoting.adapters.Adapter;

import java.lang.reflect.Method;
import java.util.Map;

public class Repository<T extends VirtualObject> {

    private final String className;
    private final Class<T> objectClass;
    private Adapter adapter;

    public Repository(String className, Class<T> objectClass) {
        this.className = className;
        this.objectClass = objectClass;
    }

    public String getClassName() {
        return className;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A new object of this repository, each entry set through its bean setter "set" + Key: a
     * setter whose parameter takes the value as it is wins, then one that takes it as a number or
     * boolean; keys without a fitting setter are skipped.
     */
    public T createObject(Map<String, ? extends Object> parameters) {
        T object;
        try {
            object = objectClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + objectClass.getName(), e);
        }
        object.setRepository(this);
        for (Map.Entry<String, ? extends Object> entry : parameters.entrySet()) {
            String key = entry.getKey();
            if (key == null || key.isEmpty()) continue;
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Object value = entry.getValue();
            Method exact = null, assignable = null, converting = null;
            Object converted = null;
            for (Method method : objectClass.getMethods()) {
                if (!method.getName().equals(setter) || method.getParameterTypes().length != 1) continue;
                Class<?> type = method.getParameterTypes()[0];
                if (value == null) {
                    if (!type.isPrimitive() && assignable == null) assignable = method;
                } else if (type == value.getClass()) {
                    exact = method;
                } else if (type.isInstance(value)) {
                    if (assignable == null) assignable = method;
                } else if (converting == null && (converted = convert(value, type)) != null) {
                    converting = method;
                }
            }
            Method best = exact != null ? exact : assignable != null ? assignable : converting;
            Object arg = best == converting ? converted : value;
            if (best == null) continue;
            try {
                best.invoke(object, arg);
            } catch (Exception e) {
                // a setter that fails leaves its property unset
            }
        }
        return object;
    }

    /** A JSON number for a double setter, a boolean for a boolean one (models take no other). */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number && (type == double.class || type == Double.class)) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean && type == boolean.class) return value;
        return null;
    }
}
