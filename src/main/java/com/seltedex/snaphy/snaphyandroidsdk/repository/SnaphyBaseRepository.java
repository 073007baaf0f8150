package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.SnaphyBaseDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyBase;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository for SnaphyBase. Each remote call reports through its callback in a fixed order:
 * onBefore, then either onError or onSuccess, and always onFinally last.
 */
@SuppressWarnings({"unused", "unchecked", "TypeParameterHidesVisibleType"})
public class SnaphyBaseRepository extends ModelRepository<SnaphyBase>  {


	//Global variables
	private SnaphyBaseDb snaphyBaseDb;
	// Static, so every instance shares it: the name read by the last addStorage call is the one
	// every later addStorage falls back on, including when a lookup fails.
	private static String DATABASE_NAME;
	private Context context;
	private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";


	//Flag to check is app should store data locally or not
	private boolean STORE_LOCALLY = true;

	public SnaphyBaseRepository () {
		super("SnaphyBase", null, SnaphyBase.class);


	}

	public void addStorage (Context context){

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The name is read from the manifest's application meta-data under
			// METADATA_DATABASE_NAME_KEY. If there is no meta-data bundle, the resulting exception
			// is logged and DATABASE_NAME keeps its previous value, which may still be null.
			DATABASE_NAME = (String) ai.metaData.get(METADATA_DATABASE_NAME_KEY);
		} catch (Exception e){
			Log.e("Snaphy", e.toString());
		}



		// A new SnaphyBaseDb is built on every call, even when the name lookup above failed, so
		// the old database handle is always replaced.
		setSnaphyBaseDb(new SnaphyBaseDb(context, DATABASE_NAME, getRestAdapter()));
		// Attaching storage always switches local persistence back on, overriding any earlier
		// persistData(false) on this instance.
		persistData(true);

		// The context is set only after the database exists. Response handlers test this field to
		// decide whether the repositories they create also get storage.
		this.context = context;
	}



/**
	 * Count occurrences of SnaphyBase.
	 *
	 * @param where Criteria to match model instances
	 *
	 *
	 */
	public void count (
	Map<String, ? extends Object> where,
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		// A null where is still put into the map under "where".
		mapParams.put("where", where);

		invokeStaticMethod("count", mapParams, new Adapter.JsonObjectCallback() {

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
	 * Create a new instance of the model and persist it into the data source
	 *
	 * @param data An object of model property name/value pairs
	 *
	 *
	 */
	public void create (
	Map<String, ? extends Object> data,
	final ObjectCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		// The data fields become top-level parameters, not a nested "data" entry. A null map
		// throws here, after onBefore has already run.
		mapParams.putAll(data);

		invokeStaticMethod("create", mapParams, new Adapter.JsonObjectCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONObject response) {

					if (response != null) {

						// The model instance is built by a repository that the adapter creates,
						// not by this one. That repository gets its storage through the reflective
						// addStorage call below, and only when this repository already has a
						// context.
						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] = Context.class;
								// addStorage is looked up by its (Context) signature. Renaming it
								// or changing its parameters breaks this lookup without any
								// compile error. The failure is only logged, and the repository
								// goes on with no database.
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}

						// Util.fromJson must return a Map for a JSONObject, or this cast fails
						// inside the success handler.
						SnaphyBase snaphyBase = repository.createObject((Map<String, Object>) Util.fromJson(response));

						//check if data should be stored locally 
						if (isSTORE_LOCALLY()) {
							//store data in local databasae
							try {
								// save__db is resolved by name on the runtime model class. A
								// missing method or a failed save is only logged, so the caller
								// still gets onSuccess.
								Method method = snaphyBase.getClass().getMethod("save__db");
								method.invoke(snaphyBase);
							} catch(Exception e){
								Log.e("Database Error", e.toString());
							}
						}
						

						
						callback.onSuccess(snaphyBase);
						
					} else {
						//return no data
						callback.onSuccess(null);
					}

					
					callback.onFinally();
				}
			});
		
	}

/**
	 * Create the contract for the repository.
	 *
	 * Typically, you don't need to call this method directly. It's used
	 * by the adapter to obtain metadata about remote methods.
	 */
	@Override
	public RestContract createContract() {
		// The base contract is extended with each remote method name mapped to its verb and path.
		// The names must match the strings passed to invokeStaticMethod.
		RestContract contract = super.createContract();
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "SnaphyBase.create");
		// This line registers the same POST mapping a second time with the same name.
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "SnaphyBase.create");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "SnaphyBase.upsert");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "SnaphyBase.exists");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "SnaphyBase.findById");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "SnaphyBase.find");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "SnaphyBase.findOne");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "SnaphyBase.updateAll");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "SnaphyBase.deleteById");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "SnaphyBase.count");
		// The :snaphyBaseId path segment is filled from the "snaphyBaseId" key that
		// updateAttributes puts into its parameters.
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:snaphyBaseId", "PUT"), "SnaphyBase.prototype.updateAttributes");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "SnaphyBase.getSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "SnaphyBase.getAbsoluteSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "SnaphyBase.getDetailSchema");
		contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "SnaphyBase.getModelRelationSchema");

	    return contract;
	}

