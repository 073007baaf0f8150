/*
 * Keeps a local SQLite copy of Installation models, one row per model. getContentValues flattens a
 * model into string columns, a JSON subscriptions column and a _DATA_UPDATED flag of 1, and
 * parseCursor plus InstallationRepository turn rows back into models. Count, get and getAll reads
 * run on the caller's thread. Insert, update, upsert and the sweep methods go through the shared
 * single-thread executor, while delete__db and reset__db each start their own Thread and so have
 * no order relative to the queued writes. Map filters pass through getKeyValue and getWhere into
 * literal SQL text, whereas key/value overloads bind the value as a parameter and splice only the
 * column name.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Installation;
import com.seltedex.snaphy.snaphyandroidsdk.repository.InstallationRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SQLite cache for Installation models, one row per model. Every write and the old-data sweep run
 * on a background thread and return at once, so a read made right after may not see the change
 * yet.
 */
public class InstallationDb {
    private String TAG = "snaphy";
    /**
     * TABLE is static and every instance sets it to the same name. DATABASE_NAME belongs to each
     * instance, so each one keeps opening the database for its own database name.
     */
    private static String TABLE;
    private Context context;
    private String DATABASE_NAME;
    // Runs the sync sweep and the writes it depends on one at a time, in call order.
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Column used by delete__db(String) and count__db(String); SQLite matches column names without
     * regard to case, so it names the same column as the "id" used by get__db and update__db.
     */
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    /**
     * Used on each read to build a fresh InstallationRepository, which turns a parsed row map into
     * an Installation.
     */
    RestAdapter restAdapter;
    /**
     * Each construction calls DbHandler's onCreate with the writable database itself, so it runs
     * every time an instance is built, not only when SQLite first creates the file.
     */
    public InstallationDb(Context context, String databaseName, final RestAdapter restAdapter)
    {
        this.context = context;

        this.restAdapter = restAdapter;

        InstallationDb.TABLE = "Installation";

        this.DATABASE_NAME = databaseName;

        SQLiteDatabase db = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        DbHandler.getInstance(context, databaseName).onCreate(db);
    }


    //Parse cursor with correct type
    private HashMap<String, Object> parseCursor(Cursor cursor){
        HashMap<String, Object> fields = new HashMap<String, Object>();
        String keyValue;
                       

        // Every column is read as text, so a number stored in a column comes back as its string
        // form; a badge stored as 3 is put as "3".
        if(cursor.getString(0) != null){
            keyValue = cursor.getString(0);
            if(keyValue != null) {
                fields.put("status", keyValue);
            }
        }
                       

        if(cursor.getString(1) != null){
            keyValue = cursor.getString(1);
            if(keyValue != null) {
                fields.put("appId", keyValue.toString());
            }
        }
                       

        if(cursor.getString(2) != null){
            keyValue = cursor.getString(2);
            if(keyValue != null) {
                fields.put("appVersion", keyValue.toString());
            }
        }
                       

        if(cursor.getString(3) != null){
            keyValue = cursor.getString(3);
            if(keyValue != null) {
                fields.put("badge", keyValue.toString());
            }
        }
                       

        if(cursor.getString(4) != null){
            keyValue = cursor.getString(4);
            if(keyValue != null) {
                fields.put("created", keyValue.toString());
            }
        }
                       

        if(cursor.getString(5) != null){
            keyValue = cursor.getString(5);
            if(keyValue != null) {
                fields.put("deviceToken", keyValue.toString());
            }
        }
                       

        if(cursor.getString(6) != null){
            keyValue = cursor.getString(6);
            if(keyValue != null) {
                fields.put("deviceType", keyValue.toString());
            }
        }
                       

        if(cursor.getString(7) != null){
            keyValue = cursor.getString(7);
            if(keyValue != null) {
                fields.put("modified", keyValue.toString());
            }
        }
                       

        DataList subscriptionsList = new DataList();

        // The JSON written by getContentValues is read back into a DataList by a Gson instance
        // that uses the same long-as-string policy as the writer. The key is only set when Gson
        // returns a non-null list.
        if(cursor.getString(8) != null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = gsonBuilder.create();
            subscriptionsList = gson.fromJson(cursor.getString(8),DataList.class);

            if(subscriptionsList != null) {
                fields.put("subscriptions", subscriptionsList);
            }
        }
                       

        if(cursor.getString(9) != null){
            keyValue = cursor.getString(9);
            if(keyValue != null) {
                fields.put("timeZone", keyValue.toString());
            }
        }
                       

        if(cursor.getString(10) != null){
            keyValue = cursor.getString(10);
            if(keyValue != null) {
                fields.put("userId", keyValue.toString());
            }
        }
                       

        if(cursor.getString(11) != null){
            keyValue = cursor.getString(11);
            if(keyValue != null) {
                fields.put("id", keyValue.toString());
            }
        }
                                                                                                            
        
        
        return fields;
    }

