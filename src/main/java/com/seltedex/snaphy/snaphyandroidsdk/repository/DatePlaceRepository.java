/*
 * Gives Android code remote create, read, update, delete and schema calls for the DatePlace model
 * over a REST adapter, with an optional on-device copy of the results. Each call follows the same
 * path: it signals the caller's onBefore, builds a parameter map, sends it through
 * invokeStaticMethod to a route registered in createContract, and then reports onSuccess or
 * onError followed by onFinally. Calls that return DatePlace records build a fresh repository from
 * the rest adapter, attach storage to it when this repository holds a Context, turn the JSON into
 * DatePlace objects and, while local storage is on, save each one through save__db. addStorage
 * must run before any local-database work, because it supplies both the database handle and the
 * Context the callbacks check.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.DatePlaceDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.DatePlace;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes remote results for one model into typed callbacks and, optionally, into a DatePlaceDb;
 * each instance keeps its own storage flag, Context and database handle.
 */
public class DatePlaceRepository extends ModelRepository<DatePlace> {


    /**
     * Stays null until addStorage or setDatePlaceDb runs, so getDb returns null on a repository
     * that never had storage attached.
     */
    private DatePlaceDb datePlaceDb;
  




    /**
     * Binds the repository to the model name "DatePlace" and to DatePlace.class, which the base
     * uses when it builds objects in createObject.
     */
    public DatePlaceRepository() {
        super("DatePlace", null, DatePlace.class);
    }
    
    /**
     * Key looked up in the application's manifest meta-data bundle to find the local database
     * name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Static, so every instance shares the last name read; if one addStorage call fails to read
     * it, the value left by an earlier call (or null) is used.
     */
    private static String DATABASE_NAME;
    /**
     * Set only by addStorage; while it is null the response handlers skip attaching storage to the
     * repositories they create.
     */
    private Context context;

    // The database name is read from the application's manifest meta-data.
    @SuppressWarnings("unused")
    public void addStorage(Context context) {

      // Any failure here, including a manifest with no meta-data bundle, is caught and only
      // logged, so the steps below still run.
      try {
          ApplicationInfo ai = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          Bundle bundle = ai.metaData;
          // The meta-data value must be a string; any other type fails the cast and falls into the
          // catch above.
          DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
          Log.e("Snaphy", e.toString());
      }
      // Creates the database with whatever name is current, which may be null or stale after a
      // failed read, and hands it the same REST adapter this repository uses.
      this.setDatePlaceDb(new DatePlaceDb(context, DATABASE_NAME, this.getRestAdapter()));
      // Attaching storage always turns local persistence on, overriding any earlier
      // persistData(false) on this instance.
      persistData(true);
      // Stored last, so the Context becomes visible to later response handlers only after the
      // database handle is in place.
      this.context = context;
    }



    /**
     * Defaults to true, so results are saved locally unless persistData(false) is called, even
     * before addStorage has run.
     */
    private boolean STORE_LOCALLY = true;

    public boolean isSTORE_LOCALLY() {
      return this.STORE_LOCALLY;
    }
    
    /**
     * Affects only this instance; repositories created inside the response handlers get their own
     * flag, which their own addStorage call sets to true.
     */
    public void persistData(boolean persist) {
      this.STORE_LOCALLY = persist;
    }

    /**
     * Returns the handle set by addStorage or setDatePlaceDb, or null if neither has run.
     */
    public DatePlaceDb getDb() {
      return datePlaceDb;
    }
    
    /**
     * Clears the local store only while persistence is on; with the flag at its default of true,
     * addStorage must have run first or getDb returns null here.
     */
    public void reset__db() {
      if(isSTORE_LOCALLY())
      getDb().reset__db();
    }

    public void setDatePlaceDb(DatePlaceDb datePlaceDb) {
      this.datePlaceDb = datePlaceDb;
    }

    public Context getContext() {
      return context;
    }

    /**
     * Returns the base value unchanged; every route in createContract is built from it, so
     * changing it moves all of them together.
     */
    @Override
    public String getNameForRestUrl() {
      return super.getNameForRestUrl();
    }


