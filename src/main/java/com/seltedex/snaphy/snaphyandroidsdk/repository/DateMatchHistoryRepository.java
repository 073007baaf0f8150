/*
 * Client-side access to DateMatchHistory records on a REST server, with optional copies of the
 * results kept in a local database. Each public call reports onBefore to the caller's callback,
 * packs its arguments into a map, and passes that map with a remote method name to
 * invokeStaticMethod; createContract ties each name to a URL path and HTTP verb. Each reply path
 * calls onSuccess or onError and then onFinally. Calls that return models build them through a
 * fresh repository from the rest adapter, give that repository storage by reflection when this one
 * holds a Context, and, while local storage is on, save each model through a reflective save__db
 * call. Until addStorage has run, getContext and getDb return null.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.DateMatchHistoryDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds the generic ModelRepository to DateMatchHistory, so createObject and the typed callbacks
 * below deal in DateMatchHistory instances rather than raw maps.
 */
public class DateMatchHistoryRepository extends ModelRepository<DateMatchHistory> {

    /**
     * Manifest meta-data key whose value addStorage uses as the local database name.
     */
    private String  METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Static, so every instance of this repository shares one name and each addStorage call
     * overwrites it; if the manifest lookup throws, the value from an earlier call, or null on the
     * first call, is what reaches DateMatchHistoryDb.
     */
    private static String DATABASE_NAME;
    /**
     * Starts as true, so result callbacks try save__db on each item even before addStorage has
     * run; persistData changes it and addStorage forces it back to true.
     */
    private boolean STORE_LOCALLY =  true;
    /**
     * Local database helper; stays null until addStorage or setDateMatchHistoryDb assigns it, so
     * getDb and reset__db depend on one of those running first.
     */
    private DateMatchHistoryDb dateMatchHistoryDb;
    /**
     * Set last in addStorage; every result callback checks it and, when it is non-null, passes it
     * to the child repository's addStorage so that repository gets a database too.
     */
    private Context context;


    /**
     * Registers the repository under the model name "DateMatchHistory" with DateMatchHistory.class
     * as the model type; the second argument is passed as null.
     */
    public DateMatchHistoryRepository() {
    super("DateMatchHistory", null, DateMatchHistory.class);
}



  /**
   * Prepares local storage: reads the database name from the manifest, builds the
   * DateMatchHistoryDb, turns local storage on and keeps the Context. The result callbacks call
   * this same method by reflection on each child repository, passing this repository's Context.
   */
  public void addStorage(Context context) {
    try {
      // The database name is read from the application's manifest meta-data.
      ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
      Bundle bundle = app.metaData;
      // The manifest value is cast to String; any exception in the lookup, including a missing
      // meta-data bundle or a non-string value, is caught and only logged, and setup then
      // continues with the current DATABASE_NAME.
      DATABASE_NAME=(String) bundle.get(METADATA_DATABASE_NAME_KEY);
    } catch (Exception e) {
      Log.e("Snaphy", e.toString());
    }
    // The database is built even when the name lookup failed, and it receives this repository's
    // rest adapter along with the Context and name.
    setDateMatchHistoryDb(new DateMatchHistoryDb(context, DATABASE_NAME, getRestAdapter()));
    // Turns local storage on unconditionally, overriding any earlier persistData(false); call
    // persistData(false) after addStorage to keep results out of the database.
    persistData(true);
    // The Context is stored only after the database exists, so getContext stays null if the
    // constructor of DateMatchHistoryDb throws.
    this.context = context;
  }

  /**
   * Returns the Context given to addStorage, or null before that; callbacks use null here to skip
   * attaching storage to child repositories.
   */
  public Context getContext() {
    return this.context;
  }


  /**
   * Returns the helper set by addStorage or setDateMatchHistoryDb, or null if neither has run.
   */
  public DateMatchHistoryDb getDb() {
      return this.dateMatchHistoryDb;
    }
    
    /**
     * Replaces the database helper directly; addStorage also goes through this setter.
     */
    public void setDateMatchHistoryDb(DateMatchHistoryDb dateMatchHistoryDb) {
        this.dateMatchHistoryDb = dateMatchHistoryDb;
    }

 
  /**
   * Only this repository's flag decides whether result callbacks save items, not the flag of the
   * child repository that builds them.
   */
  public boolean isSTORE_LOCALLY() {
    return STORE_LOCALLY;
  }

  /**
   * Switches whether later replies are saved locally; items already saved stay in the database.
   */
  public void persistData(boolean persist) {
    this.STORE_LOCALLY = persist;
  }

