/*
 * Caches Push records in a local SQLite table and turns rows back into Push objects through a
 * repository built from the RestAdapter. Reads (count__db, getAll__db, get__db) run on the
 * caller's thread and return their result directly. Most writes are queued on one static
 * single-thread executor and return before they happen, while delete__db and reset__db each start
 * a fresh thread instead. Map filters are turned into SQL text by getKeyValue, getWhere and
 * getWhereQuery, whereas the key/value overloads bind the value as a parameter. Every insert or
 * update sets _DATA_UPDATED to 1, so calling checkOldData__db, then rewriting the current rows,
 * then deleteOldData__db removes the rows that were not rewritten.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Push;
import com.seltedex.snaphy.snaphyandroidsdk.repository.PushRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance is bound to one database name, but the table name and the write queue are static
 * and shared by every instance.
 */
public class PushDb {

    private Context context;
    private String TAG = "snaphy";
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    /**
     * TABLE is static, so every PushDb shares it. DATABASE_NAME belongs to each instance.
     */
    private String DATABASE_NAME;
    private static String TABLE;
    /**
     * Static, so queued writes from all PushDb instances, even for different database names, run
     * one at a time in the order they were submitted.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Used by the read methods to build a PushRepository that turns each parsed row into a Push.
     */
    RestAdapter restAdapter;

    /**
     * Runs on the calling thread: it reassigns the static TABLE, opens the named database through
     * the DbHandler singleton and then calls onCreate on it directly, so whatever
     * DbHandler.onCreate does runs each time a PushDb is constructed.
     */
    public PushDb(Context context, String DATABASE, RestAdapter restAdapter)
    {
        this.context = context;
        this.restAdapter = restAdapter;
        TABLE= "Push";
        DATABASE_NAME = DATABASE;
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }

    /**
     * Wraps a column name in backticks and doubles any backtick inside it, so the name cannot end
     * the identifier early; for example a`b becomes `a``b`.
     */
    private String quoteKey(String key)
    {
        return "`" + key.replace("`", "``") + "`";
    }

