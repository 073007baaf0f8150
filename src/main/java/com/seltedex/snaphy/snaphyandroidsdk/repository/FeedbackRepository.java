/*
 * Sends Feedback requests to the server and turns the replies into local models. Each request
 * method calls callback.onBefore, fills a parameter map and calls invokeStaticMethod with a key
 * that createContract maps to a URL and verb. On success a reply object is turned into a model by
 * a new repository from the same REST adapter, and that model is saved through save__db when local
 * storage is on. Success runs onSuccess and then onFinally; an error runs onError and then
 * onFinally. Call addStorage first: until then context and feedbackDb are null, and the new
 * repositories get no storage.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.FeedbackDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.models.Feedback;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Repository for Feedback records and the feedback remote methods.
 */
public class FeedbackRepository extends ModelRepository<Feedback> {
    /**
     * Shared by every FeedbackRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * The manifest meta-data key that addStorage reads; the other repositories here read the same
     * key, so they all get the same database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Starts true, and addStorage sets it to true again.
     */
    private boolean STORE_LOCALLY = true;
    /**
     * Stays null until addStorage runs. The response handlers only attach storage to the
     * repositories they create when this is set.
     */
    private Context context;
    /**
     * Null until addStorage runs, so getDb returns null before that.
     */
    private FeedbackDb feedbackDb;

    public FeedbackRepository() {
        super("Feedback", null, Feedback.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local FeedbackDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            // When the manifest has no meta-data, metaData is null, so the next line throws; the
            // catch below logs it. A missing key gives a null name without an exception.
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        // Built even when the lookup above failed, using the static name left by an earlier call
        // on any FeedbackRepository.
        this.feedbackDb = new FeedbackDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
        // Set last; the reply handlers read this field when they run, so storage is attached to
        // new repositories only after this line has run.
        this.context = context;
    }

    public FeedbackDb getDb() {
        return this.feedbackDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    /**
     * Returns null until addStorage has run.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Maps each remote method key used below to its URL and verb; :name parts are filled from
     * the parameters of the same name.
     */
    @Override
    public RestContract createContract() {
        // Keeps the routes of the base contract and adds the four Feedback routes below.
        RestContract contract = super.createContract();

        // invokeStaticMethod prefixes the model class name, so "prototype.__get__appUser" resolves
        // to this "Feedback.prototype.__get__appUser" entry.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:feedbackId/appUser", "GET"), "Feedback.prototype.__get__appUser");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:feedbackId/dateMatchHistory", "GET"), "Feedback.prototype.__get__dateMatchHistory");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/checkFeedbackStatus", "POST"), "Feedback.checkFeedbackStatus");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/createFeedback", "POST"), "Feedback.createFeedback");
        return contract;
    }

    /**
     * Fetches relation appUser.
     */
    public void get__appUser(String feedbackId, Boolean refresh, final ObjectCallback<AppUser> callback) {
        // Runs before the request is queued, so it always comes before onSuccess or onError.
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feedbackId", feedbackId);
        // refresh may be null; it goes into the map as it is.
        params.put("refresh", refresh);

        invokeStaticMethod("prototype.__get__appUser", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null body reaches onSuccess as a null AppUser.
                AppUser modelFromResponse = null;
                if (response != null) {
                    // A new repository from the same adapter, so the AppUser it builds uses the
                    // same REST adapter as this one.
                    AppUserRepository repository = getRestAdapter().createRepository(AppUserRepository.class);
                    if (context != null) {
                        try {
                            // Reflection finds addStorage(Context) by name; if the lookup or the
                            // call throws, it is only logged and the model is still built without
                            // storage.
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    Map<String, Object> parameters = Util.fromJson(response);
                    modelFromResponse = repository.createObject(parameters);

                    // The flag is true from construction, so save__db is tried even when
                    // addStorage never ran; any exception it throws, wrapped or not, is only
                    // logged and the model is still returned.
                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = modelFromResponse.getClass().getMethod("save__db");
                            method.invoke(modelFromResponse);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
                // onFinally always runs after onSuccess, so cleanup code in onFinally sees the
                // result already delivered.
                callback.onSuccess(modelFromResponse);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                // The error path skips onSuccess but still runs onFinally, so each request ends
                // with exactly one onFinally.
                callback.onError(t);
                callback.onFinally();
            }
        });
    }

    /**
     * Fetches relation dateMatchHistory.
     */
    public void get__dateMatchHistory(String feedbackId, Boolean refresh, final ObjectCallback<DateMatchHistory> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feedbackId", feedbackId);
        params.put("refresh", refresh);

        invokeStaticMethod("prototype.__get__dateMatchHistory", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null body reaches onSuccess as a null DateMatchHistory.
                DateMatchHistory modelFromResponse = null;
                if (response != null) {
                    // Same steps as get__appUser, but the reply is built by a
                    // DateMatchHistoryRepository, which gets storage the same way.
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if (context != null) {
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    Map<String, Object> parameters = Util.fromJson(response);
                    modelFromResponse = repository.createObject(parameters);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = modelFromResponse.getClass().getMethod("save__db");
                            method.invoke(modelFromResponse);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
                callback.onSuccess(modelFromResponse);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        });
    }

    /**
     * Tells whether the logged-in user has a date to give feedback on: {status: "show" | ...,
     * dateMatchHistoryId}.
     */
    public void checkFeedbackStatus(Map<String, ? extends Object> ctx, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        // The caller's ctx map is sent as the single "ctx" parameter.
        params.put("ctx", ctx);

        invokeStaticMethod("checkFeedbackStatus", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The JSON reply is passed on as it is: no model is built, nothing is stored
                // locally, and a null body reaches the callback as null.
                callback.onSuccess(response);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        });
    }

    /**
     * Saves the feedback of the logged-in user on a date.
     */
    public void createFeedback(Map<String, ? extends Object> ctx, String dateMatchHistoryId, DataList<Object> feedback, String comment, boolean isDateCancelled, final ObjectCallback<Feedback> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ctx", ctx);
        // The id comes from the dateMatchHistoryId in the checkFeedbackStatus reply.
        params.put("dateMatchHistoryId", dateMatchHistoryId);
        params.put("feedback", feedback);
        params.put("comment", comment);
        // Autoboxed to a Boolean, so this parameter is never null, unlike the other values in the
        // map.
        params.put("isDateCancelled", isDateCancelled);

        invokeStaticMethod("createFeedback", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null body reaches onSuccess as a null Feedback.
                Feedback modelFromResponse = null;
                if (response != null) {
                    // A new FeedbackRepository rather than this one, so the saved Feedback goes
                    // through a repository that gets its own storage from this context.
                    FeedbackRepository repository = getRestAdapter().createRepository(FeedbackRepository.class);
                    if (context != null) {
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    Map<String, Object> parameters = Util.fromJson(response);
                    // Builds the Feedback from the whole reply map, so its fields are the ones the
                    // server returned, not the arguments given here.
                    modelFromResponse = repository.createObject(parameters);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = modelFromResponse.getClass().getMethod("save__db");
                            method.invoke(modelFromResponse);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
                callback.onSuccess(modelFromResponse);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        });
    }
}
