/*
 * Keeps a local SQLite copy of notification records so they can be read back without the network.
 * Rows are written from model objects through getContentValues. Rows are read back through
 * parseCursor into maps, and the RestAdapter's repository turns each map into a model. Every write
 * sets a `_DATA_UPDATED` flag to 1. That flag supports a refresh sequence: reset flags with
 * checkOldData__db, write fresh rows, then remove rows still at 0 with deleteOldData__db. Writes
 * run in the background and return at once. Counts and reads run synchronously on the
 * caller's thread.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyNotification;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyNotificationRepository;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance serves one table; every query goes through the DbHandler singleton for the database
 * name given to the constructor.
 */
public class SnaphyNotificationDb {
    private Context context;
    private String TAG = "snaphy";

    /**
     * TABLE is static, so all instances share it; DATABASE_NAME belongs to each instance.
     */
    private static String TABLE;
    private String DATABASE_NAME;

    /**
     * Runs the refresh-related writes one at a time, in the order they were called.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Used only by delete__db(String); SQLite matches column names without regard to case, so "ID"
     * reaches the same column that other queries call "id".
     */
    private String    KEY_ID    =  "ID";
    private  String    KEY_OBJECT =  "OBJECT";

    /**
     * Needed by every read path to create the repository that builds model objects from row maps.
     */
    RestAdapter restAdapter;

    /**
     * Both the context and the database name must be set before any other method is called,
     * because every query looks up the DbHandler with them.
     */
    public SnaphyNotificationDb(Context context, String databaseName, RestAdapter restAdapter){
        this.context = context;
        this.restAdapter = restAdapter;
        this.TABLE = "SnaphyNotification";
        this.DATABASE_NAME = databaseName;
        // Opening the writable database and then calling onCreate directly makes sure the table
        // setup runs even when the database file already existed.
        SQLiteDatabase db = DbHandler.getInstance(this.context, databaseName).getWritableDatabase();
        DbHandler.getInstance(this.context, databaseName).onCreate(db);
    }


