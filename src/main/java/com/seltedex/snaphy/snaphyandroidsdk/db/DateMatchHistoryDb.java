/*
 * Keeps a local SQLite copy of DateMatchHistory models, one row per model, and turns rows back
 * into models. Writes go through getContentValues, which flattens a model into column values, with
 * nested maps and the users list stored as JSON text and booleans as 1 or 0. Reads go through
 * parseCursor, which rebuilds a map by column position, and a repository from the REST adapter
 * turns each map into a model. Reads and counts run on the caller's thread, most writes are queued
 * on one shared background thread, and delete__db and reset__db each start a thread of their own.
 * Filter maps from callers become SQL conditions through getWhere, getKeyValue and
 * quoteIdentifier.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All instances share the table name and the write queue, while each keeps its own context,
 * database name and REST adapter.
 */
public class DateMatchHistoryDb {

    /**
     * Used both to look up the database handler and to give each repository its storage when rows
     * become models.
     */
    private Context context;
    /**
     * TABLE is static, so every instance shares it. DATABASE_NAME belongs to each instance.
     */
    private String DATABASE_NAME;
    private static String TABLE;
    /**
     * Static and single-threaded, so tasks from every instance run one at a time in the order they
     * were queued; a task queued later, such as deleteOldData__db after checkOldData__db, never
     * starts before an earlier one ends.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private String TAG = "snaphy";
    /**
     * Used only by delete__db(String); SQLite matches column names without regard to case, so ID
     * names the same column as the id used elsewhere.
     */
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";

    //Rest adapter..
    RestAdapter restAdapter;




    /**
     * Runs on the caller's thread: it opens the writable database first and hands that open
     * connection to the handler's onCreate before any method below is called.
     */
    public DateMatchHistoryDb(Context context, String databaseName, RestAdapter restAdapter){
        this.context = context;
        this.restAdapter = restAdapter;
        // Assigned on every construction; since the field is static, the value is the same for all
        // instances.
        TABLE = "DateMatchHistory";
        DATABASE_NAME = databaseName;
        //create table
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }



    /**
     * Reads the row under the cursor by column position, not by name, so it depends on the table's
     * columns being in exactly this order, 0 for id through 28. Text columns are copied only when
     * not NULL, JSON columns are parsed back into maps or a list, and integer flags become
     * booleans, so a key missing from the result means that column was NULL. It does not move the
     * cursor; callers must position it first.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {
        HashMap<String, Object> item = new HashMap<>();

        String id = null;

        //Primary key of the table.
        if(cursor.getString(0) != null) {
            // Column 0 holds the primary key and is exposed under the key id.
            id = cursor.getString(0);
            item.put("id", id);
        }


        //Attribute code starts..

        
        if(cursor.getString(1) != null) {
            String itemValue = cursor.getString(1);
            if(itemValue != null) {
                item.put("added", itemValue);
            }
        }
                
        
        
        if(cursor.getString(2) != null) {
            String itemValue = cursor.getString(2);
            if(itemValue != null) {
                item.put("updated", itemValue);
            }
        }
                
        
        
        if(cursor.getString(3) != null) {
            String itemValue = cursor.getString(3);
            if(itemValue != null) {
                item.put("status", itemValue);
            }
        }
                
        
        
        if(cursor.getString(4) != null) {
            String itemValue = cursor.getString(4);
            if(itemValue != null) {
                item.put("matchDate", itemValue);
            }
        }
                
        
        
        if(cursor.getString(5) != null) {
            String itemValue = cursor.getString(5);
            if(itemValue != null) {
                item.put("scheduleDate", itemValue);
            }
        }
                
        
        // JSON-object columns are parsed into a generic Map; Gson reads every JSON number in them
        // as a Double, so a stored 5 comes back as 5.0. The long policy on the builder matters
        // only when writing, in getContentValues.
        Map<String, Object> datePlaceHash = new HashMap<>();
        if(cursor.getString(6) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            datePlaceHash = gson.fromJson(cursor.getString(6), Map.class);
            if(datePlaceHash != null) {
                item.put("datePlace", datePlaceHash);
            }
        }
                
        
        
        if(cursor.getString(7) != null) {
            String itemValue = cursor.getString(7);
            if(itemValue != null) {
                item.put("cancelledBy", itemValue);
            }
        }
                
        
        Map<String, Object> scheduleTimeHash = new HashMap<>();
        if(cursor.getString(8) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            scheduleTimeHash = gson.fromJson(cursor.getString(8), Map.class);
            if(scheduleTimeHash != null) {
                item.put("scheduleTime", scheduleTimeHash);
            }
        }
                
        
        
        if(cursor.getString(9) != null) {
            String itemValue = cursor.getString(9);
            if(itemValue != null) {
                item.put("cancelledDate", itemValue);
            }
        }
                
        
        
        if(cursor.getString(10) != null) {
            String itemValue = cursor.getString(10);
            if(itemValue != null) {
                item.put("showCancelledDate", itemValue);
            }
        }
                
        
        
        // Read back as a double, so a fractional value is kept. A NULL column reads as 0 here, so
        // the key is always present.
        item.put("scheduledMinTime", cursor.getDouble(11));
        
        
        if(cursor.getString(12) != null) {
            String itemValue = cursor.getString(12);
            if(itemValue != null) {
                item.put("scheduledMinTimeUTC", itemValue);
            }
        }
                
        
        item.put("zoneValue", cursor.getDouble(13));
        
        
        if(cursor.getString(14) != null) {
            String itemValue = cursor.getString(14);
            if(itemValue != null) {
                item.put("likedBy", itemValue);
            }
        }
                
        
        
        if(cursor.getString(15) != null) {
            String itemValue = cursor.getString(15);
            if(itemValue != null) {
                item.put("likedTo", itemValue);
            }
        }
                
        
        Map<String, Object> likedByUserHash = new HashMap<>();
        if(cursor.getString(16) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            likedByUserHash = gson.fromJson(cursor.getString(16), Map.class);
            if(likedByUserHash != null) {
                item.put("likedByUser", likedByUserHash);
            }
        }
                
        
        Map<String, Object> likedToUserHash = new HashMap<>();
        if(cursor.getString(17) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            likedToUserHash = gson.fromJson(cursor.getString(17), Map.class);
            if(likedToUserHash != null) {
                item.put("likedToUser", likedToUserHash);
            }
        }
                
        
        // The list column is parsed with the raw DataList class, so no element type guides the
        // parse.
        DataList<Object> usersDataObject = new DataList<>();
        if(cursor.getString(18) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            usersDataObject = gson.fromJson(cursor.getString(18), DataList.class);
            if(usersDataObject != null) {
                item.put("usersData", usersDataObject);
            }
        }
                
        
        // Flags are stored as integers and any value above 0 reads as true, so the 1 written by
        // getContentValues comes back as true and 0 as false.
        item.put("isExpired", (cursor.getInt(19) > 0));
        
        Map<String, Object> confirmationUser1_ = new HashMap<>();
        if(cursor.getString(20) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            confirmationUser1_ = gson.fromJson(cursor.getString(20), Map.class);
            if(confirmationUser1_ != null) {
                item.put("confirmationUser1", confirmationUser1_);
            }
        }
                
        
        Map<String, Object> confirmationUser2_ = new HashMap<>();
        if(cursor.getString(21) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            confirmationUser2_ = gson.fromJson(cursor.getString(21), Map.class);
            if(confirmationUser2_ != null) {
                item.put("confirmationUser2", confirmationUser2_);
            }
        }
                
        
        Map<String, Object> isConfirm2_ = new HashMap<>();
        if(cursor.getString(22) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            isConfirm2_ = gson.fromJson(cursor.getString(22), Map.class);
            if(isConfirm2_ != null) {
                item.put("isConfirm2", isConfirm2_);
            }
        }
                
        
        item.put("isIntersect", (cursor.getInt(23) > 0));
        
        
        item.put("isTimingMatch", (cursor.getInt(24) > 0));
        
        
        item.put("isDateMatch", (cursor.getInt(25) > 0));
        
        
        if(cursor.getString(26) != null) {
            String itemValue = cursor.getString(26);
            if(itemValue != null) {
                item.put("matchingDate", itemValue);
            }
        }
                
        
        Map<String, Object> matchingTime_ = new HashMap<>();
        if(cursor.getString(27) != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            matchingTime_ = gson.fromJson(cursor.getString(27), Map.class);
            if(matchingTime_ != null) {
                item.put("matchingTime", matchingTime_);
            }
        }
                
        
        // Column 28 is the last position read; extra columns after it do not matter, but a column
        // added before it shifts every later index.
        item.put("isChatActive", (cursor.getInt(28) > 0));
        
        
        //Attribute code ends..

        return item;
    }

    /**
     * Marks every row as stale by setting _DATA_UPDATED to 0. Rows written afterwards through
     * getContentValues get the flag back as 1, and deleteOldData__db then removes the rows still
     * at 0. These calls run one at a time, in call order, on a shared background thread and
     * return before they finish.
     */
    public void checkOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable(){

            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                // Only rows now flagged 1 are touched; the table name is wrapped in backticks so
                // it is read as an identifier.
                db.update("`"+TABLE+"`", cv, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Same stale marking, limited to rows whose given column equals the given value; it too runs
     * on the shared write thread, so a later deleteOldData__db with the same column and value sees
     * exactly these marks.
     */
    public void checkOldData__db(final String whereKey, final String whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable(){

            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                // The column name goes through quoteIdentifier while the value is bound to the ?
                // placeholder, so quotes in the value need no escaping.
                db.update("`"+TABLE+"`", cv, "_DATA_UPDATED = 1 AND "+quoteIdentifier(whereKey)+" = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Same stale marking, limited by a filter map in the format getWhere accepts.
     */
    public void checkOldData__db(final HashMap<String, Object> whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable(){

            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                String where = getWhere(whereKeyValue);
                // An empty condition from getWhere falls back to the plain flag test; for
                // {status=new} the clause becomes _DATA_UPDATED = 1 AND  `status` = 'new'.
                db.update("`"+TABLE+"`", cv, "_DATA_UPDATED = 1" + (where.trim().length() > 0 ? " AND " + where : ""), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }


    /**
     * Counts by running SELECT * and reading the cursor's row count on the caller's thread, so it
     * reflects only writes the background thread has already finished.
     */
    public int count__db(){
        String countQuery  = "SELECT  * FROM `" + TABLE+"`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor      = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db(String value){
        // The value is inlined into the SQL with each single quote doubled, so O'Neil becomes
        // 'O''Neil'; String.valueOf turns a null value into the text null, which is then compared
        // literally.
        String countQuery  = "SELECT  * FROM `" + TABLE + "` WHERE ID='" + String.valueOf(value).replace("'", "''") + "'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor      = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Same inline quoting as above; the column name is backtick-quoted, so a backtick inside the
     * name is doubled rather than ending the identifier.
     */
    public int count__db(String whereKey, String whereKeyValue){
        String countQuery  = "SELECT  * FROM `" + TABLE + "` WHERE "+quoteIdentifier(whereKey)+" ='" + String.valueOf(whereKeyValue).replace("'", "''") + "'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor      = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int count__db(HashMap<String, Object> whereKeyValue){
        // A limit of 0 means no LIMIT clause.
        return count__db(whereKeyValue, 0);
    }

    /**
     * Because LIMIT caps the rows the query returns, the count never exceeds a nonzero limit: with
     * 10 matching rows and limit 3 the result is 3.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, int limit){
        String countQuery = getWhereQuery(whereKeyValue);

        if(limit == 0){
            countQuery = "SELECT  * FROM `"+TABLE+"` " + countQuery;
        }else{
            countQuery = "SELECT  * FROM `"+TABLE+"` " + countQuery + " LIMIT " +limit;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor      = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * orderBy is rebuilt by getOrderBy, which throws IllegalArgumentException for a term it cannot
     * parse; the limit is added only when nonzero, in both branches.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit){
        String countQuery = getWhereQuery(whereKeyValue);
        if(orderBy != null) {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + countQuery + " ORDER BY " + getOrderBy(orderBy);
            if (limit != 0) {
                countQuery = countQuery + "  LIMIT " + limit;
            }
        }else{
            if(limit == 0){
                countQuery = "SELECT  * FROM `"+TABLE+"` " + countQuery;
            }else{
                countQuery = "SELECT  * FROM `"+TABLE+"` " + countQuery + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor      = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Removes the rows left at _DATA_UPDATED = 0 since the last checkOldData__db. It runs on the
     * shared write thread and returns at once.
     */
    public void deleteOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Removes only rows still at 0; rows rewritten since the last mark were flipped
                // back to 1 by getContentValues and survive.
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Removes stale rows whose given column equals the given value, with the value bound as a
     * parameter, leaving stale rows outside that group in place.
     */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0 AND "+quoteIdentifier(whereKey)+" = ?", new String[] { whereKeyValue });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String where = getWhere(whereKeyValue);
                // As in checkOldData__db(HashMap), an empty filter leaves only the flag test, so
                // every stale row is removed.
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0" + (where.trim().length() > 0 ? " AND " + where : ""), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Runs on a new thread of its own rather than the shared write queue, so its order relative to
     * queued inserts or updates is not fixed; the call returns before the delete happens.
     */
    public void delete__db(final String id){
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?", new String[] { id });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    public void delete__db(final String whereKey, final String whereKeyValue){
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The column name is quoted and the value bound, as in deleteOldData__db(String,
                // String), but without the stale-flag test, so matching rows are removed whatever
                // their flag.
                db.delete(TABLE, quoteIdentifier(whereKey) + " = ?", new String[] { whereKeyValue });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    public void delete__db(final HashMap<String, Object> whereKeyValue){
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The map becomes a condition through getWhere, which leaves out the WHERE keyword
                // because SQLiteDatabase.delete adds it itself.
                db.delete("`"+TABLE+"`", getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /**
     * Reads every row on the caller's thread inside a transaction and turns each into a model; an
     * empty table gives an empty list, not null.
     */
    public DataList<DateMatchHistory> getAll__db(){
        DataList<DateMatchHistory> list= new DataList<>();
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        // NOTE: Select query is not convertd to db.query() because we want to
        // cover the full functionalities on sql query.
        String query = "SELECT  * FROM `"+TABLE+"`";
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return list;
            }
            do {
                HashMap<String, Object> key = parseCursor(cursor);
                if(key != null){
                    //create Datasource repository with storage..
                    DateMatchHistoryRepository repository = restAdapter.createRepository(DateMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(key));
                }
            } while (cursor.moveToNext());
            // The transaction is marked successful only after all rows were read; the cursor is
            // closed after the transaction ends.
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        }else{
            // No rows: the transaction ends without being marked successful, which for this
            // read-only work leaves nothing to undo.
            db.endTransaction();
            cursor.close();
        }
        return list;
    }

    public DataList<DateMatchHistory> getAll__db(String whereKey, String whereKeyValue){
        DataList<DateMatchHistory> list= new DataList<>();
        // Filters by one column with the value inlined and single quotes doubled, the same way
        // count__db(String, String) builds its query.
        String query = "SELECT  * FROM `"+TABLE+"` WHERE "+quoteIdentifier(whereKey)+" ='" + String.valueOf(whereKeyValue).replace("'", "''") + "'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return list;
            }
            do {
                HashMap<String, Object> key = parseCursor(cursor);
                if(key != null){
                    //create Datasource repository with storage..
                    DateMatchHistoryRepository repository = restAdapter.createRepository(DateMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(key));
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        }else{
            db.endTransaction();
            cursor.close();
        }
        return list;
    }

    public DataList<DateMatchHistory> getAll__db(HashMap<String, Object> whereKeyValue){
        // No ordering and no limit.
        return getAll__db(whereKeyValue, null, 0);
    }

    public DataList<DateMatchHistory> getAll__db(HashMap<String, Object> whereKeyValue, int limit){
        // No ordering; a limit of 0 means all matching rows.
        return getAll__db(whereKeyValue, null, limit);
    }

    /**
     * Builds the same query shape as count__db(HashMap, String, int), so for the same filter,
     * order and limit, and no writes in between, that count equals the size of this list.
     */
    public DataList<DateMatchHistory> getAll__db(HashMap<String, Object> whereKeyValue, String orderBy, int limit){
        DataList<DateMatchHistory> list= new DataList<>();
        String query = getWhereQuery(whereKeyValue);
        if(orderBy != null) {
            // Example: filter {isExpired=true}, orderBy "added desc" and limit 5 give SELECT  *
            // FROM `DateMatchHistory`  WHERE  `isExpired` = 1 ORDER BY `added` DESC  LIMIT 5.
            query = "SELECT  * FROM `"+TABLE+"` " + query + " ORDER BY " + getOrderBy(orderBy);
            if (limit != 0) {
                query = query + "  LIMIT " + limit;
            }
        }else{
            if(limit == 0){
                query = "SELECT  * FROM "+TABLE+" " + query;
            }else{
                query = "SELECT  * FROM "+TABLE+" " + query + " LIMIT " + limit;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()){
            if(cursor.getCount() == 0){
                return list;
            }
            do {
                HashMap<String, Object> key = parseCursor(cursor);
                if(key != null){
                    //create Datasource repository with storage..
                    DateMatchHistoryRepository repository = restAdapter.createRepository(DateMatchHistoryRepository.class);
                    repository.addStorage(context);
                    list.add(repository.createObject(key));
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        }else{
            db.endTransaction();
            cursor.close();
        }
        return list;
    }


    /**
     * Flattens a model into column values keyed by backtick-quoted column names. Object fields
     * that are null are left out, so an update keeps whatever those columns held; maps and the
     * users list are stored as JSON text, while the two numeric fields and the five flags are
     * always written.
     */
    public ContentValues getContentValues(DateMatchHistory dateMatchHistory){
        ContentValues values = new ContentValues();
        
        
        if(dateMatchHistory.getId() != null){
            // Stored through toString, so the id column holds the id's text form.
            values.put("`id`", dateMatchHistory.getId().toString());
}
        
        if(dateMatchHistory.getAdded() != null){
            values.put("`added`", dateMatchHistory.getAdded().toString());
}
        
        if(dateMatchHistory.getUpdated() != null){
            values.put("`updated`", dateMatchHistory.getUpdated().toString());
}
        
        if(dateMatchHistory.getStatus() != null){
            values.put("`status`", dateMatchHistory.getStatus().toString());
}
        
        if(dateMatchHistory.getMatchDate() != null){
            values.put("`matchDate`", dateMatchHistory.getMatchDate().toString());
}
        
        if(dateMatchHistory.getScheduleDate() != null){
            values.put("`scheduleDate`", dateMatchHistory.getScheduleDate().toString());
}
        
        if(dateMatchHistory.getDatePlace() != null){
            // The builder writes long numbers as JSON strings, so a long 42 inside the map is
            // stored as "42" and parseCursor later returns it as a String, not a number.
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`datePlace`", gson.toJson(dateMatchHistory.getDatePlace(), HashMap.class));
        }
        
        if(dateMatchHistory.getCancelledBy() != null){
            values.put("`cancelledBy`", dateMatchHistory.getCancelledBy().toString());
}
        
        if(dateMatchHistory.getScheduleTime() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`scheduleTime`", gson.toJson(dateMatchHistory.getScheduleTime(), HashMap.class));
        }
        
        if(dateMatchHistory.getCancelledDate() != null){
            values.put("`cancelledDate`", dateMatchHistory.getCancelledDate().toString());
}
        
        if(dateMatchHistory.getShowCancelledDate() != null){
            values.put("`showCancelledDate`", dateMatchHistory.getShowCancelledDate().toString());
}
        
        // Written without a null check, as is zoneValue below; parseCursor reads both back with
        // getDouble.
        values.put("`scheduledMinTime`", dateMatchHistory.getScheduledMinTime());
        
        if(dateMatchHistory.getScheduledMinTimeUTC() != null){
            values.put("`scheduledMinTimeUTC`", dateMatchHistory.getScheduledMinTimeUTC().toString());
}
        
        values.put("`zoneValue`", dateMatchHistory.getZoneValue());
        
        if(dateMatchHistory.getLikedBy() != null){
            values.put("`likedBy`", dateMatchHistory.getLikedBy().toString());
}
        
        if(dateMatchHistory.getLikedTo() != null){
            values.put("`likedTo`", dateMatchHistory.getLikedTo().toString());
}
        
        if(dateMatchHistory.getLikedByUser() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`likedByUser`", gson.toJson(dateMatchHistory.getLikedByUser(), HashMap.class));
        }
        
        if(dateMatchHistory.getLikedToUser() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`likedToUser`", gson.toJson(dateMatchHistory.getLikedToUser(), HashMap.class));
        }
        
        if(dateMatchHistory.getUsersData() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            // Serialized with the raw DataList class, the same class parseCursor parses it back
            // with.
            values.put("`usersData`", gson.toJson(dateMatchHistory.getUsersData(), DataList.class));
        }
        
        // Flags are stored as 1 or 0, which parseCursor turns back into booleans through getInt
        // above 0.
        values.put("`isExpired`", (dateMatchHistory.getIsExpired() == true ? 1 : 0));
        
        if(dateMatchHistory.getConfirmationUser1() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`confirmationUser1`", gson.toJson(dateMatchHistory.getConfirmationUser1(), HashMap.class));
        }
        
        if(dateMatchHistory.getConfirmationUser2() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`confirmationUser2`", gson.toJson(dateMatchHistory.getConfirmationUser2(), HashMap.class));
        }
        
        if(dateMatchHistory.getIsConfirm2() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`isConfirm2`", gson.toJson(dateMatchHistory.getIsConfirm2(), HashMap.class));
        }
        
        values.put("`isIntersect`", (dateMatchHistory.getIsIntersect() == true ? 1 : 0));
        
        
        values.put("`isTimingMatch`", (dateMatchHistory.getIsTimingMatch() == true ? 1 : 0));
        
        
        values.put("`isDateMatch`", (dateMatchHistory.getIsDateMatch() == true ? 1 : 0));
        
        if(dateMatchHistory.getMatchingDate() != null){
            values.put("`matchingDate`", dateMatchHistory.getMatchingDate().toString());
}
        
        if(dateMatchHistory.getMatchingTime() != null){
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`matchingTime`", gson.toJson(dateMatchHistory.getMatchingTime(), HashMap.class));
        }
        
        values.put("`isChatActive`", (dateMatchHistory.getIsChatActive() == true ? 1 : 0));
        
        
        //UPDATE FLAG..
        values.put("`_DATA_UPDATED`", 1);
        // Every value set built here carries _DATA_UPDATED = 1, so any row inserted or updated
        // with it counts as fresh for the stale-data sweep.
        return values;
    }

    /**
     * Splits one filter entry into a pair. If the value is a HashMap such as {gt=5}, the pair is
     * that map's first key and its value as text, [gt, 5]; if that map is empty the result is
     * null, which getWhere skips. Any other value fails the cast, and the pair becomes the column
     * name and the value as text, so status=new gives [status, new].
     */
    public DataList<String> getKeyValue(String key, Object value){
        DataList<String> data = new DataList<>();
        try {
            HashMap<String, Object>where = (HashMap<String,Object>)value;
            //Here we will provide compare statement..
            for (String whereKey : where.keySet()) {
                // When boolean or integer is entered in the value..
                Object whereKeyValue = where.get(whereKey);
                data.add(whereKey);
                data.add(whereKeyValue.toString());
                // Only the first entry of a filter map is used; with HashMap's unordered
                // iteration, a map holding two operators gives no fixed choice between them.
                return data;
            }
            //Empty filter..
            return null;
        }catch (Exception e){
            // The ClassCastException from a non-map value lands here, which is the normal path for
            // plain equality filters.
            data.add(key);
            data.add(value.toString());
        }
        return data;
    }

    /**
     * This function is used to get where statement..
     * @param value Map of column names to values or compare filters..
     * @return the where condition without the WHERE keyword
     */
    public String getWhere(HashMap<String, Object> value){
        // Builds the conditions joined by AND, without the WHERE keyword and with a leading space.
        // The column is always the entry's key, and the first element of getKeyValue's pair picks
        // the operator: gt for >, lt for <, anything else for =. Example: {likedBy=a'b,
        // zoneValue={lt=3}} gives  `likedBy` = 'a''b' AND `zoneValue` < 3, in HashMap iteration
        // order.
        String where="";
        // Counts clauses already written, so AND goes before every clause but the first, even when
        // earlier entries were skipped.
        int idx = 0;
        for (String key : value.keySet()) {
            // When boolean or integer is entered in the value..
            Object keyValue = value.get(key);
            DataList<String> keyValueMap = getKeyValue(key, keyValue);
            if (keyValueMap == null || keyValueMap.size() == 0) {
                //Skip this loop. We cant work with this...
                continue;
            }
            String value_ = keyValueMap.get(0);
            try {
                // A Boolean becomes 1 or 0 and other values go through Integer.parseInt, which
                // rejects decimals and values outside int range, so 2.5 or 3000000000 falls to the
                // catch below and is compared as quoted text.
                int valueNumber = keyValue instanceof Boolean ? (((Boolean) keyValue) ? 1 : 0) : Integer.parseInt(keyValueMap.get(1));
                if (idx == 0) {
                    if (value_.equals("gt"))
                        where = where + " " + quoteIdentifier(key) + " > " + valueNumber;
            else if(value_.equals("lt"))
                        where = where + " " + quoteIdentifier(key) + " < " + valueNumber;
                    else
                        where += " " + quoteIdentifier(key) + " = " + valueNumber;

                } else {
                    if (value_.equals("gt"))
                        where = where + " AND " + quoteIdentifier(key) + " > " + valueNumber;
            else if(value_.equals("lt"))
                        where = where + " AND " + quoteIdentifier(key) + " < " + valueNumber;
                    else
                        where = where + " AND " + quoteIdentifier(key) + " = " + valueNumber;
                }
                where = where + "";
                idx++;
            } catch (Exception e) {
                // Text path: the value is inlined between single quotes with each quote doubled.
                String value_string = keyValueMap.get(1).replace("'", "''");

                if (idx == 0) {
                    if (value_.equals("gt"))
                        where = where + " " + quoteIdentifier(key) + " > '" + value_string + "'";
            else if(value_.equals("lt"))
                        where = where + " " + quoteIdentifier(key) + " < '" + value_string + "'";
                    else
                        where += " " + quoteIdentifier(key) + " = '" + value_string + "'";
                } else {
                    if (value_.equals("gt"))
                        where = where + " AND " + quoteIdentifier(key) + " > '" + value_string + "'";
            else if(value_.equals("lt"))
                        where = where + " AND " + quoteIdentifier(key) + " < '" + value_string + "'";
                    else
                        where = where + " AND " + quoteIdentifier(key) + " = '" + value_string + "'";
                }
                idx++;
            }
        }
        // An empty map, or one whose entries were all skipped, returns an empty string.
        return where;
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, so a`b becomes `a``b`;
     * String.valueOf turns a null name into the identifier null.
     */
    private String quoteIdentifier(String name){
        return "`" + String.valueOf(name).replace("`", "``") + "`";
    }

    /**
     * Rebuilds a caller's ORDER BY list term by term, so only quoted column names and ASC or DESC
     * reach the SQL. Example: "added desc, `status`" becomes `added` DESC, `status`, while "added
     * up" or "added desc x" throws IllegalArgumentException.
     */
    private String getOrderBy(String orderBy){
        StringBuilder clause = new StringBuilder();
        for (String term : orderBy.split(",")) {
            String[] parts = term.trim().split("\\s+");
            String column = parts[0];
            // Strips backticks the caller already added, so quoteIdentifier does not quote the
            // name twice.
            if (column.length() > 1 && column.startsWith("`") && column.endsWith("`")) {
                column = column.substring(1, column.length() - 1);
            }
            if (clause.length() > 0) {
                clause.append(", ");
            }
            clause.append(quoteIdentifier(column));
            // A direction is kept only when it is exactly ASC or DESC in any case, and it is
            // written in upper case.
            if (parts.length == 2 && (parts[1].equalsIgnoreCase("ASC") || parts[1].equalsIgnoreCase("DESC"))) {
                clause.append(" ").append(parts[1].toUpperCase());
            } else if (parts.length != 1) {
                throw new IllegalArgumentException("Unsupported order by term: " + term);
            }
        }
        return clause.toString();
    }

    /**
     * Prefixes getWhere's conditions with WHERE when the map has entries; an empty map yields an
     * empty string, so the caller's query gets no WHERE at all.
     */
    public String getWhereQuery(HashMap<String, Object> value){
        //Filter key value pair to get where query statement.
        String where = "";
        if(value.size() > 0){
            where  =  " WHERE ";
        }
        where = where + getWhere(value);
        return  where;
    }

    /**
     * Looks up one row by id on the caller's thread and returns it as a model, or null when the id
     * is null or no row matches. The id is bound as a parameter, so it needs no quoting.
     */
    public DateMatchHistory get__db(String id){
        DateMatchHistory dataSourceValue = null;
        if(id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query(TABLE, null, "id" + "=?", new String[]{id}, null, null, null, null);
            if(cursor == null || ! cursor.moveToFirst() ){
                if(cursor != null) cursor.close();
                return dataSourceValue;
            }else{
                if(cursor.getCount() == 0){
                    return dataSourceValue;
                }
                // Only the first row is read, and the cursor is closed before the model is built.
                HashMap<String, Object> key = parseCursor(cursor);
                cursor.close();
                if(key != null){
                    //create Datasource repository with storage..
                    DateMatchHistoryRepository repository = restAdapter.createRepository(DateMatchHistoryRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(key);
                }
            }
        }
        return dataSourceValue;
    }

    /**
     * Returns the first row whose given column equals the value, or null when the value is null or
     * nothing matches; with no ORDER BY, which row comes first is not fixed.
     */
    public DateMatchHistory get__db(String whereKey, String whereKeyValue){
        DateMatchHistory dataSourceValue = null;
        if(whereKeyValue != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`"+TABLE+"`", null, quoteIdentifier(whereKey) + " =?", new String[]{whereKeyValue}, null, null, null, null);
            if(cursor == null || ! cursor.moveToFirst() ){
                if(cursor != null) cursor.close();
                return dataSourceValue;
            }else{
                if(cursor.getCount() == 0){
                    return dataSourceValue;
                }
                HashMap<String, Object> key = parseCursor(cursor);
                cursor.close();
                if(key != null){
                    //create Datasource repository with storage..
                    DateMatchHistoryRepository repository = restAdapter.createRepository(DateMatchHistoryRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(key);
                }
            }
        }
        return dataSourceValue;
    }

    /**
     * The key is not used. The row's id comes from the model's own id. The insert runs on the
     * shared write thread and returns before it completes.
     */
    public void insert__db(String key, final DateMatchHistory value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // getContentValues runs on the write thread, so the model is read when the task
                // runs, not when insert__db is called; changes made to it in between are what get
                // stored.
                db.insert("`"+TABLE+"`", null, getContentValues(value));
            }
        });
    }

    /**
     * Removes every row, on a thread of its own rather than the write queue, so it is not ordered
     * against queued inserts or updates.
     */
    public void reset__db(){
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // A null where clause makes SQLiteDatabase.delete remove all rows of the table.
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();

    }

    /**
     * Applies one model's values to every row matching the filter map. Because getContentValues
     * includes the model's id when it has one, each matching row is given that id too, along with
     * _DATA_UPDATED = 1.
     */
    public void updateAll__db(final HashMap<String, Object> key, final DateMatchHistory value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(value), getWhere(key), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Updates the row whose id equals key, which can differ from the model's own id; when the
     * model has an id, the row's id is overwritten with it.
     */
    public void update__db(final String key, final DateMatchHistory value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(value), "id = ?", new String[]{key});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * The count and the chosen update or insert run together on the shared write thread, so a
     * later upsert for the same key sees this one's row.
     */
    public void upsert__db(final String key, final DateMatchHistory value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // count__db(key) runs here on the write thread and inlines the key with quotes
                // doubled; any nonzero count means a row with that id already exists.
                if(count__db(key) != 0){
                    db.beginTransaction();
                    db.update("`"+TABLE+"`", getContentValues(value), "id = ?", new String[]{key});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }else{
                    // With no matching row the model is inserted, and its id column comes from the
                    // model, not from key.
                    db.insert("`"+TABLE+"`", null, getContentValues(value));
                }
            }
        });
    }



}
