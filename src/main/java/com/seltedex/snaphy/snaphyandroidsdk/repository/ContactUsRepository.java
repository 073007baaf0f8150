/*
 * Maps this model's remote method names to REST routes, sends requests through the remoting
 * adapter inherited from ModelRepository, and turns JSON replies into ContactUs, AppUser or
 * DateMatchHistory objects. addStorage reads a database name from the app's meta-data, opens a
 * ContactUsDb, turns local storage on and keeps the Context. Response handlers use that Context to
 * attach storage to newly created repositories through reflection. While STORE_LOCALLY is set,
 * they also call each returned object's save__db. Every remote method calls callback.onBefore
 * first, then onSuccess or onError, each followed by onFinally.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.ContactUsDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.ContactUs;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.strongloop.android.remoting.adapters.Adapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The `ContactUs` Database model.
 */
@SuppressWarnings("unused")
public class ContactUsRepository extends ModelRepository<ContactUs> {

    /**
     * Hands the model name "ContactUs" and the ContactUs class to ModelRepository, with the middle
     * argument passed on as null.
     */
    public ContactUsRepository() {
        super("ContactUs", null, ContactUs.class);
    }


    /**
     * For Storing Data locally.
     */
    private Context context;
    /**
     * Static, so a name read by any instance's addStorage is shared by all ContactUsRepository
     * instances. It stays null until a read succeeds, and a failed read leaves whatever value it
     * already held.
     */
    private static String DATABASE_NAME = null;
    /**
     * Controls the save__db calls in every model-returning handler and the local reset in
     * reset__db. It starts true, addStorage sets it true again, and only persistData can turn it
     * off.
     */
    private boolean STORE_LOCALLY = true;
    /**
     * Key looked up in the application's meta-data Bundle to find the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";

    /**
     * Local database handle, null until addStorage or setContactUsDb assigns it; getDb returns it
     * and reset__db dereferences it.
     */
    private ContactUsDb contactUsDb;


    /**
     *
     * @param context
     * Used to read the database name from the application meta-data and to open the local database.
     */

    public void addStorage(Context context) {
        // Any exception while reading package info or meta-data is logged and swallowed, so the
        // database is still opened with whatever DATABASE_NAME holds. This covers an unknown
        // package, a missing Bundle (NullPointerException), or a non-String value
        // (ClassCastException from the cast).
        try{
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai;
            // GET_META_DATA is what makes ApplicationInfo.metaData get filled in; without the flag
            // the Bundle comes back null and the lookup below throws.
            ai = pm.getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle =ai.metaData;
            DATABASE_NAME = (String) aBundle.get(METADATA_DATABASE_NAME_KEY);
        }catch (Exception e){
            // Only the exception text is logged under the "Snaphy" tag; execution continues to
            // open the database.
            Log.e("Snaphy", e.toString());
        }
        // Runs after the lookup so the database uses the name just read. It also receives this
        // repository's rest adapter.
        setContactUsDb(new ContactUsDb(context, DATABASE_NAME, getRestAdapter()));
        // Turns local saving on even if persistData(false) was called earlier, so callers who want
        // it off must call persistData again after addStorage.
        persistData(true);
        // Stored last; the response handlers test this field to decide whether to call addStorage
        // on the repositories they create.
        this.context = context;
    }



