// Replacement for the LoopBack Android client (not served by the registry): the adapter base and
// the callbacks that receive a server answer, raw or parsed as a JSON object or array.
package com.strongloop.android.remoting.adapters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Adapter {

    /** Receives the body of a successful answer, or the failure. */
    public interface Callback {
        void onSuccess(String response);

        void onError(Throwable t);
    }

    /** An empty or "null" body gives onSuccess(null); a body that is not an object, onError. */
    public static abstract class JsonObjectCallback implements Callback {
        public abstract void onSuccess(JSONObject response);

        @Override
        public void onSuccess(String response) {
            JSONObject object = null;
            if (response != null && !response.trim().isEmpty() && !response.trim().equals("null")) {
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
            }
            onSuccess(object);
        }
    }

    /** An empty or "null" body gives onSuccess(null); a body that is not an array, onError. */
    public static abstract class JsonArrayCallback implements Callback {
        public abstract void onSuccess(JSONArray response);

        @Override
        public void onSuccess(String response) {
            JSONArray array = null;
            if (response != null && !response.trim().isEmpty() && !response.trim().equals("null")) {
                try {
                    array = new JSONArray(response);
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
            }
            onSuccess(array);
        }
    }
}