/**
	 * Delete a model instance by id from the data source.
	 *
	 * @param id SnaphyBase id
	 *
	 *
	 */
	public void deleteById (
	String id,
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("id", id);

		invokeStaticMethod("deleteById", mapParams, new Adapter.JsonObjectCallback() {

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
	 * Check whether a model instance exists in the data source.
	 *
	 * @param id SnaphyBase id
	 *
	 *
	 */
	public void exists (
	String id,
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("id", id);

		invokeStaticMethod("exists", mapParams, new Adapter.JsonObjectCallback() {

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
	 * Find all instances of the model matched by filter from the data source.
	 *
	 * @param filter Filter defining fields, where, include, order, offset, and limit
	 *
	 *
	 */
	public void find (
	Map<String, ? extends Object> filter,
	final DataListCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("filter", filter);

		invokeStaticMethod("find", mapParams, new Adapter.JsonArrayCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONArray response) {

					// If the response is null, onSuccess receives null rather than an empty list.
					// An empty array gives an empty list.
					DataList<SnaphyBase> dataList = null;
					if (response != null) {

						// The cast from the raw DataList relies on Util.fromJson returning a
						// DataList of Maps for a JSON array.
						DataList<Map<String, Object>> records = (DataList<Map<String, Object>>) Util.fromJson(response);
						dataList = new DataList<>();

						// One helper repository serves the whole array, so storage is attached
						// once per response, not once per element.
						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] =Context.class;
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}
						// Each element is saved locally one by one before it is added. A failed
						// save on one element is logged and does not stop the rest.
						for (Map<String, Object> data : records) {

							//Converting objects to required model objects
							SnaphyBase snaphyBase = repository.createObject(data);


							//check if data should be stored locally 
							if (isSTORE_LOCALLY()) {
								//store data in local databasae
								try {
									Method method = snaphyBase.getClass().getMethod("save__db");
									method.invoke(snaphyBase);
								} catch(Exception e){
									Log.e("Database Error", e.toString());
								}
							}

							dataList.add(snaphyBase);
						}


						
					}
					callback.onSuccess(dataList);
					callback.onFinally();
				}
			});
		
	}

/**
	 * Find a model instance by id from the data source.
	 *
	 * @param id SnaphyBase id
	 *
	 * @param filter Filter defining fields and include
	 *
	 */
	public void findById (
	String id,
	Map<String, ? extends Object> filter,
	final ObjectCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("id", id);
		
		// filter may be null. It is put in as is, next to the id.
		mapParams.put("filter", filter);

		invokeStaticMethod("findById", mapParams, new Adapter.JsonObjectCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONObject response) {

					if (response != null) {

						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] = Context.class;
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}

						SnaphyBase snaphyBase = repository.createObject((Map<String, Object>) Util.fromJson(response));

						//check if data should be stored locally 
						if (isSTORE_LOCALLY()) {
							//store data in local databasae
							try {
								Method method = snaphyBase.getClass().getMethod("save__db");
								method.invoke(snaphyBase);
							} catch(Exception e){
								Log.e("Database Error", e.toString());
							}
						}
						

						
						callback.onSuccess(snaphyBase);
						
					} else {
						//return no data
						callback.onSuccess(null);
					}

					
					callback.onFinally();
				}
			});
		
	}

