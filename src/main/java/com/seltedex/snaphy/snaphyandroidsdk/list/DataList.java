package com.seltedex.snaphy.snaphyandroidsdk.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ArrayList that tells its listeners about changes (see Listen). Each owner (an activity or
 * fragment) holds one listener; subscribing again from the same owner replaces it.
 */
public class DataList<T> extends ArrayList<T> {

    private final transient Map<Object, Listen<T>> listeners = new LinkedHashMap<>();

    public DataList() {
        super();
    }

    public void subscribe(Object owner, Listen<T> listener) {
        listeners.put(owner, listener);
        listener.onInit(this);
    }

    /** Drops the listener held for this owner; call it when the owner is destroyed. */
    public void unsubscribe(Object owner) {
        listeners.remove(owner);
    }

    private void changed() {
        for (Listen<T> listener : new ArrayList<>(listeners.values())) listener.onChange(this);
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        changed();
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        changed();
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean added = super.addAll(items);
        changed();
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        boolean added = super.addAll(index, items);
        changed();
        return added;
    }

    @Override
    public T remove(int index) {
        T item = super.remove(index);
        for (Listen<T> listener : new ArrayList<>(listeners.values())) listener.onRemove(item, index, this);
        return item;
    }

    @Override
    public boolean remove(Object item) {
        int index = indexOf(item);
        if (index < 0) return false;
        remove(index);
        return true;
    }

    @Override
    public void clear() {
        super.clear();
        for (Listen<T> listener : new ArrayList<>(listeners.values())) listener.onClear();
    }
}
