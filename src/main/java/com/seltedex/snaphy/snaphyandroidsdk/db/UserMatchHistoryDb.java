/*
 * Stores UserMatchHistory models in a local SQLite table named UserMatchHistory and rebuilds them
 * from it, getting connections from DbHandler and using a RestAdapter repository to turn parsed
 * rows back into model objects. Writes go through getContentValues, which turns scalar fields into
 * text and nested maps and lists into JSON, and sets _DATA_UPDATED = 1 on every written row. Reads
 * go through parseCursor, which turns one row back into a field map by column position. Filter
 * maps become SQL through getWhereQuery, getWhere and getKeyValue. Counts and reads run on the
 * caller's thread, while every write returns at once, giving no completion signal. Inserts,
 * updates, upserts and the refresh steps run one at a time, in call order, on WRITE_EXECUTOR;
 * each delete starts its own thread.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.UserMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.repository.UserMatchHistoryRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserMatchHistoryDb {

    /**
     * Only KEY_ID is used below, as the column name in delete__db(String); SQLite matches column
     * names without regard to case, so "ID" finds the same column that other methods call id.
     */
    private String TAG = "snaphy";
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    private Context context;

    /**
     * TABLE is static, so it is shared by every instance; DATABASE_NAME belongs to each instance.
     */
    private String DATABASE_NAME;
    private static String TABLE;
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    RestAdapter restAdapter;

    /**
     * Must run before any other method, because it sets the table and database names that
     * every query reads; it opens a writable database and passes it to the handler's onCreate on
     * the caller's thread.
     */
    public UserMatchHistoryDb(Context context, String DATABASE, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        this.TABLE = "UserMatchHistory";
        this.DATABASE_NAME = DATABASE;

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }

    /**
     * Reads columns by position, not by name, so the table's column order must stay id, added,
     * updated, status, UserOneDateTiming, UserTwoDateTiming, availableSchedule, dateShopAddress,
     * shopDetail, dateMatchHistoryId, appUserId. A NULL column leaves its key out of the map, so
     * the model built from it keeps its own value for that field.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {
        HashMap<String, Object> data = new HashMap<>();
        String stringData;
        Map<String, Object> object;
        Gson gson;
        DataList<HashMap<String, String>> availableScheduleList;
        if (cursor.getString(0) != null) {
            stringData = cursor.getString(0);
            if (stringData != null)
                data.put("id", stringData);
        }
        if (cursor.getString(1) != null) {
            stringData = cursor.getString(1);
            if (stringData != null)
                data.put("added", stringData);
        }
        if (cursor.getString(2) != null) {
            stringData = cursor.getString(2);
            if (stringData != null)
                data.put("updated", stringData);
        }
        if (cursor.getString(3) != null) {
            stringData = cursor.getString(3);
            if (stringData != null)
                data.put("status", stringData);
        }
        object = new HashMap<>();
        if (cursor.getString(4) != null) {
            // Columns 4, 5, 7 and 8 hold JSON text written by getContentValues and are decoded
            // into untyped maps; text that is not valid JSON makes Gson throw, and the exception
            // is not caught here.
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            object = gson.fromJson(cursor.getString(4), Map.class);
            if (object != null)
                data.put("UserOneDateTiming", object);
        }
        object = new HashMap<>();
        if (cursor.getString(5) != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            object = gson.fromJson(cursor.getString(5), Map.class);
            if (object != null)
                data.put("UserTwoDateTiming", object);
        }
        availableScheduleList = new DataList<>();
        if (cursor.getString(6) != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            // Decoded with the raw DataList class, so the element types are whatever Gson produces
            // for untyped JSON, not the HashMap<String, String> the variable's type names.
            availableScheduleList = gson.fromJson(cursor.getString(6), DataList.class);
            if (availableScheduleList != null)
                data.put("availableSchedule", availableScheduleList);
        }
        object = new HashMap<>();
        if (cursor.getString(7) != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            object = gson.fromJson(cursor.getString(7), Map.class);
            if (object != null)
                data.put("dateShopAddress", object);
        }
        object = new HashMap<>();
        if (cursor.getString(8) != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            object = gson.fromJson(cursor.getString(8), Map.class);
            if (object != null)
                data.put("shopDetail", object);
        }
        if (cursor.getString(9) != null) {
            stringData = cursor.getString(9);
            if (stringData != null)
                data.put("dateMatchHistoryId", stringData.toString());
        }
        if (cursor.getString(10) != null) {
            stringData = cursor.getString(10);
            if (stringData != null)
                data.put("appUserId", stringData.toString());
        }
        return data;
    }

    /**
     * Starts the first step of a refresh cycle: every row flagged 1 is set back to 0. Each row
     * that is written again through getContentValues returns to 1, and deleteOldData__db then
     * removes the rows still at 0. Each step runs on WRITE_EXECUTOR, in call order.
     */
    public void checkOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`UserMatchHistory`", values, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Limits the flag reset to rows whose column key equals id; the key is placed in the SQL
     * between backquotes, and the id is bound as a parameter.
     */
    public void checkOldData__db(String key, String id) {

        final String _key = key;
        final String _id = id;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`UserMatchHistory`", values, "_DATA_UPDATED = 1 AND `" + _key + "` = ?", new String[]{_id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * The filter comes from getWhere and is built on the worker thread when it runs, so the map
     * must not change until then.
     */
    public void checkOldData__db(HashMap<String, Object> where) {
        final HashMap<String, Object> _where = where;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                String whereClause = getWhere(_where);
                db.update("`UserMatchHistory`", values, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+ whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Counts by loading every row into a cursor and reading its size, so the cost grows with the
     * table.
     */
    public int  count__db() {
        int ret = 0;
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ret = cursor.getCount();
        cursor.close();
        return ret;
    }

    /**
     * Counts rows whose id equals the argument; upsert__db relies on this returning 0 for an id
     * that is not yet stored.
     */
    public int count__db(String id) {
        int ret = 0;
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        ret = cursor.getCount();
        cursor.close();
        return ret;
    }

    /**
     * The column name is placed in the SQL between backquotes and only the value is bound, so key
     * must be an exact column name.
     */
    public int count__db(String key, String id) {
        int ret = 0;
        String selectQuery = "SELECT  * FROM `UserMatchHistory` WHERE `" + key + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        ret = cursor.getCount();
        cursor.close();
        return ret;
    }

    public int count__db(HashMap<String, Object> where) {
        return count__db(where, 0);
    }

    /**
     * A limit of 0 means no LIMIT clause. Example: where {status: "active"} with limit 5 builds
     * SELECT * FROM `UserMatchHistory`  WHERE  `status` = 'active' LIMIT 5, so the result is at
     * most 5 even when more rows match.
     */
    public int count__db(final HashMap<String, Object> where, final int limit) {

        int ret = 0;
        String selectQuery;
        String whereQuery = getWhereQuery(where);
        if (limit == 0)
            selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery;
        else
            selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery + " LIMIT " + limit;
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ret = cursor.getCount();
        cursor.close();
        return ret;

    }

    /**
     * orderBy is added as raw SQL after ORDER BY, for example "added DESC". The limit is added
     * only when it is not 0, with or without ordering.
     */
    public int count__db(final HashMap<String, Object> where, final String orderBy, final int limit) {
        int ret = 0;
        String selectQuery;
        String whereQuery = getWhereQuery(where);
        if (orderBy != null) {
            selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery + " ORDER BY " + orderBy;
            if (limit != 0)
                selectQuery = selectQuery + "  LIMIT " + limit;
        } else {
            if (limit == 0)
                selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery;
            else
                selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery + " LIMIT " + limit;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ret = cursor.getCount();
        cursor.close();
        return ret;

    }

    /**
     * Final step of the refresh cycle: removes every row whose flag is still 0, meaning it was not
     * written again after checkOldData__db reset the flags.
     */
    public void deleteOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`UserMatchHistory`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Same sweep as above, limited to rows whose column key equals id, so a refresh can cover one
     * subset without touching other rows.
     */
    public void deleteOldData__db(String key, String id) {
        final String _key = key;
        final String _id = id;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`UserMatchHistory`", "_DATA_UPDATED = 0 AND `" + _key + "` = ?", new String[]{_id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Sweeps only the rows matching the filter map, after the same mark and rewrite steps limited
     * to that filter.
     */
    public void deleteOldData__db(HashMap<String, Object> where) {

        final HashMap<String, Object> _where = where;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(_where);
                db.delete("`UserMatchHistory`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Deletes by the ID column on a background thread; a missing id removes nothing and does not
     * fail.
     */
    public void delete__db(String id) {
        final String _id = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?", new String[]{_id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();

    }

    /**
     * Here the key is not wrapped in backquotes, so it must be a plain column name that SQLite
     * accepts as is.
     */
    public void delete__db(String key, String id) {

        final String _key = key;
        final String _id = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, _key + " = ?", new String[]{_id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();

    }

    /**
     * An empty map gives an empty clause, and SQLiteDatabase then deletes with no WHERE, which
     * removes every row in the table.
     */
    public void delete__db(HashMap<String, Object> where) {
        final HashMap<String, Object> _where = where;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`UserMatchHistory`", getWhere(_where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Walks the cursor from the first row and builds one model per row, from parseCursor's map
     * through a repository created from the RestAdapter. An empty table skips the loop and returns
     * an empty list.
     */
    public DataList<UserMatchHistory> getAll__db() {
        DataList<UserMatchHistory> list = new DataList<>();
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0)
                return list;
            do {
                HashMap<String, Object> data = parseCursor(cursor);
                if (data != null) {
                    UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(data));
                }
            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }

    /**
     * Same row-to-model conversion as getAll__db(), limited to rows whose column key equals id; id
     * is bound as a text parameter.
     */
    public DataList<UserMatchHistory> getAll__db(String key, String id) {

        DataList<UserMatchHistory> list = new DataList<>();
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + key + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0)
                return list;
            do {
                HashMap<String, Object> data = parseCursor(cursor);
                if (data != null) {
                    UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(data));
                }
            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }

    /**
     * Passes no ordering and a limit of 0, which means every matching row.
     */
    public DataList<UserMatchHistory> getAll__db(HashMap<String, Object> where) {
        return getAll__db(where, null, 0);
    }

    public DataList<UserMatchHistory> getAll__db(HashMap<String, Object> where, int limit) {
        return getAll__db(where, null, limit);
    }

    /**
     * Builds the same SELECT as the three-argument count__db, so a count and a read with equal
     * arguments cover the same rows; the unquoted and backquoted table names refer to the same
     * table.
     */
    public DataList<UserMatchHistory> getAll__db(HashMap<String, Object> where, String orderBy, int limit) {

        DataList<UserMatchHistory> list = new DataList<>();
        String selectQuery;
        String whereQuery = getWhereQuery(where);
        if (orderBy != null) {
            selectQuery = "SELECT  * FROM `UserMatchHistory` " + whereQuery + " ORDER BY " + orderBy;
            if (limit != 0)
                selectQuery = selectQuery + "  LIMIT " + limit;
        } else {
            if (limit == 0)
                selectQuery = "SELECT  * FROM UserMatchHistory " + whereQuery;
            else
                selectQuery = "SELECT  * FROM UserMatchHistory " + whereQuery + " LIMIT " + limit;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0)
                return list;
            do {
                HashMap<String, Object> data = parseCursor(cursor);
                if (data != null) {
                    UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(data));
                }
            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return list;
    }

    /**
     * Adds only non-null fields, so an update leaves stored columns unchanged where the model
     * field is null. Maps and the schedule list are stored as JSON with longs written as strings.
     * The last two fields are read by reflection and any failure is only logged, which leaves
     * those columns out.
     */
    public ContentValues getContentValues(UserMatchHistory userMatchHistory) {
        ContentValues values = new ContentValues();
        Gson gson;
        Class<?> t;
        Method method;
        Method method1;

        if (userMatchHistory.getId() != null)
            values.put("`id`", userMatchHistory.getId().toString());
        if (userMatchHistory.getAdded() != null)
            values.put("`added`", userMatchHistory.getAdded().toString());
        if (userMatchHistory.getUpdated() != null)
            values.put("`updated`", userMatchHistory.getUpdated().toString());
        if (userMatchHistory.getStatus() != null)
            values.put("`status`", userMatchHistory.getStatus().toString());
        if (userMatchHistory.getUserOneDateTiming() != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`UserOneDateTiming`", gson.toJson(userMatchHistory.getUserOneDateTiming(), HashMap.class));
        }

        if (userMatchHistory.getUserTwoDateTiming() != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`UserTwoDateTiming`", gson.toJson(userMatchHistory.getUserTwoDateTiming(), HashMap.class));
        }

        if (userMatchHistory.getAvailableSchedule() != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`availableSchedule`", gson.toJson(userMatchHistory.getAvailableSchedule(), DataList.class));
        }

        if (userMatchHistory.getDateShopAddress() != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`dateShopAddress`", gson.toJson(userMatchHistory.getDateShopAddress(), HashMap.class));
        }

        if (userMatchHistory.getShopDetail() != null) {
            gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`shopDetail`", gson.toJson(userMatchHistory.getShopDetail(), HashMap.class));
        }
        try {
            t = userMatchHistory.getClass();
            // The getter is looked up by name at run time; if it is missing or returns something
            // other than a String, the exception is logged and dateMatchHistoryId is not written.
            method = t.getMethod("getDateMatchHistoryId");
            if (method.invoke(userMatchHistory) != null)
                values.put("`dateMatchHistoryId`", (String) method.invoke(userMatchHistory));
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }
        try {
            t = userMatchHistory.getClass();
            method1 = t.getMethod("getAppUserId");
            if (method1.invoke(userMatchHistory) != null)
                values.put("`appUserId`", (String) method1.invoke(userMatchHistory));
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
        }
        // Always marks the row as fresh; the refresh cycle in checkOldData__db and
        // deleteOldData__db depends on this flag.
        values.put("`_DATA_UPDATED`", 1);
        return values;
    }

    /**
     * Returns a pair [operator, value] taken from the first entry of a map value, or [key, value]
     * for a plain value, found when the cast to HashMap fails. Examples: key age with {gt: 18}
     * gives ["gt", "18"]; key status with "active" gives ["status", "active"]; an empty map gives
     * null.
     */
    public DataList<String> getKeyValue(String key, Object obj) {
        DataList<String> list = new DataList<>();
        try {
            HashMap<String, Object> map = (HashMap) obj;
            String keyValue = "";
            Set set = map.keySet();
            Iterator iterator = set.iterator();
            if (iterator.hasNext()) {
                keyValue = (String) iterator.next();
                Object value = map.get(keyValue);
                list.add(keyValue);
                list.add(value.toString());
                return list;
            }
        } catch (Exception e) {
            list.add(key);
            list.add(obj.toString());
            return list;
        }
        return null;
    }

    /**
     * Joins one condition per map entry. The operator is "gt" for >, "lt" for <, and = for
     * anything else, including a plain value whose operator is the key itself. Example: {age: {gt:
     * 18}, status: "active"} gives  `age` > 18 AND `status` = 'active', in the map's own iteration
     * order.
     */
    public String getWhere(HashMap<String, Object> where) {

        String whereString = "";
        int i = 0;
        for (Object obj : where.keySet()) {
            String key = (String) obj;
            DataList<String> list = getKeyValue(key, where.get(key));
            // Entries that give no pair are skipped before i is incremented, so AND is added only
            // between conditions that are actually emitted.
            if (list == null)
                continue;
            if (list.size() == 0)
                continue;
            String condition = list.get(0);
            try {
                // A value that parses as an int is compared unquoted, as a number: "18" gives >
                // 18. Anything else, such as "18.5", "abc" or a number outside int range, falls to
                // the quoted branch below.
                int value = Integer.parseInt(list.get(1));
                if (i == 0) {
                    if(condition.equals("gt"))
                        whereString += " `" + key + "` > " + value;
                    else if(condition.equals("lt"))
                        whereString += " `" + key + "` < " + value;
                    else
                        whereString += " `" + key + "` = " + value;
                }
                else {
                    if(condition.equals("gt"))
                        whereString += " AND `" + key + "` > " + value;
                    else if(condition.equals("lt"))
                        whereString += " AND `" + key + "` < " + value;
                    else
                        whereString +=" AND `" + key + "` = " + value;
                }
            } catch (Exception e) {
                // Quotes are doubled so the value stays a single SQL string literal
                String value = list.get(1).replace("'", "''");
                if (i == 0){
                    if(condition.equals("gt"))
                        whereString += " `" + key + "` > '" + value+ "'";
                    else if(condition.equals("lt"))
                        whereString += " `" + key + "` < '" + value+ "'";
                    else
                        whereString += " `" + key + "` = '" + value+ "'";
                }
                else {
                    if(condition.equals("gt"))
                        whereString += " AND `" + key + "` > '" + value+ "'";
                    else if(condition.equals("lt"))
                        whereString += " AND `" + key + "` < '" + value+ "'";
                    else
                        whereString += " AND `" + key + "` = '" + value + "'";
                }
            }
            whereString += "";
            i++;
        }
        return whereString;
    }

    /**
     * Adds " WHERE " only for a non-empty map, so an empty map gives an empty string and the query
     * has no filter.
     */
    public String getWhereQuery(HashMap<String, Object> where) {
        String query = "";
        if (where.size() > 0)
            query += (query + " WHERE ");
        return query + getWhere(where);
    }

    /**
     * Returns null for a null id or when no row matches; when several rows match, only the first
     * is used.
     */
    public UserMatchHistory get__db(String id) {
        final String _id = id;
        UserMatchHistory ret = null;
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query(TABLE, null, "id=?", new String[]{_id}, null, null, null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst())
                    cursor.close();
                else {
                    if (cursor.getCount() == 0)
                        return null;
                    HashMap<String, Object> data = parseCursor(cursor);
                    cursor.close();
                    if (data != null) {
                        UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class);
                        repository.addStorage(context);
                        ret = repository.createObject(data);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Matches on any column given by key, backquoted; a null id returns null without opening the
     * database.
     */
    public UserMatchHistory get__db(String key, String id) {
        final String _key = key;
        final String _id = id;
        UserMatchHistory ret = null;

        if (_id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`UserMatchHistory`", null, "`" + _key + "` =?", new String[]{_id}, null, null, null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst())
                    cursor.close();
                else {
                    if (cursor.getCount() == 0)
                        return null;
                    HashMap<String, Object> data = parseCursor(cursor);
                    cursor.close();
                    if (data != null) {
                        UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class);
                        repository.addStorage(context);
                        ret = repository.createObject(data);
                    }
                }
            }
        }
        return ret;
    }

    // Insert a record into the DB on a background thread
    public void insert__db(String id, UserMatchHistory userMatchHistory) {
        // The model is passed to getContentValues on the worker thread, so its fields are read
        // when the thread runs, not when this method is called; the stored id comes from the
        // model's getId.
        final UserMatchHistory _UserMatchHistory = userMatchHistory;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.insert("`UserMatchHistory`", null, getContentValues(_UserMatchHistory));
            }
        });
    }

    /**
     * Removes every row in the table, whatever its flag.
     */
    public void reset__db() {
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
     * Writes the model's non-null fields into every row that matches the filter and sets their
     * flag to 1; the filter string is built on the worker thread.
     */
    public void updateAll__db(HashMap<String, Object> where, UserMatchHistory userMatchHistory) {
        final UserMatchHistory _UserMatchHistory = userMatchHistory;
        final HashMap<String, Object> _where = where;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`UserMatchHistory`", getContentValues(_UserMatchHistory), getWhere(_where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Updates the row whose id column equals id; when no row matches, nothing is inserted.
     */
    public void update__db(String id, UserMatchHistory userMatchHistory) {
        final String _id = id;
        final UserMatchHistory _UserMatchHistory = userMatchHistory;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`UserMatchHistory`", getContentValues(_UserMatchHistory), "id = ?", new String[]{_id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * The existence check and the chosen insert or update run together on WRITE_EXECUTOR, after
     * every write queued before; an id with no stored row is inserted, and any other id is updated.
     */
    public void upsert__db(final String id, final UserMatchHistory userMatchHistory) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    db.update("`UserMatchHistory`", getContentValues(userMatchHistory), "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`UserMatchHistory`", null, getContentValues(userMatchHistory));
                }
            }
        });
    }
}
