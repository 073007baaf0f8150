// Replacement for the LoopBack Android client (not served by the registry): a repository knows
// its class name and adapter and builds its objects from JSON maps through their setters.
package com.strongloop.android.remoting;

import com.strongloop.android.remoting.adapters.Adapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Repository<T extends VirtualObject> {

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();
    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(double.class, Double.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
    }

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

    private static Object convert(Object value, Class<?> type) {
        Class<?> box = type.isPrimitive() ? BOXES.get(type) : type;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (box == Double.class) return n.doubleValue();
            if (box == Float.class) return n.floatValue();
            if (box == Integer.class) return n.intValue();
            if (box == Long.class) return n.longValue();
        }
        if (value instanceof Boolean && box == Boolean.class) return value;
        return null;
    }
}