/**
	 * Find first instance of the model matched by filter from the data source.
	 *
	 * @param filter Filter defining fields, where, include, order, offset, and limit
	 *
	 *
	 */
	public void findOne (
	Map<String, ? extends Object> filter,
	final ObjectCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("filter", filter);

		invokeStaticMethod("findOne", mapParams, new Adapter.JsonObjectCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONObject response) {

					if (response != null) {

						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] = Context.class;
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}

						SnaphyBase snaphyBase = repository.createObject((Map<String, Object>) Util.fromJson(response));

						//check if data should be stored locally 
						if (isSTORE_LOCALLY()) {
							//store data in local databasae
							try {
								Method method = snaphyBase.getClass().getMethod("save__db");
								method.invoke(snaphyBase);
							} catch(Exception e){
								Log.e("Database Error", e.toString());
							}
						}
						

						
						callback.onSuccess(snaphyBase);
						
					} else {
						//return no data
						callback.onSuccess(null);
					}

					
					callback.onFinally();
				}
			});
		
	}

	public void getAbsoluteSchema (
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		

		// No parameters are sent. The map stays empty.
		invokeStaticMethod("getAbsoluteSchema", mapParams, new Adapter.JsonObjectCallback() {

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

	public Context getContext() {
		return context;
	}

	public SnaphyBaseDb getDb () {
		return this.snaphyBaseDb;
	}

	public void getDetailSchema (
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		

		invokeStaticMethod("getDetailSchema", mapParams, new Adapter.JsonObjectCallback() {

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

	public void getModelRelationSchema (
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		

		invokeStaticMethod("getModelRelationSchema", mapParams, new Adapter.JsonObjectCallback() {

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
	 * Get the name of this repository for REST API.
	 *
	 * You have an instance of the model repository class
	 *
	 * <code><pre>
	 * MyModelRepository repo = new MyModelRepository();
	 * </pre></code>
	 *
	 * And you want to obtain the correct model name for
	 * the REST API, for the following URL:
	 *<em style="color:gray;">REST_API_URL/my_model</em>
	 *
	 * Then the following correctly returns the REST API class name.
	 *<strong>my_model</strong>
	 *
	 * <code><pre>
	 * repo.getNameForRestUrl();
	 * </pre></code>
	 *
	 * @return java.lang.String
	 */
	@Override
	public String getNameForRestUrl() {
		// Passes straight to the base class. It is overridden only to attach this documentation.
		return super.getNameForRestUrl();
	}



	public void getSchema (
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		

		invokeStaticMethod("getSchema", mapParams, new Adapter.JsonObjectCallback() {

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

	public boolean isSTORE_LOCALLY() {
		return STORE_LOCALLY;
	}

	// Set this after addStorage, because addStorage turns persistence back on.
	public void persistData(boolean persist){
		this.STORE_LOCALLY = persist;
	}

	// This does nothing when local storage is off. When it is on, addStorage must have run first,
	// or getDb() returns null.
	public void reset__db () {
		if (isSTORE_LOCALLY()) {
			getDb().reset__db();
		}
	}

	public void setSnaphyBaseDb (SnaphyBaseDb db) {
		this.snaphyBaseDb = db;
	}

/**
	 * Update instances of the model matched by where from the data source.
	 *
	 * @param where Criteria to match model instances
	 *
	 * @param data An object of model property name/value pairs
	 *
	 *
	 */
	public void updateAll (
	Map<String, ? extends Object> where,
	Map<String, ? extends Object> data,
	final ObjectCallback<JSONObject> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("where", where);
		
		// putAll runs after "where" is set, so a "where" key inside data replaces the criteria.
		mapParams.putAll(data);

		invokeStaticMethod("updateAll", mapParams, new Adapter.JsonObjectCallback() {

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
	 *
	 * @param snaphyBaseId SnaphyBase id
	 *
	 * @param data An object of model property name/value pairs
	 *
	 *
	 */
	public void updateAttributes (
	String snaphyBaseId,
	Map<String, ? extends Object> data,
	final ObjectCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.put("snaphyBaseId", snaphyBaseId);
		
		// A "snaphyBaseId" key inside data overrides the id argument, because putAll runs second.
		mapParams.putAll(data);

		invokeStaticMethod("prototype.updateAttributes", mapParams, new Adapter.JsonObjectCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONObject response) {

					if (response != null) {

						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] = Context.class;
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}

						SnaphyBase snaphyBase = repository.createObject((Map<String, Object>) Util.fromJson(response));

						//check if data should be stored locally 
						if (isSTORE_LOCALLY()) {
							//store data in local databasae
							try {
								Method method = snaphyBase.getClass().getMethod("save__db");
								method.invoke(snaphyBase);
							} catch(Exception e){
								Log.e("Database Error", e.toString());
							}
						}
						

						
						callback.onSuccess(snaphyBase);
						
					} else {
						//return no data
						callback.onSuccess(null);
					}

					
					callback.onFinally();
				}
			});
		
	}

/**
	 * Update an existing model instance or insert a new one into the data source.
	 *
	 * @param data An object of model property name/value pairs
	 *
	 *
	 */
	public void upsert (
	Map<String, ? extends Object> data,
	final ObjectCallback<SnaphyBase> callback) {
		callback.onBefore();
		

		Map<String, Object> mapParams = new HashMap<>();
		
		mapParams.putAll(data);

		invokeStaticMethod("upsert", mapParams, new Adapter.JsonObjectCallback() {

				@Override
				public void onError(Throwable t) {
					callback.onError(t);
					callback.onFinally();

				}

				@Override
				public void onSuccess(JSONObject response) {

					if (response != null) {

						SnaphyBaseRepository repository = getRestAdapter().createRepository(SnaphyBaseRepository.class);
						//Storing data in local database permanently.
						if (context != null) {
							try {
								Class[] args = new Class[1];
								args[0] = Context.class;
								Method method = repository.getClass().getMethod("addStorage", args);
								method.invoke(repository, context)  ;
							}  catch (Exception e) {
								Log.e("Database Error", e.toString());
							}

						}

						SnaphyBase snaphyBase = repository.createObject((Map<String, Object>) Util.fromJson(response));

						//check if data should be stored locally 
						if (isSTORE_LOCALLY()) {
							//store data in local databasae
							try {
								Method method = snaphyBase.getClass().getMethod("save__db");
								method.invoke(snaphyBase);
							} catch(Exception e){
								Log.e("Database Error", e.toString());
							}
						}
						

						
						callback.onSuccess(snaphyBase);
						
					} else {
						//return no data
						callback.onSuccess(null);
					}

					
					callback.onFinally();
				}
			});
		
	}

}
