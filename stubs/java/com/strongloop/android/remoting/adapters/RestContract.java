// Replacement for the LoopBack Android client (not served by the registry): the routes of a
// repository, by method key ("Chat.find", "Chat.prototype.updateAttributes").
package com.strongloop.android.remoting.adapters;

import java.util.HashMap;
import java.util.Map;

public class RestContract {

    private final Map<String, RestContractItem> items = new HashMap<String, RestContractItem>();

    public void addItem(RestContractItem item, String method) {
        items.put(method, item);
    }

    /** The route of a method key, or null when none was added. */
    public RestContractItem getItem(String method) {
        return items.get(method);
    }
}
