/*
 * Client-side repository for the Push model, which offers only remote calls: four schema lookups
 * and notifyByQuery. Each call sends one REST request and reports through an ObjectCallback as
 * onBefore, then onSuccess or onError, then onFinally. Every reply is handed back as raw JSON, so
 * nothing here converts models or writes to the local database. addStorage still reads the
 * database name from the manifest meta-data and builds a PushDb, which getDb and reset__db then
 * use.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.PushDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.Push;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushRepository extends ModelRepository<Push> {


  private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";

  /**
   * Static, so it is shared by all PushRepository instances. Each addStorage call overwrites it,
   * and a failed read keeps the earlier value.
   */
  private static  String DATABASE_NAME;

  /**
   * Null until addStorage or setPushDb runs, and reset__db needs it set.
   */
  private PushDb pushDb;

  private boolean STORE_LOCALLY = true;

  private Context context;

  public PushRepository() {
    super("Push", null , Push.class);
  }


  public void addStorage(Context context) {
    try {
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      // A missing meta-data bundle makes this line throw; the catch only logs it, and the method
      // goes on.
      DATABASE_NAME = (String) bundle.get(METADATA_DATABASE_NAME_KEY);

    } catch (Exception e) {
      Log.e("Snaphy", e.toString());
    }

    // Built even when the meta-data lookup failed, using the current DATABASE_NAME.
    this.setPushDb(new PushDb(context , DATABASE_NAME, this.getRestAdapter()));
    this.persistData(true);
    this.context = context;
  }




  public void setPushDb(PushDb pushDb) {
    this.pushDb = pushDb;
  }

  /**
   * reset all the database.
   */
  public void reset__db() {
    if(this.isSTORE_LOCALLY()) {
      // The flag is true by default, so calling this before a database is supplied makes getDb
      // return null and the call fail.
      this.getDb().reset__db();
    }
  }
  /**
   * PushDb
   */
  public PushDb getDb() {
    return this.pushDb;
  }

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

    final RestContract contract = super.createContract();

    // notifyByQuery posts to the collection path, with both of its maps carried as request
    // parameters.
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "push.notifyByQuery");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "push.getSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "push.getAbsoluteSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "push.getDetailSchema");
    contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "push.getModelRelationSchema");
    return contract;
  }


  /**
   * Returns model schema.
   *  @param callback ObjectCallback function with status and message.
   */
  public void getSchema(final ObjectCallback<JSONObject> callback) {

    // onBefore fires first; exactly one of onError or onSuccess follows, then onFinally.
    callback.onBefore();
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

    // Same flow as getSchema, against the getAbsoluteSchema route.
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
   * @param deviceQuery Query for picking the devices where to send notifications
   * @param notification Notification to send
   *  @param callback ObjectCallback function with status and message.
   */
  public void notifyByQuery(final Map<String, ?> deviceQuery, final Map<String, ?> notification, final ObjectCallback<JSONObject> callback) {

    callback.onBefore();
    final Map<String, Object> paramsMap = new HashMap<String, Object>();
    // Both maps go in under fixed keys, deviceQuery and notification, and are passed as given,
    // null included.
    paramsMap.put("deviceQuery", deviceQuery);
    paramsMap.put("notification", notification);
    this.invokeStaticMethod("notifyByQuery", paramsMap, new Adapter.JsonObjectCallback() {
      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

      @Override
      public void onSuccess(JSONObject response) {
        // The server's JSON reply is passed on unparsed, and nothing is stored locally.
        callback.onSuccess(response);
        callback.onFinally();
      }
    });

  }





}
