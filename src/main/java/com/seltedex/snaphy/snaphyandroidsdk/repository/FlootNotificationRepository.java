package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.FlootNotificationDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.FlootNotification;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository for FlootNotification records on the remote REST API; when local storage is on, every
 * object it builds from a response is also saved to the local db.
 */
public class FlootNotificationRepository extends ModelRepository<FlootNotification> {
    private FlootNotificationDb flootNotificationDb;
    /**
     * Static, so every instance shares the last name read in addStorage; a later call with another
     * context overwrites it for all of them.
     */
    private static String DATABASE_NAME;
    private Context context;
    /**
     * Key looked up in the application's manifest meta-data to find the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY ="snaphy.database.name";

    // Decides whether fetched objects are also stored in the local db.
    private boolean STORE_LOCALLY = true;

    /**
     * The null second argument is passed straight to ModelRepository, and the class lets it build
     * FlootNotification instances.
     */
    public FlootNotificationRepository() {
        super("FlootNotification", null, FlootNotification.class);
    }
    /**
     * Reads the database name from the manifest, creates the local db and turns local storage on;
     * the context is only kept after the db exists.
     */
    public void addStorage(Context context) {
        try {
            // Any failure here, including missing meta-data so that metaData is null, is only
            // logged, and DATABASE_NAME keeps its earlier value, which may be null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String)ai.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        // Runs even when the lookup above failed, so the db can be built with a null or stale
        // name.
        setFlootNotificationDb(new FlootNotificationDb(context, DATABASE_NAME, this.getRestAdapter()));
        // Calling addStorage always turns local storage back on, overriding an earlier
        // persistData(false).
        persistData(true);
        this.context = context;
    }

    /**
    * 
    * 
    * @param where Criteria to match model instances
    * @param callback 
    */
   public void count(final Map<String, ? extends Object> where, final ObjectCallback<JSONObject> callback) {

            // onBefore fires synchronously before the request is sent; onFinally follows exactly
            // once, after either onSuccess or onError.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // A null where is put into the map as is.
            urlParams.put("where", where);

            // create the API method reference
            invokeStaticMethod("count", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // The raw JSON reply is passed on without being converted to a model.
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * 
    * 
    * @param data An object of model property name/value pairs
    * @param callback 
    */
   public void create(final Map<String, ? extends Object> data, final ObjectCallback<FlootNotification> callback) {

            // On success the callback gets a FlootNotification, or null if the server returned no
            // body.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // The data entries are flattened into the top level of the request parameters, not
            // nested under a key; a null map throws here after onBefore has already fired.
            urlParams.putAll(data);

            // create the API method reference
            invokeStaticMethod("create", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        // Builds a fresh repository from the rest adapter so the new object gets
                        // its own repository; it only gets local storage if this repository has a
                        // context.
                        FlootNotificationRepository repository = getRestAdapter().createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                // Called by reflection; any failure is logged and the object is
                                // still built, but it may have no db to save to.
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        // Util.fromJson turns the JSON into a map before createObject builds the
                        // model.
                        FlootNotification flootNotification = repository.createObject(Util.fromJson(object));
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                // save__db is found by reflection on the model's runtime class; if
                                // it is missing or throws, the error is only logged and the
                                // callback still gets the object.
                                flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        // A failed local save never changes the result the caller sees.
                        callback.onSuccess(flootNotification);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    *  Define the behavior of the resource.
    */
    @Override
   public RestContract createContract() {
        // access the parent's contract
        RestContract contract = super.createContract();
        // customize paths for methods
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:flootNotificationId/appUser", "GET"), "FlootNotification.prototype.__get__appUser"); 
        // The same path and verb are registered twice for create; both map to
        // FlootNotification.create.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "FlootNotification.create");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "FlootNotification.create");
        // PUT on the collection root is mapped to upsert, distinct from the POST create route
        // above.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "FlootNotification.upsert");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "FlootNotification.exists");
        // Order matters against the /:id patterns: literal paths such as /count and /findOne are
        // added after /:id, so how a GET path is matched depends on the contract's lookup rules.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "FlootNotification.findById");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "FlootNotification.find");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "FlootNotification.findOne");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "FlootNotification.updateAll");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "FlootNotification.deleteById");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "FlootNotification.count");
        // The placeholder name must match the urlParams key used in updateAttributes, or the id
        // will not reach the path.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:flootNotificationId", "PUT"), "FlootNotification.prototype.updateAttributes"); 
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "FlootNotification.getSchema"); 
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "FlootNotification.getAbsoluteSchema"); 
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "FlootNotification.getDetailSchema"); 
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "FlootNotification.getModelRelationSchema"); 
        // Custom remote method; fetchNotification posts ctx, limit and skip to this path.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/fetchNotification", "POST"), "FlootNotification.fetchNotification"); 
        return contract;
    }
    
    /**
    * 
    * 
    * @param id Model id
    * @param callback 
    */
   public void deleteById(final String id, final ObjectCallback<JSONObject> callback) {

            // The reply is passed on as raw JSON; any local db copy of the record is not touched
            // here.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // The key "id" must match the :id placeholder in the deleteById route.
            urlParams.put("id", id);

            // create the API method reference
            invokeStaticMethod("deleteById", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * 
    * 
    * @param id Model id
    * @param callback 
    */
   public void exists(final String id, final ObjectCallback<JSONObject> callback) {

            // The exists reply is passed on as raw JSON without any check here.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("id", id);

            // create the API method reference
            invokeStaticMethod("exists", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
   /**
    * limit and skip are sent as doubles, so a value like 10 may go over the wire as 10.0; a null
    * ctx is sent as is.
    */
   public void fetchNotification(final Map<String, ? extends Object> ctx, final double limit, final double skip, final DataListCallback<FlootNotification> callback) {
            // On success the callback gets a DataList, or null if the server returned no array; an
            // empty array gives an empty list, not null.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("ctx", ctx);
            urlParams.put("limit", limit);
            urlParams.put("skip", skip);

            // create the API method reference
            invokeStaticMethod("fetchNotification", urlParams,  new Adapter.JsonArrayCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONArray objects) {
                    // Converting the data to actual object for user access.
                    DataList<FlootNotification> notifications = null;
                   if (objects != null) {
                       DataList<Map<String, Object>> items = Util.fromJson(objects);
                       notifications = new DataList<>();
                        // One repository is shared by all items in this response, and it is set up
                        // with storage only once.
                        FlootNotificationRepository repository = getRestAdapter()
                            .createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                 repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                             } catch (Exception e) {
                                 Log.e("Database Error", e.toString());
                             }
                         }
                       // Each item is saved locally one at a time; a failed save is logged and the
                       // item is still added to the list.
                       for (Map<String, Object> data: items) {
                           FlootNotification flootNotification = repository.createObject(data);
                           if(isSTORE_LOCALLY())
                           {
                               try {
                                   flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                               } catch (Exception e) {
                                   Log.e("Database Error", e.toString());
                               }
                           }
                           notifications.add(flootNotification);
                       }
                   }
                    callback.onSuccess(notifications);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Find all instances of the model matched by filter from the data source
    * 
    * @param filter Filter defining fields, where, include, order, offset, and limit
    * @param callback 
    */
   public void find(final Map<String, ? extends Object> filter, final DataListCallback<FlootNotification> callback) {

            // Same flow as fetchNotification: the list is null when there is no array and empty
            // when the array is empty.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // The whole filter map is sent under the single key "filter".
            urlParams.put("filter", filter);

            // create the API method reference
            invokeStaticMethod("find", urlParams,  new Adapter.JsonArrayCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONArray objects) {
                    // Converting the data to actual object for user access.
                    DataList<FlootNotification> notifications = null;
                   if (objects != null) {
                       DataList<Map<String, Object>> items = Util.fromJson(objects);
                       notifications = new DataList<>();
                        // The repository is created and its storage set up only when the response
                        // has an array, then shared across the loop.
                        FlootNotificationRepository repository = getRestAdapter()
                            .createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                 repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                             } catch (Exception e) {
                                 Log.e("Database Error", e.toString());
                             }
                         }
                       for (Map<String, Object> data: items) {
                           FlootNotification flootNotification = repository.createObject(data);
                           if(isSTORE_LOCALLY())
                           {
                               try {
                                   flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                               } catch (Exception e) {
                                   Log.e("Database Error", e.toString());
                               }
                           }
                           notifications.add(flootNotification);
                       }
                   }
                    callback.onSuccess(notifications);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Find a model instance by id from the data source
    * 
    * @param id Model id
    * @param filter Filter defining fields and include
    * @param callback 
    */
   public void findById(final String id, final Map<String, ? extends Object> filter, final ObjectCallback<FlootNotification> callback) {

            // The callback gets null when the server returns no body, not an error.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("id", id);
            // A null filter is still put in the parameters map.
            urlParams.put("filter", filter);

            // create the API method reference
            invokeStaticMethod("findById", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        FlootNotificationRepository repository = getRestAdapter().createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        FlootNotification flootNotification = repository.createObject(Util.fromJson(object));
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        callback.onSuccess(flootNotification);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Find first instance of the model matched by filter from the data source
    * 
    * @param filter Filter defining fields, where, include, order, offset, and limit
    * @param callback 
    */
   public void findOne(final Map<String, ? extends Object> filter, final ObjectCallback<FlootNotification> callback) {

            // On success the callback gets one FlootNotification or null; no list is built.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("filter", filter);

            // create the API method reference
            invokeStaticMethod("findOne", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        FlootNotificationRepository repository = getRestAdapter().createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        FlootNotification flootNotification = repository.createObject(Util.fromJson(object));
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        callback.onSuccess(flootNotification);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
   /**
    * Sends an empty parameter map; the schema reply is passed on as raw JSON.
    */
   public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {

            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // create the API method reference
            invokeStaticMethod("getAbsoluteSchema", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    /**
     * Null until addStorage has been called.
     */
    public Context getContext() {
        return context;
    }
    /**
     * Null until addStorage or setFlootNotificationDb has been called.
     */
    public FlootNotificationDb getDb() {
        return flootNotificationDb;
    }
    
   /**
    * Same request shape as getAbsoluteSchema, only the method name differs.
    */
   public void getDetailSchema(final ObjectCallback<JSONObject> callback) {

            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // create the API method reference
            invokeStaticMethod("getDetailSchema", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
   /**
    * Takes no parameters and passes the raw reply to the callback.
    */
   public void getModelRelationSchema(final ObjectCallback<JSONObject> callback) {

            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // create the API method reference
            invokeStaticMethod("getModelRelationSchema", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Return the resource name for mapping RestAdapter contract URLs.
    */
    @Override
    public String getNameForRestUrl() {
        // Only delegates to the parent; the contract paths above are built from this name.
        return super.getNameForRestUrl();
    }
    
   /**
    * Posts an empty parameter map and hands back the raw schema JSON.
    */
   public void getSchema(final ObjectCallback<JSONObject> callback) {

            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // create the API method reference
            invokeStaticMethod("getSchema", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * 
    * 
    * @param flootNotificationId Id of FlootNotification
    * @param refresh 
    * @param callback 
    */
   public void get__appUser(final String flootNotificationId, final Boolean refresh, final ObjectCallback<AppUser> callback) {

            // The related AppUser is built by an AppUserRepository, not by this repository.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("flootNotificationId", flootNotificationId);
            // refresh is boxed, so null can be sent as is.
            urlParams.put("refresh", refresh);

            // create the API method reference
            invokeStaticMethod("prototype.__get__appUser", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        // Storage for AppUser is set up with this repository's context, so it
                        // follows this repository's own addStorage call.
                        AppUserRepository repository = getRestAdapter().createRepository(AppUserRepository.class);
                        if(context!=null){
                            try {
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        AppUser appUser = repository.createObject(Util.fromJson(object));
                        // The flag checked here is this repository's, not the AppUser
                        // repository's.
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                appUser.getClass().getMethod("save__db").invoke(appUser);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        callback.onSuccess(appUser);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    /**
     * True by default and again after each addStorage call.
     */
    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }
    /**
     * Only sets the flag; it does not create or remove the local db.
     */
    public void persistData(boolean storeLocally) {
        STORE_LOCALLY = storeLocally;
    }
    /**
    * Delete all records from repository
    */
    public void reset__db() {
        // Does nothing when local storage is off; if storage is on but no db was ever set, getDb()
        // returns null and this throws.
        if (isSTORE_LOCALLY())
            getDb().reset__db();
    }
    /**
     * Replaces the db used by reset__db and getDb; objects already built keep whatever their own
     * repository gave them.
     */
    public void setFlootNotificationDb(FlootNotificationDb flootNotificationDb) {
        this.flootNotificationDb = flootNotificationDb;
    }
    
    /**
    * Update instances of the model matched by {{where}} from the data source.
    * 
    * @param where Criteria to match model instances
    * @param data An object of model property name/value pairs
    * @param callback 
    */
   public void updateAll(final Map<String, ? extends Object> where, final Map<String, ? extends Object> data, final ObjectCallback<JSONObject> callback) {

            // The reply, as raw JSON, is passed on; local copies are not updated.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("where", where);
            // data is merged after "where" is put, so a "where" key in data replaces the criteria.
            urlParams.putAll(data);

            // create the API method reference
            invokeStaticMethod("updateAll", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    callback.onSuccess(object);
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Patch attributes for a model instance and persist it into the data source
    * 
    * @param flootNotificationId Id of FlootNotification
    * @param data An object of model property name/value pairs
    * @param callback 
    */
   public void updateAttributes(final String flootNotificationId, final Map<String, ? extends Object> data, final ObjectCallback<FlootNotification> callback) {

            // The returned object is saved locally when storage is on, replacing the local copy
            // only as far as save__db does.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("flootNotificationId", flootNotificationId);
            // A "flootNotificationId" key in data would overwrite the id put just above.
            urlParams.putAll(data);

            // create the API method reference
            invokeStaticMethod("prototype.updateAttributes", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        FlootNotificationRepository repository = getRestAdapter().createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        FlootNotification flootNotification = repository.createObject(Util.fromJson(object));
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        callback.onSuccess(flootNotification);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
    /**
    * Update an existing model instance or insert a new one into the data source.
    * 
    * @param data An object of model property name/value pairs
    * @param callback 
    */
   public void upsert(final Map<String, ? extends Object> data, final ObjectCallback<FlootNotification> callback) {

            // Same conversion and local save as create, only the method name differs.
            callback.onBefore();
            // create the referenced resource
            final Map<String, Object> urlParams = new HashMap<String, Object>();
            // The fields are sent flat at the top level of the parameters.
            urlParams.putAll(data);

            // create the API method reference
            invokeStaticMethod("upsert", urlParams,  new Adapter.JsonObjectCallback() {
                /**
                * Functionality for success of API.
                */
                @Override
                public void onSuccess(JSONObject object) {
                    // Converting the data to actual object for user access.
                    if (object != null) {
                        FlootNotificationRepository repository = getRestAdapter().createRepository(FlootNotificationRepository.class);
                        if(context!=null){
                            try {
                                repository.getClass().getMethod("addStorage", Context.class).invoke(repository, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        FlootNotification flootNotification = repository.createObject(Util.fromJson(object));
                        if(isSTORE_LOCALLY())
                        {
                            try {
                                flootNotification.getClass().getMethod("save__db").invoke(flootNotification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        callback.onSuccess(flootNotification);
                    } else {
                        callback.onSuccess(null);
                    }
                    // perform any finalizing methods
                    callback.onFinally();
                }

                /**
                * Functionality for error
                */
                @Override
                public void onError(Throwable t) {
                    //Invoke onError and onFinally methods.
                    callback.onError(t);
                    callback.onFinally();
                }
            });

    }
    
}
