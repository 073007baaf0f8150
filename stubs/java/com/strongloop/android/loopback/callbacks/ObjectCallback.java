// Replacement for the LoopBack Android client (not served by the registry): the answer of a call
// that returns one object.
package com.strongloop.android.loopback.callbacks;

import com.strongloop.android.remoting.VirtualObject;

public interface ObjectCallback<T extends VirtualObject> {
    void onSuccess(T object);

    void onError(Throwable t);
}
