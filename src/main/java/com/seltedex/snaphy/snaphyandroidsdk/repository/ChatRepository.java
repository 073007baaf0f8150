/*
 * Client-side repository for the Chat model that maps each remote operation onto a REST route and
 * can mirror returned records into a local database. createContract registers a verb and path for
 * each operation. Each public request method builds a parameter map, calls invokeStaticMethod with
 * an operation name that matches one of those routes, and reports the outcome through the caller's
 * callback in the order onBefore, then onError or onSuccess, then onFinally. Methods that return
 * records turn the JSON into model objects through a newly created repository, attach local
 * storage to it when a Context is known, and save each record locally when storage is enabled.
 * addStorage supplies the Context and the ChatDb that those local-storage paths use, so it is
 * expected to run before them.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.ChatDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the generic ModelRepository typed to Chat, so createObject yields Chat instances, while
 * invokeStaticMethod and getRestAdapter are inherited from the base class.
 */
public class ChatRepository extends ModelRepository<Chat> {
    /**
     * Static, so one database name is shared by every ChatRepository instance; each addStorage
     * call overwrites it, and it stays null until a manifest lookup succeeds.
     */
    private static String DATABASE_NAME;
    /**
     * Key looked up in the application's manifest meta-data bundle to find the database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Defaults to true, so the save-locally branches in the response handlers run even before
     * addStorage; persistData can switch them off.
     */
    private boolean STORE_LOCALLY = true;
    /**
     * Set only by addStorage; while null, the response handlers skip attaching storage to the
     * repositories they create.
     */
    private Context context;
    private ChatDb chatDb;
    /**
     * Registers under the model name "Chat" with Chat as the model class; the null middle argument
     * is passed straight to the base constructor.
     */
    public ChatRepository() {
        super("Chat", null, Chat.class);
    }


    /**
     * Public so that createContract and outside callers build paths from the same base-class name.
     */
    public String getNameForRestUrl() {
        return super.getNameForRestUrl();
    }

    /**
     * Reads the database name from manifest meta-data, builds the ChatDb with this repository's
     * rest adapter, turns local storage on and keeps the Context. The response handlers call this
     * method by reflection, by name, with one Context parameter. Renaming it or changing that
     * signature would make those calls fail and only log an error.
     */
    public void addStorage(android.content.Context context){
        try {
            // GET_META_DATA is needed; without that flag the returned ApplicationInfo carries no
            // metaData bundle.
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (application!=null){
                Bundle aBundle = application.metaData;
                // A missing key yields null, and a value that is not a String fails the cast and
                // lands in the catch below.
                DATABASE_NAME = (String) aBundle.get(METADATA_DATABASE_NAME_KEY);
            }
        } catch (Exception e) {
            // Any failure here is only logged, including a missing package entry or a null bundle.
            // Execution continues, and the ChatDb is still built with whatever DATABASE_NAME
            // already holds.
            Log.e("Snaphy", e.toString());

        }

        // Built after the lookup so that the name just read is used; it receives whatever rest
        // adapter this repository currently has.
        setChatDb(new ChatDb(context, DATABASE_NAME, getRestAdapter()));
        //Also make strong loop sdk to store data locally.
        persistData(true);
        // The Context is stored last; the response handlers test it to decide whether to attach
        // storage to the repositories they create.
        this.context = context;
    }

    @Override
    public RestContract createContract() {
        // Starts from the base contract and adds one route per operation. The name after "Chat."
        // matches the string passed to invokeStaticMethod in the methods below; for example,
        // "count" pairs with "Chat.count".
        RestContract contract = super.createContract();

        // :chatId is filled from the "chatId" entry of the parameter map, so a call with chatId
        // "abc" targets /<rest name>/abc/dateMatchHistory.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:chatId/dateMatchHistory", "GET"), "Chat.prototype.__get__dateMatchHistory");


        // Create and upsert share the collection root and differ only in verb: POST for create,
        // PUT for upsert.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "Chat.create");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "Chat.create");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "Chat.upsert");

        // Routes with :id take their value from the "id" parameter, which is how exists, findById
        // and deleteById address one record.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "Chat.exists");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "Chat.findById");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "Chat.find");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "Chat.findOne");

        // updateAll is a POST to /update rather than a PUT, and it carries the where clause and
        // the new field values in one parameter map.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "Chat.updateAll");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "Chat.deleteById");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "Chat.count");

        // Per-instance update; its :chatId comes from the "chatId" key that updateAttributes puts
        // into the parameters.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:chatId", "PUT"), "Chat.prototype.updateAttributes");

        // The four schema routes are POSTs with no path parameters, and their methods send an
        // empty parameter map.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "Chat.getSchema");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "Chat.getAbsoluteSchema");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getDetailSchema", "POST"), "Chat.getDetailSchema");

        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getModelRelationSchema", "POST"), "Chat.getModelRelationSchema");

        // fetchChat sends dateMatchHistoryId, limit and skip as the parameters of this POST.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/fetchChat", "POST"), "Chat.fetchChat");

        // subscribe posts the where clause under the "where" key.
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/subscribe", "POST"), "Chat.subscribe");
        return contract;

    }

