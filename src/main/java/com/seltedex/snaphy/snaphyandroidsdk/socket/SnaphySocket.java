package com.seltedex.snaphy.snaphyandroidsdk.socket;

import android.os.Handler;
import android.os.Looper;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Model;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ModelRepository;
import com.strongloop.android.remoting.JsonUtil;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashMap;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Live "data added" events of a repository's model for a where-filter, over socket.io: on every
 * connect it emits "subscribe" with {model: className, where}; the server emits
 * "<className>:dataAdded" with each new object's JSON, which reaches the subscriber on the main
 * thread as a model built by the repository. leave() disconnects for good.
 */
public class SnaphySocket<T extends Model> {

    private final ModelRepository<T> repository;
    private final HashMap<String, Object> where;
    private final Socket socket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SnaphySocket(ModelRepository<T> repository, HashMap<String, Object> where, String serverUrl) {
        this.repository = repository;
        this.where = where;
        try {
            this.socket = IO.socket(serverUrl);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("model", SnaphySocket.this.repository.getClassName());
                data.put("where", SnaphySocket.this.where);
                socket.emit("subscribe", JsonUtil.toJson(data));
            }
        });
    }

    public void subscribe(final Subscribe<T> subscriber) {
        socket.on(repository.getClassName() + ":dataAdded", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
                final T data = repository.createObject(Util.fromJson((JSONObject) args[0]));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onDataAdded(data);
                    }
                });
            }
        });
        socket.connect();
    }

    /** Called (onSuccess, on the main thread) when the connection drops, not after leave(). */
    public void onDisconnected(final VoidCallback callback) {
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    public void leave() {
        socket.off();
        socket.disconnect();
    }
}
