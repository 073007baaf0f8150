/*
 * Wraps the remote UserMatchHistory REST API. Each public call builds a parameter map, runs the
 * named remote method through invokeStaticMethod, and reports to the caller's callback in a fixed
 * order: onBefore, then onSuccess or onError, then onFinally. Calls that return models turn the
 * JSON into objects through a fresh repository taken from the REST adapter. When a context is
 * held, that repository gets local storage through a reflective addStorage call, and when
 * STORE_LOCALLY is set each model is saved through a reflective save__db call. addStorage must run
 * first to set the context and the database; until then getDb returns null and new repositories
 * get no storage.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.UserMatchHistoryDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.models.UserMatchHistory;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The name passed to the constructor ties every call here to a remote method named
 * "UserMatchHistory.<name>", and each of those names must be registered in createContract.
 */
public class UserMatchHistoryRepository extends ModelRepository<UserMatchHistory>

     {

    /**
     * Static, so all instances share it, and each addStorage call overwrites it for every
     * repository of this type.
     */
    private static String DATABASE_NAME;
    /**
     * Key under the application's manifest meta-data that holds the local database name.
     */
    private  String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";

    /**
     * Set only by addStorage. While it is null, repositories created to convert responses are
     * never given storage.
     */
    private Context context;
    /**
     * Built by addStorage. It stays null until then, and getDb and reset__db depend on it.
     */
    private UserMatchHistoryDb userMatchHistoryDb;
    /**
     * Starts true. persistData can turn it off, but addStorage always sets it back to true.
     */
    private boolean STORE_LOCALLY = true;

    /**
     * The second argument is passed to the superclass as null. Contract registration happens in
     * createContract, not here.
     */
    public UserMatchHistoryRepository() {
        super("UserMatchHistory", null, UserMatchHistory.class);

    }
    /**
     * Reads the database name, builds the UserMatchHistoryDb, turns local persistence on, and
     * stores the context, in that order.
     */
    public void addStorage(Context context) {
        // get the database name
        try {
            // GET_META_DATA is needed for app.metaData to be filled in. Without the flag the
            // bundle is null, and the next line throws into the catch below.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // If the key is missing this yields null, and the database is then built with a null
            // name.
            DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            // Any failure, such as a missing bundle or a non-string value, is only logged. Setup
            // continues with whatever DATABASE_NAME already holds, which is null if no earlier
            // call set it.
            Log.e("Snaphy", e.toString());
        }

        // Creating Rest Adapter Object for handling dB Operations
        setUserMatchHistoryDb(new UserMatchHistoryDb(context, DATABASE_NAME, getRestAdapter()));
        // Forces persistence on, so a persistData(false) made before addStorage is undone. To
        // disable storage, call persistData(false) after this method.
        persistData(true);
        // The context is stored only after the database exists. From then on, responses handled by
        // this instance give their helper repositories storage too.
        this.context=context;
    }



    /**
     * Registers the URL and HTTP verb for each remote method name. A ":name" segment in a path is
     * filled from the parameter with the same key, and any other parameters go in the query or
     * body.
     */
    @Override
    public RestContract createContract(){
            RestContract contract=super.createContract();
            // ":userMatchHistoryId" is filled from the "userMatchHistoryId" key that
            // get__dateMatchHistory puts in its params.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:userMatchHistoryId/dateMatchHistory", "GET"), "UserMatchHistory.prototype.__get__dateMatchHistory");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:userMatchHistoryId/appUser", "GET"), "UserMatchHistory.prototype.__get__appUser");
            // Both create and upsert post to the collection root, but upsert uses PUT, so the verb
            // decides which server action runs.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "POST"), "UserMatchHistory.create");
                        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "POST"), "UserMatchHistory.create");
            // PUT on the root path is what upsert uses. The data fields travel as top-level
            // parameters.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "PUT"), "UserMatchHistory.upsert");
                        // ":id" here and in the findById and deleteById routes is filled from the
                        // "id" key those methods put in params.
                        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id/exists", "GET"), "UserMatchHistory.exists");
                        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id", "GET"), "UserMatchHistory.findById");
                        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "GET"), "UserMatchHistory.find");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/findOne", "GET"), "UserMatchHistory.findOne");
            // updateAll posts to "/update" with the "where" filter and the new field values side
            // by side in one parameter map.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/update", "POST"), "UserMatchHistory.updateAll");
                        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id", "DELETE"), "UserMatchHistory.deleteById");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/count", "GET"), "UserMatchHistory.count");
            // updateAttributes needs "userMatchHistoryId" in its params to fill this path. Its
            // other fields go in the request body.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:userMatchHistoryId", "PUT"), "UserMatchHistory.prototype.updateAttributes");
            // The four schema routes take no parameters, and their methods send an empty map.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getSchema", "POST"), "UserMatchHistory.getSchema");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getAbsoluteSchema", "POST"), "UserMatchHistory.getAbsoluteSchema");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getDetailSchema", "POST"), "UserMatchHistory.getDetailSchema");
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getModelRelationSchema", "POST"), "UserMatchHistory.getModelRelationSchema");
            // "dateMatchHistoryId" appears nowhere in this path, so fetchUserMatchHistory sends it
            // as a plain parameter rather than a path segment.
            contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/fetchUserMatchHistory", "POST"), "UserMatchHistory.fetchUserMatchHistory");



        // The returned contract is what invokeStaticMethod looks up to turn a method name into a
        // request.
        return contract;
    }



    /**
     * getDb
     */
    public UserMatchHistoryDb getDb() {
        // Returns null until addStorage has run, since nothing else sets this field except
        // setUserMatchHistoryDb.
        return userMatchHistoryDb;
        }

    /**
     *
     * @param where
     * @param callback
     */
    public void count(final Map<String,? extends Object> where, final ObjectCallback<JSONObject> callback) {

        // onBefore fires synchronously, before the request is queued. The other callbacks arrive
        // later, when the adapter responds.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        // The filter is nested under "where" rather than spread out. A null where is still stored,
        // since HashMap accepts null values.
        params.put("where", where);

        //Now Invoking Static method

        invokeStaticMethod("count", params, new Adapter.JsonObjectCallback() {
        // Errors are passed straight through. onFinally always follows onError, so callers can
        // rely on it for cleanup on both paths.
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            // The raw JSON is handed over without conversion. Non-model results like this never
            // touch local storage.
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param data
     * @param callback
     */
    public void create(final Map<String,? extends Object> data, final ObjectCallback<UserMatchHistory> callback) {

        // Every callback here runs in the same order as in count. Only the success path differs,
        // because it converts the response into a model.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        // The model fields become top-level parameters. A null data map throws here after onBefore
        // has already fired, so no onFinally follows.
        params.putAll(data);

        //Now Invoking Static method

        invokeStaticMethod("create", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // A separate repository builds the object, so the model is tied to a repository
                // created by the adapter rather than to this instance.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        // addStorage is looked up by name and called through reflection. If it
                        // fails, the error is only logged and the model is still built, just
                        // without local storage.
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                // Util.fromJson turns the JSON object into a map, and createObject fills a new
                // UserMatchHistory from that map.
                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                // The flag checked is this repository's own, not that of the helper repository
                // created above.
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        // save__db is found by name at run time. If the model class lacks it,
                        // NoSuchMethodException is logged and the model is still returned.
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                // The model reaches the caller whether or not the local save succeeded.
                callback.onSuccess(model);
            } else {
                // A null body counts as success with a null model rather than an error, so callers
                // must check for null.
                callback.onSuccess(null);
            }
            // onFinally runs after either branch, always last.
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param callback
     */
    public void deleteById(final String userMatchHistoryId, final ObjectCallback<JSONObject> callback) {

        // The id fills ":id" in the DELETE route. Nothing is removed from the local database here,
        // and the server's JSON is passed through as is.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("id", userMatchHistoryId);

        //Now Invoking Static method

        invokeStaticMethod("deleteById", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param callback
     */
    public void exists(final String userMatchHistoryId, final ObjectCallback<JSONObject> callback) {

        // Only sends the GET to ":id/exists" and passes the server's JSON back unchanged.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("id", userMatchHistoryId);

        //Now Invoking Static method

        invokeStaticMethod("exists", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param dateMatchHistoryId
     * @param callback
     */
    public void fetchUserMatchHistory(final String dateMatchHistoryId, final ObjectCallback<UserMatchHistory> callback) {

        // Looks up a user match history by the date match history id. The result is converted and
        // stored like any model response.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        // Sent as a named parameter, since the contract path has no placeholder for it.
        params.put("dateMatchHistoryId", dateMatchHistoryId);

        //Now Invoking Static method

        invokeStaticMethod("fetchUserMatchHistory", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The same conversion path as create: a fresh repository, storage through
                // reflection when the context is set, then an optional save.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param filter
     * @param callback
     */
    public void find(final Map<String,? extends Object> filter, final DataListCallback<UserMatchHistory> callback) {

        // The list form of the lifecycle: onSuccess receives a DataList of models instead of a
        // single object.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        // The whole filter map goes under one "filter" key, for example {"where": {...}, "limit":
        // 10}.
        params.put("filter", filter);

        //Now Invoking Static method

        invokeStaticMethod("find", params, new Adapter.JsonArrayCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONArray response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // This is the same Util class imported above, written here with its full name. It
                // turns the array into a list of maps.
                DataList<Object> dataList = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
                DataList<UserMatchHistory> modelList = new DataList<>();


                // One helper repository is created and given storage once, then reused for every
                // element, instead of once per item.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }


                for (Object map : dataList) {
                    // Each element must be a Map. Any other element type throws ClassCastException
                    // inside the success handler.
                    UserMatchHistory model = repository.createObject((Map) map);
                    if (isSTORE_LOCALLY()) {
                        try {
                            //Saving the model in db
                            Method method = model.getClass().getMethod("save__db");
                            method.invoke(model);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    // Models are added in response order, even when their local save failed.
                    modelList.add(model);
                }


                // An empty array gives an empty list, not null. Only a null response gives null.
                callback.onSuccess(modelList);
            } else {
                // As with the single-object calls, a null array is reported as success with null.
                callback.onSuccess(null);
            }
            callback.onFinally();
            }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param filter
     * @param callback
     */
    public void findById(final String userMatchHistoryId, final Map<String,? extends Object> filter, final ObjectCallback<UserMatchHistory> callback) {

        // Sends both the id, which fills ":id", and an optional filter, for example an include,
        // alongside it.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("id", userMatchHistoryId);
        params.put("filter", filter);

        //Now Invoking Static method

        invokeStaticMethod("findById", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The helper repository is built just as in create. Its storage depends on this
                // instance having a context.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                // A single-object response follows the same createObject and save__db steps as
                // create.
                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param filter
     * @param callback
     */
    public void findOne(final Map<String,? extends Object> filter, final ObjectCallback<UserMatchHistory> callback) {

        // Takes only a filter. The server's single match is converted and stored like findById's
        // result.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("filter", filter);

        //Now Invoking Static method

        invokeStaticMethod("findOne", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The helper repository is set up on every response, not cached between calls.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param callback
     */
    public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {

        // Sends an empty parameter map and returns the server's JSON untouched.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        

        //Now Invoking Static method

        invokeStaticMethod("getAbsoluteSchema", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    /**
     *
     * @return
     */
    public Context getContext() {
        
        // Null until addStorage has been called.
        return context;
        }

    
    /**
     *
     * @param callback
     */
    public void getDetailSchema(final ObjectCallback<JSONObject> callback) {

        // Same pattern as getAbsoluteSchema: no parameters, raw JSON result.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        

        //Now Invoking Static method

        invokeStaticMethod("getDetailSchema", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param callback
     */
    public void getModelRelationSchema(final ObjectCallback<JSONObject> callback) {

        // No parameters, raw JSON result, with the same callback order as the other schema calls.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        

        //Now Invoking Static method

        invokeStaticMethod("getModelRelationSchema", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @return
     */
    @Override
    public String getNameForRestUrl() {
        // Supplies the path prefix that createContract puts in front of every route.
        return super.getNameForRestUrl();
    }

    
    /**
     *
     * @param callback
     */
    public void getSchema(final ObjectCallback<JSONObject> callback) {

        // No parameters. The result is never converted or stored.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        

        //Now Invoking Static method

        invokeStaticMethod("getSchema", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param refresh
     * @param callback
     */
    public void get__appUser(final String userMatchHistoryId, final Boolean refresh, final ObjectCallback<AppUser> callback) {

        // Fetches the related AppUser. The result type differs from this repository's model, so
        // conversion goes through an AppUserRepository.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("userMatchHistoryId", userMatchHistoryId);
        // refresh is a boxed Boolean, so it may be null, and a null value is still placed in the
        // map.
        params.put("refresh", refresh);

        //Now Invoking Static method

        invokeStaticMethod("prototype.__get__appUser", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The helper repository is of the related type, and the context is passed to it
                // the same reflective way.
                AppUserRepository repository = getRestAdapter().createRepository(AppUserRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                AppUser model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        // Saves the related AppUser through its own save__db, gated by this
                        // repository's STORE_LOCALLY flag.
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param refresh
     * @param callback
     */
    public void get__dateMatchHistory(final String userMatchHistoryId, final Boolean refresh, final ObjectCallback<DateMatchHistory> callback) {

        // The same flow as get__appUser, but it returns the related DateMatchHistory through a
        // DateMatchHistoryRepository.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("userMatchHistoryId", userMatchHistoryId);
        params.put("refresh", refresh);

        //Now Invoking Static method

        invokeStaticMethod("prototype.__get__dateMatchHistory", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // A DateMatchHistoryRepository is made for the conversion, because the related
                // model belongs to that repository.
                DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                DateMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @return
     */
    public boolean isSTORE_LOCALLY() {
        // Read on every model response to decide whether to call save__db.
        return STORE_LOCALLY;
        }

    /**
     * Description.
     * <p>
     * If persistData is set to false, the repository will not make calls to local database abstraction layer. All of the requests will go over REST API.
     * By Default set to be true.
     * @param persistData
     */
    public void persistData(boolean persistData) {
        
        // Changes only the flag. The database object and context stay as they are, so persistence
        // can be turned back on without calling addStorage again.
        STORE_LOCALLY = persistData;
        }

    
    /**
     * reset__db
     */
    public void reset__db() {
        // Does nothing while persistence is off. If it is on but addStorage never ran, getDb
        // returns null and this throws NullPointerException.
        if(isSTORE_LOCALLY())
            getDb().reset__db();
        }

    /**
     * setDb
     * @param userMatchHistoryDb
     */
    public void setUserMatchHistoryDb(UserMatchHistoryDb userMatchHistoryDb) {
        // Called by addStorage. Calling it directly replaces the database without touching the
        // context or the flag.
        this.userMatchHistoryDb = userMatchHistoryDb;
        }

    
    /**
     *
     * @param where
     * @param data
     * @param callback
     */
    public void updateAll(final Map<String,? extends Object> where, final Map<String,? extends Object> data, final ObjectCallback<JSONObject> callback) {

        // The filter and the new values share one parameter map, with the filter under "where" and
        // the fields flattened beside it.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("where", where);
        // putAll runs after "where" is set, so a data key named "where" replaces the filter. For
        // example, where {id:1} with data {where:{}} sends where {}.
        params.putAll(data);

        //Now Invoking Static method

        invokeStaticMethod("updateAll", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            // The server's JSON is passed through as is, and nothing is updated in the local
            // database.
            callback.onSuccess(response);
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param userMatchHistoryId
     * @param data
     * @param callback
     */
    public void updateAttributes(final String userMatchHistoryId, final Map<String,? extends Object> data, final ObjectCallback<UserMatchHistory> callback) {

        // Returns the updated model, converted and optionally saved like create's result.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        params.put("userMatchHistoryId", userMatchHistoryId);
        // Fields are added after the id, so a "userMatchHistoryId" key in data overrides the id
        // given as an argument and changes the URL.
        params.putAll(data);

        //Now Invoking Static method

        invokeStaticMethod("prototype.updateAttributes", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The helper repository is set up the same way as in create.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    /**
     *
     * @param data
     * @param callback
     */
    public void upsert(final Map<String,? extends Object> data, final ObjectCallback<UserMatchHistory> callback) {

        // Same as create except for the remote method, whose route uses PUT.
        callback.onBefore();

        final Map<String, Object> params = new HashMap<>();
        // A null data map throws here after onBefore, with no onError or onFinally to follow.
        params.putAll(data);

        //Now Invoking Static method

        invokeStaticMethod("upsert", params, new Adapter.JsonObjectCallback() {
        @Override
        public void onError(Throwable t) {
            callback.onError(t);
            callback.onFinally();
        }
        @Override
        public void onSuccess(JSONObject response) {
            //Do a conversion from JSON into respective objects..

            if (response != null) {
                // The same model conversion and optional local save as in create.
                UserMatchHistoryRepository repository = getRestAdapter().createRepository(UserMatchHistoryRepository.class);
                if (context != null) {
                    try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, context);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }

                UserMatchHistory model = repository.createObject(Util.fromJson(response));
                if (isSTORE_LOCALLY()) {
                    try {
                        //Saving the model in db
                        Method method = model.getClass().getMethod("save__db");
                        method.invoke(model);
                    } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                    }
                }
                callback.onSuccess(model);
            } else {
                callback.onSuccess(null);
            }
            callback.onFinally();
        }});

        }

    
    
}