    /**
     * Reads the row by column position rather than by name, so it assumes the table returns title,
     * description, onClick, options, added, updated, status, is_deleted and id in positions 0 to
     * 8. A null column leaves its key out of the map, so the resulting model sees it as unset
     * rather than as an empty string.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {
        HashMap<String, Object> modelMap = new HashMap<>();

        if(cursor.getString(0) != null){
            String s = cursor.getString(0);
            if(s != null) {
                modelMap.put("title", s);
            }
        }
        if(cursor.getString(1) != null){
            String s = cursor.getString(1);
            if(s != null) {
                modelMap.put("description", s);
            }
        }
        // The onClick and options columns hold text written by getContentValues; it is read back
        // as a Map, and a null result leaves the key out.
        if(cursor.getString(2) != null){
            Map<String, String> hashMapObject = new HashMap<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            hashMapObject = gsonBuilder.create().fromJson(cursor.getString(2), Map.class);
            if(hashMapObject != null) {
                modelMap.put("onClick", hashMapObject);
            }
        }
        if(cursor.getString(3) != null){
            Map<String, String> hashMapObject = new HashMap<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            hashMapObject = gsonBuilder.create().fromJson(cursor.getString(3), Map.class);
            if(hashMapObject != null) {
                modelMap.put("options", hashMapObject);
            }
        }
        if(cursor.getString(4) != null){
            String s = cursor.getString(4);
            if(s != null) {
                modelMap.put("added", s);
            }
        }
        if(cursor.getString(5) != null){
            String s = cursor.getString(5);
            if(s != null) {
                modelMap.put("updated", s);
            }
        }
        if(cursor.getString(6) != null){
            String s = cursor.getString(6);
            if(s != null) {
                modelMap.put("status", s);
            }
        }
        // is_deleted and id are stored as strings, so they come back as strings too, matching the
        // (String) casts used when they are written.
        if(cursor.getString(7) != null){
            String s = cursor.getString(7);
            if(s != null) {
                modelMap.put("is_deleted", s.toString());
            }
        }
        if(cursor.getString(8) != null){
            String s = cursor.getString(8);
            if(s != null) {
                modelMap.put("id", s.toString());
            }
        }

       return modelMap;


    }

    /**
     * Marks every row in the table as stale by setting `_DATA_UPDATED` from 1 to 0. Rows written
     * afterwards get the flag back as 1, so a later deleteOldData__db removes only rows that were
     * not written again.
     */
    public void checkOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                // Only rows currently at 1 are touched; rows already at 0 stay as they are.
                db.update("`" + TABLE + "`", cv, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Same as the no-argument form, but only rows whose whereKey column equals whereKeyValue are
     * marked stale. The column name is escaped and quoted, and the value is passed as a bound
     * argument.
     */
    public void checkOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", cv, "_DATA_UPDATED = 1 AND `" + escapeIdentifier(whereKey) + "` = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Marks stale only the rows matched by the filter map, using the same condition syntax that
     * getWhere builds. The map is read on the background thread, so it should not be changed after
     * the call.
     */
    public void checkOldData__db(final HashMap<String, Object> whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                // The filter text is appended after "AND"; a map that gives no condition marks
                // every row.
                String whereClause = getWhere(whereKeyValue);
                db.update("`" + TABLE + "`", cv, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+ whereClause , null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    /**
     * Counts by loading every row and reading the cursor's row count.
     */
    public int count__db() {
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        Cursor c  = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Used by upsert__db to decide between update and insert; a result of 0 means no row has that
     * ID.
     */
    public int count__db(String id) {
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        Cursor c  = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * The column name is escaped so that a backtick inside it cannot end the quoted identifier;
     * the value is bound as an argument.
     */
    public int count__db(String whereKey, String whereKeyValue) {
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + escapeIdentifier(whereKey) +
                                "` =?";
        Cursor c  = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        int count = c.getCount();
        c.close();
        return count;
    }


    /**
     * A limit of 0 means no limit, so this counts every row that matches the filter.
     */
    public int count__db(HashMap<String, Object> whereKeyValue) {
        return count__db(whereKeyValue, 0);
    }

    /**
     * The count is capped by the limit. For example, with 7 matching rows and a limit of 5 the
     * cursor holds 5 rows and 5 is returned.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, int limit) {
        String selectQuery = "";
        String where = getWhereQuery(whereKeyValue);
        if (limit != 0) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " LIMIT " + limit;
        } else {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where;
        }
        Cursor c  = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * orderBy is placed into the query as given, for example "added DESC"; null leaves the order
     * unspecified. The order does not change the count, but together with the limit it matches the
     * row set getAll__db would return.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit) {
        String selectQuery = "";
        String where = getWhereQuery(whereKeyValue);
        if (orderBy != null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;

            // Added only after ORDER BY, because SQL requires LIMIT to follow the ordering clause.
            if (limit != 0) {
                selectQuery = selectQuery + "  LIMIT "+ limit;
            }
        } else {

            if (limit == 0) {
                selectQuery = "SELECT  * FROM `" + TABLE + "` " + where;
            } else {
                selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " LIMIT " + limit;
            }
        }
        Cursor c  = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }
    /**
     * Removes every row still flagged 0, that is, rows marked stale by checkOldData__db and not
     * written since. Running it before that reset would remove only rows that were already at 0.
     */
    public void deleteOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Removes stale rows only where whereKey equals whereKeyValue, so a refresh of one subset
     * leaves stale rows of other subsets in place.
     */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND `" + escapeIdentifier(whereKey) + "` = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Removes stale rows matched by the filter map; as in checkOldData__db, a map that gives no
     * condition covers every row.
     */
    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(whereKeyValue);
                db.delete("`" + TABLE + "`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Deletes the row with this ID on a background thread, so the row may still be readable right
     * after the call returns.
     */
    public void delete__db(final String id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Deletes every row whose whereKey column equals whereKeyValue, whatever its `_DATA_UPDATED`
     * flag.
     */
    public void delete__db(final String whereKey, final String whereKeyValue) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, "`" + escapeIdentifier(whereKey) + "` = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * getWhere returns an empty string for an empty map, and SQLiteDatabase.delete treats an empty
     * where clause as no filter, so an empty map deletes every row.
     */
    public void delete__db(final HashMap<String, Object> whereKeyValue) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Returns every stored row as a model. An empty table gives an empty list, never null.
     */
    public DataList<SnaphyNotification> getAll__db() {
        DataList<SnaphyNotification> listData = new DataList<>();
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor  = db.rawQuery(selectQuery, null);

        // moveToFirst fails on an empty result, and that path goes to the else branch, which ends
        // the transaction and closes the cursor.
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return listData;
            }
            do {
                // The row becomes a map first, so only keys whose columns are non-null reach
                // createObject.
                HashMap<String, Object> modelMap = parseCursor(cursor);
                if(modelMap != null) {
                    // A repository is created, and given storage, for each row, and each model is
                    // built from it so it is tied to this adapter and context.
                    SnaphyNotificationRepository modelRepository = restAdapter.createRepository(SnaphyNotificationRepository.class);
                    modelRepository.addStorage(context);
                    SnaphyNotification model = modelRepository.createObject(modelMap);
                    listData.add(model);
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

        } else {
            db.endTransaction();
            cursor.close();
        }
        return  listData;
    }

    /**
     * Same reading loop as getAll__db(), limited to rows whose whereKey column equals
     * whereKeyValue; the value is bound, not placed into the SQL text.
     */
    public DataList<SnaphyNotification> getAll__db(String whereKey, String whereKeyValue) {
        DataList<SnaphyNotification> listData = new DataList<>();
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + escapeIdentifier(whereKey) + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});

        if (cursor.moveToFirst()) {

            if(cursor.getCount() == 0){
                return listData;
            }
            do {
                HashMap<String, Object> modelMap = parseCursor(cursor);
                if(modelMap != null) {
                    SnaphyNotificationRepository modelRepository = restAdapter.createRepository(SnaphyNotificationRepository.class);
                    modelRepository.addStorage(context);
                    SnaphyNotification model = modelRepository.createObject(modelMap);
                    listData.add(model);
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } else {
            db.endTransaction();
            cursor.close();
        }
        return listData;
    }


    /**
     * Filter only: no ordering and a limit of 0, which means no limit.
     */
    public DataList<SnaphyNotification> getAll__db(HashMap<String, Object> whereKeyValue) {
        return getAll__db(whereKeyValue, null, 0);
    }

    public DataList<SnaphyNotification> getAll__db(HashMap<String, Object> whereKeyValue, int limit) {
        return getAll__db(whereKeyValue, null, limit);
    }

    /**
     * Builds the query from the filter map, an optional raw ORDER BY text and a limit where 0
     * means none. For example, a filter of {"status": "read"}, orderBy "added DESC" and limit 10
     * gives SELECT * FROM `SnaphyNotification`  WHERE  `status` = 'read' ORDER BY added DESC
     * LIMIT 10.
     */
    public DataList<SnaphyNotification> getAll__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit) {
        String selectQuery = "";
        DataList<SnaphyNotification> listData = new DataList<>();
        String where = getWhereQuery(whereKeyValue);
        if (orderBy != null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            if (limit != 0) {
                selectQuery = selectQuery + "  LIMIT "+ limit;
            }
        } else {
            if (limit == 0) {
                selectQuery = "SELECT  * FROM SnaphyNotification " + where;
            } else {
                selectQuery = "SELECT  * FROM SnaphyNotification " + where + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            if(cursor.getCount() == 0){
                return listData;
            }
            do {
                HashMap<String, Object> modelMap = parseCursor(cursor);
                if(modelMap != null) {
                    SnaphyNotificationRepository modelRepository = restAdapter.createRepository(SnaphyNotificationRepository.class);
                    modelRepository.addStorage(context);
                    SnaphyNotification model = modelRepository.createObject(modelMap);
                    listData.add(model);
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } else {
            db.endTransaction();
            cursor.close();
        }
        return listData;
    }

    /**
     * Converts a model into column values for insert or update. Null fields are left out, so an
     * update keeps the stored value for any field the model does not set.
     */
    public ContentValues getContentValues(SnaphyNotification modelData) {

        ContentValues cv = new ContentValues();
        // Column keys carry backticks so names are quoted the same way as in the hand-built
        // queries.
        if(modelData.getTitle() != null){
            cv.put("`title`", modelData.getTitle().toString());
        }
        if(modelData.getDescription() != null){
            cv.put("`description`", modelData.getDescription().toString());
        }
        // Nested map fields are stored as serialized text in a single column and are turned back
        // into a Map by parseCursor.
        if(modelData.getOnClick() != null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            String json = gsonBuilder.create().toJson(modelData.getOnClick(), HashMap.class);
            cv.put("`onClick`", json);
        }
        if(modelData.getOptions() != null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            String json = gsonBuilder.create().toJson(modelData.getOptions(), HashMap.class);
            cv.put("`options`", json);
        }
        if(modelData.getAdded() != null){
            cv.put("`added`", modelData.getAdded().toString());
        }
        if(modelData.getUpdated() != null){
            cv.put("`updated`", modelData.getUpdated().toString());
        }
        if(modelData.getStatus() != null){
            cv.put("`status`", modelData.getStatus().toString());
        }
        // is_deleted and id are read through reflection by method name. If the method is absent,
        // fails, or returns something other than a String, the error is logged and that column is
        // left out instead of failing the whole write.
        try {

            Method method = modelData.getClass().getMethod("getIs_deleted");
            if(method.invoke(modelData) != null) {

                cv.put("`is_deleted`", (String)method.invoke(modelData));

            }

        }catch (Exception e){
            Log.e("Database Error", e.toString());
        }
        try {

            Method method = modelData.getClass().getMethod("getId");
            if(method.invoke(modelData) != null) {

                cv.put("`id`", (String)method.invoke(modelData));

            }

        }catch (Exception e){
            Log.e("Database Error", e.toString());
        }


        // Every write through this method flags the row as fresh, which is what lets
        // deleteOldData__db spare rows written after checkOldData__db.
        cv.put("`_DATA_UPDATED`", 1);
        return  cv;

    }

    // Returns the operator and operand of a nested filter map (e.g. {"gt": 5}), or the key and value itself.
    public DataList<String> getKeyValue(String key, Object val) {
        // The result always has two entries: an operator and its operand, or the key and the plain
        // value.
        DataList<String> operatorAndValue = new DataList<>();
        try {
            // A plain value such as a String or Integer fails this cast and falls through to the
            // catch branch, which treats it as an equality test.
            HashMap<String, Object> operatorMap = (HashMap<String, Object>) val;
            // Only the first entry of a nested map is used; for {"gt": 5} this returns ["gt",
            // "5"]. An empty nested map skips the loop and reaches the null return.
            for (String queryKey : operatorMap.keySet()) {
                Object queryValue = operatorMap.get(queryKey);
                operatorAndValue.add(queryKey);
                operatorAndValue.add(queryValue.toString());
                return operatorAndValue;
            }
        } catch (Exception e) {
            // For a plain value, the key itself is returned as the first entry. getWhere then
            // finds neither "gt" nor "lt" and writes an equality test.
            operatorAndValue.add(key);
            operatorAndValue.add(val.toString());
            return operatorAndValue;
        }
        // Reached only for an empty nested map; getWhere checks for null and skips that key.
        return null;
    }

    /**
     * Doubling backticks keeps a column name inside one backtick-quoted identifier; for example
     * a`b becomes a``b.
     */
    private String escapeIdentifier(String name) {
        return name.replace("`", "``");
    }

    /**
     * Joins one condition per usable map entry with AND and returns the text without "WHERE". For
     * example, {"age": {"gt": 5}, "name": "Bo"} gives " `age` > 5 AND `name` = 'Bo'". The order of
     * the conditions follows HashMap iteration, which is not defined.
     */
    public String getWhere(HashMap<String, Object> whereKeyValue) {

        String where = "";
        int i = 0;
        // The raw key is passed to getKeyValue so its fallback pair holds the unescaped name; the
        // escaped form is used only in the SQL text.
        for (String rawKey : whereKeyValue.keySet()) {
            String key = escapeIdentifier(rawKey);
            DataList<String> queryKeyValue = getKeyValue(rawKey, whereKeyValue.get(rawKey));
            // i counts only the conditions actually written, so a skipped first entry does not
            // leave a leading "AND".
            if (queryKeyValue != null && queryKeyValue.size() != 0) {

                String queryKey = queryKeyValue.get(0);
                try {
                    // A value that parses as an int is written without quotes; "5" becomes 5.
                    // Anything else, such as "5.5" or "abc", makes parseInt throw and falls to the
                    // quoted-string branch below.
                    int queryValue = Integer.parseInt(queryKeyValue.get(1));
                    if (i == 0) {
                        // Only "gt" and "lt" are recognized as operators; any other operator name
                        // from a nested map is written as equality.
                        if (queryKey.equals("gt")) {
                            where = where + " `" + key + "` > " + queryValue;
                        } else if (queryKey.equals("lt")) {
                            where = where + " `" + key + "` < " + queryValue;
                        } else {
                            where = where + " `" + key + "` = " + queryValue;
                        }
                    } else {
                        if (queryKey.equals("gt")) {
                            where = where + " AND `" + key + "` > " + queryValue;
                        } else if (queryKey.equals("lt")) {
                            where = where + " AND `" + key + "` < " + queryValue;
                        } else {
                            where = where + " AND `" + key + "` = " + queryValue;
                        }
                    }
                    where = where + "";

                } catch (Exception e) {
                    // Escape single quotes so the value stays a single SQL string literal
                    String queryValue = queryKeyValue.get(1).replace("'", "''");
                    // Same operator choice as the numeric branch, but the value is wrapped in
                    // single quotes; for example O'Neil is written as 'O''Neil'.
                    if (i == 0) {
                        if (queryKey.equals("gt")) {
                            where = where + " `" + key + "` > '" + queryValue + "'";

                        } else if (queryKey.equals("lt")) {
                            where = where + " `" + key + "` < '" + queryValue + "'";
                        } else {
                            where = where + " `" + key + "` = '" + queryValue + "'";
                        }
                    } else {

                        if (queryKey.equals("gt")) {

                            where = where + " AND `" + key + "` > '" + queryValue + "'";

                        } else if (queryKey.equals("lt")) {

                            where = where + " AND `" + key + "` < '" + queryValue + "'";

                        } else {
                            where = where + " AND `" + key + "` = '" + queryValue + "'";
                        }
                    }
                }
                // Incremented only after a condition is appended, so every later condition gets
                // the " AND " prefix.
                i++;
            }
        }
        return where;
    }

    /**
     * Adds the WHERE keyword only for a non-empty map, so an empty filter selects every row.
     */
    public String getWhereQuery(HashMap<String, Object> whereKeyValue) {
        String where = "";
        if (whereKeyValue.size() > 0) {
            where = where + " WHERE ";
        }
        where = where + getWhere(whereKeyValue);
        return where;
    }

    /**
     * Returns the first row whose id matches, or null if id is null or no row exists. Unlike the
     * write methods, it runs on the caller's thread.
     */
    public SnaphyNotification get__db(String id) {

        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Passing null as the column list selects every column, which keeps the positional
            // reads in parseCursor valid.
            Cursor cursor = db.query(TABLE, null, "id=?", new String[]{id}, null, null, null, null);
            boolean found = cursor != null && cursor.moveToFirst();
            if (cursor != null && !found) {
                cursor.close();
            }
            if (found) {
                if(cursor.getCount() == 0){
                    return null;
                }
                HashMap<String, Object> modelMap = parseCursor(cursor);
                cursor.close();
                if(modelMap != null) {
                    SnaphyNotificationRepository modelRepository = restAdapter.createRepository(SnaphyNotificationRepository.class);
                    modelRepository.addStorage(context);
                    SnaphyNotification model = modelRepository.createObject(modelMap);
                    return model;
                }
            }

        }
        return null;
    }

    /**
     * Looks up the first row whose key column equals the given value. The value is bound as an
     * argument, and the column name is escaped and quoted.
     */
    public SnaphyNotification get__db(String key, String id) {

        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`" + TABLE + "`", null, "`" + escapeIdentifier(key) + "` =?", new String[]{id}, null, null, null, null);
            boolean found = cursor != null && cursor.moveToFirst();
            if (cursor != null && !found) {
                cursor.close();
            }
            if (found) {
                if(cursor.getCount() == 0){
                    return null;
                }
                HashMap<String, Object> modelMap = parseCursor(cursor);
                cursor.close();
                if(modelMap != null) {
                    SnaphyNotificationRepository modelRepository = restAdapter.createRepository(SnaphyNotificationRepository.class);
                    modelRepository.addStorage(context);
                    SnaphyNotification model = modelRepository.createObject(modelMap);
                    return model;
                }
            }

        }
        return null;
    }

    /**
     * Inserts on a background thread; the row gets `_DATA_UPDATED` = 1 through getContentValues.
     * The id and flag values come from the model, not from the id argument.
     */
    public void insert__db(final String id, final SnaphyNotification modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();


                // The model is turned into values on the background thread, so changes made to it
                // after the call returns may be included.
                db.insert("`" + TABLE + "`", null, getContentValues(modelData));



            }
        });
    }

    /**
     * Clears the whole table on a background thread; reads made right after the call may still see
     * the old rows.
     */
    public void reset__db() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // A null where clause tells SQLiteDatabase.delete to remove every row.
                db.delete(TABLE,null,null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Applies the model's non-null fields to every row matched by the filter map and marks those
     * rows fresh. An empty map gives an empty where clause, which updates every row.
     */
    public void updateAll__db(final HashMap<String, Object> whereKeyValue, final SnaphyNotification modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`", getContentValues(modelData), getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Updates the row with this id using only the model's non-null fields, and sets its
     * `_DATA_UPDATED` back to 1.
     */
    public void update__db(final String id, final SnaphyNotification modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`",getContentValues(modelData), "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * The existence check and the update or insert it picks run together on WRITE_EXECUTOR,
     * after every write queued before, so two upserts of the same new id cannot both insert.
     */
    public void upsert__db(final String id, final SnaphyNotification modelData) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // A count above 0 means a row with this ID exists; otherwise a new row is inserted.
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    db.update("`" + TABLE + "`",getContentValues(modelData), "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`" + TABLE + "`", null, getContentValues(modelData));
                }
            }
        });
    }

}