    /**
     * Enable Persist data inside Application context.
     */
    public void persistData(boolean persist) {
        // Only flips the flag; it neither opens nor closes contactUsDb.
        this.STORE_LOCALLY = persist;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    public Context getContext() {
        return context;
    }


    /**
     * RestContract for ContactUs.
     */
    @Override
    public com.strongloop.android.remoting.adapters.RestContract createContract() {
        // Starts from the base contract and adds one route per remote method. Each name on the
        // right matches the string the methods below pass to invokeStaticMethod, prefixed with
        // "ContactUs.".
        com.strongloop.android.remoting.adapters.RestContract contract = super.createContract();

    
        
        // The :contactUsId segment corresponds to the "contactUsId" key that get__appUser puts
        // into its params.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:contactUsId/appUser", "GET"), "ContactUs.prototype.__get__appUser");


        // Same pattern as the appUser route, used by get__dateMatchHistory.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:contactUsId/dateMatchHistory", "GET"), "ContactUs.prototype.__get__dateMatchHistory");


        // POST to the collection root backs create.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/", "POST"), "ContactUs.create");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/", "POST"), "ContactUs.create");

        // PUT on the collection root backs upsert; a PUT on a single instance path is registered
        // separately for updateAttributes.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/", "PUT"), "ContactUs.upsert");

        // The :id segment corresponds to the "id" key set by exists, as it does for findById and
        // deleteById below.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:id/exists", "GET"), "ContactUs.exists");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:id", "GET"), "ContactUs.findById");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/", "GET"), "ContactUs.find");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/findOne", "GET"), "ContactUs.findOne");

        // updateAll uses POST on a fixed path, so its criteria and data travel as request values
        // rather than in the path.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/update", "POST"), "ContactUs.updateAll");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:id", "DELETE"), "ContactUs.deleteById");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/count", "GET"), "ContactUs.count");

        // This route names the id segment :contactUsId, matching the key updateAttributes sets,
        // unlike the :id routes above.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/:contactUsId", "PUT"), "ContactUs.prototype.updateAttributes");

        // The four schema routes use POST even though their methods send an empty parameter map.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/getSchema", "POST"), "ContactUs.getSchema");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/getAbsoluteSchema", "POST"), "ContactUs.getAbsoluteSchema");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/getDetailSchema", "POST"), "ContactUs.getDetailSchema");

        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/getModelRelationSchema", "POST"), "ContactUs.getModelRelationSchema");

        // Route for createContactus, which sends a ctx map and a contactUsObject.
        contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/ContactUs/createContactus", "POST"), "ContactUs.createContactus");


        // The caller receives the base contract with all the entries above added.
        return contract;
    }

    /**
     * The name used to find this model's external resource
     *
     * @returns {string}
     */
    @Override
    public String getNameForRestUrl() {
        // Returns the same string the constructor passes to ModelRepository.
        return "ContactUs";
    }

    /**
     * Remote method for invocation.
     *
     * @param contactUsId ContactUs id
     *
     * @param refresh Passed to the server as `refresh`.
     */

    public void get__appUser(String contactUsId, Boolean refresh, final ObjectCallback<AppUser> callback) {
        // Fires synchronously before the request is issued, so caller setup runs before any
        // response handler.
        callback.onBefore();
        // Each key becomes either a path segment value or a request value, depending on the route.
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        params.put("contactUsId", contactUsId);
        // A null refresh is stored as is; the map accepts null values.
        params.put("refresh", refresh);


        // "prototype.__get__appUser" plus the "ContactUs." prefix matches the route registered in
        // createContract.
        invokeStaticMethod("prototype.__get__appUser", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                AppUser appUser = null;
                // A null response skips all object building and reaches onSuccess as null.
                if (response != null) {

                    // Builds an AppUserRepository on the same rest adapter. When a Context is
                    // known, its addStorage is looked up by reflection so the new repository gets
                    // local storage before the object is created. Failures are only logged.
                    AppUserRepository appUserRepository = getRestAdapter().createRepository(AppUserRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = appUserRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(appUserRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // Util.fromJson turns the JSON object into a map, which createObject turns
                    // into an AppUser.
                    appUser = appUserRepository.createObject(Util.fromJson(response));

                    // Uses this repository's flag, not the AppUser repository's, to decide whether
                    // to save.
                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // save__db is looked up on the object's runtime class. If it is absent
                            // or throws, the error is logged and the object is still delivered.
                            Method save = appUser.getClass().getMethod("save__db");
                            save.invoke(appUser);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // onFinally always follows onSuccess, including when the delivered value is null.
                callback.onSuccess(appUser);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                // On failure, no object is built and nothing is saved; the Throwable goes straight
                // to the caller, then onFinally.
                callback.onError(t);
                callback.onFinally();
            }
        });
    }
    /**
     * Remote method for invocation.
     *
     * @param contactUsId ContactUs id
     *
     * @param refresh Passed to the server as `refresh`.
     */

    public void get__dateMatchHistory(String contactUsId, Boolean refresh, final ObjectCallback<DateMatchHistory> callback) {
        // Same flow as get__appUser, but builds a DateMatchHistory through a
        // DateMatchHistoryRepository.
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        params.put("contactUsId", contactUsId);
        params.put("refresh", refresh);


        // Matches the dateMatchHistory route, with contactUsId filling its path segment.
        invokeStaticMethod("prototype.__get__dateMatchHistory", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                DateMatchHistory dateMatchHistory = null;
                if (response != null) {

                    // A fresh repository is created for every response, with storage attached only
                    // when this repository has a Context.
                    DateMatchHistoryRepository dateMatchHistoryRepository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = dateMatchHistoryRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(dateMatchHistoryRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // A null response leaves dateMatchHistory null, and that null is what reaches
                    // onSuccess.
                    dateMatchHistory = dateMatchHistoryRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // Saved only while this repository's STORE_LOCALLY is true; failures
                            // are logged, not reported.
                            Method save = dateMatchHistory.getClass().getMethod("save__db");
                            save.invoke(dateMatchHistory);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // The result goes to the caller whether or not the local save worked.
                callback.onSuccess(dateMatchHistory);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                // Same failure path as the other methods: onError, then onFinally.
                callback.onError(t);
                callback.onFinally();
            }
        });
    }
    /** 
     *
     * @param data Request data.
     *
     *  This method expects a subset of model properties as request parameters.
    */

    public void create(Map<String,? extends Object> data, final ObjectCallback<ContactUs> callback) {
        // The callback is notified before the map copy, so a null data map throws
        // NullPointerException from putAll after onBefore has already run.
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        // Entries are spread as top-level params rather than nested under one key. For example,
        // {"email": "x"} is sent as email=x.
        params.putAll(data);


        // Matches the "ContactUs.create" entry in createContract.
        invokeStaticMethod("create", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    // Creates a separate ContactUsRepository from the adapter instead of using
                    // this instance. That is why addStorage must be applied to it before
                    // createObject.
                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // The returned map may include server-set fields such as the id, which
                    // createObject places on the new model.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // Saving goes through reflection on the model, which gives the model's
                            // own save__db the record to store.
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // onSuccess receives null if the server sent no body.
                callback.onSuccess(contactUs);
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
     *
     * @param ctx Sent to the server as `ctx`.
     *
     * @param contactUsObject Sent to the server as `contactUsObject`.
    */

    public void createContactus(Map<String,? extends Object> ctx, Object contactUsObject, final ObjectCallback<ContactUs> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // Unlike create, ctx is sent as one nested map value, and contactUsObject is sent under
        // its own key without being flattened.
        params.put("ctx", ctx);
        params.put("contactUsObject", contactUsObject);


        // Matches the custom createContactus route; the reply is handled exactly as in create.
        invokeStaticMethod("createContactus", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // The object is built from the server's reply, not from contactUsObject, so
                    // server-side changes appear in the result.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // Local save follows the same reflection path as create.
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // Null when the server returns no body.
                callback.onSuccess(contactUs);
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
     * Invoke the static method `upsert` on the back-end.
     *
     * @param data Request data.
    <p>
    * This method expects a subset of model properties as request parameters.
    * </p>
     */

    public void upsert(Map<String,? extends Object> data, final ObjectCallback<ContactUs> callback) {
        // Same parameter handling as create; only the route (PUT on the collection) differs.
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        // A null data map throws NullPointerException here after onBefore has run.
        params.putAll(data);


        invokeStaticMethod("upsert", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // The local copy reflects the server's stored version after the upsert, not
                    // the data passed in.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // Delivers the parsed model or null.
                callback.onSuccess(contactUs);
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
     *
     * Check whether a model instance exists in the data source.
     *
     * @param id       Model id
     *
     *
     *   - `id` – `{*}` - Model id
    */

    public void exists(String id, final ObjectCallback<JSONObject> callback) {
        // Returns raw JSON; the reply is neither parsed into a model nor saved locally.
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // The id fills the :id segment of the exists route.
        params.put("id", id);


        invokeStaticMethod("exists", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                // The response, possibly null, goes to the caller unchanged.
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
     * Find a model instance by id from the data source.
     *
     *
     * <em>
     * Find a model instance by id from the data source.
     * </em>
     *
     * @param id       Model id
     *
     *
     *   - `id` – `{*}` - Model id
     *
     * @param filter  Filter defining fields and include
     *
     *
     *   - `filter`  - `{Object=}` - Filter defining fields and include
     */

    public void findById(String id, Map<String,? extends Object> filter, final ObjectCallback<ContactUs> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // A null filter is put into the map as is.
        params.put("id", id);
        // The filter map is sent whole under "filter"; its keys are not flattened.
        params.put("filter", filter);


        // Matches the "/ContactUs/:id" GET route.
        invokeStaticMethod("findById", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // Built through a new repository that has storage attached when a Context is
                    // known.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // A successful lookup also writes or refreshes the local copy while
                            // storing is on.
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // Null when the server returns no body.
                callback.onSuccess(contactUs);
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
     * Find all instances of the model matched by filter from the data source.
     *
     *
     * <em>
     * Find all instances of the model matched by filter from the data source.
     * </em>
     *
     * @param filter  Filter defining fields, where, include, order, offset, and limit
     *
     *
     *   - `filter`  - `{Object=}` - Filter defining fields, where, include, order, offset, and limit
     */

    public void find(Map<String,? extends Object> filter, final DataListCallback<ContactUs> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // The whole filter map, or null, is sent under the single key "filter".
        params.put("filter", filter);


        // Uses the array callback because find returns a JSON array rather than an object.
        invokeStaticMethod("find", params, new Adapter.JsonArrayCallback() {

            @Override
            public void onSuccess(JSONArray response) {
                // Stays null when the response is null, so callers must tell a null list apart
                // from an empty one.
                DataList<ContactUs> contactUsList = null;
                if (response != null) {
                    // Util.fromJson turns the array into a DataList whose elements are expected to
                    // be maps.
                    DataList<?> list = Util.fromJson(response);
                    contactUsList = new DataList<ContactUs>();

                    // One repository serves every element, so addStorage runs once per response
                    // rather than once per row.
                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    for (Object current : list) {
                        // Unchecked cast. An element that is not a Map throws ClassCastException
                        // here, inside onSuccess and outside any catch.
                        @SuppressWarnings("unchecked")
                        Map<String, Object> map = (Map<String, Object>) current;

                        ContactUs contactUs = contactUsRepository.createObject(map);

                        // Each element is saved on its own; a failed save is logged and the loop
                        // goes on to the next element.
                        if(isSTORE_LOCALLY()){
                            // Save to database.
                            try {
                                Method save = contactUs.getClass().getMethod("save__db");
                                save.invoke(contactUs);
                            } catch (final Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }

                        // Elements are added in server order, whether or not their local save
                        // worked.
                        contactUsList.add(contactUs);
                    }
                }
  
                // An empty array gives an empty list, while a null response gives null.
                callback.onSuccess(contactUsList);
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
     * Find first instance of the model matched by filter from the data source.
     *
     *
     * <em>
     * Find first instance of the model matched by filter from the data source.
     * </em>
     *
     * @param filter  Filter defining fields, where, include, order, offset, and limit
     *
     *
     *   - `filter`  - `{Object=}` - Filter defining fields, where, include, order, offset, and limit
     */

    public void findOne(Map<String,? extends Object> filter, final ObjectCallback<ContactUs> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // findOne sends only a filter; the first match is chosen by the server.
        params.put("filter", filter);


        // Matches the "/ContactUs/findOne" route.
        invokeStaticMethod("findOne", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // Parsed the same way as findById.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // The matched record is saved locally while storing is on.
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // Null when the server returns no body.
                callback.onSuccess(contactUs);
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
     * Update instances of the model matched by {{where}} from the data source.
     *
     * @param where  Criteria to match model instances
     *
     * @param data Request data.
     * <p>
     * This method expects a subset of model properties as request parameters.
     * </p>
     */

    public void updateAll(Map<String,? extends Object> where, Map<String,? extends Object> data, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // The criteria go under "where" first, so putAll can overwrite them. For example, a data
        // map holding a "where" key replaces the criteria.
        params.put("where", where);
        // A null data map throws NullPointerException here after onBefore has run.
        params.putAll(data);


        invokeStaticMethod("updateAll", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                // The raw reply is passed on; no local records are updated.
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

    public void getSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        // Empty map: the schema calls send no arguments.
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();


        // Matches the "/ContactUs/getSchema" POST route; the reply goes to the caller unparsed.
        invokeStaticMethod("getSchema", params, new Adapter.JsonObjectCallback() {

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

    public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();


        // Same pass-through handling as getSchema, on the absolute-schema route.
        invokeStaticMethod("getAbsoluteSchema", params, new Adapter.JsonObjectCallback() {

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
     * Update attributes for a model instance and persist it into the data source.
     *
     *
     * <em>
     * Update attributes for a model instance and persist it into the data source.
     * </em>
     *
     * @param contactUsId ContactUs id
     *
     * @param data Request data.
     * <p>
     * This method expects a subset of model properties as request parameters.
     * </p>
     *
     *   - `contactUsId` – `{*}` - ContactUs id
     *
     *   - `data` (`{Object}`) - Request data.
     *
     *  <p>
     *  This method expects a subset of model properties as request parameters.
     *  </p>
     */

    public void updateAttributes(String contactUsId, Map<String,? extends Object> data, final ObjectCallback<ContactUs> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // The id is put first, then data is merged, so a "contactUsId" key inside data replaces
        // it. For example, data {"contactUsId": "b"} with id "a" targets "b".
        params.put("contactUsId", contactUsId);
        params.putAll(data);


        // "prototype.updateAttributes" matches the PUT route on a single instance.
        invokeStaticMethod("prototype.updateAttributes", params, new Adapter.JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                ContactUs contactUs = null;
                if (response != null) {

                    ContactUsRepository contactUsRepository = getRestAdapter().createRepository(ContactUsRepository.class);
                    if(context != null){
                        try {
                            Method addStorage = contactUsRepository.getClass().getMethod("addStorage", Context.class);
                            addStorage.invoke(contactUsRepository, context);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    // The object reflects the server's updated record, not only the fields that
                    // were sent.
                    contactUs = contactUsRepository.createObject(Util.fromJson(response));

                    if(isSTORE_LOCALLY()){
                        // Save to database.
                        try {
                            // The updated record is saved locally through save__db while storing
                            // is on.
                            Method save = contactUs.getClass().getMethod("save__db");
                            save.invoke(contactUs);
                        } catch (final Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                }
  
                // Null when the server returns no body.
                callback.onSuccess(contactUs);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        });
    }

    public void getDetailSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();


        // Pass-through call like getSchema, on the detail-schema route.
        invokeStaticMethod("getDetailSchema", params, new Adapter.JsonObjectCallback() {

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

    public void getModelRelationSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();


        // Pass-through call like getSchema, on the relation-schema route.
        invokeStaticMethod("getModelRelationSchema", params, new Adapter.JsonObjectCallback() {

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
     * Delete a model instance by id from the data source.
     *
     *
     * <em>
     * Delete a model instance by id from the data source.
     * </em>
     *
     * @param id       Model id
     *
     *
     *   - `id` – `{*}` - Model id
     */

    public void deleteById(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // Only the remote record is targeted; nothing in this method touches contactUsDb.
        params.put("id", id);


        // The raw reply is delivered without any parsing.
        invokeStaticMethod("deleteById", params, new Adapter.JsonObjectCallback() {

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
     * Count instances of the model matched by where from the data source.
     *
     *
     * <em>
     * Count instances of the model matched by where from the data source.
     * </em>
     *
     * @param where  Criteria to match model instances
     *
     *
     *   - `where`  - `{Object=}` - Criteria to match model instances
     */

    public void count(Map<String,? extends Object> where, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        final java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();

        // A null where map is sent as a null value under "where".
        params.put("where", where);


        // The reply is raw JSON, so callers read the count from it themselves.
        invokeStaticMethod("count", params, new Adapter.JsonObjectCallback() {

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
     * Returns null until addStorage or setContactUsDb has run.
     */
    public ContactUsDb getDb() {
        return contactUsDb;
    }



    /**
     * Replaces the handle outright; addStorage calls this with the database it opens.
     */
    public void setContactUsDb(ContactUsDb contactUsDb) {
        this.contactUsDb = contactUsDb;
    }


    /**
     * Does nothing while storing is off. While it is on, contactUsDb must already be set, or
     * getDb() returns null and this throws NullPointerException. Because the flag starts true,
     * that includes calls made before addStorage.
     */
    public void reset__db() {
        if (isSTORE_LOCALLY()) {
            getDb().reset__db();
        }
    }


}
