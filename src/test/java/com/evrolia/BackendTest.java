package com.evrolia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;

import com.strongloop.android.loopback.RestAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the tests that run the app against the backend stand-in: starts stubs/server once
 * for the whole run on a free port of this machine and points AppConfig at it.
 */
public abstract class BackendTest {

    private static Process server;
    protected static String serverUrl;

    static {
        startServer();
    }

    private static synchronized void startServer() {
        String running = System.getProperty("evrolia.serverUrl");
        if (running != null) {
            serverUrl = running;
            return;
        }
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js");
            builder.environment().put("PORT", String.valueOf(port));
            builder.redirectErrorStream(true);
            builder.redirectOutput(new File("target/backend-stand-in.log"));
            server = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            long end = System.currentTimeMillis() + 30000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end || !server.isAlive()) {
                        throw new IllegalStateException("backend stand-in did not start, see target/backend-stand-in.log");
                    }
                    Thread.sleep(100);
                }
            }
            serverUrl = "http://127.0.0.1:" + port;
            System.setProperty("evrolia.serverUrl", serverUrl);
            System.setProperty("evrolia.apiUrl", serverUrl + "/api");
            System.setProperty("evrolia.geocodeUrl", serverUrl);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts as a new process would: with an empty Presenter, and with ButterKnife's
     * click debouncing open (a click whose re-enabling task a test never ran would block it).
     */
    @Before
    public void clearPresenter() throws Exception {
        java.lang.reflect.Field instance = Presenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Logs the Facebook account in on the backend stand-in and keeps the session as the app
     * does after a login; answers the access token ({id, userId}).
     */
    protected static JSONObject signIn(String facebookAccount) throws Exception {
        JSONObject token = (JSONObject) api("POST", "/AppUsers/loginWithFb", null,
                new JSONObject().put("accessToken", facebookAccount));
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        sessionManager.setAccessToken(token.getString("id"));
        sessionManager.setUserId(token.getString("userId"));
        Presenter.getInstance().addModel("userId", token.getString("userId"));
        return token;
    }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError("waiting for " + what, e);
        }
    }

    /** The HTTP client that all of the app's RestAdapters send their requests through. */
    protected static OkHttpClient appClient() throws Exception {
        Field client = RestAdapter.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        return (OkHttpClient) client.get(null);
    }

    /** Steps run while the app's requests are held. */
    protected interface HeldSteps {
        void run(Dispatcher requests) throws Exception;
    }

    /**
     * Runs the steps while the app's requests wait in the queue behind a call that a silent
     * socket never answers; they go out once the steps are done.
     */
    protected static void whileRequestsHeld(HeldSteps steps) throws Exception {
        OkHttpClient http = appClient();
        Dispatcher requests = http.dispatcher();
        waitFor("the app's requests done", () -> requests.runningCallsCount() == 0);
        int parallel = requests.getMaxRequests();
        try (ServerSocket silent = new ServerSocket(0)) {
            requests.setMaxRequests(1);
            Call held = http.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort()).build());
            held.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                }
            });
            steps.run(requests);
            held.cancel();
        } finally {
            requests.setMaxRequests(parallel);
        }
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through from there). */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the backend stand-in's REST api directly, as another user of it would. */
    protected static Object api(String method, String path, String accessToken, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/api" + path).openConnection();
            connection.setRequestMethod(method);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", accessToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            Scanner scanner = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner != null && scanner.hasNext() ? scanner.next() : "";
            if (status >= 400) {
                throw new IllegalStateException(method + " " + path + " -> " + status + " " + text);
            }
            return text.isEmpty() ? null : new org.json.JSONTokener(text).nextValue();
        } catch (Exception e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }
}
