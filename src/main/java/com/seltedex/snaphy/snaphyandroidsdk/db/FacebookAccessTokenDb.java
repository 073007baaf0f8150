/*
 * Maps FacebookAccessToken models to rows of one SQLite table reached through DbHandler, and
 * rebuilds models from rows through a repository made by the RestAdapter. Reads run on the
 * caller's thread and return results at once. Inserts, updates, upserts and the old-data marking
 * and sweeping are queued on one shared single-thread executor, so they run in call order. Deletes
 * by key and reset each start their own thread. Filters given as maps are turned into SQL text by
 * getWhere and getWhereQuery, and getContentValues builds the column values for every write.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.FacebookAccessToken;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FacebookAccessTokenRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FacebookAccessTokenDb {


    private String TAG = "snaphy";

    /**
     * Column that holds the row id. SQLite matches column names without regard to case, so the "id
     * = ?" clauses used by update and get refer to this same column.
     */
    private String KEY_ID ="ID";
    private String KEY_OBJECT = "OBJECT";

    /**
     * TABLE is static, so every instance shares the value set by the most recently constructed
     * one.
     */
    private static String TABLE;
    /**
     * Context and database name are kept so that each call can fetch the DbHandler instance again
     * instead of holding an open database.
     */
    private Context context;
    private String DATABASE_NAME;
    /**
     * Static, so writes queued by every instance of this class share one worker thread and run one
     * after another in submission order.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();


    /**
     * Used on each read to create the repository that turns a parsed row into a
     * FacebookAccessToken.
     */
    RestAdapter restAdapter;

    /**
     * Needs a non-null context and database name before any other method is called, since every
     * method looks up DbHandler with them.
     */
    public FacebookAccessTokenDb(Context _context, String _database_name, RestAdapter _restAdapter) {
        this.context = _context;
        this.restAdapter = _restAdapter;
        TABLE="FacebookAccessToken";
        DATABASE_NAME = _database_name;
        SQLiteDatabase db =DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        // DbHandler's onCreate is called directly with the writable database, so any setup it does
        // has run before the first query from this instance.
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }


    /**
     * Counts rows by running SELECT * and reading the cursor's row count, so every matching row is
     * fetched. An empty table gives 0.
     */
    public int count__db() {

        int count =0;
        String countQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        return  count;
    }


    /**
     * The id is bound as a parameter, so quotes in it need no escaping. A null id becomes the text
     * "null" through String.valueOf.
     */
    public int count__db(String id) {
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + "ID" + "=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(id) });
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The column name is placed inside backticks in the SQL text, while the value is bound as a
     * parameter.
     */
    public int count__db(String attribute_key, String attribute_value ) {
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + attribute_key + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(attribute_value) });
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Passes limit 0, which the overload below treats as no limit.
     */
    public int count__db(HashMap<String, Object> value) {
        return count__db(value, 0);
    }

    /**
     * With limit 0 no LIMIT clause is added. With {"type":"fb"} and limit 5 the query ends in
     * WHERE `type` = 'fb' LIMIT 5, so at most 5 is returned.
     */
    public int count__db(HashMap<String, Object> value, int limit) {
        String where = getWhereQuery(value);

        String countQuery;

        if (limit != 0) {

            countQuery = "SELECT  * FROM `" + TABLE + "` " +  where + " LIMIT " +limit;
        }else {
            countQuery = "SELECT  * FROM `" + TABLE + "` " +  where;
        }


        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * sortBy is appended to the SQL as given, for example "expires DESC". A null sortBy leaves out
     * ORDER BY, and limit 0 leaves out LIMIT in both branches.
     */
    public int count__db(HashMap<String, Object> value, String sortBy, int limit) {
        String where = getWhereQuery(value);
        String countQuery;
        if (sortBy != null) {
            countQuery= "SELECT  * FROM `" + TABLE + "` " +  where + " ORDER BY " + sortBy;
            if (limit != 0) {
                countQuery = countQuery + "  LIMIT "+limit;
            }
        }else {
            if (limit == 0) {
                countQuery = "SELECT  * FROM `" + TABLE + "` " +  where;
            }else {
                countQuery = "SELECT  * FROM `" + TABLE + "` " +  where + " LIMIT " +limit;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }




    /**
     * Runs on WRITE_EXECUTOR and returns at once, so the row may not exist yet when this returns.
     * Writes run one at a time, in call order.
     */
    public void insert__db(final String id, final FacebookAccessToken modelDataDb) {
        WRITE_EXECUTOR.execute(new Runnable() {

            public void run() {
                // The database is fetched on the executor thread, so the caller's thread does no
                // database work for the insert.
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                ContentValues values = getContentValues(modelDataDb);
                // getContentValues never sets the id column, so it is added here. Without it the
                // row would have no id for later lookups.
                values.put(KEY_ID, id);
                db.insert("`" + TABLE + "`", null, values);


            }
        });


    }

    /**
     * Sets only the columns getContentValues fills, on rows whose id matches. It runs on
     * WRITE_EXECUTOR, like insert__db.
     */
    public void update__db(final String id, final FacebookAccessToken modelDataDb) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // getContentValues skips null fields, so an update leaves those columns at their
                // stored values and only sets _DATA_UPDATED back to 1.
                ContentValues values = getContentValues(modelDataDb);

                // updating row
                db.update("`" + TABLE + "`", values, "id = ?",
                        new String[] { id });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });


    }

    /**
     * The count and the write run together on WRITE_EXECUTOR, so they see every write queued
     * before.
     */
    public void upsert__db(final String id, final FacebookAccessToken modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Runs on the executor thread, so an insert queued earlier for the same id is
                // already visible and the row is updated rather than inserted twice.
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    ContentValues values = getContentValues(modelData);

                    // updating row
                    db.update("`" + TABLE + "`", values, "id = ?",
                            new String[] { id });
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }else {
                    ContentValues values = getContentValues(modelData);
                    // As in insert__db, the id column is only set on the insert branch. The update
                    // branch finds the row by it instead.
                    values.put(KEY_ID, id);
                    db.insert("`" + TABLE + "`", null, values);
                }
            }
        });
    }


    /**
     * Applies the same values to every row that matches the map filter, which is built by getWhere
     * with values placed in the SQL text.
     */
    public void updateAll__db(final HashMap<String, Object> where, final FacebookAccessToken modelDataDb) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty filter map gives an empty where clause, which SQLiteDatabase.update
                // treats as no filter, so every row is updated.
                ContentValues values = getContentValues(modelDataDb);
                // updating row
                db.update("`" + TABLE + "`", values, getWhere(where),
                        null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });


    }



    /**
     * Starts a new thread instead of using WRITE_EXECUTOR, so its order relative to writes already
     * queued on the executor is not fixed.
     */
    public void delete__db(final String id) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The table name is used without backticks here, which works because it contains
                // no spaces or keywords.
                db.delete(TABLE, KEY_ID + " = ?",
                        new String[] { id });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        t.start();
    }

    /**
     * The column name is placed into the clause as given, and only the value is bound as a
     * parameter.
     */
    public void delete__db(final String attribute_key, final String attribute_value ) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, attribute_key + " = ?",
                        new String[] { attribute_value });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        t.start();
    }

    /**
     * An empty map gives an empty where clause, which SQLiteDatabase.delete treats as no filter,
     * removing every row.
     */
    public void delete__db(final HashMap<String, Object> where) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", getWhere(where),
                        null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        t.start();
    }



    /**
     * Deletes every row of the table on its own new thread, separate from WRITE_EXECUTOR.
     */
    public void reset__db() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

        t.start();
    }

    /**
     * First half of a mark-and-sweep that resets every fresh row to 0. Rows saved again afterwards
     * get 1 from getContentValues, and deleteOldData__db then removes the rest. Each step runs on
     * WRITE_EXECUTOR in call order, so the sweep sees the new marks.
     */
    public void checkOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // Only rows still marked 1 are changed, so rows already at 0 from an earlier pass
                // stay at 0.
                db.update("`" + TABLE + "`", values , "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Scopes the reset to rows whose column equals the value. With ("userId","u1"), rows of other
     * users keep their marks and survive a matching deleteOldData__db("userId","u1").
     */
    public void checkOldData__db( final String attribute_key, final String attribute_value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values , "_DATA_UPDATED = 1 AND `" + attribute_key + "` = ?",  new String[] { attribute_value });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * Same as above, but the scope comes from a filter map built by getWhere.
     */
    public void checkOldData__db( final HashMap<String, Object> where){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                String whereClause = getWhere(where);
                // The empty check keeps a bare "AND" out of the SQL when the map adds no
                // condition, so an empty map resets every fresh row.
                db.update("`" + TABLE + "`", values , whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + whereClause,  null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Second half of the sweep. It removes every row still at 0, meaning rows not saved again
     * since checkOldData__db ran.
     */
    public void deleteOldData__db(){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`" ,  "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Removes stale rows only within the same column and value scope used for checkOldData__db, so
     * other rows are untouched even if they are marked 0.
     */
    public void deleteOldData__db( final String attribute_key, final String attribute_value){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`","_DATA_UPDATED = 0 AND `" + attribute_key + "` = ?", new String[] { attribute_value });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    public void deleteOldData__db( final HashMap<String, Object> where){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(where);
                // Empty-clause handling mirrors checkOldData__db(HashMap), so an empty map deletes
                // every row at 0.
                db.delete("`" + TABLE + "`" ,  whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * Reads columns by position 0 to 5. These map to FbUserId, token, expires, userId, type and
     * customerId only if the table's columns are in that order. Every value is read as a string.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor){

        HashMap<String, Object> value = new HashMap<>();

        // A null column is left out of the map, so the model built from it keeps whatever
        // createObject sets when that key is absent.
        if (cursor.getString(0) != null) {
            String data = cursor.getString(0);
            if (data != null) {
                value.put("FbUserId", data);
            }
        }

        if (cursor.getString(1) != null) {
            String data = cursor.getString(1);
            if (data != null) {
                value.put("token", data);
            }
        }

        if (cursor.getString(2) != null) {
            String data = cursor.getString(2);
            if (data != null) {
                value.put("expires", data);
            }
        }

        if (cursor.getString(3) != null) {
            String data = cursor.getString(3);
            if (data != null) {
                value.put("userId", data.toString());
            }
        }

        if (cursor.getString(4) != null) {
            String data = cursor.getString(4);
            if (data != null) {
                value.put("type", data);
            }
        }

        if (cursor.getString(5) != null) {
            String data = cursor.getString(5);
            if (data != null) {
                value.put("customerId", data.toString());
            }
        }

        return value;
    }

    /**
     * The cursor must be positioned on a row before parseCursor is called. moveToFirst does that
     * here, and moveToNext does it for each following row.
     */
    public DataList<FacebookAccessToken> getAll__db() {
        DataList<FacebookAccessToken> contactList = new DataList<FacebookAccessToken>();
        // Select All Query

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // The reads are wrapped in a transaction so that all rows come from one consistent view
        // while the cursor is walked.
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM `" + TABLE +"`";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            int count = cursor.getCount();
            if(count == 0){
                return contactList;
            }
            do {
                HashMap<String, Object> value = parseCursor(cursor);
                if (value != null) {
                    // A repository is created and given the context for each row, and createObject
                    // then builds the model from the parsed map.
                    FacebookAccessTokenRepository repository = restAdapter.createRepository(FacebookAccessTokenRepository.class);
                    repository.addStorage(context);
                    FacebookAccessToken modalFacebookAccessToken = repository.createObject(value);
                    contactList.add(modalFacebookAccessToken);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        // return contact list
        return contactList;
    }


    /**
     * Like getAll__db(), but filtered on one column. The value is bound, and the column name sits
     * inside backticks.
     */
    public DataList<FacebookAccessToken> getAll__db(String attribute_key, String attribute_value ) {
        DataList<FacebookAccessToken> contactList = new DataList<FacebookAccessToken>();
        // Select All Query


        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + attribute_key + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(attribute_value) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            int count = cursor.getCount();
            if(count == 0){
                return contactList;
            }
            do {

                HashMap<String, Object>value =parseCursor(cursor);

                if (value != null) {
                    FacebookAccessTokenRepository repository = restAdapter.createRepository(FacebookAccessTokenRepository.class);
                    repository.addStorage(context);
                    FacebookAccessToken modalFacebookAccessToken = repository.createObject(value);
                    contactList.add(modalFacebookAccessToken);
                }

            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        // return contact list
        return contactList;
    }

    /**
     * get an array of FacebookAccessToken from local-db.
     *
     * @param value value is a hashmap of key and condition on that key. Supported conditions are lt and gt;
     * @return Array of FacebookAccessToken model.
     */
    public DataList<FacebookAccessToken> getAll__db(HashMap<String, Object> value) {
        return getAll__db(value, null, 0);
    }

    /**
     * No ordering. A limit of 0 returns every matching row.
     */
    public DataList<FacebookAccessToken> getAll__db(HashMap<String, Object> value, int limit) {
        return getAll__db(value, null, limit);
    }
    /**
     * orderBy goes into the SQL as given. Example: ({"type":"fb"}, "expires", 10) gives SELECT *
     * FROM `FacebookAccessToken` WHERE `type` = 'fb' ORDER BY expires LIMIT 10.
     */
    public DataList<FacebookAccessToken> getAll__db(HashMap<String, Object> value, String orderBy, int limit) {
        DataList<FacebookAccessToken> contactList = new DataList<FacebookAccessToken>();
        // Select All Query

        String where = getWhereQuery(value);
        String selectQuery;
        if (orderBy != null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            if (limit != 0) {
                selectQuery = selectQuery + "  LIMIT "+limit;
            }
        }else {
            if (limit == 0) {
                // Without ORDER BY the table name is written without backticks, which the current
                // name allows.
                selectQuery = "SELECT  * FROM " + TABLE + " " + where ;
            }else {
                selectQuery = "SELECT  * FROM " + TABLE + " " + where + " LIMIT "+limit;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            int count = cursor.getCount();
            if(count == 0){
                return contactList;
            }
            do {

                HashMap<String, Object> hashMap = parseCursor(cursor);
                if (hashMap != null) {
                    FacebookAccessTokenRepository repository = restAdapter.createRepository(FacebookAccessTokenRepository.class);
                    repository.addStorage(context);
                    FacebookAccessToken modalFacebookAccessToken = repository.createObject(hashMap);
                    contactList.add(modalFacebookAccessToken);
                }

            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        // return contact list
        return contactList;
    }

    /*
     * get single FacebookAccessToken from local-db.
     * */
    public FacebookAccessToken get__db(String id) {

        // A null id returns null without opening the database.
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Uses the literal table name and a lowercase id column. Both match this table's
            // schema, since SQLite ignores the case of column names.
            Cursor cursor = db.query("FacebookAccessToken", null, "id=?", new String[]{id}, null, null, null, null);
            // No matching row closes the cursor and returns null.
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count == 0) {
                    return null;
                }
                // Only the first matching row is used, even if more rows share the id.
                HashMap<String, Object> hashMap = parseCursor(cursor);
                cursor.close();
                if (hashMap != null) {
                    FacebookAccessTokenRepository repository = restAdapter.createRepository(FacebookAccessTokenRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(hashMap);
                }

            }
        }

        return null;
    }



    /*
     * get single FacebookAccessToken from local-db.
     * */
    public FacebookAccessToken get__db(String attribute_key, String attribute_value) {

        // A null value returns null without a query. The key itself is not checked.
        if (attribute_value != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

            // Returns the first row whose column equals the value, converted in the same way as
            // get__db(id).
            Cursor cursor = db.query("`"+TABLE+"`", null , "`" +attribute_key + "` =?", new String[] {  attribute_value }, null, null, null, null);
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count == 0) {
                    return null;
                }
                HashMap<String, Object> hashMap = parseCursor(cursor);
                cursor.close();
                if (hashMap != null) {
                    FacebookAccessTokenRepository repository = restAdapter.createRepository(FacebookAccessTokenRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(hashMap);
                }

            }
        }

        return null;
    }

    /**
     * Returns [condition, value]. If attribute_value is a map such as {"gt": 5}, its first key and
     * value give ["gt","5"]. Otherwise the cast fails and the catch returns [attribute_key,
     * value], as in ("type","fb") giving ["type","fb"].
     */
    public DataList<String> getKeyValue(String attribute_key, Object attribute_value) {
        DataList<String> keyValue = new DataList<>();


        try {
            HashMap<String, Object> value = (HashMap<String, Object>) (attribute_value);
            Iterator<String> iterator = value.keySet().iterator();
            // An empty inner map returns null, and getWhere then skips that key entirely.
            if (iterator.hasNext()) {
                String key = iterator.next();
                Object whereValue =  value.get(key);
                keyValue.add(key);
                keyValue.add(whereValue.toString());

                return keyValue;
            }else {
                return null;
            }


        }catch (Exception e) {
            // Any non-map value reaches here through the failed cast. The condition becomes the
            // column name itself, which getWhere treats as equality.
            keyValue.add(attribute_key);
            keyValue.add(attribute_value.toString());
            return keyValue;
        }
    }

    /**
     * Builds the condition text with no leading WHERE. {"expires":{"gt":5}, "type":"fb"} can give
     * " `expires` > 5 AND `type` = 'fb'", though the order follows HashMap iteration. An empty map
     * gives "".
     */
    public String getWhere(HashMap<String, Object> value) {

        int index = 0;
        String where ="";
        Iterator<String> iterator = value.keySet().iterator();
        while (iterator.hasNext()) {
            String attribute_key =iterator.next();
            DataList<String> keyValue = getKeyValue(attribute_key,value.get(attribute_key));

            if (keyValue != null && keyValue.size() != 0) {

                String condition = keyValue.get(0);


                try {
                    // Values that parse as int go into the SQL unquoted. Any other value throws
                    // here and is handled as quoted text in the catch below.
                    int whereValue =Integer.parseInt(keyValue.get(1));

                    // index counts conditions already written, so AND is added only before the
                    // second and later ones. Skipped keys do not advance it.
                    if(index == 0) {

                        if (condition.equals("gt")) {
                            where = where + " `" + attribute_key + "` > "+whereValue;

                        }else if (condition.equals("lt")) {
                            where = where + " `" + attribute_key + "` < "+whereValue;

                        }else {
                            where = where + " `" + attribute_key + "` = "+whereValue;
                        }


                    }else {

                        // Only "gt" and "lt" give comparisons. Every other condition, including a
                        // plain column name from getKeyValue, gives equality.
                        if (condition.equals("gt")) {
                            where = where + " AND `" + attribute_key + "` > "+whereValue;

                        }else if (condition.equals("lt")) {
                            where = where + " AND `" + attribute_key + "` < "+whereValue;
                        }else {
                            where = where + " AND `" + attribute_key + "` = "+whereValue;
                        }
                    }
                }catch (Exception e) {

                    // quotes are doubled so the value stays inside its SQL string literal
                    String whereValue = keyValue.get(1).replace("'", "''");



                    // Text branch, with the same operator choice as the numeric branch but with
                    // the value wrapped in single quotes.
                    if(index == 0) {

                        if (condition.equals("gt")) {
                            where = where + " `" + attribute_key + "` > '"+whereValue+"'";

                        }else if (condition.equals("lt")) {
                            where = where + " `" + attribute_key + "` < '"+whereValue+"'";

                        }else {
                            where = where + " `" + attribute_key + "` = '"+whereValue+"'";
                        }


                    }else {

                        if (condition.equals("gt")) {
                            where = where + " AND `" + attribute_key + "` > '"+whereValue+"'";

                        }else if (condition.equals("lt")) {
                            where = where + " AND `" + attribute_key + "` < '"+whereValue+"'";
                        }else {
                            where = where + " AND `" + attribute_key + "` = '"+whereValue+"'";
                        }
                    }
                }
                // Increments only after a condition has been written, which keeps the first
                // written condition free of a leading AND.
                index++;

            }
        }

        return where;
    }

    /**
     * Adds " WHERE " only for a non-empty map, so an empty map yields "" and the caller's query
     * has no filter.
     */
    public String getWhereQuery(HashMap<String, Object> value) {

        String where ="";
        if (value.size() > 0) {
            where = where + " WHERE ";
        }
        where = where + getWhere(value);
        return where;
    }



    /**
     * Builds the values for inserts and updates from the model's non-null fields, stored as
     * strings. The id column is left to the callers.
     */
    public ContentValues getContentValues(FacebookAccessToken modelDataDb) {
        ContentValues values = new ContentValues() ;
        if (modelDataDb.getFbUserId() != null) {
            // Keys include backticks, and SQLite accepts them as quoted column names in the
            // generated insert or update.
            values.put("`FbUserId`", modelDataDb.getFbUserId().toString());
        }
        if (modelDataDb.getToken() != null) {
            values.put("`token`", modelDataDb.getToken().toString());
        }
        if (modelDataDb.getExpires() != null) {
            values.put("`expires`", modelDataDb.getExpires().toString());
        }
        try {
            // userId and customerId are read by reflection. If the model has no such getter, or it
            // returns a non-String, the error is logged and the column is left out.
            Method method = modelDataDb.getClass().getMethod("getUserId");
            if (method.invoke(modelDataDb) != null) {
                values.put("`userId`", (String)method.invoke(modelDataDb));
            }
        }catch (Exception e) {
            Log.e("Database Error",e.toString());
        }

        if (modelDataDb.getType() != null) {
            values.put("`type`", modelDataDb.getType().toString());
        }
        try {
            Method method = modelDataDb.getClass().getMethod("getCustomerId");
            if (method.invoke(modelDataDb) != null) {
                values.put("`customerId`", (String)method.invoke(modelDataDb));
            }
        }catch (Exception e) {
            Log.e("Database Error",e.toString());
        }
        // Every saved row is marked 1. This is what lets checkOldData__db and deleteOldData__db
        // tell rows saved since the last reset from stale ones.
        values.put("`_DATA_UPDATED`", 1);
        return values;
    }

}