    /**
     * Returns null until addStorage or setChatDb has run.
     */
    public ChatDb getDb() {
        return this.chatDb;
    }

    /**
     * Replaces the local database used by getDb and reset__db; addStorage calls it with a newly
     * built ChatDb.
     */
    public void setChatDb(ChatDb db) {
        this.chatDb = db;    }

    /**
     * Controls whether response handlers save records locally; addStorage always sets it to true.
     */
    public void persistData(boolean storeLocally) {

        this.STORE_LOCALLY = storeLocally;
    }


    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }

    /**
     * Clears the local database only while local storage is enabled. getDb must return a database
     * at that point, which means addStorage or setChatDb has already been called.
     */
    public void reset__db() {
        if (isSTORE_LOCALLY()) {
            getDb().reset__db();

        }
    }




    public Context getContext() {
        return context;
    }

    /**
     * Counts instances of the model matched by where from the data source.
     * @param where
     *
     */
    public void count(Map<String, ? extends Object> where, final ObjectCallback<JSONObject> objectCallback) {
                    // onBefore runs synchronously before the request is sent. The where map is
                    // nested under a single "where" key rather than merged, so {"id": "x"} is sent
                    // as where={"id": "x"}.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("where", where);

        // invokeStaticMethod resolves "count" to the "Chat.count" route registered in
        // createContract, so the two strings must stay in step.
        invokeStaticMethod("count", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    // Each outcome calls onFinally after the specific callback, so callers can put
                    // cleanup there; it runs only if the preceding callback returns normally.
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    // The raw JSON from the server is passed through without parsing.
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Deletes a persistent instance identified by <code>id</code>.
     * @param id
     *
     */


    /*This is thefunction used to deleteById*/
    public void deleteById(String id, final ObjectCallback<JSONObject> objectCallback) {
                    // Only the id is sent; the response JSON goes to the callback as is, and
                    // nothing is removed from the local database here.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);

        invokeStaticMethod("deleteById", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Retrieves a persistent instance identified by <code>id</code> or determines if the data source can provide that instance.
     * @param id
     *
     */


    /*This is thefunction used to exists*/
    public void exists(String id, final ObjectCallback<JSONObject> objectCallback) {
                    // Sends the id to the exists route and hands back the raw JSON, so the caller
                    // reads the answer out of the response object.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);

        invokeStaticMethod("exists", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Used to fetch chat.
     * @param dateMatchHistoryId
     * @param limit
     * @param skip
     *
     */


    /*This is thefunction used to fetchChat*/
    public void fetchChat(String dateMatchHistoryId, double limit, double skip, final DataListCallback<Chat> objectCallback) {
                    // limit and skip are boxed as Double values before being sent. The reply is a
                    // JSON array, which is why this uses the array callback and a
                    // DataListCallback.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("dateMatchHistoryId", dateMatchHistoryId);
        params.put("limit", limit);
        params.put("skip", skip);

        // The array callback is required here, because the route returns a list of records rather
        // than a single object.
        invokeStaticMethod("fetchChat", params, new Adapter.JsonArrayCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONArray response) {
                    // Stays null when the server returns no array, in which case onSuccess
                    // receives null rather than an empty list.
                    DataList<Chat> modelsFromResponse = null;
            if (response != null) {
            // Converts the JSON array into a list of maps, one per record, in the form
            // createObject consumes.
            DataList<Map> list = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);

            modelsFromResponse = new DataList<Chat>();

            // A separate ChatRepository, created from the same rest adapter, builds the model
            // objects.
            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);
            // Storage is attached to that repository only when this one has a Context. The call
            // goes through reflection by name, and any failure is logged while the records are
            // still built.
            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            // Each map becomes a Chat. With local storage on, save__db is looked up and called
            // reflectively on the item, and a failure for one item is logged without stopping the
            // loop.
            for (Map object : list) {
            Chat item = repository.createObject(object);
            // The flag checked is this repository's, not the one on the newly created repository.
            if (isSTORE_LOCALLY()) {
            try {
                Method method = item.getClass().getMethod("save__db");
                method.invoke(item);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
            // Items are added in the order the server sent them, even when saving them locally
            // failed.
            modelsFromResponse.add(item);
        }
    }

            // Called only after every local save has been attempted.
            objectCallback.onSuccess(modelsFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Used to get the absolute schema for chat.
     */


    /*This is thefunction used to getAbsoluteSchema*/
    public void getAbsoluteSchema(final ObjectCallback<JSONObject> objectCallback) {
                    // Sends an empty parameter map to the POST route and returns the raw JSON
                    // schema unparsed.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();

        invokeStaticMethod("getAbsoluteSchema", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Used to get the detailed view schema for chat.
     */


    /*This is thefunction used to getDetailSchema*/
    public void getDetailSchema(final ObjectCallback<JSONObject> objectCallback) {
                    // Same pattern as getAbsoluteSchema, aimed at the getDetailSchema route; the
                    // JSON is handed over unparsed.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();

        invokeStaticMethod("getDetailSchema", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Used to get the relational schema for chat.
     */


    /*This is thefunction used to getModelRelationSchema*/
    public void getModelRelationSchema(final ObjectCallback<JSONObject> objectCallback) {
                    // Same pattern again for the relation schema route, with no parameters and a
                    // raw JSON result.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();

        invokeStaticMethod("getModelRelationSchema", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Used to get the schema for chat.
     */


    /*This is thefunction used to getSchema*/
    public void getSchema(final ObjectCallback<JSONObject> objectCallback) {
                    // Posts an empty parameter map to the getSchema route and forwards the JSON
                    // object as received.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();

        invokeStaticMethod("getSchema", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Subscribes to changes in chat.
     * @param where
     *
     */


    /*This is thefunction used to subscribe*/
    public void subscribe(Map<String, ? extends Object> where, final ObjectCallback<JSONObject> objectCallback) {
                    // The where map is nested under "where" as in count; the response JSON is
                    // passed through unparsed.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("where", where);

        invokeStaticMethod("subscribe", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Update instances of the model matched by where from the data source.
     * @param where
     *
     */


    /*This is thefunction used to updateAll*/
    public void updateAll(Map<String, ? extends Object> where, Map<String, ? extends Object> data, final ObjectCallback<JSONObject> objectCallback) {
                    // The where clause is added first and the data entries are merged in after it,
                    // so a data key named "where" would replace the clause. For example, data
                    // {"read": true} produces the parameters {where: ..., read: true}.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("where", where);
        params.putAll(data);

        invokeStaticMethod("updateAll", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    objectCallback.onSuccess(response);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Adds a new document to the data source.
     * @param data
     *
     */


    /*This is thefunction used to create*/
    public void create( Map<String, ? extends Object> data, final ObjectCallback<Chat> objectCallback) {
                    // The data entries become the parameters directly, with no wrapper key. A null
                    // data map makes putAll throw before any request is sent, but after onBefore
                    // has already run.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(data);

        invokeStaticMethod("create", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Null when the server sent no body; otherwise the result is built through a
                    // new ChatRepository, as in find, but for a single object.
                    Chat modelFromResponse = null;
            if (response != null) {
            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);
            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            // Util.fromJson on a JSONObject yields a Map of its fields, which createObject turns
            // into a Chat.
            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);

            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Find all instances of the model matched by filter from the data source.
     * @param filter
     *
     */


    /*This is thefunction used to find*/
    public void find( Map<String, ? extends Object> filter, final DataListCallback<Chat> objectCallback) {
                    // The filter map is sent under the "filter" key; a null filter is still placed
                    // in the map, as a null value.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("filter", filter);

        invokeStaticMethod("find", params, new Adapter.JsonArrayCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONArray response) {
                    DataList<Chat> modelsFromResponse = null;
            if (response != null) {
            DataList<Map> list = Util.fromJson(response);

            modelsFromResponse = new DataList<Chat>();

            // Same conversion as in fetchChat: a new repository, optional storage, and one Chat
            // per array element with an optional local save.
            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);
            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            for (Map object : list) {
            Chat item = repository.createObject(object);
            if (isSTORE_LOCALLY()) {
            try {
                Method method = item.getClass().getMethod("save__db");
                method.invoke(item);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
            modelsFromResponse.add(item);
        }
    }

            objectCallback.onSuccess(modelsFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Find instance of the model matched by filter from the data source.
     * @param filter
     *
     */


    /*This is thefunction used to findOne*/
    public void findOne( Map<String, ? extends Object> filter, final ObjectCallback<Chat> objectCallback) {
                    // Like find, but expects a single JSON object back; the result goes through
                    // the same build-and-save steps as create.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("filter", filter);

        invokeStaticMethod("findOne", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    Chat modelFromResponse = null;
            // A null response skips building and saving, so onSuccess gets null.
            if (response != null) {

            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);

            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);


            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Find instance of the model matched by id from the data source.
     * @param id
     * @param filter
     *
     */


    /*This is thefunction used to findById*/
    public void findById(String id, Map<String, ? extends Object> filter, final ObjectCallback<Chat> objectCallback) {
                    // Both the id and the filter go into the parameters; the id fills :id in the
                    // route, and the filter is sent as an extra parameter.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("filter", filter);

        invokeStaticMethod("findById", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    Chat modelFromResponse = null;
            if (response != null) {

            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);

            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);


            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Update an existing model instance or insert a new one into the data source.
     * @param data
     *
     */


    /*This is thefunction used to upsert*/
    public void upsert( Map<String, ? extends Object> data, final ObjectCallback<Chat> objectCallback) {
                    // As in create, data entries are merged in at the top level. The returned
                    // record is rebuilt as a new Chat and saved locally the same way.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(data);

        invokeStaticMethod("upsert", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    Chat modelFromResponse = null;
            if (response != null) {
            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);

            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);

            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Fetches relation dateMatchHistory.
     * @param chatId
     * @param refresh
     *
     */


    /*This is thefunction used to get__dateMatchHistory*/
    public void get__dateMatchHistory(String chatId, Boolean refresh, final ObjectCallback<DateMatchHistory> objectCallback) {
                    // chatId fills :chatId in the relation route. refresh is a boxed Boolean and
                    // may be null, in which case the key is still present with a null value.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("chatId", chatId);
        params.put("refresh", refresh);

        // The operation name includes "prototype." to match the instance-level route registered
        // for the relation.
        invokeStaticMethod("prototype.__get__dateMatchHistory", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    DateMatchHistory modelFromResponse = null;
            if (response != null) {
            // The reply describes a DateMatchHistory, so it is built through a
            // DateMatchHistoryRepository. Storage is attached by the same reflective addStorage
            // call, which that repository must declare with a Context parameter for the attachment
            // to succeed.
            DateMatchHistoryRepository repository = getRestAdapter().createRepository(DateMatchHistoryRepository.class);
            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);

            // The flag comes from this Chat repository even though the object being saved is a
            // DateMatchHistory.
            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }
    /**
     * Update attributes for a model instance and persist it into the data source.
     * @param chatId
     * @param data
     *
     */


    /*This is thefunction used to updateAttributes*/
    public void updateAttributes(String chatId, Map<String, ? extends Object> data, final ObjectCallback<Chat> objectCallback) {
                    // chatId is put first and data is merged after it, so a "chatId" entry inside
                    // data would replace the value used in the path.
                    objectCallback.onBefore();
            Map<String, Object> params = new HashMap<String, Object>();
        params.put("chatId", chatId);
        params.putAll(data);

        // The "prototype." prefix selects the per-instance PUT route on /:chatId registered in
        // createContract.
        invokeStaticMethod("prototype.updateAttributes", params, new Adapter.JsonObjectCallback() {
                @Override
                public void onError(Throwable t) {
                    objectCallback.onError(t);
                    objectCallback.onFinally();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    Chat modelFromResponse = null;
            if (response != null) {
            ChatRepository repository = getRestAdapter().createRepository(ChatRepository.class);
            if (context != null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Context.class;
                Method method = repository.getClass().getMethod("addStorage", parameterTypes);
                method.invoke(repository, context);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }

            Map parameters = com.seltedex.snaphy.snaphyandroidsdk.list.Util.fromJson(response);
            modelFromResponse = repository.createObject(parameters);

            if (isSTORE_LOCALLY()) {
            try {
                Method method = modelFromResponse.getClass().getMethod("save__db");
                method.invoke(modelFromResponse);
            } catch (Exception e) {
                Log.e("Database Error", e.toString());
            }
        }
    }
            // onSuccess receives the newly built Chat, not any object the caller may already hold.
            objectCallback.onSuccess(modelFromResponse);
                    objectCallback.onFinally();

                }
            });
    }

}
