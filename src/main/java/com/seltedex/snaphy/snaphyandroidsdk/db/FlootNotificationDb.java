/*
 * Stores FlootNotification records in a local SQLite table and rebuilds model objects from its
 * rows. Reads run on the caller's thread and return lists, single models or counts. Every write
 * runs off the caller's thread and returns at once, so the caller gets no completion signal.
 * Map-based filters go through getKeyValue and getWhere to become SQL clauses. Each stored row
 * carries a _DATA_UPDATED flag. Writes set it to 1, checkOldData__db resets it to 0, and
 * deleteOldData__db removes the rows still at 0, so rows not written since the last check can be
 * dropped.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.FlootNotification;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FlootNotificationRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
    Database Class created for FlootNotification Model
 */
 
public class FlootNotificationDb {
    //Table Name on which database operations will be performed
    private static String TABLE;

    /**
     * Set by the constructor; each instance opens the database name it was given.
     */
    private String DATABASE_NAME;
    //	Single worker that runs refresh-cycle writes one at a time, in the order they were requested
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    //	FlootNotification Model constants
    private String TAG = "snaphy";
    /**
     * Used by count__db(String) and delete__db(String); SQLite column names are case-insensitive,
     * so "ID" matches the `id` column that other queries use.
     */
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    RestAdapter restAdapter;

    /**
     * Passed to DbHandler.getInstance on every database access and to each repository through
     * addStorage.
     */
    private Context context;

    /**
     * Needs a RestAdapter that can create FlootNotificationRepository instances, because every
     * read turns rows into models through that repository.
     */
    public FlootNotificationDb(Context context, String database, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        TABLE = "FlootNotification";
        DATABASE_NAME = database;
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        // onCreate is called directly with the writable handle on every construction, not only
        // when the database file is first created.
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }

    //	Parsing Cursor according to requirement
    private HashMap<String, Object> parseCursor(Cursor cursor) {
        // Reads columns by position, not by name, so it depends on SELECT * returning id, added,
        // type, message, appUserId as the first five columns in that order. A NULL column is left
        // out of the map rather than stored as null, and only these five columns are read. It
        // always returns a non-null map, possibly empty.
        HashMap<String, Object> data = new HashMap<String, Object>();
        if (cursor.getString(0) != null) {
            String item = cursor.getString(0);
            if (item != null) {
                data.put("id", item);
            }
        }
        if (cursor.getString(1) != null) {
            String item = cursor.getString(1);
            if (item != null) {
                data.put("added", item);
            }
        }
        if (cursor.getString(2) != null) {
            String item = cursor.getString(2);
            if (item != null) {
                data.put("type", item);
            }
        }
        if (cursor.getString(3) != null) {
            String item = cursor.getString(3);
            if (item != null) {
                data.put("message", item);
            }
        }
        if (cursor.getString(4) != null) {
            String item = cursor.getString(4);
            if (item != null) {
                // Stored under the model's appUserId property name; the matching column is written
                // in getContentValues through reflection.
                data.put("appUserId", item.toString());
            }
        }
        return data;
    }

