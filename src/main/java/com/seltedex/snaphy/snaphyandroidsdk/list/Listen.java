package com.seltedex.snaphy.snaphyandroidsdk.list;

/**
 * Listener of a DataList: onInit when it subscribes, onChange after items are added, onRemove
 * after one is removed, onClear after the list is cleared. Every step does nothing here.
 */
public class Listen<T> {

    public void onInit(DataList<T> list) {
    }

    public void onChange(DataList<T> list) {
    }

    public void onRemove(T item, int index, DataList<T> list) {
    }

    public void onClear() {
    }
}