    /**
     * First half of the sync sweep: it resets _DATA_UPDATED to 0 on every row. Rows that are
     * written again by getContentValues get the flag set back to 1, and deleteOldData__db then
     * removes the rows still at 0. Both halves run on one shared background thread, in the
     * order they were called.
     */
    public void checkOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // Only rows that are still at 1 are touched, so rows already at 0 are left as they
                // are and keep their place in the sweep.
                db.update("`"+TABLE+"`", values, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Same reset, limited to rows whose column key equals value. The value is bound as a
     * parameter, but the column name is placed inside backticks as given.
     */
    public void checkOldData__db(String key, String value){

        final String whereKey = key;
        final String whereKeyValue = value;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`"+TABLE+"`", values, "_DATA_UPDATED = 1 AND `"+whereKey+"` = ?", new String[] {whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });


    }

    /**
     * Same reset limited by the getWhere clause. An empty map resets every row.
     */
    public void checkOldData__db(HashMap<String,Object> whereFields){
        final HashMap<String, Object> whereKeyValues = whereFields;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                String where = getWhere(whereKeyValues);
                // An empty clause leaves just the flag test. For {"userId": "u1"}, getWhere yields
                // " `userId` = 'u1'", so the update runs with "_DATA_UPDATED = 1 AND  `userId` =
                // 'u1'".
                db.update("`"+TABLE+"`", values, where.trim().length() == 0 ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+where,null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });


    }



    /**
     * Counts by fetching every row and reading the cursor's row count, not by running COUNT(*).
     */
    public int count__db(){
        String countQuery = "SELECT  * FROM `" + TABLE + "`";
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;

    }

