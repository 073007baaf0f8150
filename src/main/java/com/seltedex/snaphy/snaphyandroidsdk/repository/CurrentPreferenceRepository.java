/*
 * Client-side access to CurrentPreference records on a REST server, with optional copying of
 * returned records into a local database. createContract maps each remote method name to an HTTP
 * verb and a URL, and each public method packs its arguments into a parameter map and calls
 * invokeStaticMethod with one of those names. Responses that carry records are turned into model
 * objects through a repository obtained from the REST adapter, which gets local storage when this
 * repository holds a Context; each object is then saved through its save__db method while
 * STORE_LOCALLY is true. Other calls hand the raw JSON straight to the caller. Callers always see
 * onBefore first, then onSuccess or onError, then onFinally, and addStorage must run before getDb
 * or reset__db have a database to work with.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.CurrentPreferenceDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.CurrentPreference;
import com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback;
import com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every remote call here is asynchronous and reports through callbacks, so no public request
 * method returns a value; the only instance state the handlers read is context and STORE_LOCALLY,
 * set by addStorage and persistData.
 */
public class CurrentPreferenceRepository extends ModelRepository<CurrentPreference>
  {

  /**
   * Manifest meta-data key that addStorage reads to get the local database name; the value must be
   * a String, or the cast in addStorage throws, is logged, and the name keeps its earlier value.
   */
  private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";

  /**
   * Static, so one name is shared by every CurrentPreferenceRepository in the process: the latest
   * addStorage that reads the metadata sets it for all of them, and it stays null until one does.
   */
  private static String DATABASE_NAME;

  /**
   * Starts true, so success handlers attempt save__db on every returned record even before
   * addStorage has run; any failure of such an attempt is caught and logged and never reaches the
   * caller.
   */
  private boolean STORE_LOCALLY = true;

  /**
   * Set only through setCurrentPreferenceDb, which addStorage calls; it stays null until then, yet
   * reset__db dereferences it whenever STORE_LOCALLY is true.
   */
  private CurrentPreferenceDb currentPreferenceDb;

  /**
   * Null until addStorage finishes; the handlers test it to decide whether the repositories they
   * obtain for parsing responses also get local storage.
   */
  private Context context;
 
  

  /**
   * Registers the model name that prefixes the remote method names below and the CurrentPreference
   * class that createObject builds; the second argument is passed as null.
   */
  public CurrentPreferenceRepository() {
      super("CurrentPreference", null, CurrentPreference.class);
     }
      

  /**
   * Extends the base contract so that each name given to invokeStaticMethod, prefixed with
   * "CurrentPreference.", resolves to an HTTP verb and a URL under this model's REST path.
   */
  @Override
  public RestContract createContract() {
      RestContract contract = super.createContract();
      
         // The ":currentPreferenceId" segment is filled from the params entry with the same key,
         // which get__appUser puts into its map; the other entries go with the request.
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:currentPreferenceId/appUser", "GET"), "CurrentPreference.prototype.__get__appUser");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "CurrentPreference.create");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "CurrentPreference.create");
         // upsert uses the same collection path as create and differs only by the PUT verb, so
         // changing the base path changes both routes.
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "CurrentPreference.upsert");
         // The ":id" placeholder here and in the findById and deleteById routes takes the "id" key
         // those methods put into params.
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "CurrentPreference.exists");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "CurrentPreference.findById");
         // find and create share the collection path and are told apart only by verb, GET here and
         // POST above.
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "CurrentPreference.find");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "CurrentPreference.findOne");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "CurrentPreference.updateAll");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "CurrentPreference.deleteById");
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "CurrentPreference.count");
         // updateAttributes uses PUT on a single record path, unlike upsert, whose PUT goes to the
         // collection path.
         contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:currentPreferenceId", "PUT"), "CurrentPreference.prototype.updateAttributes");
        // The remaining routes are POST endpoints whose names match the custom methods below one
        // for one; a new remote method needs both a route here and the same name in its
        // invokeStaticMethod call.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "CurrentPreference.getSchema");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "CurrentPreference.getAbsoluteSchema");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "CurrentPreference.getDetailSchema");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "CurrentPreference.getModelRelationSchema");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/updateCurrentPreference", "POST"), "CurrentPreference.updateCurrentPreference");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/removeCurrentPreference", "POST"), "CurrentPreference.removeCurrentPreference");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/searchPotentialMatches", "POST"), "CurrentPreference.searchPotentialMatches");
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/fetchCurrentPreference", "POST"), "CurrentPreference.fetchCurrentPreference");
        // The returned contract holds whatever super.createContract() registered plus these
        // additions.
        return contract;
    }
    
    /**
    * @name CurrentPreference.prototype.__get__appUser()
    * @description Fetches relation appUser.
    * @param {any} currentPreferenceId  CurrentPreference id
    * @param {boolean} refresh Reload data from the server
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} AppUser
    */
    public void get__appUser(final  String currentPreferenceId, 
                final  Boolean refresh, 
                final ObjectCallback<AppUser> callback) {
        
            // onBefore fires synchronously before the request is sent, so callers can react before
            // any network work begins.
            callback.onBefore();
            // A raw Map, so values of any type can go in; keys must match the route placeholders
            // or the argument names the server expects.
            Map params = new HashMap();
                params.put("currentPreferenceId", currentPreferenceId);
            
                // A null refresh is still put into the map, as a null value.
                params.put("refresh", refresh);
            
            // The JsonObjectCallback runs later, when the response or failure arrives; both of its
            // branches end with onFinally, so callers can put their cleanup there.
            invokeStaticMethod("prototype.__get__appUser", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    // A null response counts as success with a null AppUser, not as an error.
                    if(response != null) {
                        // The related record is an AppUser, so it is built by an AppUserRepository
                        // from the same REST adapter rather than by this repository.
                        AppUserRepository repo = getRestAdapter().createRepository(AppUserRepository.class);
                        // Storage is passed on only when this repository already has a Context;
                        // otherwise the AppUser repository gets no database, while the save below
                        // is still tried whenever this repository's STORE_LOCALLY is true.
                        if(context != null) {
                            try {
                                // addStorage is looked up and called by reflection; a missing
                                // method or any exception it throws is logged and parsing carries
                                // on.
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        // Util.fromJson turns the JSON object into the map form createObject takes.
                        AppUser res = repo.createObject(Util.fromJson(response));
                        // The flag checked is this repository's, not the AppUser repository's.
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                // save__db must be a public no-argument method on the model's
                                // class; if the lookup or the save fails, the error is only logged
                                // and the caller still gets the object.
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        // The object reaches the caller after the local save attempt, whether or
                        // not that save worked.
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    // onFinally follows onSuccess on both the null and the non-null branch.
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.create()
    * @description Create a new instance of the model and persist it into the data source.
    * @param {object} postData Model instance data
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void create(final  Map<String, ? extends Object> data,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Same callback order as get__appUser: onBefore now, then onSuccess or onError, then
            // onFinally.
            callback.onBefore();
            Map params = new HashMap();
             // The fields of data become top-level params rather than one nested entry, so {"x":
             // 1} is sent as a single param x with value 1; data must not be null, since putAll on
             // null throws before any request is made.
             params.putAll(data);
            invokeStaticMethod("create", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    // The created record is parsed, saved locally and returned by the same steps
                    // as in get__appUser, but through a CurrentPreferenceRepository, so the result
                    // is a CurrentPreference.
                    if(response != null) {
                        // A repository is obtained from the adapter for parsing instead of using
                        // this instance, so storage is attached to it again below when a Context
                        // exists.
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.upsert()
    * @description Update an existing model instance or insert a new one into the data source.
    * @param {object} postData Model instance data
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void upsert(final  Map<String, ? extends Object> data,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Same flow as create, including the non-null requirement on data; only the name
            // "upsert" differs, selecting the PUT route registered in createContract.
            callback.onBefore();
            Map params = new HashMap();
             params.putAll(data);
            invokeStaticMethod("upsert", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.exists()
    * @description Check whether a model instance exists in the data source.
    * @param {any} id Model id
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} An object that contains the following value:<ul><li><code>exists</code> – <code>{boolean}</code> –</li></ul>
    */
    public void exists(final  String id, 
                final ObjectCallback<JSONObject> callback) {
        
            // The server's JSON comes back unchanged; no model is built and nothing is stored
            // locally.
            callback.onBefore();
            Map params = new HashMap();
                params.put("id", id);
            
            invokeStaticMethod("exists", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    // The object is passed on as is, null included; the javadoc describes an
                    // exists flag inside it.
                    callback.onSuccess(response);
                    callback.onFinally();
            
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.findById()
    * @description Find a model instance by id from the data source
    * @param {any} id Model id
    * @param {object} filter Filter defining fields and include
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void findById(final  String id, 
                final  Map<String, ? extends Object> filter, 
                final ObjectCallback<CurrentPreference> callback) {
        
            callback.onBefore();
            Map params = new HashMap();
                params.put("id", id);
            
                // filter goes in as one nested value, unlike create's data, so a null filter is
                // sent as a null entry instead of failing.
                params.put("filter", filter);
            
            invokeStaticMethod("findById", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.find()
    * @description Find all instances of the model matched by filter from the data source.
    * @param {object} filter Filter defining fields, where, include, order, offset, and limit
    * @param {Function(Error, array)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} Array of CurrentPreference
    */
    public void find(final  Map<String, ? extends Object> filter,
                         final DataListCallback<CurrentPreference> callback) {
        
            // Uses a JsonArrayCallback because this route returns a list, and the caller's
            // DataListCallback receives a DataList rather than one object.
            callback.onBefore();
            Map params = new HashMap();
             // A null filter is allowed here too and is sent as a null entry.
             params.put("filter", filter);
        
            invokeStaticMethod("find", params, new JsonArrayCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONArray response) {
                    
                    // Stays null when the response is null, so the caller gets onSuccess(null)
                    // rather than an empty list; an empty JSON array yields an empty DataList
                    // instead.
                    DataList<CurrentPreference> res = null;
                    
                    
                    if(response != null){
                        // Converts the array into a list of plain values, one map per JSON object
                        // element.
                        DataList<Object> data = Util.fromJson(response);
                        res = new DataList<>();
                        // One repository serves every element, so storage is attached once per
                        // response rather than once per record.
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        // The double cast treats each element as a map; every element of the array
                        // must be a JSON object for the conversion below to work.
                        for(Map<String, ?> item: (DataList<Map<String, ?>>) (DataList) data)  {
                            // Records are converted in array order, so res keeps the server's
                            // ordering; an array of three objects gives a three-element list and
                            // three save attempts.
                            CurrentPreference modelObject = repo.createObject(item);
                            if(isSTORE_LOCALLY()) {
                                //Save In Local Db
                                try {
                                    Method m = modelObject.getClass().getMethod("save__db");
                                    m.invoke(modelObject);
                                } catch (Exception e) {
                                    Log.e("Database Error", e.toString());
                                }

                            }
                            // The object joins the result even when its local save failed.
                            res.add(modelObject);
                        }
                       
                    }
                    // Called once, after the whole list has been built.
                    callback.onSuccess(res);
                    callback.onFinally();
                }
                
            });
    }
    
        /**
    * @name CurrentPreference.findOne()
    * @description Find first instance of the model matched by filter from the data source.
    * @param {object} filter Filter defining fields, where, include, order, offset, and limit
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void findOne(final  Map<String, ? extends Object> filter, 
                final ObjectCallback<CurrentPreference> callback) {
        
            // Mirrors findById without an id: the filter alone selects the record, and a null body
            // gives onSuccess(null).
            callback.onBefore();
            Map params = new HashMap();
                params.put("filter", filter);
            
            invokeStaticMethod("findOne", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.updateAll()
    * @description Update instances of the model matched by &#x60;where&#x60; from the data source.
    * @param {object} where Criteria to match model instances
    * @param {object} data An object of model property name/value pairs
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} An object that contains the following value:<ul><li><code>count</code> – <code>{number}</code> – </li></ul>
    */
    public void updateAll(final  Map<String, ? extends Object> where, 
                final  Map<String, ? extends Object> data, 
                final ObjectCallback<JSONObject> callback) {
        
            // The server's count object is returned unchanged and no local record is touched, so
            // copies saved earlier keep their old values.
            callback.onBefore();
            Map params = new HashMap();
                // where is nested under its own key while data's fields are merged beside it;
                // because putAll runs second, a "where" key inside data replaces the criteria.
                // With where {"a":1} and data {"b":2}, the params are where and b.
                params.put("where", where);
            
                params.putAll(data);
            
            invokeStaticMethod("updateAll", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.deleteById()
    * @description Remove a model instance by id from the data source.
    * @param {any} id Model id
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} An object that contains the following value:<ul><li><code>count</code> – <code>{number}</code> – </li></ul>
    */
    public void deleteById(final  String id, 
                final ObjectCallback<JSONObject> callback) {
        
            // Deleting on the server removes no locally stored copy; the JSON result is passed on
            // unchanged.
            callback.onBefore();
            Map params = new HashMap();
                params.put("id", id);
            
            invokeStaticMethod("deleteById", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.count()
    * @description Count instances of the model matched by where from the data source.
    * @param {object} where Criteria to match model instances
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} An object that contains the following value:<ul><li><code>count</code> – <code>{number}</code> – </li></ul>
    */
    public void count(final  Map<String, ? extends Object> where, 
                final ObjectCallback<JSONObject> callback) {
        
            // Only the where criteria are sent; the javadoc names a count field in the returned
            // object.
            callback.onBefore();
            Map params = new HashMap();
                params.put("where", where);
            
            invokeStaticMethod("count", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.prototype.updateAttributes()
    * @description Update attributes for a model instance and persist it into the data source.
    * @param {any} currentPreferenceId CurrentPreference id
    * @param {object} data An object of model property name/value pairs
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void updateAttributes(final  String currentPreferenceId, 
                final  Map<String, ? extends Object> data,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Updates one record, then parses, stores and returns the record from the server's
            // reply, so the local copy matches that reply rather than just the fields sent.
            callback.onBefore();
            Map params = new HashMap();
                // Put before data is merged, so a "currentPreferenceId" key inside data would
                // overwrite this path value.
                params.put("currentPreferenceId", currentPreferenceId);
            
             // data must not be null, as in create.
             params.putAll(data);
            invokeStaticMethod("prototype.updateAttributes", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.getSchema()
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} JSON response
    */
    public void getSchema(
                final ObjectCallback<JSONObject> callback) {
        
            // The four schema methods send an empty parameter map and pass the JSON response
            // through untouched; they differ only in the route name.
            callback.onBefore();
            Map params = new HashMap();
                
            invokeStaticMethod("getSchema", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.getAbsoluteSchema()
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} JSON response
    */
    public void getAbsoluteSchema(
                final ObjectCallback<JSONObject> callback) {
        
            // Same pass-through as getSchema, selecting the getAbsoluteSchema POST route.
            callback.onBefore();
            Map params = new HashMap();
                
            invokeStaticMethod("getAbsoluteSchema", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.getDetailSchema()
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} JSON response
    */
    public void getDetailSchema(
                final ObjectCallback<JSONObject> callback) {
        
            // Same pass-through as getSchema, selecting the getDetailSchema POST route.
            callback.onBefore();
            Map params = new HashMap();
                
            invokeStaticMethod("getDetailSchema", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.getModelRelationSchema()
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} JSON response
    */
    public void getModelRelationSchema(
                final ObjectCallback<JSONObject> callback) {
        
            // Same pass-through as getSchema, selecting the getModelRelationSchema POST route.
            callback.onBefore();
            Map params = new HashMap();
                
            invokeStaticMethod("getModelRelationSchema", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.updateCurrentPreference()
    * @description Adds or updates the preferences of the user.
    * @param {any} currentPreferenceId currentPreference id to be updated
    * @param {boolean} isChanged Whether the preferences were changed
    * @param {object} preferenceObj Preferences that are being added or removed
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void updateCurrentPreference(final  String currentPreferenceId, 
                final  Boolean isChanged, 
                final  Object preferenceObj,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Sends the id, the change flag and the preference object as three separate params;
            // the returned record then takes the same parse-and-save path as create.
            callback.onBefore();
            Map params = new HashMap();
                params.put("currentPreferenceId", currentPreferenceId);
            
                params.put("isChanged", isChanged);
            
             // preferenceObj is an untyped Object stored as one value, so what is sent has
             // whatever form the caller passes.
             params.put("preferenceObj", preferenceObj);
            invokeStaticMethod("updateCurrentPreference", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.removeCurrentPreference()
    * @description Remove any preference for user.
    * @param {any} currentPreferenceId currentPreference id
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void removeCurrentPreference(final  String currentPreferenceId,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Only the id is sent; the reply is still parsed into a CurrentPreference and saved
            // locally, rather than any local copy being deleted.
            callback.onBefore();
            Map params = new HashMap();
                params.put("currentPreferenceId", currentPreferenceId);
            
            
            invokeStaticMethod("removeCurrentPreference", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    
        /**
    * @name CurrentPreference.searchPotentialMatches()
    * @description Searches for potential matches.
    * @param {object} ctx Context of the request
    * @param {number} limit Maximum number of records to return
    * @param {array} skip Ids of records to be ignored from the search.
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} JSON response
    */
    public void searchPotentialMatches(final  Map<String, ? extends Object> ctx, 
                final  double limit, 
                final  DataList<Double> skip, 
                final ObjectCallback<JSONObject> callback) {
        
            // The result stays raw JSON, not a list of models, so matches are neither parsed nor
            // saved locally.
            callback.onBefore();
            Map params = new HashMap();
                params.put("ctx", ctx);
            
                // The primitive double is boxed, so a limit of 10 goes into the map as the Double
                // 10.0.
                params.put("limit", limit);
            
                // skip, a list of ids as Double, goes in as one value; a null list is sent as a
                // null entry.
                params.put("skip", skip);
            
            invokeStaticMethod("searchPotentialMatches", params, new JsonObjectCallback(){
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
    * @name CurrentPreference.fetchCurrentPreference()
    * @description Fetches the preference of the user.
    * @param {string} appUserId The id of the user.
    * @param {Function(Error, object)} callback The callback function
    * @callback {Function} callback The callback function
    * @param {Error} err Got error, null otherwise.
    * @param {Object} CurrentPreference
    */
    public void fetchCurrentPreference(final  String appUserId,
                         final ObjectCallback<CurrentPreference> callback) {
        
            // Looks the record up by the user's id, not a preference id; the reply becomes a
            // CurrentPreference and is saved like create's result.
            callback.onBefore();
            Map params = new HashMap();
                params.put("appUserId", appUserId);
            
            
            invokeStaticMethod("fetchCurrentPreference", params, new JsonObjectCallback(){
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    
                    if(response != null) {
                        CurrentPreferenceRepository repo = getRestAdapter().createRepository(CurrentPreferenceRepository.class);
                        if(context != null) {
                            try {
                                Method m = repo.getClass().getMethod("addStorage", Context.class);
                                m.invoke(repo, context);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        
                        CurrentPreference res = repo.createObject(Util.fromJson(response));
                        if(isSTORE_LOCALLY()) {
                            //Save In Local Db
                            try {
                                Method m = res.getClass().getMethod("save__db");
                                m.invoke(res);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }

                        }
                        
                        callback.onSuccess(res);
                    }
                    else {
                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                   
                }
            });
        
    }
    

    /**
     * Returns null until addStorage or setCurrentPreferenceDb has run.
     */
    public CurrentPreferenceDb getDb() {
        return currentPreferenceDb;
    }

    /**
     * Replaces the database without touching STORE_LOCALLY or context; addStorage calls it before
     * enabling storage.
     */
    public void setCurrentPreferenceDb(CurrentPreferenceDb currentPreferenceDb) {
        this.currentPreferenceDb = currentPreferenceDb;
    }

    /**
     * Delegates unchanged; every path in createContract is built from this value.
     */
    @Override
    public String getNameForRestUrl() {
        return super.getNameForRestUrl();
    }

    /**
     * Read by each success handler right before each save attempt, so a persistData change also
     * affects replies to requests already in flight.
     */
    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    /**
     * Must run before getDb returns a database or reset__db can work; the success handlers also
     * call it by reflection on the repositories they obtain, passing along this repository's
     * context.
     */
    public void addStorage(Context context) {

        try {
            // GET_META_DATA is needed for metaData to be filled; when the manifest has no
            // meta-data, metaData is null and the next line throws inside this try.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A missing key yields null, which then replaces any name set earlier.
            DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);
        }
        catch (Exception ex) {
            // A failure here is only logged; the database below is still created with whatever
            // DATABASE_NAME holds, possibly null.
            Log.e("Snaphy", ex.toString());
        }

        // Every call makes a new CurrentPreferenceDb that replaces the previous one.
        setCurrentPreferenceDb(new CurrentPreferenceDb(context, DATABASE_NAME, getRestAdapter()));
        // Turns local saving back on even if persistData(false) was called earlier, so to keep
        // storage off, call persistData after addStorage.
        persistData(true);
        // context is assigned last, so handlers start passing storage to their parsing
        // repositories only after the database has been set.
        this.context = context;
    }

    /**
     * Only flips the flag; it neither creates nor closes a database.
     */
    public void persistData(boolean databaseEnabled) {
        STORE_LOCALLY = databaseEnabled;
    }



    /**
     * Null before addStorage.
     */
    public Context getContext() {
        return context;
    }


    /**
     * Clears local data through the CurrentPreferenceDb; with STORE_LOCALLY true, addStorage or
     * setCurrentPreferenceDb must have run first, since getDb is dereferenced directly.
     */
    public void reset__db() {
        // With local storage off, nothing is cleared, even if a database exists.
        if(isSTORE_LOCALLY()) {
          getDb().reset__db();
        }
    }

}
 //End of Class
