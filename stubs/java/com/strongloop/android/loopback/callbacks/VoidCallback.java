// Replacement for the LoopBack Android client (not served by the registry): the answer of a call
// that returns nothing.
package com.strongloop.android.loopback.callbacks;

public interface VoidCallback {
    void onSuccess();

    void onError(Throwable t);
}