    //	Mark all updated rows as old data
    public void checkOldData__db() {
        // First step of the refresh cycle. Every row written since the last check (flag 1) goes
        // back to flag 0, and deleteOldData__db later removes the rows that are still 0. The reset
        // runs on the write worker, so it stays in call order with later writes.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                // A null whereArgs is passed because the clause holds no placeholders.
                db.update("`FlootNotification`", args, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        WRITE_EXECUTOR.execute(t);
    }

    //	Mark updated rows as old data using searchKey
    public void checkOldData__db(final String searchKey, final String searchValue) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                // Same reset, limited to rows whose searchKey column equals searchValue. The key
                // is quoted with backticks and put into the SQL text directly, while the value is
                // bound as a parameter.
                db.update("`FlootNotification`", args, "_DATA_UPDATED = 1 AND `" + searchKey + "` = ?", new String[]{searchValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        WRITE_EXECUTOR.execute(t);
    }

    /**
     * Same reset, limited to rows matching a map filter; see getWhere for how the map becomes SQL.
     */
    public void checkOldData__db(final HashMap<String, Object> where) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                // getWhere returns bare conditions without a leading WHERE, so they can follow the
                // fixed flag test after AND. An empty map leaves the flag test alone.
                String whereClause = getWhere(where);
                db.update("`FlootNotification`", args, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        WRITE_EXECUTOR.execute(t);

    }

    //	Count all rows from given table
    public int count__db() {
        int i = 0;
        // getCount on the cursor gives the row count; the rows themselves are never read.
        String query = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        i = cursor.getCount();
        cursor.close();
        return i;
    }

    //	Count row with specific id
    public int count__db(String id) {
        // String.valueOf turns a null id into the text "null", so a null id counts rows whose ID
        // is that string.
        String query = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        int i = cursor.getCount();
        cursor.close();
        return i;
    }

    //	Count row with specific searchKey
    public int count__db(String searchKey, String searchValue) {
        // The key is placed in the SQL text inside backticks, and only the value is bound.
        String query = "SELECT  * FROM `FlootNotification` WHERE `" + searchKey + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchValue)});
        int i = cursor.getCount();
        cursor.close();
        return i;
    }

    /**
     * A limit of 0 means no LIMIT clause, so this counts every matching row.
     */
    public int count__db(HashMap<String, Object> where) {
        return count__db(where, 0);
    }

    //	Count all rows from given table
    public int count__db(HashMap<String, Object> where, int limit){
        // An empty map gives an empty where_ and so counts the whole table. With a limit the count
        // is capped: for example, 10 matching rows with limit 3 give 3.
        int i = 0;
        String query;
        String where_ = getWhereQuery(where);

        if (limit != 0) {
            query = "SELECT  * FROM `FlootNotification` " + where_ + " LIMIT " + limit;
        } else {
            query = "SELECT  * FROM `FlootNotification` " + where_;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        i = cursor.getCount();
        cursor.close();
        return i;
    }

    //	Count all rows from given table
    public int count__db(HashMap<String, Object> where,String order, int limit){
        int i = 0;
        String query;
        String where_ = getWhereQuery(where);
        // The order text is appended as is (for example "added DESC"). Order does not change a
        // count, but it is kept so this query matches the one built by getAll__db for the same
        // arguments.
        if(order != null) {
                query = "SELECT  * FROM `FlootNotification` " + where_ + " ORDER BY " + order ;
                if(limit != 0){
                    query = query + "  LIMIT " + limit;
                }
        }else{
                if (limit == 0) {
                        query = "SELECT  * FROM `FlootNotification` " + where_;
                } else {
                        query = "SELECT  * FROM `FlootNotification` " + where_ + " LIMIT " + limit;
                }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        i = cursor.getCount();
        cursor.close();
        return i;
    }

    //	Delete old data from the given table
    public void deleteOldData__db() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Second step of the refresh cycle. It removes every row whose flag is still 0,
                // meaning it was not inserted or updated after the last checkOldData__db.
                db.delete("`FlootNotification`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        WRITE_EXECUTOR.execute(t);
    }

    //	Delete old data using searchKey
    public void deleteOldData__db(final String searchKey, final String searchId) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Removes only stale rows within one group, for example the rows of one appUserId,
                // and leaves stale rows of other groups in place.
                db.delete("`FlootNotification`", "_DATA_UPDATED = 0 AND `" + searchKey + "` = ?", new String[]{searchId});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        WRITE_EXECUTOR.execute(t);
    }

    //Remove old data using where Query content
    public void deleteOldData__db(final HashMap<String, Object> where) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The map filter is ANDed with the stale-flag test, so fresh rows that match the
                // filter are kept. An empty map leaves the flag test alone.
                String whereClause = getWhere(where);
                db.delete("`FlootNotification`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        WRITE_EXECUTOR.execute(t);
    }

    //	Delete record using id from given table
    public void delete__db(final String id) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Removes the row whose ID equals id, whatever its _DATA_UPDATED flag.
                db.delete(TABLE, KEY_ID + " = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    //	Delete record using searchKey
    public void delete__db(final String searchKey, final String searchId) {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Unlike the other searchKey methods, the key is not wrapped in backticks here.
                db.delete(TABLE, searchKey + " = ?", new String[]{searchId});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    public void delete__db(final HashMap<String, Object> where) {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Deletes regardless of the flag; the map filter alone picks the rows.
                db.delete("`FlootNotification`", getWhere(where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    //	Gets all rows stored in the given table
    public DataList<FlootNotification> getAll__db() {
        // Each row becomes a model through a new repository instance. An empty table gives an
        // empty list, because moveToFirst returns false and the loop is skipped.
        DataList<FlootNotification> data = new DataList<FlootNotification>();
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        String query = "SELECT  * FROM `FlootNotification`";
        Cursor cursor = db.rawQuery(query, null);
        HashMap<String, Object> mData;

        // moveToFirst succeeds only when there is at least one row, so the getCount check below
        // never returns early.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return data;
            }
            do {

                mData = parseCursor(cursor);
                if (mData != null) {
                    FlootNotificationRepository _repo;
                    // A repository is created and given storage for every row, so the model built
                    // from the map is tied to the same RestAdapter and context as the caller's.
                    _repo = restAdapter.createRepository(FlootNotificationRepository.class);
                    _repo.addStorage(context);
                    FlootNotification flootNotificationModel = _repo.createObject(mData);
                    data.add(flootNotificationModel);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return data;
    }

    //	Gets specific rows having key=value
    public DataList<FlootNotification> getAll__db(String searchKey, String searchValue) {
        DataList<FlootNotification> data = new DataList<FlootNotification>();
        String query = "SELECT  * FROM `FlootNotification` " +
                "WHERE `" + searchKey + "` =?";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        // The value is bound as a parameter; String.valueOf sends a null value as the text "null".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchValue)});
        HashMap<String, Object> mData;

        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return data;
            }
            do {

                mData = parseCursor(cursor);
                if (mData != null) {
                    FlootNotificationRepository _repo;
                    _repo = restAdapter.createRepository(FlootNotificationRepository.class);
                    _repo.addStorage(context);
                    FlootNotification flootNotificationModel = _repo.createObject(mData);
                    data.add(flootNotificationModel);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return data;
    }

    /**
     * Passing a null order and a limit of 0 returns every row that matches the map, unsorted and
     * uncapped.
     */
    public DataList<FlootNotification> getAll__db(HashMap<String, Object> where) {
        return getAll__db(where, null, 0);
    }

    public DataList<FlootNotification> getAll__db(HashMap<String, Object> where, int limit) {
        return getAll__db(where, null, limit);
    }

    //	Gets specific rows matching the where clause
    public DataList<FlootNotification> getAll__db(HashMap<String, Object> where, String order, int limit) {

        DataList<FlootNotification> data = new DataList<FlootNotification>();
        String query;
        // getWhereQuery supplies the WHERE keyword only for a non-empty map, so an empty map reads
        // the whole table.
        String where_ = getWhereQuery(where);
        if (order != null) {
            query = "SELECT  * FROM `FlootNotification` " + where_ + " ORDER BY " + order;

            if (limit != 0) {
                query = query + "  LIMIT " + limit;
            }
        } else {
            if (limit == 0) {
                query = "SELECT  * FROM FlootNotification " + where_;
            } else {
                query = "SELECT  * FROM FlootNotification " + where_ + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        HashMap<String, Object> mData;

        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return data;
            }
            do {
                mData = parseCursor(cursor);
                if (mData != null) {
                    FlootNotificationRepository _repo;
                    _repo = restAdapter.createRepository(FlootNotificationRepository.class);
                    _repo.addStorage(context);
                    FlootNotification flootNotificationModel = _repo.createObject(mData);
                    data.add(flootNotificationModel);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return data;

    }

    //	Modifies Object according to requirement to add into database
    public ContentValues getContentValues(FlootNotification modelData) {
        // Column names are wrapped in backticks as ContentValues keys. Null fields are left out,
        // so an update does not overwrite those columns and an insert leaves them at the table
        // default.
        ContentValues data = new ContentValues();
        if (modelData.getId() != null)
            data.put("`id`", modelData.getId().toString());
        if (modelData.getAdded() != null)
            data.put("`added`", modelData.getAdded().toString());
        if (modelData.getType() != null)
            data.put("`type`", modelData.getType().toString());
        if (modelData.getMessage() != null)
            data.put("`message`", modelData.getMessage().toString());
        try {
            // appUserId is read through reflection instead of a direct getter call, and the getter
            // is invoked twice. If the method is missing, throws, or returns something that is not
            // a String, the exception is logged and the column is simply not written.
            Method m = modelData.getClass().getMethod("getAppUserId");
            if (m.invoke(modelData) != null)
                data.put("`appUserId`", (String) m.invoke(modelData));
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }
        // Every insert or update goes through here, so any row written this way is marked fresh
        // (1) and survives the next deleteOldData__db.
        data.put("`_DATA_UPDATED`", 1);
        return data;
    }


    /**
     * Turns one filter entry into [operator, value]. A nested map such as {"gt": 5} gives ["gt",
     * "5"], using only its first entry in HashMap order. A non-map value such as "alert" fails the
     * cast and falls to the catch, giving [key, "alert"]. An empty nested map returns null, and
     * getWhere then skips that entry.
     */
    public DataList<String> getKeyValue(String key, Object whereJson) {

        DataList<String> useKeyValue = new DataList<>();
        try {

            // The cast is unchecked, so a non-map value fails at this line, or at keySet for a
            // null value, and control moves to the catch below.
            HashMap<String, Object> mWhere = (HashMap<String, Object>) whereJson;
            // The return inside the loop means only the first entry of a nested map is ever used.
            for (String whereKey : mWhere.keySet()) {
                Object object = mWhere.get(whereKey);
                useKeyValue.add(whereKey);
                useKeyValue.add(object.toString());
                return useKeyValue;
            }
            return null;
        } catch (Exception e) {
            // For a plain value the column key itself stands in the operator slot; it is neither
            // "gt" nor "lt", so getWhere treats it as equality.
            useKeyValue.add(key);
            useKeyValue.add(whereJson.toString());
            return useKeyValue;
        }

    }
/**
 * Builds the conditions for a filter map without the WHERE keyword. For example
 * {"type":"alert","added":{"gt":5}} gives " `type` = 'alert' AND `added` > 5", with the clauses in
 * the map's iteration order. An empty map returns an empty string.
 */
public String getWhere(HashMap<String,Object> whereJson){
    String where = "";
    // Counts the clauses written so far. Only the first clause is written without " AND ", and
    // skipped entries do not advance it.
    int clauseCount = 0;
    String type="";
for (String whereKey : whereJson.keySet()) {
    Object object = whereJson.get(whereKey);

    // A null or empty result means the nested operator map was empty, and the entry adds no
    // clause.
    DataList<String> mKeyValue = getKeyValue(whereKey,object );
    if (mKeyValue != null) {
        if (mKeyValue.size() == 0) {
            continue;
        }
        // The first element is an operator only for nested maps; for plain values it is the key
        // itself and falls through to equality.
        type = mKeyValue.get(0);
    }else{
        continue;
    }
    try{
        // A value that parses as an int is written unquoted, so "05" becomes 5. A value such as
        // "3.5", or one beyond int range such as "9999999999", throws and is written as a quoted
        // string.
        int integerValue = Integer.parseInt(mKeyValue.get(1));
        // "gt" maps to >, "lt" maps to <, and any other operator, including a plain key, maps to
        // =.
        if (clauseCount == 0) {
            if (type.equals("gt")) {
                where += " `" + whereKey + "` > " + integerValue;
            } else if (type.equals("lt")) {
                where += " `" + whereKey + "` < " + integerValue;
            } else {
                where += " `" + whereKey + "` = " + integerValue;

            }
        } else {
            if (type.equals("gt")) {
                where += " AND `" + whereKey + "` > " + integerValue;
            } else if (type.equals("lt")) {
                where += " AND `" + whereKey + "` < " + integerValue;
            } else {
                where += " AND `" + whereKey + "` = " + integerValue;
            }
        }
        where += "";
    }catch(Exception e){
        // Not an integer: compare as a quoted string literal with quotes escaped
        String searchString = mKeyValue.get(1).replace("'", "''");
        if (clauseCount == 0) {
            if (type.equals("gt")) {

                where += " `" + whereKey + "` > '" + searchString + "'";

            } else if (type.equals("lt")) {
                where += " `" + whereKey + "` < '" + searchString + "'";

            } else {
                where += " `" + whereKey + "` = '" + searchString + "'";

            }

        } else {
            if (type.equals("gt")) {
                where += " AND `" + whereKey + "` > '" + searchString + "'";
            } else if (type.equals("lt")) {
                where += " AND `" + whereKey + "` < '" + searchString + "'";
            } else {
                where += " AND `" + whereKey + "` = '" + searchString + "'";
            }
        }
    }

    // Runs only after a clause was actually appended, because the skip paths use continue before
    // reaching it.
    clauseCount++;
}
    return where;
}

    /**
     * Adds the WHERE keyword only when the map has entries. An empty map returns "", so callers
     * can append the result straight after the table name.
     */
    public String getWhereQuery(HashMap<String, Object> whereJson) {

        String where_ = "";
        if (whereJson.size() > 0) {
            where_ += " WHERE ";
        }


        String where = getWhere(whereJson);
        return where_ + where;
    }

    //Get specific row from table using id
    public FlootNotification get__db(String id) {
        // Returns null when id is null, when no row has that id, or when the cursor is null.
        // Otherwise it builds a model from the first matching row only.
        FlootNotification finalModel = null;
        HashMap<String, Object> row = null;
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Uses the lowercase "id" column; the null column list selects every column, in the
            // order parseCursor expects.
            Cursor c = db.query("FlootNotification", null, "id=?", new String[]{id}, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    if (c.getCount() == 0) {
                        return finalModel;
                    }
                    // The cursor is closed right after the single row is parsed, before the
                    // repository builds the model.
                    row = parseCursor(c);
                    c.close();
                    if (row != null) {
                        FlootNotificationRepository _repo;

                        _repo = restAdapter.createRepository(FlootNotificationRepository.class);
                        _repo.addStorage(context);
                        FlootNotification flootNotificationModel = _repo.createObject(row);
                        finalModel = flootNotificationModel;
                    }
                } else {
                    c.close();
                }
            }
        }
        return finalModel;
    }

    //	Get specific row having key=value
    public FlootNotification get__db(String key, String value) {
        // Returns the first row whose key column equals value, or null. A null value returns null
        // without querying.
        FlootNotification model = null;
        HashMap<String, Object> data = null;
        if (value != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // The key is put inside backticks in the selection text, and the value is bound as a
            // parameter.
            Cursor cursor = db.query("`FlootNotification`", null, "`" + key + "` =?", new String[]{value}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getCount() == 0) {
                        return model;
                    }
                    data = parseCursor(cursor);
                    cursor.close();
                    if (data != null) {
                        FlootNotificationRepository _repo;
                        _repo = restAdapter.createRepository(FlootNotificationRepository.class);
                        _repo.addStorage(context);
                        FlootNotification flootNotificationModel = _repo.createObject(data);
                        model = flootNotificationModel;
                    }
                } else {
                    cursor.close();
                }
            }
        }
        return model;
    }

    //	Insert row into the given table
    public void insert__db(String id, final FlootNotification modelData) {
        // Runs on the write worker without a transaction. The id argument is not read; the row's id
        // column comes from modelData through getContentValues.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // getContentValues sets _DATA_UPDATED to 1, so a new row counts as fresh.
                db.insert("`FlootNotification`", null, getContentValues(modelData));
            }
        });
        WRITE_EXECUTOR.execute(t);
    }

    //	Reset database contents
    public void reset__db() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Null selection and arguments delete every row of the table, whatever its flag.
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    //	Updates all rows matching the where clause
    public void updateAll__db(HashMap<String, Object> where, final FlootNotification modelData) {

        // Every row that matches the filter gets the same values, including the fresh flag.
        // Columns that are null in modelData keep their stored values.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty map gives an empty selection string here.
                db.update("`FlootNotification`", getContentValues(modelData), getWhere(where), null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

        WRITE_EXECUTOR.execute(t);
    }

    //	Update specific content of the given id
    public void update__db(String id, final FlootNotification modelData) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Matches on the bound id, and sets _DATA_UPDATED to 1 on the matched row through
                // getContentValues.
                db.update("`FlootNotification`", getContentValues(modelData), "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        WRITE_EXECUTOR.execute(t);
    }

    //	Performs an update or insert depending upon if id is available or not
    public void upsert__db(final String id, final FlootNotification modelData) {
        // The count and the update or insert it chooses run together on the write worker, so
        // they stay in call order with the other writes.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An upsert sees the rows written by every upsert requested before it. With a
                // count of 1, the row's non-null columns are replaced. With a count of 0, a new
                // row is added. Both mark the row fresh.
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    db.update("`FlootNotification`", getContentValues(modelData), "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`FlootNotification`", null, getContentValues(modelData));
                }
            }
        });

    }
}
