package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.CompanyInfoDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.CompanyInfo;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Repository for CompanyInfo records (the About us and Terms pages).
 */
public class CompanyInfoRepository extends ModelRepository<CompanyInfo> {
    /**
     * Shared by every CompanyInfoRepository instance; each addStorage call overwrites it.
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
    private CompanyInfoDb companyInfoDb;

    public CompanyInfoRepository() {
        super("CompanyInfo", null, CompanyInfo.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local CompanyInfoDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.companyInfoDb = new CompanyInfoDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
        this.context = context;
    }

    public CompanyInfoDb getDb() {
        return this.companyInfoDb;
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

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "CompanyInfo.find");
        return contract;
    }

    /**
     * Find all instances of the model matched by filter from the data source.
     */
    public void find(Map<String, ? extends Object> filter, final DataListCallback<CompanyInfo> callback) {
        callback.onBefore();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("filter", filter);

        invokeStaticMethod("find", params, new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                // Stays null when the server returns no body.
                DataList<CompanyInfo> modelsFromResponse = null;
                if (response != null) {
                    DataList<Map<String, Object>> list = Util.fromJson(response);
                    modelsFromResponse = new DataList<CompanyInfo>();

                    CompanyInfoRepository repository = getRestAdapter().createRepository(CompanyInfoRepository.class);
                    if (context != null) {
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    for (Map<String, Object> object : list) {
                        CompanyInfo item = repository.createObject(object);
                        if (isSTORE_LOCALLY()) {
                            try {
                                Method method = item.getClass().getMethod("save__db");
                                method.invoke(item);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        modelsFromResponse.add(item);
                    }
                }
                callback.onSuccess(modelsFromResponse);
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