    /**
     * Adds this model's routes to the base contract; the name after "DatePlace." in each entry is
     * the string that the matching method below passes to invokeStaticMethod.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();

            // Placeholders such as :id and :datePlaceId correspond to the parameter keys of the
            // same name that the methods below put into their maps.
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "DatePlace.create");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "DatePlace.create");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "DatePlace.upsert");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "DatePlace.exists");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "DatePlace.findById");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "DatePlace.find");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "DatePlace.findOne");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "DatePlace.updateAll");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "DatePlace.deleteById");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "DatePlace.count");
        
            // Route for updateAttributes: the record id goes in the path through the datePlaceId
            // parameter, and the request uses PUT.
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:datePlaceId", "PUT"), "DatePlace.prototype.updateAttributes");
        
            // The four schema routes use POST and take no parameters from the caller.
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "DatePlace.getSchema");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "DatePlace.getAbsoluteSchema");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "DatePlace.getDetailSchema");
        
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "DatePlace.getModelRelationSchema");
        
        
        return contract;
    }

    
    /**
     * Sends the entries of where as the fields of the new record and returns the created
     * DatePlace, or null when the response is empty.
     */
    public void create (Map<String, ?> where, final ObjectCallback<DatePlace> callback) {

        // Always called before the request is sent, so the caller sees onBefore even if building
        // the parameters then throws.
        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        // Copies the fields flat into the parameters rather than nesting them, so where must not
        // be null.
        params.putAll(where);
        
        invokeStaticMethod("create", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    // Builds a new repository for the result instead of using this one; the
                    // callback works with whatever repository the adapter returns.
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                    if(context != null) {
                      try {
                        // Gives the new repository its own database handle through addStorage,
                        // reading the name from the manifest again; failures are only logged and
                        // the result is still delivered.
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    // Turns the JSON object into a map with Util.fromJson and builds the DatePlace
                    // from it.
                    DatePlace datePlace = datePlaceRepository.createObject(Util.fromJson(response));
                    // Reads this repository's flag, not the new repository's, to decide whether to
                    // save the object locally.
                    if(isSTORE_LOCALLY()) {
                      try {
                        Method saveMethod = datePlace.getClass().getMethod("save__db");
                         saveMethod.invoke(datePlace);
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }
                    }
                    // Runs even when the local save failed, since that failure is only logged.
                    callback.onSuccess(datePlace);
                } else {
                    // A null response is reported as a success with a null record, not as an
                    // error.
                    callback.onSuccess(null);
                }
                // onFinally comes after onSuccess on every success path, matching the error path
                // below.
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                // Errors from the request go straight to the caller; nothing is saved locally and
                // no repository is built.
                callback.onError(t);
                callback.onFinally();
            }
        });
    }


    
    

    
    /**
     * Nests where under the "where" key and returns the raw JSON response without building any
     * model objects.
     */
    public void count (Map<String, ?> where, final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        // A null where is stored as a null value; what the adapter sends for it is left to the
        // adapter.
        params.put("where", where);
        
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
     * Sends the id as the :id path value and passes the raw JSON response on; no local record is
     * removed here.
     */
    public void deleteById (String id, final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("id", id);
        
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
     * Checks for a record by id through the :id/exists route and returns the raw JSON answer.
     */
    public void exists (String id, final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("id", id);
        
        invokeStaticMethod("exists", params, new Adapter.JsonObjectCallback() {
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
     * Fetches a list using the filter under the "filter" key and returns DatePlace objects, each
     * saved locally while the flag is on.
     */
    public void find (Map<String, ?> filter, final DataListCallback<DatePlace> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("filter", filter);
        
        invokeStaticMethod("find", params, new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                // Stays null when the response is null, so the caller then gets a null list rather
                // than an empty one; an empty array gives an empty list.
                DataList<DatePlace> items = null;
                if (response != null) {
                    // Converts the JSON array into a list of plain values; each element is
                    // expected to be a JSON object, which becomes a map.
                    DataList<Object> datePlaceList = Util.fromJson(response);
                    items = new DataList<DatePlace>();
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                     if(context != null) {
                      try {
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    // The cast through the raw DataList lets each element be read as a map; an
                    // element that is not an object fails here.
                    for (Map<String, ?> entry : (DataList<Map<String, ?>>) (DataList) datePlaceList) {
                        DatePlace datePlace =datePlaceRepository.createObject(entry); 
                        if(isSTORE_LOCALLY()) {
                          try {
                            Method saveMethod = datePlace.getClass().getMethod("save__db");
                            saveMethod.invoke(datePlace);
                          } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                          }
                        }
                        // Items keep the server's order; a failed local save is logged and the
                        // item is still added.
                        items.add(datePlace);
                    }
                }
                // A single repository, created once before the loop, is used for every item in
                // this response.
                callback.onSuccess(items);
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
     * Looks up one record by id, with an optional filter, and returns it as a DatePlace or null.
     */
    public void findById (String id, Map<String, ?> filter, final ObjectCallback<DatePlace> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("id", id);
        
        // The id is sent as the :id path value while the filter travels beside it under the
        // "filter" key.
        params.put("filter", filter);
        
        invokeStaticMethod("findById", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                    if(context != null) {
                      try {
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    DatePlace datePlace = datePlaceRepository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()) {
                      try {
                        Method saveMethod = datePlace.getClass().getMethod("save__db");
                          saveMethod.invoke(datePlace);
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }
                    }
                    callback.onSuccess(datePlace);
                } else {
                    callback.onSuccess(null);
                }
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
     * Returns the first record that matches the filter under the "filter" key, or null when the
     * response is empty.
     */
    public void findOne (Map<String, ?> filter, final ObjectCallback<DatePlace> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("filter", filter);
        
        invokeStaticMethod("findOne", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                    if(context != null) {
                      try {
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    DatePlace datePlace = datePlaceRepository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()) {
                      try {
                        Method saveMethod = datePlace.getClass().getMethod("save__db");
                          saveMethod.invoke(datePlace);
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }
                    }
                    callback.onSuccess(datePlace);
                } else {
                    callback.onSuccess(null);
                }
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
     * Updates all records matching where with the fields in data and returns the raw JSON response
     * without building objects.
     */
    public void updateAll (Map<String, ?> where, Map<String, ?> data, final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("where", where);
        
        // Runs after the where entry, so a key named "where" inside data replaces it; for example,
        // data {where: {a: 1}} sends {a: 1} as the condition.
        params.putAll(data);
        
        invokeStaticMethod("updateAll", params, new Adapter.JsonObjectCallback() {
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
     * Sends the fields of data for the server to insert or update, and returns the stored record
     * as a DatePlace, saved locally while the flag is on.
     */
    public void upsert (Map<String, ?> data, final ObjectCallback<DatePlace> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        // The fields are sent flat, so data must not be null; an id inside it is what the server
        // can use to match an existing record.
        params.putAll(data);
        
        invokeStaticMethod("upsert", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                    if(context != null) {
                      try {
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    DatePlace datePlace = datePlaceRepository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()) {
                      try {
                        Method saveMethod = datePlace.getClass().getMethod("save__db");
                           saveMethod.invoke(datePlace);
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }
                    } 
                    callback.onSuccess(datePlace);
                } else {
                    callback.onSuccess(null);
                }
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
     * Updates the fields of one record, addressed by datePlaceId in the path, and returns the
     * updated DatePlace.
     */
    public void updateAttributes (String datePlaceId, Map<String, ?> data, final ObjectCallback<DatePlace> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("datePlaceId", datePlaceId);
        
        // Copied after the id, so a "datePlaceId" key in data overrides the argument and changes
        // the record addressed.
        params.putAll(data);
        
        // The name "prototype.updateAttributes" matches the contract entry registered for the PUT
        // route on /:datePlaceId.
        invokeStaticMethod("prototype.updateAttributes", params, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    ModelRepository<DatePlace> datePlaceRepository = getRestAdapter().createRepository(DatePlaceRepository.class);
                    if(context != null) {
                      try {
                        Method addStorageMethod = datePlaceRepository.getClass().getMethod(
                          "addStorage", Context.class);
                          addStorageMethod.invoke(datePlaceRepository, context);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                      }
                    }
                    DatePlace datePlace = datePlaceRepository.createObject(Util.fromJson(response));
                    if(isSTORE_LOCALLY()) {
                      try {
                        Method saveMethod = datePlace.getClass().getMethod("save__db");
                            saveMethod.invoke(datePlace);
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }

                    }
                    callback.onSuccess(datePlace);
                } else {
                    callback.onSuccess(null);
                }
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
     * Fetches the model schema with an empty parameter map and passes the JSON on unchanged.
     */
    public void getSchema (final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        // The map is empty but still passed, because invokeStaticMethod always takes a parameter
        // map.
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


    
    

    
    /**
     * Same flow as getSchema, using the getAbsoluteSchema route; the response is not turned into
     * model objects.
     */
    public void getAbsoluteSchema (final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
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
     * Same flow as getSchema, using the getDetailSchema route; errors go to onError and then
     * onFinally.
     */
    public void getDetailSchema (final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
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


    
    

    
    /**
     * Same flow as getSchema, using the getModelRelationSchema route, and the raw JSON response is
     * passed on unchanged.
     */
    public void getModelRelationSchema (final ObjectCallback<JSONObject> callback) {

        callback.onBefore();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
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


    
    

}
