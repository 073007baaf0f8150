/*
 * Client-side repository for PushNotification records. Each public call sends one REST request
 * through a route registered in createContract, then reports through an ObjectCallback or
 * DataListCallback in a fixed order: onBefore, then onSuccess or onError, then onFinally. Calls
 * that return records turn the JSON into PushNotification objects through a second repository
 * taken from the shared REST adapter. When local storage is on, each record is also written
 * through its save__db method. addStorage must run first for that local copy to work, since it
 * reads the database name from the app's manifest meta-data, builds the PushNotificationDb and
 * keeps the Context that later responses pass on.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.PushNotificationDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.PushNotification;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotificationRepository extends ModelRepository<PushNotification> {


  /**
   * Manifest meta-data key whose string value names the local database; it is read only in
   * addStorage.
   */
  private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";

  /**
   * Static, so one value is shared by every PushNotificationRepository instance. Each addStorage
   * call overwrites it, and a failed read leaves whatever an earlier call stored, or null if none
   * did.
   */
  private static  String DATABASE_NAME;

  /**
   * Stays null until addStorage or setPushNotificationDb runs, so getDb and reset__db depend on
   * one of those calls coming first.
   */
  private PushNotificationDb pushNotificationDb;

  /**
   * Defaults to true even before any database exists. Response handlers read this flag on the
   * repository that made the request, not on the helper repository they create.
   */
  private boolean STORE_LOCALLY = true;

  /**
   * Null until addStorage runs. Response handlers give storage to their helper repository only
   * when this is set.
   */
  private Context context;

  public PushNotificationRepository() {
    // The model name given here matches the PushNotification. prefix of every contract key
    // registered in createContract.
    super("PushNotification", null , PushNotification.class);
  }


  public void addStorage(Context context) {
    try {
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      // If the app declares no meta-data, ai.metaData is null and bundle.get throws. The catch
      // below only logs it, and the method carries on.
      DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);

    } catch (Exception e) {
      Log.e("Snaphy", e.toString());
    }

    // Runs even when the lookup failed, so the database is built with whatever DATABASE_NAME holds
    // at that moment.
    this.setPushNotificationDb(new PushNotificationDb(context , DATABASE_NAME, this.getRestAdapter()));
    // Turns local storage back on, overriding any earlier persistData(false).
    this.persistData(true);
    this.context = context;
  }




  public void setPushNotificationDb(PushNotificationDb pushNotificationDb) {
    this.pushNotificationDb = pushNotificationDb;
  }

  /**
   * reset all the database.
   */
  public void reset__db() {
    if(this.isSTORE_LOCALLY()) {
      // Needs a database supplied earlier by addStorage or setPushNotificationDb. Because the flag
      // defaults to true, calling this with none set makes getDb return null and the call fail.
      this.getDb().reset__db();
    }
  }
  /**
   * PushNotificationDb
   */
  public PushNotificationDb getDb() {
    return this.pushNotificationDb;
  }

  /**
   * Only decides whether response handlers write records through save__db; it neither creates nor
   * drops the database.
   */
  public void persistData(boolean value) {
    this.STORE_LOCALLY = value;
  }

  /**
   * Return true if data is persisted in storage.
   */
  public boolean isSTORE_LOCALLY() {
    return this.STORE_LOCALLY;
  }

  /**
   * Returns application context if provided else null
   */

  public Context getContext() {
    return this.context;
  }

  @Override
  public String getNameForRestUrl() {
    return super.getNameForRestUrl();
  }

  @Override
  public RestContract createContract() {

    // Starts from the base contract and adds one route per remote method. Each key is the model
    // name plus the method name that invokeStaticMethod is given; for example, find maps to GET on
    // the collection path.
    final RestContract contract = super.createContract();

    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "PushNotification.create");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "PushNotification.create");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "PushNotification.upsert");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "PushNotification.exists");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "PushNotification.findById");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "PushNotification.find");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "PushNotification.findOne");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "PushNotification.updateAll");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "PushNotification.deleteById");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "PushNotification.count");
    // The :pushNotificationId placeholder is filled from the paramsMap entry of the same name set
    // in updateAttributes.
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:pushNotificationId", "PUT"), "PushNotification.prototype.updateAttributes");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "PushNotification.getSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "PushNotification.getAbsoluteSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "PushNotification.getDetailSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "PushNotification.getModelRelationSchema");
    return contract;
  }


  /**
   * Returns model schema.
   *  @param callback ObjectCallback function with status and message.
   */
  public void getSchema(final ObjectCallback<JSONObject> callback) {

    // onBefore fires synchronously before the request is sent. Exactly one of onError or onSuccess
    // follows, and onFinally always comes after it.
    callback.onBefore();
    // An empty map sends the request with no parameters.
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    this.invokeStaticMethod("getSchema", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Returns absolute model schema.
   *  @param callback ObjectCallback function with status and message.
   */
  public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {

    // Same flow as getSchema, against the getAbsoluteSchema route; the JSON reply is passed on
    // without conversion.
    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    this.invokeStaticMethod("getAbsoluteSchema", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Returns detailed model schema.
   *  @param callback ObjectCallback function with status and message.
   */
  public void getDetailSchema(final ObjectCallback<JSONObject> callback) {

    // Same flow as getSchema, against the getDetailSchema route.
    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    this.invokeStaticMethod("getDetailSchema", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Returns model relation schema.
   *  @param callback ObjectCallback function with status and message.
   */
  public void getModelRelationSchema(final ObjectCallback<JSONObject> callback) {

    // Same flow as getSchema, against the getModelRelationSchema route.
    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    this.invokeStaticMethod("getModelRelationSchema", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Creates a PushNotification item. The created instance is returned in the callback.
   * @param data Request data.  This method expects a subset of model properties as request parameters.
   *  @param callback ObjectCallback function with status and message.
   */
  public void create(final Map<String, ?> data, final ObjectCallback<PushNotification> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    // Copies every request field into the map. A null data map throws here, after onBefore has
    // already fired and before any request goes out.
    paramsMap.putAll(data);
    this.invokeStaticMethod("create", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
         if(response != null) {
            // A fresh repository from the shared REST adapter builds the model, so the returned
            // object is tied to that helper rather than to this instance.
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                // addStorage is called by reflection on the helper so that it gets its own
                // PushNotificationDb and Context. Any failure is only logged, and the model is
                // still built.
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            // Util.fromJson converts the JSONObject into the map that createObject uses to fill
            // the model.
            PushNotification pushNotification = repository.createObject(Util.fromJson(response));
           // Checks this repository's flag, not the helper's; the helper's addStorage always sets
           // its own flag to true.
           if(isSTORE_LOCALLY()) {
             try {
               // save__db is looked up by reflection on the model's runtime class. If it is
               // missing or throws, the error is logged and the caller still receives the model.
               Method save__db = pushNotification.getClass().getMethod("save__db");
               save__db.invoke(pushNotification);

             }catch (Exception e) {
               Log.e("Database Error" , e.toString());
             }
           }
           callback.onSuccess(pushNotification);
         } else {
           // A null body still counts as success, so callers must handle a null model.
           callback.onSuccess(null);
          }

        // Reached after either branch, so onFinally always follows onSuccess.
        callback.onFinally();

      }
    });

  }

  /**
   * Update an existing model instance or insert a new one into the data source.
   * @param data Request data.  This method expects a subset of model properties as request parameters.
   *  @param callback ObjectCallback function with status and message.
   */
  public void upsert(final Map<String, ?> data, final ObjectCallback<PushNotification> callback) {

    // Same response handling as create: convert, optionally save locally, then report. Only the
    // route differs, which is PUT on the collection path.
    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.putAll(data);
    this.invokeStaticMethod("upsert", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
         if(response != null) {
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            PushNotification pushNotification = repository.createObject(Util.fromJson(response));
           if(isSTORE_LOCALLY()) {
             try {
               Method save__db = pushNotification.getClass().getMethod("save__db");
               save__db.invoke(pushNotification);

             }catch (Exception e) {
               Log.e("Database Error" , e.toString());
             }
           }
           callback.onSuccess(pushNotification);
         } else {
           callback.onSuccess(null);
          }

        callback.onFinally();

      }
    });

  }

  /**
   * Check whether a model instance exists in the data source.
   * @param id Model id
   *  @param callback ObjectCallback function with status and message.
   */
  public void exists(final  String id, final ObjectCallback<JSONObject> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    // The id fills the :id placeholder of the exists route, and the reply is handed back as raw
    // JSON.
    paramsMap.put("id", id);
    this.invokeStaticMethod("exists", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Find a model instance by id from the data source.
   * @param id Model id
   * @param filter Filter defining fields and include
   *  @param callback ObjectCallback function with status and message.
   */
  public void findById(final  String id, final Map<String, ?> filter, final ObjectCallback<PushNotification> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("id", id);
    // The filter is passed exactly as given, null included.
    paramsMap.put("filter", filter);
    this.invokeStaticMethod("findById", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
         // Same conversion and local save as create, applied to the single record found.
         if(response != null) {
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            PushNotification pushNotification = repository.createObject(Util.fromJson(response));
           if(isSTORE_LOCALLY()) {
             try {
               Method save__db = pushNotification.getClass().getMethod("save__db");
               save__db.invoke(pushNotification);

             }catch (Exception e) {
               Log.e("Database Error" , e.toString());
             }
           }
           callback.onSuccess(pushNotification);
         } else {
           callback.onSuccess(null);
          }

        callback.onFinally();

      }
    });

  }

  /**
   * Find all instances of the model matched by filter from the data source.
   * @param filter Filter defining fields, where, include, order, offset, and limit
   *  @param callback DataListCallback function with status and message.
   */
  public void find(final Map<String, ?> filter, final DataListCallback<PushNotification> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("filter", filter);
    // Uses the array callback because this route replies with a JSON array.
    this.invokeStaticMethod("find", paramsMap, new Adapter.JsonArrayCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONArray response) {
         if(response != null) {
            // Util.fromJson turns the array into a DataList whose items are maps, which is why
            // each item is cast to Map below.
            DataList dataList =Util.fromJson(response);
            DataList<PushNotification> notificationList = new DataList<>();
            // One helper repository is shared by every item in the list, not created once per
            // item.
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            // Items are converted and saved in response order; an empty array yields an empty
            // list, not null.
            for(Object item: dataList) {
              PushNotification pushNotification = repository.createObject((Map) item);
             // A failed save for one item is logged and does not stop the remaining items.
             if(isSTORE_LOCALLY()) {
               try {
                 Method save__db = pushNotification.getClass().getMethod("save__db");
                 save__db.invoke(pushNotification);

               }catch (Exception e) {
                 Log.e("Database Error" , e.toString());
               }
             }
              notificationList.add(pushNotification);
            }
            callback.onSuccess(notificationList);
         } else {
           // Only a null response produces null here.
           callback.onSuccess(null);
         }

        callback.onFinally();

      }
    });

  }

  /**
   * Find first instance of the model matched by filter from the data source.
   * @param filter Filter defining fields, where, include, order, offset, and limit
   *  @param callback ObjectCallback function with status and message.
   */
  public void findOne(final Map<String, ?> filter, final ObjectCallback<PushNotification> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("filter", filter);
    // Same handling as findById, but the record is picked by filter and only the first match comes
    // back.
    this.invokeStaticMethod("findOne", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
         if(response != null) {
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            PushNotification pushNotification = repository.createObject(Util.fromJson(response));
           if(isSTORE_LOCALLY()) {
             try {
               Method save__db = pushNotification.getClass().getMethod("save__db");
               save__db.invoke(pushNotification);

             }catch (Exception e) {
               Log.e("Database Error" , e.toString());
             }
           }
           callback.onSuccess(pushNotification);
         } else {
           callback.onSuccess(null);
          }

        callback.onFinally();

      }
    });

  }

  /**
   * Update instances of the model matched by where from the data source.
   * @param where Criteria to match model instances
   * @param data An object of model property name/value pairs
   *  @param callback ObjectCallback function with status and message.
   */
  public void updateAll(final Map<String, ?> where, final Map<String, ?> data, final ObjectCallback<JSONObject> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("where", where);
    // Data fields are added after where, so a data key named where replaces the criteria. For
    // example, where {a:1} with data {where:{b:2}} sends where {b:2}.
    paramsMap.putAll(data);
    this.invokeStaticMethod("updateAll", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
        // The update result is returned as raw JSON, and no local records are touched.
        callback.onSuccess(response);
        callback.onFinally();
      }
    });

  }

  /**
   * Delete a model instance by id from the data source.
   * @param id Model id
   *  @param callback ObjectCallback function with status and message.
   */
  public void deleteById(final  String id, final ObjectCallback<JSONObject> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("id", id);
    // Only the remote record is targeted; nothing in this method removes a local copy.
    this.invokeStaticMethod("deleteById", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Count instances of the model matched by where from the data source.
   * @param where Criteria to match model instances
   *  @param callback ObjectCallback function with status and message.
   */
  public void count(final Map<String, ?> where, final ObjectCallback<JSONObject> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    // The where map is sent as is, and the count arrives inside the raw JSON reply.
    paramsMap.put("where", where);
    this.invokeStaticMethod("count", paramsMap, new Adapter.JsonObjectCallback() {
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
   * Update attributes for a model instance and persist it into the data source.
   * @param pushNotificationId PushNotification id
   * @param data An object of model property name/value pairs
   *  @param callback ObjectCallback function with status and message.
   */
  public void updateAttributes(final  String pushNotificationId, final Map<String, ?> data, final ObjectCallback<PushNotification> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("pushNotificationId", pushNotificationId);
    // putAll runs after the id is set, so a pushNotificationId key in data overrides the argument.
    // For example, id "a" with data {pushNotificationId: "b"} targets "b".
    paramsMap.putAll(data);
    this.invokeStaticMethod("prototype.updateAttributes", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
         // Same conversion and local save as create, applied to the updated record.
         if(response != null) {
            PushNotificationRepository repository = getRestAdapter().createRepository(PushNotificationRepository.class);
            if(context!=null) {
              try {
                repository.getClass().getMethod("addStorage" , Context.class).invoke(repository , context);
              }catch(Exception e) {
                Log.e("Database Error", e.toString());
              }
            }
            PushNotification pushNotification = repository.createObject(Util.fromJson(response));
           if(isSTORE_LOCALLY()) {
             try {
               Method save__db = pushNotification.getClass().getMethod("save__db");
               save__db.invoke(pushNotification);

             }catch (Exception e) {
               Log.e("Database Error" , e.toString());
             }
           }
           callback.onSuccess(pushNotification);
         } else {
           callback.onSuccess(null);
          }

        callback.onFinally();

      }
    });

  }





}
