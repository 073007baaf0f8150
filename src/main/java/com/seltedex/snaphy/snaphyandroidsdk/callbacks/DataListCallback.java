package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;

/**
 * Receives the answer of a call that returns a list. Every step does nothing here, so subclasses
 * override only the steps they need (and may call super).
 */
public class DataListCallback<T> {

    public void onBefore() {
    }

    public void onSuccess(DataList<T> list) {
    }

    public void onError(Throwable t) {
    }

    public void onFinally() {
    }
}
