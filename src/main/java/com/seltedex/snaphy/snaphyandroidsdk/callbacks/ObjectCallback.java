package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

/**
 * Receives the answer of a call that returns one object. Every step does nothing here, so
 * subclasses override only the steps they need (and may call super).
 */
public class ObjectCallback<T> {

    public void onBefore() {
    }

    public void onSuccess(T object) {
    }

    public void onError(Throwable t) {
    }

    public void onFinally() {
    }
}
