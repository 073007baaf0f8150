package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.AppUserDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Repository for AppUser records; when local storage is on, every user it builds from a reply
 * is also saved to the local AppUserDb.
 */
public class AppUserRepository extends ModelRepository<AppUser> {
    /**
     * Shared by every AppUserRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * Key read from the application's manifest metadata to choose the local database name.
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
    private AppUserDb appUserDb;
    /**
     * The user of the session, and its id; the app clears both at logout.
     */
    public AppUser cachedCurrentUser;
    private Object currentUserId;

    public AppUserRepository() {
        super("AppUser", null, AppUser.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local AppUserDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.appUserDb = new AppUserDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
        this.context = context;
    }

    public AppUserDb getDb() {
        return this.appUserDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    /**
     * Maps each remote method key used below to its URL and verb; :name parts are filled from
     * the parameters of the same name.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/loginWithFb", "POST"), "AppUser.loginWithFb");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "AppUser.findById");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:appUserId", "PUT"), "AppUser.prototype.updateAttributes");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/updateUserProfile", "POST"), "AppUser.updateUserProfile");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/logout", "POST"), "AppUser.logout");
        return contract;
    }

    /**
     * Logs in with a Facebook access token. The reply is the LoopBack access token {id, ttl,
     * userId, ...}.
     */
    public void loginWithFb(String accessToken, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", accessToken);

        invokeStaticMethod("loginWithFb", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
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
     * Find a user by id.
     */
    public void findById(String id, Map<String, ? extends Object> filter, final ObjectCallback<AppUser> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("filter", filter);

        invokeStaticMethod("findById", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(appUserFromResponse(response));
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
     * Update attributes of a user; data is sent flat, after the appUserId that fills the URL.
     */
    public void updateAttributes(String appUserId, Map<String, ? extends Object> data, final ObjectCallback<AppUser> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appUserId", appUserId);
        params.putAll(data);

        invokeStaticMethod("prototype.updateAttributes", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(appUserFromResponse(response));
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
     * Saves the logged-in user's profile; the reply is the updated user.
     */
    public void updateUserProfile(Map<String, ? extends Object> ctx, Map<String, ? extends Object> data, final ObjectCallback<AppUser> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ctx", ctx);
        params.put("data", data);

        invokeStaticMethod("updateUserProfile", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(appUserFromResponse(response));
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
     * Ends the session on the server. The server answers with an empty body, so the reply is not
     * parsed as JSON.
     */
    public void logout(final VoidCallback callback) {
        callback.onBefore();
        invokeStaticMethod("logout", new HashMap<String, Object>(), new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess();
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
     * Builds the AppUser of a reply (null for no body) through a repository of the same adapter,
     * with this repository's storage, and saves it locally when local storage is on.
     */
    private AppUser appUserFromResponse(JSONObject response) {
        if (response == null) {
            return null;
        }
        AppUserRepository repository = getRestAdapter().createRepository(AppUserRepository.class);
        // Storage is attached only if this repository itself went through addStorage.
        if (context != null) {
            repository.addStorage(context);
        }
        AppUser modelFromResponse = repository.createObject(Util.fromJson(response));
        if (isSTORE_LOCALLY()) {
            modelFromResponse.save__db();
        }
        return modelFromResponse;
    }

    public void setCurrentUserId(Object currentUserId) {
        this.currentUserId = currentUserId;
    }
}