    /**
     * Reads only column index 0 and stores it under "id"; no other column is read. If that column
     * is NULL the map comes back empty, and it is never null.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor)
    {
        HashMap<String, Object>  modelHashMap = new HashMap<String, Object>();
        if(cursor.getString(0) != null)
        {
            String id = cursor.getString(0);

            if(id != null){
                modelHashMap.put("id", id.toString());
            }
        }
        return modelHashMap;
    }

    /**
     * Clears the flag of every row so the next deleteOldData__db removes whatever is not written
     * again before then. It runs on WRITE_EXECUTOR and returns before the update happens. Later
     * writes and sweeps run after it, in call order.
     */
    public void checkOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                // Only rows whose flag is 1 are touched; rows that are already 0 stay marked for
                // the next sweep.
                String strFilter = "_DATA_UPDATED = " + "1";
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", args, strFilter, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Same as the no-argument form but limited to rows where the quoted column equals value; the
     * value is bound as a parameter, not pasted into the SQL.
     */
    public void checkOldData__db(final String key, final String value) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                String strFilter = "_DATA_UPDATED = " + "1" + " AND " + quoteKey(key) + " = ?";
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", args, strFilter, new String[]{value});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * The map is turned into SQL text by getWhere when the task runs, not when this is called, so
     * changes made to the map before the task runs are seen.
     */
    public void checkOldData__db(HashMap<String, Object>  key_values) {
        final HashMap<String, Object>  where = key_values;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(where);
                // An empty map, or one whose entries all produce no terms, leaves just the flag
                // test, so every flagged row is cleared.
                String strFilter = "_DATA_UPDATED = " + "1" + (whereClause.trim().isEmpty() ? "" : " AND " + whereClause);
                ContentValues args = new ContentValues();
                args.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", args, strFilter, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Counts by running SELECT * and reading the cursor's row count, so the count costs a full
     * query.
     */
    public int count__db(){
        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`";
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db( String id)
    {
        // KEY_ID is "ID" while other queries use "id"; SQLite column names are case-insensitive,
        // so both refer to the same column.
        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`"  + " WHERE " + KEY_ID + "=?";
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db( String key, String value)
    {
        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE " + quoteKey(key) + " =?";
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(value)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db( HashMap<String, Object>  key_values) {
        return count__db(key_values, 0);
    }
    /**
     * A limit of 0 means no LIMIT clause. Otherwise LIMIT is applied before counting, so with 10
     * matching rows and limit 3 the result is 3.
     */
    public int count__db( HashMap<String, Object>  key_values, int limit)
    {
        String where = getWhereQuery(key_values);
        String countQuery = null;
        if (limit == 0) {
            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + where;
        } else {
            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + where + " LIMIT " + limit;
        }
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;

    }

    /**
     * order is pasted into the SQL as raw text after ORDER BY, for example "`id` DESC". A limit of
     * 0 adds no LIMIT whether or not order is given.
     */
    public int count__db( HashMap<String, Object>  key_values, String order, int limit)
    {

        String where = getWhereQuery(key_values);
        String countQuery = null;
        if(order != null){
            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + where + " ORDER BY " + order;
            if (limit != 0) {
                countQuery += "  LIMIT " + limit;
            }
        }else {
            if (limit == 0) {
                countQuery = "SELECT  * FROM " + "`" + TABLE + "` " + where;
            } else {
                countQuery = "SELECT  * FROM " + "`" + TABLE + "` " + where + " LIMIT " + limit;
            }
        }
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Deletes the rows whose flag is still 0, meaning they were not rewritten since the last
     * checkOldData__db. It runs on WRITE_EXECUTOR and returns at once.
     */
    public void deleteOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                // Rows with flag 0 are the ones not rewritten since the last checkOldData__db;
                // rows written after it carry 1 and survive.
                String strFilter = "_DATA_UPDATED = " + "0";
                db.delete("`" + TABLE + "`",strFilter, null  );
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Deletes only the unflagged rows whose quoted column equals value, so one group can be swept
     * without touching the others; the value is bound as a parameter.
     */
    public void deleteOldData__db(final String key, final String value) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                String strFilter = "_DATA_UPDATED = " + "0" + " AND " + quoteKey(key) + " = ?";
                db.delete("`" + TABLE + "`", strFilter, new String[]{value});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * The map's condition is appended after AND; when it yields no terms only the flag test is
     * used.
     */
    public void deleteOldData__db(HashMap<String, Object>  key_values) {
        final HashMap<String, Object>  where = key_values;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(where);
                // With no terms from the map, this deletes every unflagged row in the table.
                String strFilter = "_DATA_UPDATED = " + "0" + (whereClause.trim().isEmpty() ? "" : " AND " + whereClause);
                db.delete("`" + TABLE + "`",strFilter, null  );
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Runs on a new thread rather than WRITE_EXECUTOR, so it has no ordering with queued inserts,
     * updates or sweeps.
     */
    public void delete__db(final String id)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                // The table name is not quoted here; "Push" needs no quoting.
                db.delete(TABLE, //table name
                        KEY_ID + " = ?", // selections
                        new String[]{ id }); //selections args
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    public void delete__db( final String key, final String value)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, //table name
                        quoteKey(key) + " = ?", // selections
                        new String[]{ value }); //selections args
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Also runs on its own thread. The condition comes from getWhere, and an empty string is
     * passed to Android's delete as no WHERE clause, which removes every row.
     */
    public void delete__db( HashMap<String, Object>  key_values)
    {
        final HashMap<String, Object>  where = key_values;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", //table name
                        getWhere(where), // selections
                        null); //selections args
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Reads every row on the calling thread inside a transaction on the readable database and
     * returns them in the order the cursor gives them. Each Push is built only from the id taken
     * by parseCursor.
     */
    public DataList<Push> getAll__db()
    {
        DataList<Push >list = new DataList<Push>();
        // 1. build the query
        String query = "SELECT  * FROM " + "`" + TABLE + "`";
        // 2. get reference to readable DB
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {

            if(cursor.getCount() == 0)
            {
                return list;
            }

            while ((!cursor.isAfterLast()))
            {

                HashMap<String, Object>  hashMap = parseCursor(cursor);
                if(hashMap != null) {

                    // A fresh repository with storage attached is created for every row, and
                    // createObject builds the Push from the one-entry map.
                    PushRepository repository = restAdapter.createRepository(PushRepository.class);
                    repository.addStorage(context);
                    Push object = repository.createObject(hashMap);
                    list.add(object);
                }
                cursor.moveToNext();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }
    /**
     * Like getAll__db() but filtered on one quoted column, with the value bound as a parameter; an
     * empty result is an empty list, not null.
     */
    public DataList<Push> getAll__db( String key, String value)
    {
        DataList<Push >list = new DataList<Push>();
        // 1. build the query
        String query = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE " + quoteKey(key) + " =?";
        // 2. get reference to readable DB
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(value)});

        if(cursor.moveToFirst()) {

            if(cursor.getCount() == 0)
            {
                return list;
            }

            while ((!cursor.isAfterLast()))
            {

                HashMap<String, Object>  hashMap = parseCursor(cursor);
                if(hashMap != null) {

                    PushRepository repository = restAdapter.createRepository(PushRepository.class);
                    repository.addStorage(context);
                    Push object = repository.createObject(hashMap);
                    list.add(object);
                }
                cursor.moveToNext();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }


    /**
     * An order of null and a limit of 0 mean no ORDER BY and no LIMIT.
     */
    public DataList<Push> getAll__db( HashMap<String, Object>  key_values)
    {
        return getAll__db(key_values, null, 0);
    }
    public DataList<Push> getAll__db( HashMap<String, Object>  key_values, int limit)
    {
        return getAll__db(key_values, null, limit);
    }

    /**
     * Filters with getWhereQuery and then adds ORDER BY (raw text) and LIMIT when they are given.
     * For example, a map {"status": "sent"}, order "`id` DESC" and limit 5 give SELECT * FROM
     * `Push` WHERE `status` = 'sent' ORDER BY `id` DESC LIMIT 5.
     */
    public DataList<Push> getAll__db( HashMap<String, Object>  key_values, String order, int limit)
    {
        DataList<Push >list = new DataList<Push>();
        String where = getWhereQuery(key_values);
        // 1. build the query
        String query = null;
        // Whenever order is set, LIMIT follows ORDER BY, which is the order SQLite requires.
        if(order != null){
            query = "SELECT  * FROM " + "`" + TABLE + "`" + " " + where + " ORDER BY " + order;
            if (limit != 0) {
                query += "  LIMIT " + limit;
            }
        }else {
            if (limit == 0) {
                query = "SELECT  * FROM " + TABLE + " " + where;
            } else {
                query = "SELECT  * FROM " + TABLE + " " + where + " LIMIT " + limit;
            }
        }
        // 2. get reference to readable DB
        DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);

        if(cursor.moveToFirst()) {

            if(cursor.getCount() == 0)
            {
                return list;
            }

            while ((!cursor.isAfterLast()))
            {

                HashMap<String, Object>  hashMap = parseCursor(cursor);
                if(hashMap != null) {

                    PushRepository repository = restAdapter.createRepository(PushRepository.class);
                    repository.addStorage(context);
                    Push object = repository.createObject(hashMap);
                    list.add(object);
                }
                cursor.moveToNext();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }


    /**
     * Builds the row to write, holding only the id and the flag. The id is read through reflection
     * by calling getId.
     */
    public ContentValues getContentValues(Push data)
    {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        try {
            Method  method = data.getClass().getMethod("getId");
            // getId is invoked twice, once to test it and once to store it. A non-String result
            // makes the cast throw, and that is caught and logged, so the row is then written
            // without an id.
            if(method.invoke(data) != null) {
                values.put("`" + "id" + "`",  (String)(method.invoke(data)));
            }
        }catch (Exception e)
        {
            Log.e("Database Error", e.toString());
        }

        // Every insert or update sets the flag to 1, which is what keeps a row alive through the
        // next deleteOldData__db.
        values.put("`" + "_DATA_UPDATED" + "`",  1);

        return values;
    }

    /**
     * Returns a two-item list [operator or column, value text] for one filter entry. For a nested
     * map such as {"gt": 5} it returns ["gt", "5"], using only the first entry in the HashMap's
     * iteration order. For a plain value such as "sent" under key status it returns ["status",
     * "sent"].
     */
    public DataList<String> getKeyValue(String key1, Object filterValue) {
        DataList<String> filterKeyValue = new DataList<String>();
        String key = "";
        Object value = "";
        try {
            // The unchecked cast succeeds for any HashMap. Any other non-null value throws
            // ClassCastException here, which sends control to the plain-value branch in the catch
            // block.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) filterValue;
            Set set2 = hashMap.entrySet();
            Iterator iterator = set2.iterator();
            // An empty nested map skips this block and reaches the final return of null, which
            // getWhere treats as "no term".
            if (iterator.hasNext()) {
                Map.Entry me2 = (Map.Entry) iterator.next();
                key = (String) me2.getKey();
                value = hashMap.get(key);

                filterKeyValue.add(key);
                filterKeyValue.add(value.toString());
                return filterKeyValue;
            }
        } catch (Exception e) {
            key = key1;
            value = filterValue;
            filterKeyValue.add(key);
            filterKeyValue.add(value.toString());
            return filterKeyValue;
        }
        return null;
    }

    /**
     * Joins one comparison per usable entry with AND and returns no WHERE keyword; an empty map
     * gives an empty string. For example {"count": {"gt": "3"}, "name": "O'Neil"} can give "
     * `count` > 3 AND `name` = 'O''Neil'", with the order following HashMap iteration.
     */
    public String getWhere(HashMap<String, Object>  key_values)
    {
        String where = "";
        int count = 0;
        Set set = key_values.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext())
        {
            Map.Entry me = (Map.Entry)iterator.next();
            String key = (String) me.getKey();
            Object value = key_values.get(key);
            DataList<String> filterKeyValue = getKeyValue(key, value);
            // Entries that yield no key/value pair add no term and do not advance count.
            if(filterKeyValue == null || filterKeyValue.size() == 0)
            {
                continue;
            }
            // filter is either the operator of a nested map or, for a plain value, the column name
            // itself. Only the exact text "gt" or "lt" picks > or <, and anything else gives =.
            String filter = filterKeyValue.get(0);
            String column = quoteKey(key);

            try {
                // Values that parse as int are written as bare numbers. Text such as "3.5", or a
                // number outside the int range, fails parseInt and is written as a quoted string
                // instead.
                int i = Integer.parseInt(filterKeyValue.get(1));

                if(count == 0) {
                    if(filter.equals("gt"))
                    {
                        where += " " + column + " > " + i;
                    }else if(filter.equals("lt"))
                    {
                        where += " " + column + " < " + i;
                    }else {
                        where += " " + column + " = " + i;
                    }
                }else {
                    if(filter.equals("gt"))
                    {
                        where += " AND " + column + " > " + i;
                    }else if(filter.equals("lt"))
                    {
                        where += " AND " + column + " < " + i;
                    }else {
                        where += " AND " + column + " = " + i;
                    }
                }
                where += "";
            }catch (Exception e)
            {
                // Quotes are doubled so the value stays inside the SQL string literal
                String value1 = String.valueOf(filterKeyValue.get(1)).replace("'", "''");
                if(count == 0) {
                    if(filter.equals("gt"))
                    {
                        where += " " + column + " > '" + value1 + "'";
                    }else if(filter.equals("lt"))
                    {
                        where += " " + column + " < '" + value1 + "'";
                    }else {
                        where += " " + column + " = " + "'" + value1 + "'";
                    }

                }else {
                    if(filter.equals("gt"))
                    {
                        where += " AND " + column + " > '" + value1 + "'";
                    }else if(filter.equals("lt"))
                    {
                        where += " AND " + column + " < '" + value1 + "'";
                    }else {
                        where += " AND " + column + " = " + "'" + value1 + "'";
                    }

                }
            }

            // count only advances after a term is written, so AND goes before every term except
            // the first one actually emitted.
            count++;
        }

        return where;
    }

    /**
     * Adds " WHERE " whenever the map has entries and then appends getWhere's terms; an empty map
     * gives an empty string, so the query has no WHERE.
     */
    public String getWhereQuery(HashMap<String, Object>  key_values)
    {
        String where = "";
        if(key_values.size() > 0)
        {
            where += " WHERE ";
        }else {
            where += "";
        }
        where += getWhere(key_values);
        return where;
    }

    // Get by id
    public Push get__db( String id)
    {

        // Returns null when id is null or no row has that id; otherwise only the first matching
        // row is used.
        Push push = null;

        //1.get reference to readable DB
        if(id != null) {
            DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
            SQLiteDatabase db = dbHandler.getReadableDatabase();

            // 2. build query
            Cursor cursor =
                    db.query(TABLE,
                            null, // b. column names
                            "id=?", // c. selections
                            new String[]{id}, // d. selections args
                            null, // e. group by
                            null, // f. having
                            null, // g. order by
                            null); // h. limit

            // The cursor is closed on each path that reaches here: after parsing when a row
            // exists, and in the else branch when none does.
            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0)
                {
                    return push;
                }

                HashMap<String, Object>  hashMap = parseCursor(cursor);
                cursor.close();

                if(hashMap != null) {

                    PushRepository repository =  restAdapter.createRepository(PushRepository.class);
                    repository.addStorage(context);
                    Push object = repository.createObject(hashMap);
                    return object;
                }

            } else if (cursor != null) {
                cursor.close();
            }
        }
        return push;
    }

    // Get by key and value
    public Push get__db( String key, String value)
    {

        // Looks up the first row where the quoted column equals value. A null value returns null
        // without querying, but a null key is still passed to quoteKey.
        Push push = null;

        //1.get reference to readable DB
        if(value != null) {
            DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
            SQLiteDatabase db = dbHandler.getReadableDatabase();

            // 2. build query
            Cursor cursor =
                    db.query("`" + TABLE + "`",
                            null, // b. column names
                            quoteKey(key) + " =?", // c. selections
                            new String[]{value}, // d. selections args
                            null, // e. group by
                            null, // f. having
                            null, // g. order by
                            null); // h. limit

            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0)
                {
                    return push;
                }

                HashMap<String, Object>  hashMap = parseCursor(cursor);
                cursor.close();

                if(hashMap != null) {

                    PushRepository repository =  restAdapter.createRepository(PushRepository.class);
                    repository.addStorage(context);
                    Push object = repository.createObject(hashMap);
                    return object;
                }

            } else if (cursor != null) {
                cursor.close();
            }
        }
        return push;
    }

    /**
     * Queued on WRITE_EXECUTOR without a transaction; the row holds only what getContentValues
     * produces, the id from data and the flag set to 1.
     */
    public void insert__db( String id, final Push data)
    {
        //1.get reference to writable DB
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.insert("`" + TABLE + "`",  // table
                        null, //nullColumnHack
                        getContentValues(data)); // key/value -> keys = column names/ values = column values
            }
        });

    }

    /**
     * Empties the whole table on a new thread, outside WRITE_EXECUTOR, so it is not ordered
     * against queued writes.
     */
    public void reset__db()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                //1.get reference to writable DB
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, //table name
                        null, // selections
                        null); //selections args
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Overwrites id and sets the flag to 1 on every row the map matches. It runs on
     * WRITE_EXECUTOR.
     */
    public void updateAll__db( HashMap<String, Object>  key_values, final Push data)
    {
        final HashMap<String, Object>  where = key_values;

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //1.get reference to writable DB
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                // An empty map gives an empty condition, which Android's update treats as no WHERE
                // clause, so every row gets the same id.
                db.update("`" + TABLE + "`",  // table
                        getContentValues(data), // value
                        getWhere(where), // selections
                        null); //selections args
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Matches rows on the "id" column and bound value, writing data's id and the flag; it runs
     * after any writes already queued.
     */
    public void update__db( final String id, final Push data)
    {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //1.get reference to writable DB
                DbHandler dbHandler = DbHandler.getInstance(context, DATABASE_NAME);
                SQLiteDatabase db = dbHandler.getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`",  // table
                        getContentValues(data), // value
                        "id" + " = ?", // selections
                        new String[]{id}); //selections
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    /**
     * The count and the insert or update run together on WRITE_EXECUTOR, after every write
     * queued before, so this returns before the row is written.
     */
    public void upsert__db(final String id, final Push data) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // count__db runs inside this same task on the executor thread, so no other queued
                // write can land between the existence check and the insert or update. The
                // separate threads of delete__db and reset__db are not held back by this.
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                //Update
                if(count__db(id) != 0)
                {
                    db.beginTransaction();
                    db.update("`" + TABLE + "`", getContentValues(data), "id" + " = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }else {
                    db.insert("`" + TABLE + "`", null, getContentValues(data));
                }
            }
        });
    }
}
