/*
 * Caches DeviceInfoHistory records in a SQLite table whose rows hold id, deviceId and appUserId
 * plus a _DATA_UPDATED flag, and turns rows back into model objects through a repository built
 * from the RestAdapter. Reads (count__db, getAll__db, get__db) run on the caller's thread and
 * return their results directly, while writes are handed to background threads. A where map
 * becomes SQL through getKeyValue and getWhere, and getWhereQuery adds the WHERE keyword for the
 * read paths. The flag supports a refresh cycle: checkOldData__db sets fresh rows back to 0, every
 * write through getContentValues stores 1, and deleteOldData__db then removes rows still at 0;
 * because all three use the same single-thread queue, they take effect in call order.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DeviceInfoHistory;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DeviceInfoHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SQLite cache of DeviceInfoHistory rows. Every write returns before the write happens. Writes
 * other than delete__db and reset__db run one at a time, in call order, on a shared background
 * thread; those two start their own thread, so nothing orders them against the rest.
 */
public class DeviceInfoHistoryDb {

    private String TAG = "snaphy";
    /**
     * TABLE is static and shared by all instances; DATABASE_NAME belongs to each instance.
     */
    private static String TABLE;
    private String DATABASE_NAME;
    /**
     * Static, so one queue and one worker thread serve every instance, whatever its database name;
     * a write from one instance waits behind queued writes from all others.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";

    private Context context;
    /**
     * Used on each read to create a DeviceInfoHistoryRepository, whose createObject turns a row
     * map into a model.
     */
    RestAdapter restAdapter;

    /**
     * Overwrites the static TABLE on every construction, then opens the named database for writing
     * and passes that handle to the handler's onCreate before any method of this class can query
     * it.
     */
    public DeviceInfoHistoryDb(Context context, String databaseName, RestAdapter restAdapter) {
        this.context = context;

        this.restAdapter = restAdapter;

        TABLE = "DeviceInfoHistory";
        DATABASE_NAME = databaseName;

        SQLiteDatabase db = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        DbHandler.getInstance(context, databaseName).onCreate(db);

    }

