package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.AmazonImageDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.AmazonImage;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Repository for AmazonImage records and the image URL remote method.
 */
public class AmazonImageRepository extends ModelRepository<AmazonImage> {
    /**
     * Shared by every AmazonImageRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * Key read from the application's manifest metadata to choose the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    private AmazonImageDb amazonImageDb;

    public AmazonImageRepository() {
        super("AmazonImage", null, AmazonImage.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local AmazonImageDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.amazonImageDb = new AmazonImageDb(context, DATABASE_NAME, getRestAdapter());
    }

    public AmazonImageDb getDb() {
        return this.amazonImageDb;
    }

    /**
     * Maps each remote method key used below to its URL and verb; :name parts are filled from
     * the parameters of the same name.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getUrl", "POST"), "AmazonImage.getUrl");
        return contract;
    }

    /**
     * Gets the URLs of a stored image: {defaultUrl, signedUrl}; options picks a variant, e.g.
     * {type: "prefix", value: "small_"}.
     */
    public void getUrl(String container, String name, Map<String, Object> options, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("container", container);
        params.put("name", name);
        params.put("options", options);

        invokeStaticMethod("getUrl", params, new Adapter.JsonObjectCallback() {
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
}
