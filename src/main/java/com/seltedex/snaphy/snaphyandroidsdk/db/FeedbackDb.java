/*
 * Caches Feedback models in a local SQLite table and turns stored rows back into Feedback objects
 * through a FeedbackRepository made by the RestAdapter. Inserts, updates, upserts, marking old
 * rows and deleting old rows are queued on one shared single-thread executor, so they run one at a
 * time in the order submitted; delete__db and reset__db start their own threads instead. Counts
 * and reads run on the calling thread and return their result directly. Every row written through
 * getContentValues carries _DATA_UPDATED = 1, checkOldData__db resets that flag to 0 and
 * deleteOldData__db removes rows still at 0, so calling them in the order check, write fresh rows,
 * delete drops the rows that were not rewritten in between. Filters given as maps become SQL text
 * through getKeyValue, getWhere and getWhereQuery.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Feedback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FeedbackRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackDb {

    //Table Name
    private static String TABLE;

    /**
     * Passed with the context to DbHandler.getInstance on every database access, so each instance
     * works on the database it was built with.
     */
    private String DATABASE_NAME;
    /**
     * Static, so it is shared by every FeedbackDb in the process; its single thread makes queued
     * writes run strictly one after another in submission order.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private String TAG = "snaphy";
    /**
     * Used only by delete__db(String id); SQLite matches it to the id column because SQLite column
     * names are not case-sensitive.
     */
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    private Context context;
    /**
     * Each row read from the table becomes a Feedback through a FeedbackRepository created from
     * this adapter.
     */
    RestAdapter restAdapter;

    public FeedbackDb(Context context, String databaseName, RestAdapter restAdapter){
        this.context = context;
        this.restAdapter = restAdapter;
        // TABLE is static and set by each constructor; DATABASE_NAME belongs to this instance.
        TABLE = "Feedback";
        DATABASE_NAME = databaseName;
        // Opens the writable database at construction time on the calling thread.
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        // Calls onCreate directly with the opened database each time an instance is built, rather
        // than relying only on first-time database creation.
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }


    /**
     * Reads columns by position, not by name: 0 id, 1 added, 2 feedback JSON, 3 commnet, 4 isStar,
     * 5 appUserId, 6 dateMatchHistoryId. SELECT * callers depend on the table keeping this column
     * order. Null columns are left out of the map, isStar is always present, and the method never
     * returns null, so the null checks on its result in the callers always pass.
     */
    private  HashMap<String, Object>  parseCursor(Cursor cursor){
        HashMap<String, Object> mapToReturn = new HashMap<String, Object>();

        if(cursor.getString(0) != null)  {
            String id = cursor.getString(0);
            if(id != null){
                mapToReturn.put("id", id);
            }
        }
        if(cursor.getString(1) != null)  {
            String added = cursor.getString(1);
            if(added != null){
                mapToReturn.put("added", added);
            }
        }
        DataList<String> feedbackList = new DataList<String>();
        // The feedback column holds the JSON text written by getContentValues. The raw DataList
        // class gives Gson no element type, so elements come from the JSON values themselves; for
        // example, ["good","fast"] yields two Strings.
        if(cursor.getString(2) != null)  {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = gsonBuilder.create();
            feedbackList = gson.fromJson(cursor.getString(2), feedbackList.getClass());
            if(feedbackList != null){
                mapToReturn.put("feedback", feedbackList);
            }
        }
        if(cursor.getString(3) != null)  {
            String commnet = cursor.getString(3);
            if(commnet != null){
                mapToReturn.put("commnet", commnet);
            }
        }
        // getContentValues stores isStar as 1 or 0. Any value above 0 reads as true, and 0 reads
        // as false.
        boolean isStar = false;
        if(cursor.getInt(4) > 0){
            isStar = true;
        }
        mapToReturn.put("isStar", isStar);
        if(cursor.getString(5) != null)  {
            Object appuserid = cursor.getString(5);
            if(appuserid != null){
                mapToReturn.put("appUserId", appuserid.toString());
            }
        }
        if(cursor.getString(6) != null)  {
            Object datematchhistoryid = cursor.getString(6);
            if(datematchhistoryid != null){
                mapToReturn.put("dateMatchHistoryId", datematchhistoryid.toString());
            }
        }
        return mapToReturn;
    }


    //Check Old Data Begin
    public void checkOldData__db(){
        //Run on separate thread
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();

                // Sets every row currently at 1 back to 0. Rows stay at 0 until an insert, update
                // or upsert writes them again with 1, and deleteOldData__db removes whatever is
                // still at 0.
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // The update runs on WRITE_EXECUTOR and returns at once; later writes queue behind
                // it, but a read issued right after may not see it yet.
                db.update("`" +TABLE +"`", values, "_DATA_UPDATED = 1", null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    public void checkOldData__db(final String whereKey, final String whereKeyValue){
        //Run on separate thread
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();

                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // Only rows whose whereKey column equals whereKeyValue are reset. The column name
                // goes into the SQL in backticks and the value is bound; for example,
                // ("appUserId", "u1") runs "_DATA_UPDATED = 1 AND `appUserId` = ?" with ["u1"].
                db.update("`" +TABLE +"`", values, "_DATA_UPDATED = 1 AND " +"`" + whereKey +"` = ?", new String[]{whereKeyValue});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }


    public void checkOldData__db(final HashMap<String, Object> whereKeyValue){
        //Run on separate thread
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();

                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // getWhere returns literal SQL with no "WHERE"; for example, {"isStar": true}
                // gives " `isStar` = 1". An empty map gives "", and the flag condition alone is
                // used, just as in the no-argument version.
                String where = getWhere(whereKeyValue);
                db.update("`" +TABLE +"`", values, where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + where, null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    //Check Old Data Ends


    //Count Methods Begins
    public int count__db(){
        int count =0;
        // Select All Query
        String selectQuery = "SELECT  * FROM `" + TABLE +"`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // The count is the row count of a full SELECT * cursor, not a COUNT(*) query, so every row
        // is fetched just to be counted.
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int count__db(String id){
        int count =0;
        // Select All Query
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // String.valueOf turns a null id into the text "null", which then matches only rows whose
        // ID is that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    public int count__db(String whereKey, String whereKeyValue){
        int count =0;
        // Select All Query
        String selectQuery = "SELECT  * FROM `Feedback` WHERE `" + whereKey + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    public int count__db(HashMap<String, Object> whereKeyValue){
        return count__db(whereKeyValue, 0);
    }

    /**
     * A Limit of 0 means no limit. Otherwise the count is capped: 10 matching rows with Limit 3
     * return 3.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, int Limit){
        int count =0;
        String whereQuery = getWhereQuery(whereKeyValue);
        String selectQuery;
        if(Limit != 0){
            selectQuery = "SELECT  * FROM `Feedback` " + whereQuery + " LIMIT " + Limit;
        }else{
            selectQuery = "SELECT  * FROM `Feedback` " + whereQuery;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Order is raw SQL placed after ORDER BY, such as "added DESC"; it does not change the count,
     * which only Limit caps (0 means uncapped).
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String Order, int Limit){
        int count =0;
        String whereQuery = getWhereQuery(whereKeyValue);
        String selectQuery;

        if(Order != null) {
            selectQuery = "SELECT  * FROM `Feedback` " + whereQuery + " ORDER BY " + Order;
            if (Limit != 0) {
                selectQuery = selectQuery + "  LIMIT " + Limit;
            }
        }else{
            if (Limit == 0) {
                selectQuery = "SELECT  * FROM `Feedback` " + whereQuery;
            }else{
                selectQuery = "SELECT  * FROM `Feedback` " + whereQuery +" LIMIT "+Limit;
            }
        }


        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }
    //Count All Ends


    //Delete Old Rows Begins
    public void deleteOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();
                // Removes rows still at 0, meaning rows not rewritten since the last
                // checkOldData__db. Both tasks sit on WRITE_EXECUTOR, so a delete submitted after
                // a check always runs after it.
                db.delete("`" +TABLE +"`", "_DATA_UPDATED = 0", null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }


    public void deleteOldData__db(final String whereKey, final String whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();
                // Only stale rows whose whereKey column equals the bound whereKeyValue are
                // removed.
                db.delete("`" +TABLE +"`", "_DATA_UPDATED = 0 AND " +"`" + whereKey +"` = ?", new String[]{whereKeyValue});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }


    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();
                String where = getWhere(whereKeyValue);
                // An empty map gives an empty where string, and every stale row is then deleted,
                // as in the no-argument version.
                db.delete("`" + TABLE + "`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + where, null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    //Delete Old Rows Ends


    //Delete Row Begin
    public void delete__db(final String id){
        // Runs on a new thread of its own, outside WRITE_EXECUTOR, so it can run before or after
        // writes already queued there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();

                // Deletes by the bound ID value; TABLE is passed without backticks here.
                db.delete(TABLE, KEY_ID + " = ?", new String[]{id});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    public void delete__db(final String whereKey, final String whereKeyValue){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();
                // whereKey goes into the clause without backticks; only the value is bound.
                db.delete(TABLE, whereKey + " = ?", new String[]{whereKeyValue});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    public void delete__db(final HashMap<String, Object> whereKeyValue){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Begin Transaction
                db.beginTransaction();
                // The filter comes from getWhere with no _DATA_UPDATED condition, so fresh and
                // stale rows that match are deleted alike.
                db.delete("`"+TABLE+"`",  getWhere(whereKeyValue), null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }
    //Delete Row Ends



    //Get All Rows Begin
    public DataList<Feedback> getAll__db() {
        // An empty table leaves moveToFirst false and returns the empty list. Otherwise each row
        // goes through parseCursor and then a FeedbackRepository to become a Feedback.
        DataList<Feedback> feedbackList = new DataList<Feedback>();
        // Select All Query
        String selectQuery = "SELECT  * FROM `Feedback`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // The read cursor is opened inside a transaction, which is ended after the loop and before
        // the cursor is closed.
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return feedbackList;
            }

            do {
                HashMap<String, Object> mapData = parseCursor(cursor);

                if(mapData != null){
                    // A new repository is created and given the context for each row, not once per
                    // call.
                    FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
                    feedbackRepository.addStorage(context);
                    Feedback feedback = feedbackRepository.createObject(mapData);
                    feedbackList.add(feedback);
                }


            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        // Closing connection
        cursor.close();
        return feedbackList;
    }

    public DataList<Feedback> getAll__db(String whereKey, String whereKeyValue) {
        DataList<Feedback> feedbackList = new DataList<Feedback>();
        // Select All Query
        String selectQuery = "SELECT  * FROM `Feedback` WHERE `" + whereKey + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return feedbackList;
            }

            do {
                HashMap<String, Object> mapData = parseCursor(cursor);

                if(mapData != null){
                    FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
                    feedbackRepository.addStorage(context);
                    Feedback feedback = feedbackRepository.createObject(mapData);
                    feedbackList.add(feedback);
                }
            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        // Closing connection
        cursor.close();
        return feedbackList;
    }

    public DataList<Feedback> getAll__db(HashMap<String, Object> whereKeyValue) {
        // No order and no limit: all rows matching the map filter.
        return getAll__db(whereKeyValue, null, 0);
    }

    public DataList<Feedback> getAll__db(HashMap<String, Object> whereKeyValue, int Limit) {
        return getAll__db(whereKeyValue, null, Limit);
    }


    /**
     * Order is raw SQL and Limit 0 means no limit. For example, ({"isStar": true}, "added DESC",
     * 5) builds "SELECT  * FROM `Feedback`  WHERE  `isStar` = 1 ORDER BY added DESC  LIMIT 5".
     */
    public DataList<Feedback> getAll__db(HashMap<String, Object> whereKeyValue, String Order, int Limit) {
        DataList<Feedback> feedbackList = new DataList<Feedback>();
        String whereQuery = getWhereQuery(whereKeyValue);
        String selectQuery;
        if(Order != null) {
            selectQuery = "SELECT  * FROM `Feedback` " + whereQuery + " ORDER BY " + Order;
            if (Limit != 0) {
                selectQuery = selectQuery + "  LIMIT " + Limit;
            }
        }else{
            if (Limit == 0) {
                selectQuery = "SELECT  * FROM Feedback " + whereQuery;
            }else{
                selectQuery = "SELECT  * FROM Feedback " + whereQuery +" LIMIT "+Limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        db.beginTransaction();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            if(cursor.getCount() == 0){
                return feedbackList;
            }
            do {
                HashMap<String, Object> mapData = parseCursor(cursor);

                if(mapData != null){
                    FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
                    feedbackRepository.addStorage(context);
                    Feedback feedback = feedbackRepository.createObject(mapData);
                    feedbackList.add(feedback);
                }
            } while (cursor.moveToNext());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        // Closing connection
        cursor.close();
        return feedbackList;
    }
    //Get All Rows Ends



    //Returns ContentValues object for database transaction
    public ContentValues getContentValues(Feedback modelData){
        // Builds the row for insert and update. Null fields are left out, so an update keeps those
        // columns' old values, while isStar and _DATA_UPDATED are always written. Column keys are
        // wrapped in backticks.
        ContentValues values = new ContentValues();
        if(modelData.getId() != null){
            values.put("`" + "id" + "`", modelData.getId().toString());
        }
        if(modelData.getAdded() != null){
            values.put("`" + "added" + "`", modelData.getAdded().toString());
        }
        // The list is stored as one JSON text column, which parseCursor reads back with the same
        // raw DataList class.
        if(modelData.getFeedback() != null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = gsonBuilder.create();
            DataList<String> feedbackList = new DataList<String>();
        values.put("`" +"feedback" +"`", gson.toJson(modelData.getFeedback(), feedbackList.getClass()));
        }
        if(modelData.getCommnet() != null){
            values.put("`" + "commnet" + "`", modelData.getCommnet().toString());
        }
        values.put("`" + "isStar" +"`", (modelData.getIsStar()) ? 1 : 0);
        try{
            // The id getters are looked up by reflection. If a getter is missing or its call
            // fails, the error is logged and the column is left out of the row. The getter runs
            // twice: once for the null check and once for the value.
            Method getter = modelData.getClass().getMethod("getAppUserId");
            if(getter.invoke(modelData) != null) {
                values.put("`" + "appUserId" + "`", (String)getter.invoke(modelData));
            }
            }catch(Exception ex) {
                Log.e("Database Error", ex.toString());
            }
        try{
            Method getter = modelData.getClass().getMethod("getDateMatchHistoryId");
            if(getter.invoke(modelData) != null) {
                values.put("`" + "dateMatchHistoryId" + "`", (String)getter.invoke(modelData));
            }
            }catch(Exception ex) {
                Log.e("Database Error", ex.toString());
            }
        // Marks the row as current, so deleteOldData__db skips it until the next checkOldData__db.
        values.put("`_DATA_UPDATED`", 1);

    return values;
    }

    /**
     * For a HashMap value, returns its first entry in the map's iteration order as [operator,
     * operand]; for example, ("added", {"gt": 5}) gives ["gt", "5"]. Any other value fails the
     * cast, and the catch returns [key, value text]; for example, ("isStar", true) gives
     * ["isStar", "true"]. An empty map skips the loop and returns null.
     */
    public DataList<String> getKeyValue(String key, Object value){
        DataList<String> keyValueList = new DataList<String>();
        try{
            HashMap<String, Object> keyvalues = (HashMap<String, Object>) value;
            for (String keyValue : keyvalues.keySet()) {
                Object valueData = keyvalues.get(keyValue);
                keyValueList.add(keyValue);
                keyValueList.add(valueData.toString());
                return keyValueList;
            }
        }catch(Exception ex){
            // Not an operator map: use the plain key and value
            keyValueList.add(key);
            keyValueList.add(value.toString());
            return keyValueList;
        }
        return null;
    }




    //Returns where query in string
    public String getWhere(HashMap<String, Object> whereKeyValue){
        // For each entry, element 0 of getKeyValue's result picks the comparison: "gt" gives >,
        // "lt" gives <, and anything else, including a plain column name, gives =. Entries for
        // which getKeyValue returns null are skipped.
        int startLoop = 0;
        String where= "";
        for(String key : whereKeyValue.keySet()) {
            Object value = whereKeyValue.get(key);
            DataList<String> keyValue = getKeyValue(key, value);

            if(keyValue != null){
                if(keyValue.size() != 0){
                    String operator = keyValue.get(0);

                    try{
                        // A Boolean value becomes 1 or 0. Otherwise the operand is parsed as an
                        // int; on success it is written unquoted, and on failure the catch branch
                        // takes over.
                        int whereKeyValueInt = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : Integer.parseInt(keyValue.get(1));

                        if(startLoop == 0){
                            if(operator.equals("gt")){
                                where +=  " `" + key +"` > " + whereKeyValueInt;
                            }else if(operator.equals("lt")){
                                where +=  " `" + key +"` < " + whereKeyValueInt;
                            }else{
                                where +=  " `" + key +"` = " + whereKeyValueInt;
                            }
                        }else{
                            if(operator.equals("gt")){
                                where +=  " AND `" + key +"` > " + whereKeyValueInt;
                            }else if(operator.equals("lt")){
                                where +=  " AND `" + key +"` < " + whereKeyValueInt;
                            }else{
                                where +=  " AND `" + key +"` = " + whereKeyValueInt;
                            }

                        }
                        where += "";
                    }catch (Exception ex){
                        // Non-integer operands such as "1.5" or "it's" are written as quoted text
                        // with single quotes doubled; for example, {"commnet": "it's"} gives "
                        // `commnet` = 'it''s'".
                        String whereKeyValueStr = keyValue.get(1).replace("'", "''");

                        if(startLoop == 0){
                            if(operator.equals("gt")){
                                where +=  " `" + key +"` > '" + whereKeyValueStr+"'";
                            }else if(operator.equals("lt")){
                                where +=  " `" + key +"` < '" + whereKeyValueStr+"'";
                            }else{
                                where +=  " `" + key +"` = '" + whereKeyValueStr+"'";
                            }
                        }else{
                            if(operator.equals("gt")){
                                where +=  " AND `" + key +"` > '" + whereKeyValueStr+"'";
                            }else if(operator.equals("lt")){
                                where +=  " AND `" + key +"` < '" + whereKeyValueStr+"'";
                            }else{
                                where +=  " AND `" + key +"` = '" + whereKeyValueStr+"'";
                            }
                        }
                    }

                    // Counts the clauses added, so only the first one lacks " AND "; skipped
                    // entries do not advance it.
                    startLoop ++;
                }
            }
        }
        // Clauses are joined with " AND " after the first, so the result starts with a leading
        // space and carries no "WHERE". An empty map yields "", in which case callers drop the
        // "_DATA_UPDATED = 0 AND " prefix.
        return where;
    }

    //Returns where query in string
    public String getWhereQuery(HashMap<String, Object> whereKeyValue){
        // Adds " WHERE " only for a non-empty map; an empty map gives "", and the SELECT then has
        // no filter.
        String where = "";
        if(whereKeyValue.size()>0){
            where += " WHERE ";
        }
        where += getWhere(whereKeyValue);
        return where;
    }




    //Get Row Begins
    public Feedback get__db(String id) {
        // Returns null for a null id, no matching row, or an empty cursor. The cursor is closed
        // once the row is read or none is found.
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Only the first matching row is used; the id is bound, and TABLE is passed without
            // backticks.
            Cursor cursor = db.query(TABLE, null,
                    "id" +"=?",
                    new String[]{id}, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    if(cursor.getCount() == 0){
                        return null;
                    }

                    HashMap<String, Object> mapData = parseCursor(cursor);
                    cursor.close();

                    if(mapData != null){
                        FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
                        feedbackRepository.addStorage(context);
                        Feedback feedback = feedbackRepository.createObject(mapData);
                        return feedback;
                    }
                }
                cursor.close();
            }
        }
        return null;
    }

    public Feedback get__db(String whereKey, String whereKeyValue) {

        // A null value returns null without querying. Otherwise the first row whose whereKey
        // column equals the bound value is turned into a Feedback.
        if (whereKeyValue != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`"+TABLE+"`", null, "`" + whereKey + "` =?", new String[]{whereKeyValue}, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    if(cursor.getCount() == 0){
                        return null;
                    }

                    HashMap<String, Object> mapData = parseCursor(cursor);
                    cursor.close();

                    if(mapData != null){
                        FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
                        feedbackRepository.addStorage(context);
                        Feedback feedback = feedbackRepository.createObject(mapData);
                        return feedback;
                    }
                }
                cursor.close();
            }
        }
        return null;
    }
    //Get Row Ends


    //Insert Row Begins
    public void insert__db(String id, final Feedback modelData){
            //Run on separate thread
            WRITE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Getting Database Instance
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    // The insert runs without a transaction, on WRITE_EXECUTOR. A row with an id
                    // that already exists may fail, depending on the table's constraints.
                    db.insert("`"+TABLE+"`", null, getContentValues(modelData));

                }
            });
    }

    //Insert Row Ends


    //Reset Data
    public void reset__db(){
        // Runs on a new thread outside WRITE_EXECUTOR, so it is not ordered with queued writes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                //First delete all data
                db.delete(TABLE, null, null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    //Update All
    public void updateAll__db(final HashMap<String, Object> whereKeyValue, final Feedback modelData){
             //Run on separate thread
             WRITE_EXECUTOR.execute(new Runnable() {
                 @Override
                 public void run() {
                     SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                     // Begin Transaction
                     db.beginTransaction();

                     // The filter comes from getWhere without a _DATA_UPDATED condition. Every
                     // matched row is rewritten with this model's values, including id when it is
                     // set, and is flagged 1.
                     db.update("`"+TABLE+"`", getContentValues(modelData), getWhere(whereKeyValue), null);

                     db.setTransactionSuccessful();
                     db.endTransaction();
                 }
             });
         }



    //Update Row  Begins
         public void update__db(final String id, final Feedback modelData){
             //Run on separate thread
             WRITE_EXECUTOR.execute(new Runnable() {
                 @Override
                 public void run() {
                     SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                     // Begin Transaction
                     db.beginTransaction();

                     // Matches by the bound id. When no row has that id, nothing is written;
                     // upsert__db covers that case with an insert.
                     db.update("`"+TABLE+"`", getContentValues(modelData), "id = ?", new String[] { id });

                     db.setTransactionSuccessful();
                     db.endTransaction();
                 }
             });


         }


         /**
          * The count and the write run together on WRITE_EXECUTOR, so an upsert sees every
          * write queued before it.
          */
         public void upsert__db(final String id, final Feedback modelData){
             WRITE_EXECUTOR.execute(new Runnable() {
                 @Override
                 public void run() {
                     SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                     // count__db(id) runs here on the executor thread. A non-zero count takes the
                     // update path inside a transaction, while zero inserts a new row without one.
                     if(count__db(id) != 0){
                         db.beginTransaction();

                         db.update("`"+TABLE+"`", getContentValues(modelData), "id = ?", new String[] { id });

                         db.setTransactionSuccessful();
                         db.endTransaction();
                     }else{
                         db.insert("`"+TABLE+"`", null, getContentValues(modelData));
                     }
                 }
             });
         }


         //Update Row Ends


}
