// Replacement for the LoopBack Android client (not served by the registry): the REST adapter.
// Calls go over HTTP with OkHttp to the base URL; GET and DELETE carry their parameters in the
// query string (maps and lists as JSON), POST and PUT as a JSON body (multipart when a parameter
// is a java.io.File). The access token is kept in SharedPreferences and sent as the
// Authorization header. Answers reach the callbacks on the main thread.
package com.strongloop.android.loopback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RestAdapter extends Adapter {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern PATH_PARAM = Pattern.compile(":(\\w+)");
    private static final String PREFS = "RestAdapter";
    private static final String TOKEN_KEY = "accessToken";

    private final SharedPreferences preferences;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RestAdapter(Context context, String url) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public <U extends RestRepository> U createRepository(Class<U> repositoryClass) {
        U repository;
        try {
            repository = repositoryClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + repositoryClass.getName(), e);
        }
        repository.setAdapter(this);
        return repository;
    }

    public void setAccessToken(String accessToken) {
        if (accessToken == null) {
            preferences.edit().remove(TOKEN_KEY).apply();
        } else {
            preferences.edit().putString(TOKEN_KEY, accessToken).apply();
        }
    }

    public void clearAccessToken() {
        setAccessToken(null);
    }

    /** Sends verb + base URL + pattern (":name" parts filled from parameters). */
    void request(String verb, String pattern, Map<String, ? extends Object> parameters, final Callback callback) {
        Request.Builder builder = new Request.Builder().header("Accept", "application/json");
        String accessToken = preferences.getString(TOKEN_KEY, null);
        if (accessToken != null) builder.header("Authorization", accessToken);
        try {
            Matcher matcher = PATH_PARAM.matcher(pattern);
            StringBuffer path = new StringBuffer();
            while (matcher.find()) {
                Object value = parameters.get(matcher.group(1));
                String part = value == null ? matcher.group() : URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
                matcher.appendReplacement(path, Matcher.quoteReplacement(part));
            }
            matcher.appendTail(path);
            HttpUrl httpUrl = HttpUrl.get(url + path);
            if (verb.equals("GET") || verb.equals("DELETE")) {
                HttpUrl.Builder query = httpUrl.newBuilder();
                for (Map.Entry<String, ? extends Object> entry : parameters.entrySet()) {
                    Object value = entry.getValue();
                    if (value == null) continue;
                    String text = value instanceof Number ? JSONObject.numberToString((Number) value) : JsonUtil.toJson(value).toString();
                    query.addQueryParameter(entry.getKey(), text);
                }
                builder.url(query.build()).method(verb, null);
            } else {
                builder.url(httpUrl).method(verb, body(parameters));
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                int code = response.code();
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String body = text;
                final IOException error = response.isSuccessful() ? null : new IOException("HTTP " + code + ": " + body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) callback.onError(error);
                        else callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private static RequestBody body(Map<String, ? extends Object> parameters) {
        MultipartBody.Builder multipart = null;
        for (Map.Entry<String, ? extends Object> entry : parameters.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (multipart == null) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        }
        if (multipart == null) return RequestBody.create(JSON, JsonUtil.toJson(parameters).toString());
        for (Map.Entry<String, ? extends Object> entry : parameters.entrySet()) {
            Object value = entry.getValue();
            if (value != null && !(value instanceof File)) {
                multipart.addFormDataPart(entry.getKey(), value instanceof String ? (String) value : JsonUtil.toJson(value).toString());
            }
        }
        return multipart.build();
    }
}
