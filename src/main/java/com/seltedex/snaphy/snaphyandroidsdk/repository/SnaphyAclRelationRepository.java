package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.SnaphyAclRelationDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyAcl;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyAclRelation;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Repository for SnaphyAclRelation records.
 */
public class SnaphyAclRelationRepository extends ModelRepository<SnaphyAclRelation> {
    /**
     * Shared by every SnaphyAclRelationRepository instance; each addStorage call overwrites it.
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
    private SnaphyAclRelationDb snaphyAclRelationDb;

    public SnaphyAclRelationRepository() {
        super("SnaphyAclRelation", null, SnaphyAclRelation.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local SnaphyAclRelationDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.snaphyAclRelationDb = new SnaphyAclRelationDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
        this.context = context;
    }

    public SnaphyAclRelationDb getDb() {
        return this.snaphyAclRelationDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Maps each remote method key used below to its URL and verb; :name parts are filled from
     * the parameters of the same name.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:snaphyAclRelationId/snaphyAcl", "GET"), "SnaphyAclRelation.prototype.__get__snaphyAcl");
        return contract;
    }

    /**
     * Fetches relation snaphyAcl.
     */
    public void get__snaphyAcl(String snaphyAclRelationId, Boolean refresh, final ObjectCallback<SnaphyAcl> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("snaphyAclRelationId", snaphyAclRelationId);
        params.put("refresh", refresh);

        invokeStaticMethod("prototype.__get__snaphyAcl", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null body reaches onSuccess as a null SnaphyAcl.
                SnaphyAcl modelFromResponse = null;
                if (response != null) {
                    SnaphyAclRepository repository = getRestAdapter().createRepository(SnaphyAclRepository.class);
                    // Storage is attached only if this repository itself went through addStorage.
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
}
