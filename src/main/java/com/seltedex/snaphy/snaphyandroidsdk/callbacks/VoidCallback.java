package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

/**
 * Receives the end of a call that returns nothing. Every step does nothing here, so subclasses
 * override only the steps they need (and may call super).
 */
public class VoidCallback {

    public void onBefore() {
    }

    public void onSuccess() {
    }

    public void onError(Throwable t) {
    }

    public void onFinally() {
    }
}
