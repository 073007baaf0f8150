/*
 * Keeps a local SQLite copy of LiveDeviceInfo records: reads turn each row into a map with
 * parseCursor and then into a model object through a repository from the RestAdapter, and writes
 * turn a model into ContentValues with getContentValues. Filters given as maps become SQL
 * conditions through getKeyValue, getWhere and getWhereQuery, which the map-based counts, queries
 * and writes share. Reads run on the caller's thread and return at once, while inserts, updates,
 * upserts and the sync-sweep methods are queued on one shared single-thread executor, and
 * delete__db and reset__db each start their own thread. A sync sweep is checkOldData__db, then
 * fresh writes that set _DATA_UPDATED to 1, then deleteOldData__db.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.LiveDeviceInfo;
import com.seltedex.snaphy.snaphyandroidsdk.repository.LiveDeviceInfoRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveDeviceInfoDb {
    /**
     * Static and set to the same name by every constructor; the write and sweep methods use it,
     * while several queries write the table name out literally.
     */
    private static String TABLE ;
    private String DATABASE_NAME;
    /**
     * Static, so one worker thread serves every instance of this class; queued writes run one at a
     * time in submission order, and a read on the caller's thread may run before writes queued
     * earlier have finished.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private Context context;
    RestAdapter restAdapter;
    private String  TAG 			= "snaphy";
    /**
     * Column name the delete__db(String) overload uses to match the row id.
     */
    private String KEY_ID  = "ID";
    private String KEY_OBJECT  = "OBJECT";


    /**
     * Opens the writable database from the DbHandler for DATABASE_NAME and passes that handle to
     * DbHandler.onCreate directly, so onCreate runs on every construction of this class.
     */
    public LiveDeviceInfoDb(Context context, String DATABASE_NAME, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        this.TABLE = "LiveDeviceInfo";
        this.DATABASE_NAME = DATABASE_NAME;


        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }

    /**
     * Reads columns by position, so the result set must have id, added, updated, deviceLocation
     * and appUserId at indexes 0 to 4 in that order. A column holding SQL NULL is left out of the
     * map rather than stored as null, and each value is kept as the string the cursor returns;
     * callers pass the map to the repository's createObject.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {
        HashMap<String, Object> json = new HashMap<>();
        //id
        if(cursor.getString(0)!=null){
            String id = cursor.getString(0);
            if(id!=null){
                json.put("id", id);
            }
        };
        //added
        if(cursor.getString(1)!=null){
            String added = cursor.getString(1);
            if(added!=null){
                json.put("added", added);
            }
        };
        //updated
        if(cursor.getString(2)!=null){
            String updated = cursor.getString(2);
            if(updated!=null){
                json.put("updated", updated);
            }
        };
        //deviceLocation
        if(cursor.getString(3)!=null){
            String deviceLocation = cursor.getString(3);
            if(deviceLocation!=null){
                json.put("deviceLocation", deviceLocation);
            }
        };
        //appUserId
        if(cursor.getString(4)!=null){
            String appUserId = cursor.getString(4);
            if(appUserId!=null){
                json.put("appUserId", appUserId.toString() );
            }
        };



    return  json;
    }

    /**
     * First step of a sync sweep: it clears _DATA_UPDATED on every row that has it. Rows written
     * after this get 1 again through getContentValues, and deleteOldData__db then removes the rows
     * still at 0. Both steps run on WRITE_EXECUTOR, one at a time in call order.
     */
    public void checkOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * Same marking step, limited to rows whose column whereKey equals whereKeyValue; the value is
     * bound as an argument while the column name goes between backticks as given.
     */
    public void checkOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1 AND `" +whereKey +"` = ?" ,  new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * Same as above, with conditions built by getWhere. An empty map applies to every row.
     */
    public void checkOldData__db(final HashMap<String, Object> whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                String where = getWhere(whereKeyValue);
                // Example: a map {appUserId: 7} gives the clause "_DATA_UPDATED = 1 AND
                // `appUserId` = 7", with 7 unquoted because it parses as an integer.
                db.update("`" + TABLE + "`", values, where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + where ,  null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * Counts by running SELECT * and taking the cursor's row count, so every row is read rather
     * than counted inside SQLite; it runs on the caller's thread and does not wait for queued
     * writes.
     */
    public int count__db() {


        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }


    /**
     * Counts rows whose ID equals the given value; upsert__db uses this to choose between update
     * and insert, and any result above 0 sends that call to the update path.
     */
    public int count__db(String id) {

        String countQuery = "SELECT  * FROM " + "`" + TABLE + "`" + " WHERE ID=?";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }

    /**
     * whereKeyValue is bound as an argument; whereKey becomes a backtick-quoted column name as
     * given.
     */
    public int count__db(String whereKey, String whereKeyValue) {
        String countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + "WHERE `" +whereKey +"` =?";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(whereKeyValue)});
        int countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }
    public int count__db(HashMap<String, Object> whereKeyValue) {
        return count__db(whereKeyValue, 0);
    }

    /**
     * A limit of 0 means no LIMIT clause; otherwise the count is capped, so with 30 matching rows
     * and a limit of 10 the result is 10.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, int limit) {
        String whereQuery = getWhereQuery(whereKeyValue);
        String countQuery;
        if(limit!=0) {
            countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + whereQuery + " LIMIT "+limit;
        } else {
            countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + whereQuery ;
        }


        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }

    /**
     * orderBy is added as raw SQL text, such as "added DESC", and a limit of 0 again means no
     * limit. Example: map {appUserId: "7"}, orderBy null, limit 5 runs in effect SELECT * FROM
     * `LiveDeviceInfo` WHERE `appUserId` = 7 LIMIT 5, since "7" parses as an integer and is left
     * unquoted.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit) {
        String whereQuery = getWhereQuery(whereKeyValue);
        String countQuery;
        if(orderBy!=null) {

            countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + whereQuery + " ORDER BY " + orderBy;
            if (limit!=0)
                countQuery += "  LIMIT " + limit;
        } else {
            if(limit==0)
                countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` "+whereQuery;
            else
                countQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + whereQuery + " LIMIT "+limit;
        }


        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int countRow = cursor.getCount();
        cursor.close();
        return countRow;
    }


    /**
     * Second step of a sync sweep: removes every row that checkOldData__db set to 0 and that no
     * later write through getContentValues set back to 1. It is queued on WRITE_EXECUTOR, so it
     * runs after the marking step when that was called first.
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
     * Scoped form of the sweep removal: only rows at 0 whose column whereKey equals the bound
     * whereKeyValue are removed, matching a checkOldData__db call with the same key and value.
     */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND `" +whereKey +"` = ?" ,  new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * Map-scoped removal with conditions from getWhere; an empty map drops the extra conditions
     * and removes every row at 0 in the table.
     */
    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String where = getWhere(whereKeyValue);
                db.delete("`" + TABLE + "`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + where, null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /**
     * Runs on a new thread instead of WRITE_EXECUTOR, so it is not ordered against queued inserts,
     * updates or sweeps, nor against other delete calls, and the method returns before the row is
     * gone.
     */
    public void delete__db(final String databaseId) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Matches the row by the ID column, with the id bound as an argument.
                db.delete(TABLE, KEY_ID + " = ?" ,  new String[]{databaseId});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }

    /**
     * whereKey is put into the clause without backticks, so it must be a plain column name; the
     * value is bound.
     */
    public void delete__db(final String whereKey, final String whereKeyValue) {

      new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, whereKey + " = ?" ,  new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }


    /**
     * getWhere gives an empty clause for an empty map, and SQLiteDatabase.delete with an empty
     * clause removes every row of the table.
     */
    public void delete__db(final HashMap<String, Object> whereKeyValue) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`",getWhere(whereKeyValue),  null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }).start();

    }

    /**
     * Loads every row on the caller's thread and builds one model per row; the list is empty when
     * the table has no rows.
     */
    public DataList<LiveDeviceInfo> getAll__db() {
        DataList<LiveDeviceInfo> datalist = new DataList<LiveDeviceInfo>();

        String selectQuery = "SELECT  * FROM " + "`" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // The read is wrapped in a transaction on the readable handle, which is ended after the
        // loop and before the cursor is closed.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.moveToFirst()) {

            if (cursor.getCount() == 0)
                return datalist;
            do {
                HashMap<String, Object> json =  parseCursor(cursor);
                if(json!=null) {
                    // A repository is created and given storage for each row, and createObject
                    // turns the parsed map into the model.
                    LiveDeviceInfoRepository repository = restAdapter.createRepository(LiveDeviceInfoRepository.class);
                    repository.addStorage(context);
                    LiveDeviceInfo liveDeviceInfo = repository.createObject(json);

                    datalist.add(liveDeviceInfo);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return datalist;
    }

    /**
     * Same row-to-model loop as getAll__db(), limited to rows where the backtick-quoted column
     * whereKey equals the bound whereKeyValue.
     */
    public DataList<LiveDeviceInfo> getAll__db(String whereKey, String whereKeyValue) {
        DataList<LiveDeviceInfo> datalist = new DataList<LiveDeviceInfo>();

        String selectQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + "WHERE `" +whereKey +"` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        if(cursor.moveToFirst()) {

            if (cursor.getCount() == 0)
                return datalist;
            do {
                HashMap<String, Object> json =  parseCursor(cursor);
                if(json!=null) {
                    LiveDeviceInfoRepository repository = restAdapter.createRepository(LiveDeviceInfoRepository.class);
                    repository.addStorage(context);
                    LiveDeviceInfo liveDeviceInfo = repository.createObject(json);

                    datalist.add(liveDeviceInfo);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return datalist;
    }

    /**
     * Shorthand for the full map query with no ordering and no limit.
     */
    public DataList<LiveDeviceInfo> getAll__db(HashMap<String, Object> whereKeyValue) {
        return getAll__db(whereKeyValue, null, 0);
    }

    public DataList<LiveDeviceInfo> getAll__db(HashMap<String, Object> whereKeyValue, int limit) {
        return getAll__db(whereKeyValue, null, limit);
    }

    /**
     * Builds SELECT * with the WHERE text from getWhereQuery, an optional raw ORDER BY and a LIMIT
     * only when limit is not 0, then runs the same row-to-model loop as getAll__db(). Example: map
     * {appUserId: {gt: 3}}, orderBy "added", limit 2 returns the first two rows with appUserId
     * above 3, sorted by added.
     */
    public DataList<LiveDeviceInfo> getAll__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit) {
        DataList<LiveDeviceInfo> datalist = new DataList<LiveDeviceInfo>();

        String whereQuery = getWhereQuery(whereKeyValue);
        String selectQuery;
        if(orderBy!=null) {

            selectQuery = "SELECT  * FROM " + "`LiveDeviceInfo` " + whereQuery + " ORDER BY " + orderBy;
            if (limit!=0)
                selectQuery += "  LIMIT " + limit;
        } else {
            if(limit==0)
                selectQuery = "SELECT  * FROM LiveDeviceInfo "+whereQuery;
            else
                selectQuery = "SELECT  * FROM LiveDeviceInfo "+whereQuery + " LIMIT "+limit;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.moveToFirst()) {


            if(cursor.getCount()==0)return datalist;
            do {
                HashMap<String, Object> json =  parseCursor(cursor);
                if(json!=null) {
                    LiveDeviceInfoRepository repository = restAdapter.createRepository(LiveDeviceInfoRepository.class);
                    repository.addStorage(context);
                    LiveDeviceInfo liveDeviceInfo = repository.createObject(json);
                    datalist.add(liveDeviceInfo);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return datalist;
    }




    /**
     * Maps the model to column values, each stored as its toString form under a backtick-quoted
     * column name; a null field is left out, so an update keeps that column's stored value and an
     * insert leaves it to the column default.
     */
    public ContentValues getContentValues(LiveDeviceInfo modelObject) {
        ContentValues values = new ContentValues();
        //id
        if(modelObject.getId()!=null){   values.put("`id`", modelObject.getId().toString() );}
        //added
        if(modelObject.getAdded()!=null){   values.put("`added`", modelObject.getAdded().toString() );}
        //updated
        if(modelObject.getUpdated()!=null){   values.put("`updated`", modelObject.getUpdated().toString() );}
        //deviceLocation
        if(modelObject.getDeviceLocation()!=null){   values.put("`deviceLocation`", modelObject.getDeviceLocation().toString() );}
        //appUserId
              try {
                  // appUserId is read by reflection, so a model class without a public
                  // getAppUserId, or one whose result is not a String, only logs the error and the
                  // column is left out of the values.
                  Method method =  modelObject.getClass().getMethod("getAppUserId");
                  if(method.invoke(modelObject)!=null){   values.put("`appUserId`", (String) method.invoke(modelObject) );}
              } catch (Exception e) {
                  Log.e("Database Error", e.toString());
              }


        // Every insert or update made with these values marks the row as fresh, which keeps it
        // from being removed by the next deleteOldData__db.
        values.put("`_DATA_UPDATED`", 1);

        return values;
    }

    /**
     * Turns one filter entry into [operator, operand]. When value is a HashMap, its first key in
     * iterator order becomes the operator and that key's value the operand, so {gt: 5} gives
     * ["gt", "5"] and further keys are ignored; an empty map gives null, which getWhere skips. Any
     * other value fails the cast and the catch returns [key, value], so appUserId = 7 gives
     * ["appUserId", "7"].
     */
    public DataList<String> getKeyValue(String key, Object value) {
        //First params is key and second param is value
        DataList<String> data = new DataList<String>();
        try {
            HashMap<String, Object> json = (HashMap<String,Object>) value;
            Set keys = json.keySet();
            Iterator iterator = keys.iterator();
            if (iterator.hasNext()) {
                String keyString = (String) iterator.next();
                Object valueObject = json.get(keyString);
                data.add(keyString);
                data.add(valueObject.toString());
                return data;
            } else
                return null;

        } catch (Exception e) {
            data.add(key);
            data.add(value.toString());
            return data;
        }
    }

    /**
     * Builds the conditions with AND between them and no leading WHERE. The index i counts only
     * the keys that were added, so the first condition has no AND. An empty map gives "", and
     * callers that add "AND " + this then leave the AND out.
     */
    public String getWhere(HashMap<String, Object> whereKeyValue) {
        String whereQuery = "";
        Set keys = whereKeyValue.keySet();
        //Looping through each where Key Pair
        int i =0;
        for (Object key : keys) {
            String keystr = (String) key;
            // Backticks inside the key are doubled so the name stays a single quoted identifier.
            String column = keystr.replace("`", "``");
            Object objectValue = whereKeyValue.get(key);
            DataList<String> dataList = getKeyValue(keystr, objectValue);
            if(dataList!=null) {
                if (dataList.size() != 0) {
                    // The operator gt means >, lt means <, and anything else, including the column
                    // name from the plain-value case, means =.
                    String operand = dataList.get(0);
                    //Checking Type of value
                    try {
                        // A value that parses as an int goes into the SQL unquoted; anything else,
                        // such as "abc" or "5.5", throws here and is quoted by sqlEscapeString in
                        // the catch. Example: {appUserId: {gt: 5}, deviceLocation: "x"} gives "
                        // `appUserId` > 5 AND `deviceLocation` = 'x'", or the two parts in the
                        // other order, since HashMap order is not fixed.
                        int value = Integer.parseInt(dataList.get(1));
                        //Integer Value
                        if (i == 0) {
                            if (operand.equals("gt"))
                                whereQuery += " `" + column + "`" + " > " + value;
                            else if (operand.equals("lt"))
                                whereQuery += " `" + column + "`" + " < " + value;
                            else
                                whereQuery += " `" + column + "`" + " = " + value;
                        } else {
                            if (operand.equals("gt"))
                                whereQuery += " AND " + "`" + column + "`" + " > " + value;
                            else if (operand.equals("lt"))
                                whereQuery += " AND " + "`" + column + "`" + " < " + value;
                            else
                                whereQuery += " AND " + "`" + column + "`" + " = " + value;
                        }
                        whereQuery += "";
                    } catch (Exception e) {
                        //Non-integer value
                        String value = DatabaseUtils.sqlEscapeString(dataList.get(1));
                        if (i == 0) {
                            if (operand.equals("gt"))
                                whereQuery += " `" + column + "`" + " > " + value;
                            else if (operand.equals("lt"))
                                whereQuery += " `" + column + "`" + " < " + value;
                            else
                                whereQuery += " `" + column + "`" + " = " + value;
                        } else {
                            if (operand.equals("gt"))
                                whereQuery += " AND " + "`" + column + "`" + " > " + value;
                            else if (operand.equals("lt"))
                                whereQuery += " AND " + "`" + column + "`" + " < " + value;
                            else
                                whereQuery += " AND " + "`" + column + "`" + " = " + value;
                        }
                    }
                    i++;
                }
            }
        }
        return whereQuery;
    }

    /**
     * Adds " WHERE " only when the map has entries, so an empty map yields an empty string and the
     * query covers the whole table.
     */
    public String getWhereQuery(HashMap<String, Object> whereKeyValue) {
        String whereQuery = "";
        if(whereKeyValue.size()>0) whereQuery+= " WHERE ";

        whereQuery+=getWhere(whereKeyValue);

        return whereQuery;
    }

    /**
     * Returns only the first matching row. The cursor is closed whether or not a row is found.
     */
    public LiveDeviceInfo get__db(String databaseId) {
        if(databaseId!=null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Matches on the id column with the value bound; all columns are selected, so
            // parseCursor gets them in table order.
            Cursor cursor = db.query("LiveDeviceInfo", null, "id=?", new String[]{databaseId}, null, null, null, null);
            if(cursor!=null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    if(cursor.getCount()==0){
                        return null;
                    }
                    HashMap<String, Object> json = parseCursor(cursor);
                    cursor.close();
                    if(json!=null) {
                        LiveDeviceInfoRepository repository = restAdapter.createRepository(LiveDeviceInfoRepository.class);
                        repository.addStorage(context);
                        return repository.createObject(json);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first row where the backtick-quoted column whereKey equals the bound
     * whereKeyValue, or null when whereKeyValue is null or nothing matches; with no ORDER BY,
     * which row comes first when several match is left to SQLite.
     */
    public LiveDeviceInfo get__db(String whereKey, String whereKeyValue) {
        if(whereKeyValue!=null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`"+TABLE+"`", null, "`"+whereKey+"` =?", new String[]{whereKeyValue}, null, null, null, null);
            if(cursor!=null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    if(cursor.getCount()==0){
                        return null;
                    }
                    HashMap<String, Object> json = parseCursor(cursor);
                    cursor.close();
                    if (json != null) {
                        LiveDeviceInfoRepository repository = restAdapter.createRepository(LiveDeviceInfoRepository.class);
                        repository.addStorage(context);
                        return repository.createObject(json);
                    }
                }
            }
        }
        return null;
    }








    //Database Operation

    public void insert__db(final String databaseId, final LiveDeviceInfo modelObject) {



        // Queued on WRITE_EXECUTOR, so the row is written after all earlier queued writes and
        // after this method has returned.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.insert(
                        "`"+TABLE+"`",
                        null,
                        getContentValues(modelObject));
            }
        });
    }



    /**
     * Clears the whole table on a new thread; like delete__db it is not ordered against writes
     * queued on WRITE_EXECUTOR, so a queued insert may land before or after it.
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
     * Writes the model's non-null fields into every row matching getWhere's conditions and sets
     * _DATA_UPDATED to 1 on them; an empty map gives an empty clause, which SQLiteDatabase.update
     * applies to every row.
     */
    public void updateAll__db(final HashMap<String, Object> whereKeyValue, final LiveDeviceInfo modelObject) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(modelObject), getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Updates the row whose id equals databaseId; when no row has that id nothing is written,
     * unlike upsert__db.
     */
    public void update__db(final String databaseId, final LiveDeviceInfo modelObject) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(modelObject), "id = ?", new String[]{databaseId});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * The count and the update or insert run together on WRITE_EXECUTOR, after every write queued
     * before, so two upserts for the same id made close together cannot both insert.
     */
    public void upsert__db(final String databaseId, final LiveDeviceInfo modelObject) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // count__db opens its own readable handle on this executor thread; a non-zero
                // count takes the update path, otherwise a new row is inserted.
                if (count__db(databaseId) != 0) {
                    db.beginTransaction();
                    db.update("`"+TABLE+"`", getContentValues(modelObject), "id = ?", new String[]{databaseId});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`"+TABLE+"`", null, getContentValues(modelObject));
                }
            }
        });
    }

}
