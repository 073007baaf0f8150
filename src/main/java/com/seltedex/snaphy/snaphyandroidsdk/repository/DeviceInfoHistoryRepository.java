/*
 * Client-side repository for DeviceInfoHistory records that turns Java method calls into REST
 * requests and can mirror the returned records into a local database. createContract binds each
 * URL template and HTTP verb to a remote method name, and each public method fills a parameter map
 * and calls invokeStaticMethod with the matching short name. Each method reports back through the
 * callback in a fixed order: onBefore first, then onError or onSuccess, then onFinally. When a
 * response holds model records, a repository taken from the REST adapter turns it into objects,
 * and each object is saved through save__db while STORE_LOCALLY is true. addStorage sets up the
 * shared database name, the local database helper and the context that these response handlers
 * depend on.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.DeviceInfoHistoryDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.DeviceInfoHistory;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoHistoryRepository extends ModelRepository<DeviceInfoHistory> {

    /**
     * Local database helper. It stays null until addStorage or setDeviceInfoHistoryDb runs, and
     * reset__db uses it without a null check.
     */
    private DeviceInfoHistoryDb deviceInfoHistoryDb;
    /**
     * Static, so every instance of this repository shares it. addStorage overwrites it from
     * manifest metadata; if that lookup fails it keeps its earlier value, which is null if no
     * lookup has ever succeeded.
     */
    private static String DATABASE_NAME;
    /**
     * Key of the application meta-data entry that holds the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Controls whether response handlers call save__db and whether reset__db does anything. It
     * starts true, and addStorage sets it to true again.
     */
    private boolean STORE_LOCALLY = true;
    /**
     * Null until addStorage runs. While it is null, the response handlers skip attaching storage
     * to the repository they create.
     */
    private Context context;



    /**
     * Passes the model name, a null second argument and the model class; createObject builds
     * DeviceInfoHistory instances from that class.
     */
    public DeviceInfoHistoryRepository() {
        super("DeviceInfoHistory", null, DeviceInfoHistory.class);
    }

    /*Creating a database for the DeviceInfoHistory model*/
    public void addStorage(Context context) {
        // Any failure here is logged and swallowed, so addStorage carries on to build the
        // database. Examples are an unknown package name, a null metaData bundle
        // (NullPointerException on bundle.get) or a non-String value (ClassCastException).
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        // The helper is built even when the lookup above failed, using whatever DATABASE_NAME
        // holds at that point, together with the adapter this repository currently has.
        setDeviceInfoHistoryDb(new DeviceInfoHistoryDb(context, DATABASE_NAME, getRestAdapter()));

        //Persist object to the local database...
        persistData(true);

        // The context is stored after persistence has been switched on. From then on, response
        // handlers pass this context to the repositories they create.
        this.context = context;

    }

    @Override
    public RestContract createContract() {
        // Starts from the base contract and adds this model's routes. The short names passed to
        // invokeStaticMethod in this class, such as "count" or "prototype.updateAttributes", match
        // these entries once prefixed with "DeviceInfoHistory.". Segments such as :id or
        // :deviceInfoHistoryId are filled from map keys of the same name.
        RestContract contract = super.createContract();

        // Metadata for __get__appUser()
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/:deviceInfoHistoryId/appUser", "GET"), "DeviceInfoHistory.prototype.__get__appUser");


          // Create a new item in the collection
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/", "POST"), "DeviceInfoHistory.create");

        // Create a new item in the collection
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/", "POST"), "DeviceInfoHistory.create");

        // Create or update an instance in the collection
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/", "PUT"), "DeviceInfoHistory.upsert");

        // Check if the given id exists in the collection
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/:id/exists", "GET"), "DeviceInfoHistory.exists");

        // Find object by id
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/:id", "GET"), "DeviceInfoHistory.findById");

        // Query the collection given the filter
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/", "GET"), "DeviceInfoHistory.find");

        // Query the collection given the filter and return the first item
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/findOne", "GET"), "DeviceInfoHistory.findOne");

        // Update instances of the model in the collection that match the where clause
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/update", "POST"), "DeviceInfoHistory.updateAll");

        // Delete an instance given the id
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/:id", "DELETE"), "DeviceInfoHistory.deleteById");

        // Count the number of instances that match the where clause
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/count", "GET"), "DeviceInfoHistory.count");

        // Update an instance of DeviceInfoHistory
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/:deviceInfoHistoryId", "PUT"), "DeviceInfoHistory.prototype.updateAttributes");

        // Get Schema
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/getSchema", "POST"),
                "DeviceInfoHistory.getSchema");

        // Get Absolute Schema
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/getAbsoluteSchema", "POST"),
                "DeviceInfoHistory.getAbsoluteSchema");

        // Get Detail Schema
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/getDetailSchema", "POST"),
                "DeviceInfoHistory.getDetailSchema");

        // Model Relation Schema
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/getModelRelationSchema", "POST"),
                "DeviceInfoHistory.getModelRelationSchema");


        // Remote method createDeviceinfoHistory
        contract.addItem(new RestContractItem("/" + getNameForRestUrl()+ "/createDeviceinfoHistory", "POST"), "DeviceInfoHistory.createDeviceinfoHistory");


        // Each URL is built with getNameForRestUrl, so changing that name moves every route
        // registered above together.
        return contract;
    }



    /**
     * Fetches belongsTo relation appUser.
     *
     * @param deviceInfoHistoryId DeviceInfoHistory id
     *
     * @param refresh 
     *
     */
    public void get__appUser(String deviceInfoHistoryId, Boolean refresh, final ObjectCallback<AppUser> callback) {
        // onBefore fires synchronously before the request is sent; every other callback step
        // happens in the adapter's response handler.
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        // This key fills the :deviceInfoHistoryId segment of the registered GET route. refresh has
        // no placeholder in the template, so it goes with the request as an ordinary parameter.
        _urlParams.put("deviceInfoHistoryId", deviceInfoHistoryId);
        _urlParams.put("refresh", refresh);

        // The "prototype." prefix picks the instance-level relation route, not a collection route.
        invokeStaticMethod("prototype.__get__appUser", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                // A null body is reported as success with a null AppUser, not as an error.
                if(response != null) {
                    // The related record is built by an AppUserRepository from the same adapter.
                    // Storage is attached by reflection, so a missing addStorage method or a
                    // failure inside it is only logged.
                    AppUserRepository repository = getRestAdapter().createRepository(AppUserRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    // Util.fromJson turns the JSON object into the map that createObject uses to
                    // populate the AppUser.
                    AppUser model = repository.createObject(Util.fromJson(response));
                    // The save decision uses this repository's STORE_LOCALLY flag, not the AppUser
                    // repository's own setting.
                    if(isSTORE_LOCALLY()){
                        try {
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    // The model is handed over whether or not the local save succeeded; save
                    // errors appear only in the log.
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                // onFinally runs after both the null and the non-null branch, so it always follows
                // onSuccess.
                callback.onFinally();
            }
        });

    }



    /**
     * Count instances of the model matched by where from the data source.
     *
     * @param where Criteria to match model instances
     *
     */
    public void count(Map<String, ? extends Object> where, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

      // The whole where map is sent as a single "where" parameter, not merged into the top level.
      // The count result reaches the caller as raw JSON.
      _urlParams.put("where", where);

        invokeStaticMethod("count", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Create a new instance of the model and persist it into the data source.
     *
     * @param data An object of model property name/value pairs
     *
     */
    public void create(Map<String, ? extends Object> data, final ObjectCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // Each property of data becomes a top-level request parameter. A null map makes putAll
        // throw after onBefore has fired and before any request is sent.
        _urlParams.putAll(data);

        invokeStaticMethod("create", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    // A repository is obtained from the adapter rather than using this instance.
                    // It gets storage only when this instance already holds a context.
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    // The server's copy, including any fields it filled in, is what gets built and
                    // saved, not the caller's input map.
                    DeviceInfoHistory model = repository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()){
                        try {
                            // save__db is looked up by name at run time. If it is absent or fails,
                            // "Database Error" is logged and the callback still receives the
                            // model.
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });

    }



    /**
     * Fetches the schema of the model
     *
     */
    public void getSchema( final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // No parameters are needed; the registered route is a POST to /getSchema, and the JSON is
        // passed through unchanged.
        invokeStaticMethod("getSchema", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Fetches the absolute schema of the model
     *
     */
    public void getAbsoluteSchema( final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // Same pattern as getSchema, but resolves to the POST /getAbsoluteSchema route.
        invokeStaticMethod("getAbsoluteSchema", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Fetches the detail schema of the model
     *
     */
    public void getDetailSchema( final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // Same pattern as getSchema, but resolves to the POST /getDetailSchema route.
        invokeStaticMethod("getDetailSchema", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Fetches the relation schema of the model
     *
     */
    public void getModelRelationSchema( final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // Same pattern as getSchema, but resolves to the POST /getModelRelationSchema route.
        invokeStaticMethod("getModelRelationSchema", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Create or update an instance in the collection
     *
     * @param data An object of model property name/value pairs
     *
     */
    public void upsert(Map<String, ? extends Object> data, final ObjectCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // The data properties are flattened into the parameters and sent as a PUT to the
        // collection root. The server's answer, not the input, is built into the model and saved
        // locally.
        _urlParams.putAll(data);

        invokeStaticMethod("upsert", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    DeviceInfoHistory model = repository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()){
                        try {
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });

    }



    /**
     * Check if the given id exists in the collection
     *
     * @param id &#39;DeviceInfoHistory&#39; object&#39;s id
     *
     */
    public void exists(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        // Fills the :id segment of GET /:id/exists. The server's JSON answer is passed through
        // without any local storage.
        _urlParams.put("id", id);

        invokeStaticMethod("exists", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Find object by id
     *
     * @param id &#39;DeviceInfoHistory&#39; object&#39;s id
     *
     * @param filter Filter defining fields and include
     *
     */
    public void findById(String id, Map<String, ? extends Object> filter, final ObjectCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        _urlParams.put("id", id);
        // filter is sent as one nested parameter and may be null. The id fills the :id segment.
        _urlParams.put("filter", filter);

        invokeStaticMethod("findById", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    DeviceInfoHistory model = repository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()){
                        try {
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });

    }



    /**
     * Find all instances of the model matched by filter from the data source.
     *
     * @param filter Filter defining fields, where, include, order, offset, and limit
     *
     */
    public void find(Map<String, ? extends Object> filter, final DataListCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        _urlParams.put("filter", filter);

        // Uses the array callback because the find route returns a JSON list, not a single object.
        invokeStaticMethod("find", _urlParams, new Adapter.JsonArrayCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONArray response) {
                // A null body yields onSuccess(null), not an empty list, so callers must handle
                // both.
                DataList<DeviceInfoHistory> modelList = null;
                if(response != null) {
                    // Each element is expected to become a Map, as the cast in the loop below
                    // requires.
                    DataList<Object> tempModelList = Util.fromJson(response);
                    /*Creating the list of DeviceInfoHistory*/
                    modelList =  new DataList<>();
                    // One repository is created and given storage once, then reused for every
                    // element, so addStorage runs a single time per response.
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    for (Object object : tempModelList) {
                        // Example: a response of three records gives three models in server order,
                        // and three save__db calls when STORE_LOCALLY is true.
                        DeviceInfoHistory model = repository.createObject((Map<String, Object>)object);
                        if(isSTORE_LOCALLY()){
                            try {
                                Method method = model.getClass().getMethod("save__db");
                                method.invoke(model);
                            }catch (Exception e){
                                Log.e("Database Error", e.toString());
                            }
                        }
                        modelList.add(model);
                    }
                }
                callback.onSuccess(modelList);
                callback.onFinally();
            }
        });

    }



    /**
     * Query the collection given the filter and return the first item
     *
     * @param filter Filter defining fields, where, include, order, offset, and limit
     *
     */
    public void findOne(Map<String, ? extends Object> filter, final ObjectCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        _urlParams.put("filter", filter);

        // Built and saved like findById. The first record matching filter comes back as a single
        // JSON object.
        invokeStaticMethod("findOne", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    DeviceInfoHistory model = repository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()){
                        try {
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });

    }



    /**
     * Update instances of the model matched by where from the data source.
     *
     * @param where Criteria to match model instances
     *
     * @param data An object of model property name/value pairs
     *
     */
    public void updateAll(Map<String, ? extends Object> where, Map<String, ? extends Object> data, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // where goes in as one nested parameter and data is flattened beside it. Because putAll
        // runs second, a data key named "where" would replace the criteria.
        _urlParams.put("where", where);
        _urlParams.putAll(data);

        invokeStaticMethod("updateAll", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Delete an instance given the id
     *
     * @param id &#39;DeviceInfoHistory&#39; object&#39;s id
     *
     */
    public void deleteById(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        // Fills the :id segment of the DELETE route. The raw JSON reply is passed on, and no local
        // row is removed here.
        _urlParams.put("id", id);

        invokeStaticMethod("deleteById", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }



    /**
     * Update attributes for a model instance and persist it into the data source
     *
     * @param deviceInfoHistoryId DeviceInfoHistory id
     *
     * @param data An object of model property name/value pairs
     *
     */
    public void updateAttributes(String deviceInfoHistoryId, Map<String, ? extends Object> data, final ObjectCallback<DeviceInfoHistory> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();
        // Fills the :deviceInfoHistoryId segment of the PUT route. Because putAll runs afterwards,
        // a data key with this same name would replace the id.
        _urlParams.put("deviceInfoHistoryId", deviceInfoHistoryId);

        _urlParams.putAll(data);

        // The returned, updated record is built and saved locally, so the local copy matches the
        // server's response.
        invokeStaticMethod("prototype.updateAttributes", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    DeviceInfoHistoryRepository repository = getRestAdapter().createRepository(DeviceInfoHistoryRepository.class);
                    if(context != null){
                        try {
                            Method method = repository.getClass().getMethod("addStorage", Context.class);
                            method.invoke(repository, context);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    DeviceInfoHistory model = repository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()){
                        try {
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        }catch (Exception e){
                            Log.e("Database Error", e.toString());
                        }
                    }
                    callback.onSuccess(model);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });

    }



    /**
     * Invokes the remote createDeviceinfoHistory method.
     *
     * @param ctx 
     *
     * @param deviceId 
     *
     */
    public void createDeviceinfoHistory(Map<String, ? extends Object> ctx, String deviceId, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> _urlParams = new HashMap<String, Object>();

        // ctx is sent as one nested parameter next to deviceId. The reply is passed on as raw JSON
        // without building a model.
        _urlParams.put("ctx", ctx);
        _urlParams.put("deviceId", deviceId);

        invokeStaticMethod("createDeviceinfoHistory", _urlParams, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();

            }

            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
                callback.onFinally();
            }
        });

    }


    /**
     * Returns null until addStorage has run.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Returns null until addStorage or setDeviceInfoHistoryDb has run.
     */
    public DeviceInfoHistoryDb getDb() {
        return deviceInfoHistoryDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    /**
     * Passing false stops every response handler from calling save__db and makes reset__db do
     * nothing. addStorage sets it back to true, so to disable storage call this after addStorage.
     */
    public void persistData(boolean storeLocally) {
        STORE_LOCALLY = storeLocally;
    }

    @Override
    public String getNameForRestUrl() {
        // Delegates to the base class; every URL in createContract is built from this value.
        return super.getNameForRestUrl();
    }
    public void reset__db(){
        // Does nothing while local storage is off. When it is on, getDb() must not be null, so
        // addStorage or the setter must have run first.
        if(isSTORE_LOCALLY()){
            getDb().reset__db();
        }
    }

    /**
     * addStorage calls this; calling it directly replaces the helper without changing
     * DATABASE_NAME or the context.
     */
    public void setDeviceInfoHistoryDb(DeviceInfoHistoryDb deviceInfoHistoryDb) {
        this.deviceInfoHistoryDb = deviceInfoHistoryDb;
    }}