    /**
     * Reads columns by position, not by name: index 0 becomes "id", 1 "deviceId" and 2
     * "appUserId", so the result depends on the table's column order. A null column is left out of
     * the map rather than stored as null. It returns a new map in every case and never null, so
     * the callers' null checks on its result always pass.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {

        HashMap<String, Object> data = new HashMap<String, Object>();

        if (cursor.getString(0) != null) {
            String _id = cursor.getString(0);
            if (_id != null)
                data.put("id", _id);

        }

        if (cursor.getString(1) != null) {
            String _deviceId = cursor.getString(1);
            if (_deviceId != null)
                data.put("deviceId", _deviceId);

        }

        if (cursor.getString(2) != null) {
            String _appUserId = cursor.getString(2);
            if (_appUserId != null)
                data.put("appUserId", _appUserId.toString());

        }

        return data;
    }

    /**
     * First step of the refresh cycle: every row currently marked fresh (1) is set back to 0, so
     * that rows not rewritten before deleteOldData__db runs are the ones it removes.
     */
    public void checkOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues val = new ContentValues();
                val.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", val, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Same reset, limited to rows whose column named by where equals equalTo; the column name is
     * put inside backticks as given, while equalTo is bound as a parameter, so quotes in it need
     * no escaping.
     */
    public void checkOldData__db(final String where, final String equalTo) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues val = new ContentValues();
                val.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", val, "_DATA_UPDATED =" + " 1 AND" + " `" + where + "` =" + " ?", new String[] {equalTo});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * The map is turned into a condition by getWhere on the worker thread when the task runs, not
     * when this method is called, so changes made to the map in the meantime are seen.
     */
    public void checkOldData__db(HashMap<String, Object> whereClause) {
        final HashMap<String, Object> _where = whereClause;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues val = new ContentValues();
                val.put("_DATA_UPDATED", 0);
                // A clause that yields no condition unmarks every fresh row.
                String where = getWhere(_where);
                db.update("`" + TABLE + "`", val, where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED =" + " 1 AND" + " " + where, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Counts by selecting every row and reading the cursor's row count; an empty table gives 0.
     */
    public int count__db() {

        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * The argument is matched against the ID column, not used as a column name. Single quotes are
     * doubled before it is placed in the literal, e.g. "a'1" runs WHERE ID='a''1'. A null argument
     * becomes the text "null" through String.valueOf. upsert__db relies on this overload for its
     * existence check.
     */
    public int count__db(String where) {
        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE ID='" + String.valueOf(where).replace("'", "''") + "'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * where is used as the column name inside backticks; equal_to is quoted as a literal with its
     * single quotes doubled.
     */
    public int count__db(String where, String equal_to) {
        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE " + "`" + where + "` "
                + "='" + String.valueOf(equal_to).replace("'", "''") + "'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public int count__db(HashMap<String, Object> whereClause) {

        return count__db(whereClause, 0);
    }

    /**
     * A limit of 0 means no LIMIT clause; any other value caps the count, e.g. 12 matching rows
     * with limit 5 give 5. An empty map gives no WHERE clause and so counts the whole table.
     */
    public int count__db(HashMap<String, Object> whereClause, int limit) {

        HashMap<String, Object> _where = whereClause;

        String whereQuery = getWhereQuery(_where);

        String countQuery;

        if (limit != 0) {

            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery + " LIMIT " + limit ;
        } else {

            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * order is appended after ORDER BY exactly as given, so it must be valid SQL such as "deviceId
     * DESC"; null leaves out ordering. The limit rule matches the two-argument overload, 0 meaning
     * none.
     */
    public int count__db(HashMap<String, Object> whereClause,  String order, int limit) {

        HashMap<String, Object> _where = whereClause;

        String whereQuery = getWhereQuery(_where);

        String countQuery;

        if (order != null) {
            countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery + " ORDER BY " + order;
            if (limit != 0) {

                countQuery = countQuery + "" + "  LIMIT " + limit ;
            }
        } else {
            if (limit ==0) {

                countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery;
            } else {

                countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery + " LIMIT " + limit ;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Sweep step of the refresh cycle: removes every row still at 0, which after checkOldData__db
     * and a round of upserts are the rows that no write touched.
     */
    public void deleteOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Removes only stale rows whose named column equals equalTo; fresh rows matching the value
     * stay.
     */
    public void deleteOldData__db(final String where, final String equalTo) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND `" + where + "` = ?", new String[] {equalTo});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Runs on the shared queue, so it sees the state left by every write queued before it.
     */
    public void deleteOldData__db(HashMap<String, Object> whereClause) {
        final HashMap<String, Object> _where = whereClause;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // As in checkOldData__db, a clause that yields no condition deletes every row left
                // at 0.
                String where = getWhere(_where);
                db.delete("`" + TABLE + "`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + where, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Matches on the ID column with the id bound as a parameter. Runs on its own new thread rather
     * than the queue, so it may finish before or after writes queued earlier.
     */
    public void delete__db(final String id) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?", new String[] {id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        thread.start();
    }

    /**
     * where is inserted as a column name without backticks; equal_to is bound as a parameter.
     */
    public void delete__db(final String where, final String equal_to) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, where + " = ?", new String[] {equal_to});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        thread.start();
    }

    /**
     * Unlike deleteOldData__db, this applies no _DATA_UPDATED filter: every row matching the map's
     * condition is removed, whatever its flag.
     */
    public void delete__db(HashMap<String, Object> whereClause) {
        final HashMap<String, Object> _where = whereClause;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", getWhere(_where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        thread.start();
    }

    /**
     * Returns every row as a model, in the order the cursor gives them; an empty table gives an
     * empty list, not null.
     */
    public DataList<DeviceInfoHistory> getAll__db() {

        DataList<DeviceInfoHistory> deviceInfoHistory_list = new DataList<DeviceInfoHistory>();

        String selectQuery = "SELECT  * FROM " + "`" + TABLE + "`";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        // The read runs inside a transaction that is marked successful and ended after the cursor
        // has been walked, before the cursor is closed.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return deviceInfoHistory_list;
            }

            do {
                // Each row becomes a map through parseCursor and then a model through a repository
                // created for that row and given the context for storage.
                HashMap<String, Object> data = parseCursor(cursor);

                if (data != null) {
                    DeviceInfoHistoryRepository repository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
                    repository.addStorage(context);
                    DeviceInfoHistory m = repository.createObject(data);
                    deviceInfoHistory_list.add(m);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return deviceInfoHistory_list;
    }

    /**
     * key is used as the column name inside backticks; val is quoted as a literal with single
     * quotes doubled, and null becomes the text "null".
     */
    public DataList<DeviceInfoHistory> getAll__db(String key, String val) {

        DataList<DeviceInfoHistory> deviceInfoHistory_list = new DataList<DeviceInfoHistory>();

        String selectQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE " + "`"+ key + "` "+ "=" + "'" + String.valueOf(val).replace("'", "''") + "'";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return deviceInfoHistory_list;
            }

            do {
                HashMap<String, Object> data = parseCursor(cursor);

                if (data != null) {
                    DeviceInfoHistoryRepository repository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
                    repository.addStorage(context);
                    DeviceInfoHistory m = repository.createObject(data);
                    deviceInfoHistory_list.add(m);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return deviceInfoHistory_list;
    }

    public DataList<DeviceInfoHistory> getAll__db(HashMap<String, Object> whereClause) {

        return getAll__db(whereClause, null, 0);
    }

    public DataList<DeviceInfoHistory> getAll__db(HashMap<String, Object> whereClause, int limit) {

        return getAll__db(whereClause, null, limit);
    }

    /**
     * Builds the query from getWhereQuery, then appends ORDER BY when order is non-null and LIMIT
     * when limit is non-zero, as in the matching count__db overload; the one- and two-argument
     * overloads pass null and 0 here.
     */
    public DataList<DeviceInfoHistory> getAll__db(HashMap<String, Object> whereClause, String order, int limit) {

        DataList<DeviceInfoHistory> deviceInfoHistory_list = new DataList<DeviceInfoHistory>();

        String selectQuery;

        HashMap<String, Object> _where = whereClause;

        String whereQuery = getWhereQuery(_where);

        if (order != null) {
            selectQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " " + whereQuery + " ORDER BY " + order;
            if (limit != 0) {

                selectQuery = selectQuery + "" + "  LIMIT " + limit ;
            }
        } else {
            if (limit ==0) {

                selectQuery = "SELECT  * FROM " + "DeviceInfoHistory " + whereQuery;
            } else {

                selectQuery = "SELECT  * FROM " + "DeviceInfoHistory " + whereQuery + " LIMIT " + limit ;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return deviceInfoHistory_list;
            }

            do {
                HashMap<String, Object> data = parseCursor(cursor);

                if (data != null) {
                    DeviceInfoHistoryRepository repository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
                    repository.addStorage(context);
                    DeviceInfoHistory m = repository.createObject(data);
                    deviceInfoHistory_list.add(m);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();

        return deviceInfoHistory_list;
    }

    /**
     * Column keys are written inside backticks. id and deviceId are stored as text only when
     * non-null, so a null field is left out and an update keeps the stored value.
     */
    public ContentValues getContentValues(DeviceInfoHistory object) {
        ContentValues values = new ContentValues();
        if (object.getId() != null)
            values.put("`id`", object.getId().toString());

        if (object.getDeviceId() != null)
            values.put("`deviceId`", object.getDeviceId().toString());

        DeviceInfoHistory deviceInfoHistory = object;

        try {
            // appUserId is read through reflection; if the getter is missing, throws, or returns
            // something other than a String, the error is logged under "Database Error" and the
            // column is left out while the other values still go through.
            Method method = deviceInfoHistory.getClass().getMethod("getAppUserId");
            if(method.invoke(deviceInfoHistory) != null)
                values.put("`appUserId`", (String) method.invoke(deviceInfoHistory));
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }

        // Every row written through this method is marked fresh, which is what keeps it from
        // deleteOldData__db after the next checkOldData__db.
        values.put("`_DATA_UPDATED`", 1);

        return values;
    }

    /**
     * Returns a two-item list, [operator, value] for an operator map and [key, value] otherwise,
     * or null for an empty operator map.
     */
    public DataList<String> getKeyValue(String key, Object val) {
        DataList<String> keyVal = new DataList<>();
        try {
            // If val is not a map, the cast throws and the catch block uses the key itself as the
            // first item, e.g. ("deviceId", "abc") gives ["deviceId", "abc"].
            HashMap<String, Object> operatorMap = (HashMap<String, Object>) val;
            Iterator<String> iterator = operatorMap.keySet().iterator();
            // Only the first entry the map's iterator yields is used; e.g. {"gt": 5} gives ["gt",
            // "5"], and any further operators in the same map are ignored.
            if (iterator.hasNext()) {
                String key1 = iterator.next();
                Object val1 = operatorMap.get(key1);
                keyVal.add(key1);
                keyVal.add(val1.toString());
            } else {

                // null tells getWhere to skip this key altogether.
                keyVal = null;
            }
        } catch (Exception e) {
            keyVal.add(key);
            keyVal.add(val.toString());
        }
        return keyVal;
    }
    /**
     * Joins one condition per usable entry with AND and returns "" for an empty map. The first
     * item from getKeyValue picks the operator: "gt" gives >, "lt" gives <, anything else,
     * including a plain key, gives =. Example: {"id": {"gt": 5}, "deviceId": "a'b"} can give "
     * `id` > 5 AND `deviceId` = 'a''b'"; HashMap order decides which comes first.
     */
    public String getWhere(HashMap<String, Object> whereClause) {

        int position = 0;
        String whereQry = "";
        for (String key : whereClause.keySet())
        {
            DataList<String> keyVal = getKeyValue(key, whereClause.get(key));
            if(keyVal != null && keyVal.size() != 0) {
                String type = keyVal.get(0);
                String value = "";
                try {
                    value = keyVal.get(1);

                    // A value that parses as an int is written unquoted; any other value throws
                    // here and is handled by the catch block below.
                    int val = Integer.parseInt(value);

                    // position counts the conditions already written, so only the first one is
                    // written without a leading AND.
                    if(position == 0) {
                        if(type.equals("gt")) {
                            whereQry = whereQry + " `" + key + "` > " + val;
                        } else if( type.equals("lt") ) {
                            whereQry = whereQry + " `" + key + "` < " + val;
                        } else {
                            whereQry = whereQry + " `" + key + "` = " + val;
                        }

                    } else {
                        if(type.equals("gt")) {
                            whereQry = whereQry + " AND `" + key + "` > " + val;
                        } else if( type.equals("lt") ) {
                            whereQry = whereQry + " AND `" + key + "` < " + val;
                        } else {
                            whereQry = whereQry + " AND `" + key + "` = " + val;
                        }}

                    whereQry = whereQry + "" ;
                } catch (Exception e ) {
                    // Not an integer: compare as a quoted, escaped string literal
                    value = keyVal.get(1).replace("'", "''");

                    if(position == 0) {
                        if(type.equals("gt")) {
                            whereQry = whereQry + " `" + key + "` > '" + value + "'";
                        } else if( type.equals("lt") ) {
                            whereQry = whereQry + " `" + key + "` < '" + value + "'";
                        } else {
                            whereQry = whereQry +  " `" + key + "` = '" + value + "'";
                        }

                    } else {
                        if(type.equals("gt")) {
                            whereQry = whereQry + " AND `" + key + "` > '" + value + "'";
                        } else if( type.equals("lt") ) {
                            whereQry = whereQry + " AND `" + key + "` < '" + value + "'";
                        } else {
                            whereQry = whereQry + " AND `" + key + "` = '" + value + "'";
                        }}



                }
                // Incremented only for entries that produced a condition, so a skipped entry does
                // not cause a leading AND.
                position ++;
            }

        }

        return whereQry;
    }

    /**
     * Adds " WHERE " whenever the map has at least one entry and then appends getWhere's result;
     * an empty map gives "", so the caller selects every row.
     */
    public String getWhereQuery(HashMap<String, Object> whereClause) {

        String whereQry = "";

        if (whereClause.size() > 0) {
            whereQry = whereQry + " WHERE ";
        }

        whereQry = whereQry + getWhere(whereClause);

        return whereQry;
    }

    /**
     * Returns the model for the first row whose id column matches, or null when id is null or no
     * row matches.
     */
    public DeviceInfoHistory get__db(String id) {
        if (id == null)
            return null;

        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = database.query(
                "DeviceInfoHistory",
                null,
                "id=?",
                new String[] {id},
                null,
                null,
                null
                , null);

        if (cursor != null) {
            // moveToFirst succeeds only when a row exists, so the model is built from that row
            // alone and further matches are ignored.
            if (cursor.moveToFirst()) {

                if (cursor.getCount() == 0) {
                    return null;
                } else {
                    HashMap<String, Object> data = parseCursor(cursor);
                    cursor.close();
                    if (data != null) {
                        DeviceInfoHistoryRepository repository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
                        repository.addStorage(context);
                        return repository.createObject(data);
                    } else {
                        DeviceInfoHistory object = null;
                        return object;
                    }
                }
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Same as the single-argument lookup but on the column named by where, which is put inside
     * backticks; a null equal_to returns null without querying.
     */
    public DeviceInfoHistory get__db(String where, String equal_to) {
        if (equal_to == null)
            return null;

        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.query(
                "`" + TABLE + "`",
                null,
                "`" + where + "` =?",
                new String[] {equal_to},
                null,
                null,
                null
                , null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() == 0) {
                    return null;
                } else {
                    HashMap<String, Object> data = parseCursor(cursor);
                    cursor.close();
                    if (data != null) {
                        DeviceInfoHistoryRepository repository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
                        repository.addStorage(context);
                        DeviceInfoHistory model = repository.createObject(data);
                        return model;
                    } else {
                        DeviceInfoHistory model = null;
                        return model;
                    }

                }
            }
            cursor.close();

        }

        return null;
    }

    /**
     * Queued insert; the stored row's id comes from model.getId() through getContentValues, and
     * the write is marked fresh. It runs without a transaction.
     */
    public void insert__db(final String id, final DeviceInfoHistory model) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                db.insert("`" + TABLE + "`", null, getContentValues(model));

            }
        });

    }

    /**
     * Removes every row in the table on its own new thread, so nothing orders it against queued
     * writes.
     */
    public void reset__db() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                db.beginTransaction();
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        thread.start();
    }

    /**
     * Writes the model's values to every row matching the map's condition and marks those rows
     * fresh; the condition is built by getWhere when the task runs.
     */
    public void updateAll__db(HashMap<String, Object> whereClause, final DeviceInfoHistory model) {
        final HashMap<String, Object> _where = whereClause;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`", getContentValues(model), getWhere(_where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Matches rows by the id column with the id bound as a parameter; if no row matches, nothing
     * is written.
     */
    public void update__db(final String id, final DeviceInfoHistory model) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`", getContentValues(model), "id = ?", new String[] {id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * The existence check against the ID column and the insert or update it picks run together,
     * later, on the shared background thread.
     */
    public void upsert__db(final String _id, final DeviceInfoHistory model) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // The check runs count__db(_id) against the ID column on the worker thread, so it
                // sees writes queued before this upsert. A non-zero count updates the rows with
                // that id; otherwise a new row is inserted whose id comes from the model, not from
                // _id.
                if (count__db(_id) != 0) {
                    db.beginTransaction();
                    db.update("`" + TABLE + "`", getContentValues(model), "id = ?", new String[] {_id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`" + TABLE + "`", null, getContentValues(model));
                }
            }
        });
    }

}
