/*
 * Gives client code access to LiveDeviceInfo records on a LoopBack REST server, turning each
 * public method into a named remote call through invokeStaticMethod and the route table built in
 * createContract. Every remote method runs its callback in one order: onBefore before the request,
 * then onError or onSuccess, then onFinally. Calls that return models convert the JSON into
 * LiveDeviceInfo or AppUser objects through a fresh repository from the REST adapter. When the
 * storage flag is on, each object is then saved through its save__db method. addStorage should run
 * first so those fresh repositories receive the Context and build their own database handle.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.LiveDeviceInfoDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.LiveDeviceInfo;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDeviceInfoRepository extends ModelRepository<LiveDeviceInfo> {
	 /**
	  * Key looked up in the application's manifest meta-data bundle by addStorage to find the
	  * local database name.
	  */
	 private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
	 /**
	  * Static, so every instance shares it; it holds whatever the last successful addStorage
	  * lookup read and stays null until one succeeds.
	  */
	 private static String DATABASE_NAME = null;
	/**
	 * Null until addStorage runs; result handlers pass it on to the fresh repositories they create
	 * only when it is non-null.
	 */
	private Context context;
	/**
	 * Defaults to true, and addStorage sets it to true again, so local saving is on unless
	 * persistData(false) is called afterwards.
	 */
	private boolean STORE_LOCALLY = true;

	private LiveDeviceInfoDb liveDeviceInfoDb;
	/**
	 * The model name given here is the prefix of the "LiveDeviceInfo.*" method names that
	 * createContract registers routes for.
	 */
	public LiveDeviceInfoRepository() {
		super("LiveDeviceInfo", null, LiveDeviceInfo.class);

	}

	/**
	 * Reads the database name from manifest meta-data, creates the database handle, turns local
	 * storage on and keeps the Context for later result handling.
	 */
	public  void addStorage(Context context) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = applicationInfo.metaData;
			// Bundle.get returns null when the key is absent; if metaData itself is null this line
			// throws, the catch below logs it and DATABASE_NAME keeps its earlier value.
			DATABASE_NAME = (String) aBundle.get(METADATA_DATABASE_NAME_KEY);
		} catch (Exception e) {
			Log.e("Snaphy", e.toString());

		}
		// Runs even after a failed lookup, so the database is built with whatever DATABASE_NAME
		// currently holds, possibly null.
		this.setLiveDeviceInfoDb(new LiveDeviceInfoDb(context, DATABASE_NAME, this.getRestAdapter()));
		// Resets the flag to true on every call, overriding any earlier persistData(false).
		persistData(true);
		this.context = context;
	}

	public void count(Map<String, ? extends Object> where, final ObjectCallback<JSONObject> callback)
	{
		// Sends the where filter as the single "where" argument and passes the raw JSON count
		// response to the caller unchanged.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("where",where);
		invokeStaticMethod("count",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	public void create(Map<String, ? extends Object> data, final ObjectCallback<LiveDeviceInfo> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		// data must be non-null: putAll would throw here after onBefore has already fired, and no
		// request is sent.
		args.putAll(data);
		invokeStaticMethod("create",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					// Objects are built through a new repository from the adapter rather than this
					// instance, so that repository needs its own addStorage call for its database.
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							// Looks up the public addStorage(Context) at runtime; if the lookup or
							// call fails the error is only logged and the object is still built
							// and returned.
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					// Util.fromJson turns the JSON object into a Map whose keys become the model's
					// properties in createObject.
					Map<String, Object> aMap = (Util.fromJson(response));
					LiveDeviceInfo liveDeviceInfo = repository.createObject(aMap);
					// Checks this repository's flag, not the fresh repository's, to decide whether
					// to save.
					if (isSTORE_LOCALLY()) {
						try {
							Method method = liveDeviceInfo.getClass().getMethod("save__db");
							method.invoke(liveDeviceInfo);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(liveDeviceInfo);
				} else {
					// A null body still counts as success, and the caller receives null instead of
					// an error.
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}


	@Override
	public RestContract createContract()
	{
		// Starts from the parent's routes, then adds one item per remote method, each a URL
		// template and HTTP verb mapped to a "LiveDeviceInfo.<name>" method.
		RestContract contract = super.createContract();
		// With getNameForRestUrl returning "LiveDeviceInfos", this becomes GET
		// /LiveDeviceInfos/:liveDeviceInfoId/appUser, the route that get__appUser uses.
		contract.addItem(new RestContractItem("/" +getNameForRestUrl()+ "/:liveDeviceInfoId/appUser", "GET"),"LiveDeviceInfo.prototype.__get__appUser");
		contract.addItem(new RestContractItem("/" +getNameForRestUrl()+ "/", "POST"),"LiveDeviceInfo.create");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "LiveDeviceInfo.create");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "LiveDeviceInfo.upsert");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "LiveDeviceInfo.exists");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "LiveDeviceInfo.findById");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "LiveDeviceInfo.find");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "LiveDeviceInfo.findOne");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "LiveDeviceInfo.updateAll");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "LiveDeviceInfo.deleteById");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "LiveDeviceInfo.count");
		// The :liveDeviceInfoId segment matches the "liveDeviceInfoId" key that updateAttributes
		// places in its arguments.
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:liveDeviceInfoId", "PUT"), "LiveDeviceInfo.prototype.updateAttributes");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "LiveDeviceInfo.getSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "LiveDeviceInfo.getAbsoluteSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "LiveDeviceInfo.getDetailSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "LiveDeviceInfo.getModelRelationSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/createLiveDeviceInfo", "POST"), "LiveDeviceInfo.createLiveDeviceInfo");
		return contract;
	}
	
	/**
	 * Sends ctx and deviceLocation as named arguments and hands the raw JSON back; nothing is
	 * converted to a model or stored locally.
	 */
	public void createLiveDeviceInfo(Map<String, ? extends Object> ctx, String deviceLocation, final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("ctx",ctx);
		args.put("deviceLocation",deviceLocation);
		invokeStaticMethod("createLiveDeviceInfo",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}
	
	public void deleteById(String id, final ObjectCallback<JSONObject> callback)
	{
		// Only the server record is deleted here; any locally saved copy is left as it is.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("id",id);
		invokeStaticMethod("deleteById",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}
	
	public void exists(String id, final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("id",id);
		invokeStaticMethod("exists",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	/**
	 * Sends the filter map as the "filter" argument and builds a DataList of models from the
	 * returned JSON array.
	 */
	public void find(Map<String, ? extends Object> filter, final DataListCallback<LiveDeviceInfo> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("filter",filter);
		invokeStaticMethod("find",args, new Adapter.JsonArrayCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONArray response)
			{
				// Stays null when the response is null, so the caller then receives null rather
				// than an empty list; an empty array gives an empty list.
				DataList<LiveDeviceInfo> aLiveDeviceInfoList = null;
				if (response != null) {
					// Assumes every element of the array is a JSON object converted to a Map.
					DataList<Map<String,Object>> records = Util.fromJson(response);
					aLiveDeviceInfoList = new DataList<LiveDeviceInfo>();
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}

					// Each record is saved on its own; if one save fails it is logged and that
					// record is still added, so the list always matches the response length.
					for (Map<String, Object> record : records) {
						LiveDeviceInfo liveDeviceInfo = repository.createObject(record);
						if (isSTORE_LOCALLY()) {
							try {
								Method method = liveDeviceInfo.getClass().getMethod("save__db");
								method.invoke(liveDeviceInfo);
							} catch (Exception e) {
								Log.e("Database Error", e.toString());
							}
						}
						aLiveDeviceInfoList.add(liveDeviceInfo);
					}

				}
				callback.onSuccess(aLiveDeviceInfoList);
				callback.onFinally();
			}
		});
	}

	public void findById(String id, Map<String, ? extends Object> filter, final ObjectCallback<LiveDeviceInfo> callback)
	{
		// Sends both id and filter, then builds and optionally saves a single model exactly as
		// create does.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("id",id);
		args.put("filter",filter);
		invokeStaticMethod("findById",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					Map<String, Object> aMap = (Util.fromJson(response));
					LiveDeviceInfo liveDeviceInfo = repository.createObject(aMap);
					if (isSTORE_LOCALLY()) {
						try {
							Method method = liveDeviceInfo.getClass().getMethod("save__db");
							method.invoke(liveDeviceInfo);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(liveDeviceInfo);
				} else {
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}

	public void findOne(Map<String, ? extends Object> filter, final ObjectCallback<LiveDeviceInfo> callback)
	{
		// Same conversion as findById, but the server picks the first record matching the filter.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("filter",filter);
		invokeStaticMethod("findOne",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					Map<String, Object> aMap = (Util.fromJson(response));
					LiveDeviceInfo liveDeviceInfo = repository.createObject(aMap);
					if (isSTORE_LOCALLY()) {
						try {
							Method method = liveDeviceInfo.getClass().getMethod("save__db");
							method.invoke(liveDeviceInfo);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(liveDeviceInfo);
				} else {
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}

	public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback)
	{
		// Sends an empty argument map, since the schema calls take no parameters, and returns the
		// raw JSON.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		invokeStaticMethod("getAbsoluteSchema",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Null until addStorage or setLiveDeviceInfoDb has run.
	 */
	public LiveDeviceInfoDb getDb() {
		return liveDeviceInfoDb;
	}

	public void getDetailSchema(final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		invokeStaticMethod("getDetailSchema",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	public void getModelRelationSchema(final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		invokeStaticMethod("getModelRelationSchema",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	@Override
	public String getNameForRestUrl() {
		// Supplies the plural URL segment for every route, for example POST
		// /LiveDeviceInfos/getSchema.
		return "LiveDeviceInfos";
	}

	public void getSchema(final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		invokeStaticMethod("getSchema",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	/**
	 * Fetches the AppUser linked to a LiveDeviceInfo; refresh is passed through as a named
	 * argument alongside the id.
	 */
	public void get__appUser(String liveDeviceInfoId, Boolean refresh, final ObjectCallback<AppUser> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.put("liveDeviceInfoId",liveDeviceInfoId);
		args.put("refresh",refresh);
		invokeStaticMethod("prototype.__get__appUser",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					// Uses an AppUserRepository, so the reply becomes an AppUser and is saved
					// through that model's own save__db.
					AppUserRepository repository = getRestAdapter()
							.createRepository(AppUserRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					Map<String, Object> aMap = (Util.fromJson(response));
					AppUser appUser = repository.createObject(aMap);
					// The save decision for the related AppUser also follows this repository's
					// flag.
					if (isSTORE_LOCALLY()) {
						try {
							Method method = appUser.getClass().getMethod("save__db");
							method.invoke(appUser);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(appUser);
				} else {
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}

	public boolean isSTORE_LOCALLY() {
		return STORE_LOCALLY;
	}

	/**
	 * Only changes this instance's flag; a later addStorage call sets it back to true.
	 */
	public void persistData(boolean STORE_LOCALLY) {
		this.STORE_LOCALLY = STORE_LOCALLY;
	}

	public void reset__db()
	{
			// Does nothing when local storage is off; otherwise it delegates to the database
			// handle set by addStorage.
			if (isSTORE_LOCALLY())
			getDb().reset__db();
	}

	/**
	 * Lets a caller supply the database handle directly instead of going through addStorage.
	 */
	public void setLiveDeviceInfoDb(LiveDeviceInfoDb liveDeviceInfoDb) {
		this.liveDeviceInfoDb = liveDeviceInfoDb;
	}
	
	public void updateAll(Map<String, ? extends Object> where, Map<String, ? extends Object> data, final ObjectCallback<JSONObject> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		// "where" goes in first, so a "where" key inside data would overwrite it when putAll runs.
		args.put("where",where);
		// data must be non-null, and its entries are sent as top-level arguments next to "where".
		args.putAll(data);
		invokeStaticMethod("updateAll",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				callback.onSuccess(response);
				callback.onFinally();
			}
		});
	}

	public void updateAttributes(String liveDeviceInfoId, Map<String, ? extends Object> data, final ObjectCallback<LiveDeviceInfo> callback)
	{
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		// Because data is merged afterwards, a "liveDeviceInfoId" key inside data would replace
		// the id given here.
		args.put("liveDeviceInfoId",liveDeviceInfoId);
		args.putAll(data);
		// The updated record returned by the server is converted and optionally saved the same way
		// as in create.
		invokeStaticMethod("prototype.updateAttributes",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					Map<String, Object> aMap = (Util.fromJson(response));
					LiveDeviceInfo liveDeviceInfo = repository.createObject(aMap);
					if (isSTORE_LOCALLY()) {
						try {
							Method method = liveDeviceInfo.getClass().getMethod("save__db");
							method.invoke(liveDeviceInfo);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(liveDeviceInfo);
				} else {
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}

	public void upsert(Map<String, ? extends Object> data, final ObjectCallback<LiveDeviceInfo> callback)
	{
		// Maps to PUT /LiveDeviceInfos/, sending data's entries as top-level arguments; the
		// server's reply is converted and optionally saved like create's.
		callback.onBefore();
		Map<String,Object> args =  new HashMap<String,Object>();
		args.putAll(data);
		invokeStaticMethod("upsert",args, new Adapter.JsonObjectCallback() {
			@Override
			public void onError(Throwable t)
			{
				callback.onError(t);
				callback.onFinally();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				if (response != null) {
					LiveDeviceInfoRepository repository = getRestAdapter()
							.createRepository(LiveDeviceInfoRepository.class);

					if (context != null) {
						try {
							Method method = repository.getClass().getMethod("addStorage", Context.class);
							method.invoke(repository, context);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					Map<String, Object> aMap = (Util.fromJson(response));
					LiveDeviceInfo liveDeviceInfo = repository.createObject(aMap);
					if (isSTORE_LOCALLY()) {
						try {
							Method method = liveDeviceInfo.getClass().getMethod("save__db");
							method.invoke(liveDeviceInfo);
						} catch (Exception e) {
							Log.e("Database Error", e.toString());
						}
					}
					callback.onSuccess(liveDeviceInfo);
				} else {
					callback.onSuccess(null);
				}
				callback.onFinally();
			}
		});
	}

}