  /**
   * Clears the local database only while local storage is on; since the flag defaults to true,
   * calling this before addStorage or setDateMatchHistoryDb reaches getDb() while it is still
   * null.
   */
  public void reset__db() {
    if(isSTORE_LOCALLY()) {
      getDb().reset__db();
    }
  }

  /**
   * Delegates to the base class; createContract prefixes every route with this value, so
   * overriding it moves all routes together.
   */
  @Override
    public String getNameForRestUrl() {
        return super.getNameForRestUrl();
    }

  /**
   * Sends ctx and scheduleDate to the remote checkForMultiDates method and hands the reply JSON to
   * the callback unchanged, with no model conversion or local saving.
   */
  public void checkForMultiDates(Map<String,? extends Object> ctx, String scheduleDate, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        // onBefore runs on the calling thread before the request is queued, so the caller sees it
        // ahead of any reply callback.
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        params_.put("ctx", ctx);
        params_.put("scheduleDate", scheduleDate);

        // The name passed here must match the part after "DateMatchHistory." in a createContract
        // entry, which here is a POST to /checkForMultiDates.
        invokeStaticMethod("checkForMultiDates", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                // Errors are forwarded as they arrive, and onFinally follows so callers can end
                // any loading state in one place.
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Calls the remote getSchema method with an empty parameter map and returns its JSON as is; the
   * route is a POST to /getSchema.
   */
  public void getSchema(final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        // An empty map still goes through invokeStaticMethod, so the request carries no arguments.
        invokeStaticMethod("getSchema", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Same flow as getSchema but names the remote getAbsoluteSchema method, routed as a POST to
   * /getAbsoluteSchema.
   */
  public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        invokeStaticMethod("getAbsoluteSchema", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Same flow as getSchema for the remote getDetailSchema method; the JSON reply is passed through
   * untouched.
   */
  public void getDetailSchema(final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        invokeStaticMethod("getDetailSchema", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Same flow as getSchema for the remote getModelRelationSchema method, routed as a POST to
   * /getModelRelationSchema.
   */
  public void getModelRelationSchema(final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        invokeStaticMethod("getModelRelationSchema", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Sends ctx, likedTo and status to the remote updateCreateDateMatchHistory method and returns
   * raw JSON, so nothing is turned into models or saved locally.
   */
  public void updateCreateDateMatchHistory(Map<String,? extends Object> ctx, String likedTo, String status, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        params_.put("ctx", ctx);
        params_.put("likedTo", likedTo);
        params_.put("status", status);

        invokeStaticMethod("updateCreateDateMatchHistory", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Asks the remote fetchPastMatchHistory method for a list, sending limit and skip as doubles,
   * and turns the JSON array into DateMatchHistory models, saving each locally while storage is
   * on.
   */
  public void fetchPastMatchHistory(Map<String,? extends Object> ctx, double limit, double skip, final DataListCallback<DateMatchHistory> callback) {
        final DataListCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        params_.put("ctx", ctx);
        params_.put("limit", limit);
        params_.put("skip", skip);

        invokeStaticMethod("fetchPastMatchHistory", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback(){
            @Override
            public void onError(Throwable t) {
            threadCallback.onError(t);
            threadCallback.onFinally();
            }

        @Override
            public void onSuccess(JSONArray jsonArray) {
            // A null array leaves data null, so the callback receives null rather than an empty
            // list; an empty array gives an empty DataList.
            DataList<DateMatchHistory> data = null;
            if (jsonArray != null) {
                // Util.fromJson converts the JSON array into a list whose elements are then
                // handled as field maps.
                DataList<? extends Object> _jsonArrayData = Util.fromJson(jsonArray);
                data = new DataList<DateMatchHistory>();
                // A new repository comes from the rest adapter for each reply, so the models are
                // bound to it rather than to this instance.
                DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                if(getContext() != null) {
                  try {
                    // addStorage is found and run by reflection; any failure is logged under
                    // "Database Error" and the models are still built, only without a database on
                    // the child repository.
                    Method method = repository.getClass().getMethod("addStorage", Context.class);
                    method.invoke(repository, getContext());
                  } catch (Exception e) {
                    Log.e("Database Error", e.toString());
                  }
                }
                // The raw DataList cast lets each element be read as a field map; createObject
                // turns each one into a model.
                for (Map<String, ? extends Object> item: (DataList<Map<String, ? extends Object>>) (DataList) _jsonArrayData) {
                    DateMatchHistory dataItem = repository.createObject(item);
                    // This repository's flag is checked, so saving follows persistData on this
                    // instance even though the child repository's addStorage set its own flag to
                    // true.
                    if(isSTORE_LOCALLY()) {
                       try {
                          // save__db is looked up on the model's runtime class; a failure for one
                          // item is logged and that item is still added to the list.
                          Method method = dataItem.getClass().getMethod("save__db");
                          method.invoke(dataItem);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                        }
                    }
                    data.add(dataItem);
                }
            }
            // The full list is delivered once, after every element has been converted and, if
            // storage is on, saved.
            threadCallback.onSuccess(data);
            threadCallback.onFinally();
            }
        });
    }


  /**
   * Sends the seven status and scheduling arguments to the remote updateDateMatchStatus method and
   * turns the single JSON reply into a DateMatchHistory model.
   */
  public void updateDateMatchStatus(Map<String,? extends Object> ctx, String dateMatchHistoryId, String status, String scheduleDate, Object scheduleTime, double currentTime, String scheduledMinTimeUTC, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        params_.put("ctx", ctx);
        params_.put("dateMatchHistoryId", dateMatchHistoryId);
        params_.put("status", status);
        params_.put("scheduleDate", scheduleDate);
        params_.put("scheduleTime", scheduleTime);
        // currentTime goes out as a double, while scheduleTime is an untyped Object and is passed
        // in whatever form the caller supplies.
        params_.put("currentTime", currentTime);
        params_.put("scheduledMinTimeUTC", scheduledMinTimeUTC);

        invokeStaticMethod("updateDateMatchStatus", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                // A null reply skips model building and local saving, and the callback receives
                // null.
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                      try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                      } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                      }
                    }
                    // Util.fromJson turns the JSON object into a field map that the child
                    // repository turns into a model.
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                       try {
                          Method method = dataItem.getClass().getMethod("save__db");
                          method.invoke(dataItem);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                        }
                    }
                    // The model is delivered after the save attempt, whether or not save__db
                    // succeeded.
                    threadCallback.onSuccess(dataItem);
                } else {
                   threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }


  /**
   * Same flow as fetchPastMatchHistory, but calls the remote fetchPastConfirmHistory method; limit
   * and skip are sent as doubles and each resulting model is saved while storage is on.
   */
  public void fetchPastConfirmHistory(Map<String,? extends Object> ctx, double limit, double skip, final DataListCallback<DateMatchHistory> callback) {
        final DataListCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> params_ = new HashMap<String, Object>();
        params_.put("ctx", ctx);
        params_.put("limit", limit);
        params_.put("skip", skip);

        invokeStaticMethod("fetchPastConfirmHistory", params_, new com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback(){
            @Override
            public void onError(Throwable t) {
            threadCallback.onError(t);
            threadCallback.onFinally();
            }

        @Override
            public void onSuccess(JSONArray jsonArray) {
            // As in fetchPastMatchHistory, a null array yields a null result rather than an empty
            // list.
            DataList<DateMatchHistory> data = null;
            if (jsonArray != null) {
                DataList<? extends Object> _jsonArrayData = Util.fromJson(jsonArray);
                data = new DataList<DateMatchHistory>();
                // Each reply gets its own child repository, and storage is attached to it only
                // when getContext is non-null.
                DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                if(getContext() != null) {
                  try {
                    Method method = repository.getClass().getMethod("addStorage", Context.class);
                    method.invoke(repository, getContext());
                  } catch (Exception e) {
                    Log.e("Database Error", e.toString());
                  }
                }
                for (Map<String, ? extends Object> item: (DataList<Map<String, ? extends Object>>) (DataList) _jsonArrayData) {
                    DateMatchHistory dataItem = repository.createObject(item);
                    // Saving depends on this instance's flag, not on the child repository's.
                    if(isSTORE_LOCALLY()) {
                       try {
                          Method method = dataItem.getClass().getMethod("save__db");
                          method.invoke(dataItem);
                        } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                        }
                    }
                    data.add(dataItem);
                }
            }
            threadCallback.onSuccess(data);
            threadCallback.onFinally();
            }
        });
    }

      /**
       * Asks the remote exists method about one id and returns the raw JSON reply; the route is a
       * GET on /:id/exists.
       */
      public void exists(String id, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("id", id);
        // Only urlParams_ is sent; postData_ is just copied into it, so both maps end up holding
        // the same entries.
        urlParams_.putAll(postData_);
        invokeStaticMethod("exists", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Fetches one record by id, with an optional filter map, and turns the reply into a model
         * saved locally while storage is on.
         */
        public void findById(String id, Map<String,? extends Object> filter, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("id", id);
        // The filter is put in even when null, so the parameter map always has a "filter" key.
        postData_.put("filter", filter);
        urlParams_.putAll(postData_);
        invokeStaticMethod("findById", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                        try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                        } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                        }
                    }
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                        try {
                            Method method = dataItem.getClass().getMethod("save__db");
                            method.invoke(dataItem);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    threadCallback.onSuccess(dataItem);
                } else {
                    // A null reply reaches the callback as null, without a save attempt.
                    threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Sends a where map and update fields to the remote updateAll method, routed as a POST to
         * /update, and returns the raw JSON reply.
         */
        public void updateAll(Map<String,? extends Object> where, Map<String,? extends Object> data, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("where", where);
        // The data entries are added after "where", so a key named "where" inside data replaces
        // the filter; data must be non-null, since putAll on null throws before onError could run.
        postData_.putAll(data);
        urlParams_.putAll(postData_);
        invokeStaticMethod("updateAll", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Deletes one record by id through a DELETE on /:id and passes the reply JSON through;
         * nothing is removed from the local database here.
         */
        public void deleteById(String id, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("id", id);
        urlParams_.putAll(postData_);
        invokeStaticMethod("deleteById", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Sends a where map to the remote count method, a GET on /count, and returns the JSON
         * reply without conversion.
         */
        public void count(Map<String,? extends Object> where, final ObjectCallback<JSONObject> callback) {
        final ObjectCallback<JSONObject> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("where", where);
        urlParams_.putAll(postData_);
        invokeStaticMethod("count", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                threadCallback.onSuccess(object);
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Updates fields of one record, routed as a PUT on /:dateMatchHistoryId, and turns the
         * reply into a model that is saved locally while storage is on.
         */
        public void updateAttributes(String id, Map<String,? extends Object> data, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        // The id goes under "dateMatchHistoryId" to fill the path placeholder of that name; a data
        // entry with the same key, added next, would replace it.
        postData_.put("dateMatchHistoryId", id);
        postData_.putAll(data);
        urlParams_.putAll(postData_);
        // The "prototype." prefix matches the contract entry
        // DateMatchHistory.prototype.updateAttributes.
        invokeStaticMethod("prototype.updateAttributes", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                // A null reply is delivered as null and nothing is saved.
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                        try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                        } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                        }
                    }
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                        try {
                            Method method = dataItem.getClass().getMethod("save__db");
                            method.invoke(dataItem);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    threadCallback.onSuccess(dataItem);
                } else {
                    threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Asks the remote findOne method, a GET on /findOne, for the first record matching the
         * filter and turns it into a model.
         */
        public void findOne(Map<String,? extends Object> filter, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("filter", filter);
        urlParams_.putAll(postData_);
        invokeStaticMethod("findOne", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                // A null reply skips model building and the callback gets null.
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                        try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                        } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                        }
                    }
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                        try {
                            Method method = dataItem.getClass().getMethod("save__db");
                            method.invoke(dataItem);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    threadCallback.onSuccess(dataItem);
                } else {
                    threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Sends the given fields to the remote upsert method, a PUT on the collection root, and
         * returns the stored record as a model.
         */
        public void upsert(Map<String,? extends Object> data, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        // data must be non-null; its entries are copied as they are, so an id inside it is sent
        // along with the other fields.
        postData_.putAll(data);
        urlParams_.putAll(postData_);
        invokeStaticMethod("upsert", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                        try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                        } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                        }
                    }
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                        try {
                            Method method = dataItem.getClass().getMethod("save__db");
                            method.invoke(dataItem);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    threadCallback.onSuccess(dataItem);
                } else {
                    threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Creates a record from the given fields through a POST on the collection root and returns
         * the server's copy as a model, saved locally while storage is on.
         */
        public void create(Map<String,? extends Object> data, final ObjectCallback<DateMatchHistory> callback) {
        final ObjectCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        // The fields are copied into a new map, so later changes to the caller's map do not touch
        // the request.
        postData_.putAll(data);
        urlParams_.putAll(postData_);
        invokeStaticMethod("create", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(final JSONObject object) {
                if (object != null) {
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                    if(getContext() != null) {
                        try {
                        Method method = repository.getClass().getMethod("addStorage", Context.class);
                        method.invoke(repository, getContext());
                        } catch (Exception e) {
                        Log.e("Database Error", e.toString());
                        }
                    }
                    DateMatchHistory dataItem = repository.createObject(Util.fromJson(object));
                    if(isSTORE_LOCALLY()) {
                        try {
                            Method method = dataItem.getClass().getMethod("save__db");
                            method.invoke(dataItem);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    threadCallback.onSuccess(dataItem);
                } else {
                    threadCallback.onSuccess(null);
                }
                threadCallback.onFinally();
            }
        });
    }
        /**
         * Runs a filtered query through a GET on the collection root and turns the returned array
         * into models, each saved locally while storage is on.
         */
        public void find(Map<String,? extends Object> filter, final DataListCallback<DateMatchHistory> callback) {
        final DataListCallback<DateMatchHistory> threadCallback = callback;
        threadCallback.onBefore();
        Map<String, Object> urlParams_ = new HashMap<String, Object>();
        Map<String, Object> postData_ = new HashMap<String, Object>();
        postData_.put("filter", filter);
        urlParams_.putAll(postData_);
        invokeStaticMethod("find", urlParams_, new com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback() {
            @Override
            public void onError(Throwable t) {
                threadCallback.onError(t);
                threadCallback.onFinally();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                // A null array yields a null result; an empty array yields an empty list.
                DataList<DateMatchHistory> data = null;
                if (jsonArray != null) {
                    DataList<? extends Object> _jsonArrayData = Util.fromJson(jsonArray);
                    data = new DataList<DateMatchHistory>();
                    DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
                      if(getContext() != null) {
                        try {
                          Method method = repository.getClass().getMethod("addStorage", Context.class);
                          method.invoke(repository, getContext());
                          } catch (Exception e) {
                          Log.e("Database Error", e.toString());
                        }
                    }
                    // Each element is treated as a field map and built into a model by the child
                    // repository.
                    for (Map<String, ? extends Object> item: (DataList<Map<String, ? extends Object>>) (DataList) _jsonArrayData) {
                        DateMatchHistory dataItem = repository.createObject(item);
                        if(isSTORE_LOCALLY()) {
                            try {
                              Method method = dataItem.getClass().getMethod("save__db");
                              method.invoke(dataItem);
                            } catch (Exception e) {
                              Log.e("Database Error", e.toString());
                            }
                        }
                        data.add(dataItem);
                    }
                }
                threadCallback.onSuccess(data);
                threadCallback.onFinally();
            }
        });
    }




  /**
   * Adds this model's routes to the base contract; each entry pairs a path under getNameForRestUrl
   * and an HTTP verb with the remote method name the calls above pass to invokeStaticMethod.
   */
  @Override
  public RestContract createContract() {
        // The base contract comes first, and the items below are added to it.
        final RestContract contract_ = super.createContract();
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/", "POST"), "DateMatchHistory.create");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/", "POST"), "DateMatchHistory.create");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/", "PUT"), "DateMatchHistory.upsert");
                    // A path segment starting with a colon is filled from the parameter map entry
                    // of that name, so the "id" that exists puts in its map fills ":id".
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/:id/exists", "GET"), "DateMatchHistory.exists");
                    // findById, deleteById and exists all read the same "id" key from their maps.
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/:id", "GET"), "DateMatchHistory.findById");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/", "GET"), "DateMatchHistory.find");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/findOne", "GET"), "DateMatchHistory.findOne");
                    // updateAll is mapped to POST /update rather than a PUT on the collection.
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/update", "POST"), "DateMatchHistory.updateAll");
                                           contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/:id", "DELETE"), "DateMatchHistory.deleteById");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/count", "GET"), "DateMatchHistory.count");
                    // The placeholder is ":dateMatchHistoryId", which is why updateAttributes
                    // stores its id under that key instead of "id".
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/:dateMatchHistoryId", "PUT"), "DateMatchHistory.prototype.updateAttributes");
           // The custom remote methods from here down are all routed as POST to a path named after
           // the method.
           contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/getSchema", "POST"),  "DateMatchHistory.getSchema");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/getAbsoluteSchema", "POST"),  "DateMatchHistory.getAbsoluteSchema");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/getDetailSchema", "POST"),  "DateMatchHistory.getDetailSchema");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/getModelRelationSchema", "POST"),  "DateMatchHistory.getModelRelationSchema");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/updateCreateDateMatchHistory", "POST"),  "DateMatchHistory.updateCreateDateMatchHistory");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/fetchPastMatchHistory", "POST"),  "DateMatchHistory.fetchPastMatchHistory");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/updateDateMatchStatus", "POST"),  "DateMatchHistory.updateDateMatchStatus");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/fetchPastConfirmHistory", "POST"),  "DateMatchHistory.fetchPastConfirmHistory");
                    contract_.addItem(new RestContractItem("/" + this.getNameForRestUrl() + "/checkForMultiDates", "POST"),  "DateMatchHistory.checkForMultiDates");
                // Returns the extended contract, which holds the base routes plus all routes added
                // above.
                return contract_;
    }



}