    /**
     * Matches on the ID column. upsert__db calls this from the executor thread to choose between
     * insert and update.
     */
    public int count__db(String id){
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(id) });
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;

    }

    /**
     * The value is bound as a parameter, while the column name is spliced into the SQL inside
     * backticks.
     */
    public int count__db(String key, String value){

        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + key + "` =?";
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(value) });
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db(HashMap<String,Object> whereFields){
        return count__db(whereFields, 0);
    }

    /**
     * A limit of 0 means no LIMIT clause. With limit 5 the result is at most 5 even when more rows
     * match. An empty map gives an empty where string and so counts the whole table.
     */
    public int count__db(HashMap<String,Object> whereFields, int limit){
        String queryString = getWhereQuery(whereFields);
        String countQuery;
        if (limit != 0)
            countQuery = "SELECT  * FROM `" + TABLE + "` " + queryString + " LIMIT " + limit;
        else
            countQuery = "SELECT  * FROM `" + TABLE + "` " + queryString;

        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * The order text is appended after ORDER BY exactly as given, for example "created DESC". It
     * has no effect on the count, and limit follows the same 0-means-none rule as the overload
     * above.
     */
    public int count__db(HashMap<String,Object> whereFields, String order, int limit){
        String queryString = getWhereQuery(whereFields);
        String countQuery;
        if (order != null) {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + queryString + " ORDER BY " + order;
            if (limit != 0)
                countQuery += "  LIMIT " + limit;
        } else {
            if (limit == 0)
                countQuery = "SELECT  * FROM `" + TABLE + "` " + queryString;
            else
                countQuery = "SELECT  * FROM `" + TABLE + "` " + queryString + " LIMIT " + limit;
        }
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Second half of the sweep. It removes every row still at 0, meaning rows that no
     * getContentValues write has touched since the last checkOldData__db. Because both halves
     * share the executor, this runs after every reset and upsert queued before it.
     */
    public void deleteOldData__db(){

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0", null);

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }

    /**
     * Removes stale rows only where column key equals value, so stale rows outside that group stay
     * in place. The group should match the one given to checkOldData__db(key, value).
     */
    public void deleteOldData__db(String key, String value){

        final String whereKey = key;
        final String whereKeyValue = value;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0 AND `"+whereKey+"` = ?", new String[] {whereKeyValue});

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });


    }

    /**
     * As with checkOldData__db, an empty map covers every row.
     */
    public void deleteOldData__db(HashMap<String,Object> whereFields){
        final HashMap<String,Object> whereKeyValues = whereFields;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                String where = getWhere(whereKeyValues);
                // For {"deviceType": "android"}, the delete runs with "_DATA_UPDATED = 0 AND
                // `deviceType` = 'android'".
                db.delete("`"+TABLE+"`", where.trim().length() == 0 ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + where, null);

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });


    }



    /**
     * Runs on a new thread rather than the write executor, so it may finish before or after writes
     * queued earlier. It deletes by the ID column using the table name without backticks.
     */
    public void delete__db(String key){

        final String id = key;

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();



                db.delete(TABLE, KEY_ID + " = ?",new String[] { id });

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }


    /**
     * The column name is spliced without backticks and the value is bound. This also runs on its
     * own thread, with no order relative to queued writes.
     */
    public void delete__db(String key, String value){

        final String whereKey = key;
        final String whereKeyValue = value;

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.delete(TABLE, whereKey + " = ?", new String[] {whereKeyValue});

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }

    /**
     * An empty map gives an empty where clause, which SQLiteDatabase.delete treats like null, so
     * every row in the table is deleted.
     */
    public void delete__db(HashMap<String, Object> whereFields){


        final HashMap<String, Object> whereKeyValues = whereFields;

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.delete("`"+TABLE+"`", getWhere(whereKeyValues), null);

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();



    }


    /**
     * Reads inside a transaction on the caller's thread. Each row goes through parseCursor and
     * then through a repository built from restAdapter, with storage added, which creates the
     * Installation. A new repository is made for every row.
     */
    public DataList<Installation> getAll__db(){

        DataList<Installation> allRecords = new DataList<Installation>();
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        //Get all records
        String getQuery = "SELECT  * FROM `" + TABLE + "`";

        Cursor cursor = db.rawQuery(getQuery, null);

        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0)

                return allRecords;

            do {

                HashMap<String, Object> object = parseCursor(cursor);
                if(object != null) {
                    InstallationRepository repository = restAdapter.createRepository(InstallationRepository.class);
                    repository.addStorage(context);
                    allRecords.add(repository.createObject(object));
                }

            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return allRecords;
    }

    /**
     * Same read as getAll__db(), filtered on one column. The value is bound and the column name is
     * spliced inside backticks.
     */
    public DataList<Installation> getAll__db(String key, String value){

        DataList<Installation> allRecords = new DataList<Installation>();
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        //Get all records
        String getQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + key + "` =?";

        Cursor cursor = db.rawQuery(getQuery, new String[] { String.valueOf(value) });

        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0)

                return allRecords;

            do {

                HashMap<String, Object> object = parseCursor(cursor);
                if(object != null) {
                    InstallationRepository repository = restAdapter.createRepository(InstallationRepository.class);
                    repository.addStorage(context);
                    allRecords.add(repository.createObject(object));
                }

            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return allRecords;
    }

    /**
     * No order and a limit of 0, so every row that matches the map is returned in whatever order
     * SQLite yields.
     */
    public DataList<Installation> getAll__db(HashMap<String,Object> whereFields){
        return getAll__db(whereFields, null, 0);
    }

    public DataList<Installation> getAll__db(HashMap<String,Object> whereFields, int limit){
        return getAll__db(whereFields, null, limit);
    }

    /**
     * For {"deviceType": "android"}, order "created DESC" and limit 10, the query becomes "SELECT
     * * FROM `Installation`  WHERE  `deviceType` = 'android' ORDER BY created DESC  LIMIT 10".
     * Order is passed as raw SQL text.
     */
    public DataList<Installation> getAll__db(HashMap<String,Object> whereFields, String order, int limit){

        DataList<Installation> allRecords = new DataList<Installation>();

        String queryString = getWhereQuery(whereFields);
        String getQuery;
        if (order != null) {
            getQuery = "SELECT  * FROM `" + TABLE + "` " + queryString + " ORDER BY " + order;
            if (limit != 0)
                getQuery += "  LIMIT " + limit;
        } else {
            // With no order, a limit of 0 again means no LIMIT clause. This branch writes the
            // table name without backticks.
            if (limit == 0)
                getQuery = "SELECT  * FROM "+ TABLE + " " + queryString;
            else
                getQuery = "SELECT  * FROM "+ TABLE + " " + queryString + " LIMIT " + limit;
        }

        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.rawQuery(getQuery, null);

        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0)

                return allRecords;

            do {

                HashMap<String, Object> object = parseCursor(cursor);
                if(object != null) {
                    InstallationRepository repository = restAdapter.createRepository(InstallationRepository.class);

                    repository.addStorage(context);
                    allRecords.add(repository.createObject(object));
                }

            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return allRecords;
    }

    /**
     * Builds the column map for an insert or update. Only status and subscriptions are read
     * directly; the other fields are found by getter name through reflection and cast to String. A
     * field that is null is left out, so an update keeps that column's stored value instead of
     * clearing it. Keys are wrapped in backticks because ContentValues keys are used as column
     * names in the SQL.
     */
    public ContentValues getContentValues(Installation modelData) {

        ContentValues contentValues = new ContentValues();
                           
        if(modelData.getStatus() != null)
            contentValues.put("`status`", modelData.getStatus().toString());

        try {
            // A missing getter or a value that isn't a String throws here. The exception is logged
            // and only this column is skipped, while the remaining fields are still added. Each
            // getter is invoked twice, once for the null test and once for the value.
            Method getter = modelData.getClass().getMethod("getAppId");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`appId`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getAppVersion");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`appVersion`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getBadge");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`badge`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getCreated");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`created`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getDeviceToken");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`deviceToken`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getDeviceType");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`deviceType`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getModified");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`modified`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        // Subscriptions are stored as JSON text, with longs written as strings; parseCursor reads
        // them back with the same policy.
        if(modelData.getSubscriptions() != null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = gsonBuilder.create();
            String jsonValue = gson.toJson(modelData.getSubscriptions(), DataList.class);
            contentValues.put("`subscriptions`",jsonValue);
        }

        try {
            Method getter = modelData.getClass().getMethod("getTimeZone");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`timeZone`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getUserId");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`userId`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        try {
            Method getter = modelData.getClass().getMethod("getId");
            if(getter.invoke(modelData) != null) {
                contentValues.put("`id`", (String) getter.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }
        
        
        
        // Every row written through this map is marked 1. That mark is what keeps it from being
        // removed by the next deleteOldData__db after a checkOldData__db reset.
        contentValues.put("`_DATA_UPDATED`", 1);
        return contentValues;


    }



    /**
     * When value is a map, its first entry becomes [operator, operand], so {"gt": 5} gives ["gt",
     * "5"]; the loop returns on the first pass and later entries are ignored. For any other value
     * the cast throws ClassCastException, and the catch returns [key, value.toString()]. An empty
     * map returns null. A null value reaches value.toString() in the catch and throws
     * NullPointerException.
     */
    public DataList<String> getKeyValue(String key, Object value){
        DataList<String> returnValue = new DataList<String>();

        try{

            HashMap<String, Object> whereValue = (HashMap<String, Object>) value;
            Iterator it = whereValue.keySet().iterator();
            while (it.hasNext()) {

                String reqKey = (String) it.next();
                Object reqKeyValue = whereValue.get(reqKey);
                returnValue.add(reqKey);
                returnValue.add(reqKeyValue.toString());

                return returnValue;
            }


        } catch (Exception e){

            returnValue.add(key);
            returnValue.add(value.toString());

            return returnValue;

        }

        return null;
    }

    /**
     * Joins one condition per key with AND. The first element picks the operator: "gt" gives >,
     * "lt" gives <, and anything else, including a plain key, gives =. For {"badge": {"gt": 2},
     * "userId": "u1"} the result is " `badge` > 2 AND `userId` = 'u1'", although HashMap iteration
     * can swap the two conditions.
     */
    public String getWhere(HashMap<String, Object> whereFields){
        String queryString = "";
        int count = 0;
        for(String key : whereFields.keySet()){
            DataList<String> value = getKeyValue(key, whereFields.get(key));
            // Skipped keys do not raise count, so the next condition that is kept still starts
            // without AND.
            if(value == null || value.size() == 0){
                continue;
            }
            String operator = value.get(0);
            try{
                // Only text that parses as an int goes into the SQL unquoted. "3000000000" is past
                // the int range and "2.5" is not an integer, so both fail here and are quoted as
                // strings.
                int val = Integer.parseInt(value.get(1));
                if(count == 0){
                    if(operator.equals("gt")){
                        queryString += " `" + key + "` > " + val;
                    } else if(operator.equals("lt")){
                        queryString += " `" + key + "` < " + val;
                    } else {
                        queryString += " `" + key + "` = " + val;
                    }
                } else {
                    if(operator.equals("gt")){
                        queryString += " AND `" + key + "` > " + val;
                    } else if(operator.equals("lt")){
                        queryString += " AND `" + key + "` < " + val;
                    } else {
                        queryString += " AND `" + key + "` = " + val;
                    }
                }

            } catch (Exception e){
                // sqlEscapeString wraps the text in single quotes and doubles any quote inside it,
                // so "O'Neil" becomes 'O''Neil'.
                String val = DatabaseUtils.sqlEscapeString(value.get(1));
                if(count == 0){
                    if(operator.equals("gt")){
                        queryString += " `" + key + "` > " + val;
                    } else if(operator.equals("lt")){
                        queryString += " `" + key + "` < " + val;
                    } else {
                        queryString += " `" + key + "` = " + val;
                    }
                } else {
                    if(operator.equals("gt")){
                        queryString += " AND `" + key + "` > " + val;
                    } else if(operator.equals("lt")){
                        queryString += " AND `" + key + "` < " + val;
                    } else {
                        queryString += " AND `" + key + "` = " + val;
                    }
                }

            }
            count++;
        }

        return queryString;
    }

    /**
     * Adds " WHERE " only when the map has entries, so an empty map yields an empty string and the
     * caller's query covers the whole table.
     */
    public String getWhereQuery(HashMap<String, Object> whereFields){

        String queryString = "";
        if(whereFields.size() > 0) {


            queryString += " WHERE ";
        }

        queryString = queryString + getWhere(whereFields);

        return queryString;
    }

    /**
     * Looks up a row by the id column. Returns null for a null key or when no row matches.
     */
    public Installation get__db(String key){

        if(key != null)
        {
            // Takes the first matching row only. The cursor is closed on each path that ends in
            // this block.
            Cursor cursor = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().query(TABLE, null, "id=?", new String[] { key }, null, null, null, null);
            if (cursor !=  null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0)
                    return null;

                HashMap<String, Object> object = parseCursor(cursor);
                cursor.close();
                if(object != null) {
                    InstallationRepository repository = restAdapter.createRepository(InstallationRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(object);
                }
            }
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Like get__db(String) but on any column. A null value returns null without running a query,
     * and the column name is spliced inside backticks.
     */
    public Installation get__db(String key, String value){

        if(value != null)
        {
            Cursor cursor = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().query("`"+TABLE+"`", null, "`"+key+"` =?", new String[] { value }, null, null, null, null);
            if (cursor !=  null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0)
                    return null;

                HashMap<String, Object> object = parseCursor(cursor);
                cursor.close();
                if(object != null) {
                    InstallationRepository repository = restAdapter.createRepository(InstallationRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(object);
                }
            }
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Queued on the write executor, so it runs after any write queued before it. It does no
     * existence check and no transaction; upsert__db is the variant that checks for an existing
     * row.
     */
    public void insert__db(String key, Installation modelData){

        final Installation object = modelData;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                db.insert("`"+TABLE+"`", null, getContentValues(object));

            }
        });
    }


    /**
     * Deletes every row, since a null where clause matches all of them. It runs on its own thread,
     * so it has no order relative to executor writes queued before or after it.
     */
    public void reset__db(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.delete(TABLE, null, null);

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }

    /**
     * Writes the same model's non-null fields into every row the map matches, and sets their flag
     * to 1. An empty map gives an empty where clause, which updates every row.
     */
    public void updateAll__db(HashMap<String, Object> whereFileds, Installation modelData){

        final HashMap<String, Object> whereKeyFields   =   whereFileds;
        final Installation object      =   modelData;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.update("`"+TABLE+"`", getContentValues(object), getWhere(whereKeyFields), null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Updates by id only. If no row has that id, zero rows change and nothing is inserted.
     */
    public void update__db(String key, Installation modelData){

        final String keyValue   =   key;
        final Installation object      =   modelData;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                db.update("`"+TABLE+"`", getContentValues(object), "id = ?", new String[]{keyValue});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * The check and the insert or update it chooses run together on the shared background thread,
     * after any write queued before it. The count looks
     * at ID and the update at id, which SQLite treats as the same column because it matches names
     * without regard to case.
     */
    public void upsert__db(String key, Installation modelData){
        final String keyValue = key;
        final Installation object = modelData;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // count__db runs here on the executor thread, so no other queued write can run
                // between the check and the write. Deletes made on their own threads are not held
                // back by this.
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Check if data exists in rows
                if(count__db(keyValue) != 0) {
                    // row exists
                    db.beginTransaction();

                    db.update("`"+TABLE+"`", getContentValues(object), "id = ?", new String[]{keyValue});

                    db.setTransactionSuccessful();
                    db.endTransaction();
                    // if not exists then insert
                }else{
                    db.insert("`"+TABLE+"`", null, getContentValues(object));
                }
            }
        });
    }

}
