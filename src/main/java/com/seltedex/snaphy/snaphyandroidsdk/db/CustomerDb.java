/*
 * Keeps Customer models in a local SQLite table named Customer and turns its rows back into
 * Customer objects through a CustomerRepository made from the RestAdapter. parseCursor reads a row
 * into a column map by position, and getContentValues turns a model into column values by name.
 * getKeyValue, getWhere and getWhereQuery build SQL WHERE text from a filter map. Reads and counts
 * run on the caller's thread, while most writes go onto one shared single-thread executor and run
 * in call order; delete__db and reset__db each start their own thread instead. Every saved row
 * gets _DATA_UPDATED = 1, checkOldData__db resets flagged rows to 0, and deleteOldData__db then
 * removes rows still at 0, so rows not rewritten between those two calls are dropped.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomerRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance serves the database named at construction, but TABLE is static and every
 * constructor sets it to "Customer", so all instances share that table name.
 */
public class CustomerDb {
    /*
     * Database Name
     */
    private String DATABASE_NAME ;

    /*
     * Table Name
     */
    private static String TABLE;

    // One background thread runs the writes, in the order they were called
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    //Tag
    private String TAG = "snaphy";

    // Table Columns names
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";

    /**
     * Used for every DbHandler lookup and passed to each repository through addStorage when rows
     * become Customer objects.
     */
    private Context context;
    /**
     * Source of the CustomerRepository that builds a Customer from each parsed row map.
     */
    RestAdapter restAdapter;
    /**
     * Opens the named database for writing and then calls DbHandler's onCreate on it directly, so
     * that setup step runs on every construction and not only when the file is first created.
     */
    public CustomerDb(Context _context, String database_name,RestAdapter _restAdapter){
        context = _context;
        restAdapter = _restAdapter;
        //Set the table
        TABLE = "Customer";
        //Set the database name
        DATABASE_NAME = database_name;
        SQLiteDatabase db = DbHandler.getInstance(_context, database_name).getWritableDatabase();
        DbHandler.getInstance(_context, database_name).onCreate(db);

    }


    /**
     * Reads the cursor's current row by column position, 0 to 18, so it depends on the table's
     * column order matching the keys below, from firstName through id; every read here selects all
     * columns of the Customer table. A column that holds SQL NULL is left out of the map rather
     * than stored as null. A new map is always returned, even when every column is NULL.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor){

                HashMap<String, Object> model = new HashMap<String, Object>();

                //Add key-value firstName

                 if (cursor.getString(0) != null) {

                        String value = cursor.getString(0);
                        if(value != null) {

                            model.put("firstName", value);

                        }
                 }

                 //Add key-value lastName

                 if (cursor.getString(1) != null) {

                        String value = cursor.getString(1);
                        if(value != null) {

                            model.put("lastName", value);

                        }
                 }

                 //Add key-value email

                 if (cursor.getString(2) != null) {

                        String value = cursor.getString(2);
                        if(value != null) {

                            model.put("email", value);

                        }
                 }

                 //Add key-value username

                 if (cursor.getString(3) != null) {

                        String value = cursor.getString(3);
                        if(value != null) {

                            model.put("username", value);

                        }
                 }

                 //Add key-value added

                 if (cursor.getString(4) != null) {

                        String value = cursor.getString(4);
                        if(value != null) {

                            model.put("added", value);

                        }
                 }

                 //Add key-value updated

                 if (cursor.getString(5) != null) {

                        String value = cursor.getString(5);
                        if(value != null) {

                            model.put("updated", value);

                        }
                 }

                 //Add key-value registrationId

                 if (cursor.getString(6) != null) {

                        String value = cursor.getString(6);
                        if(value != null) {

                            model.put("registrationId", value);

                        }
                 }

                 //Add key-value profilePic

                 if (cursor.getString(7) != null) {

                    // Column 7 holds the profilePic JSON written by getContentValues; Gson parses
                    // it into a Map, in which JSON numbers come back as Double values, and
                    // malformed text throws out of this method.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
                    Map<String, Object> retMap = gsonBuilder.create().fromJson(cursor.getString(7), Map.class);
                    if(retMap != null) {
                            model.put("profilePic", retMap);
                    }
                 }

                 //Add key-value googleRefreshToken

                 if (cursor.getString(8) != null) {

                        String value = cursor.getString(8);
                        if(value != null) {

                            model.put("googleRefreshToken", value);

                        }
                 }

                 //Add key-value realm

                 if (cursor.getString(9) != null) {

                     String v = cursor.getString(9);
                     if(v!= null){

                         model.put("realm", v.toString());

                     }
                 }

                 //Add key-value password

                 if (cursor.getString(10) != null) {

                     String v = cursor.getString(10);
                     if(v!= null){

                         model.put("password", v.toString());

                     }
                 }

                 //Add key-value credentials

                 if (cursor.getString(11) != null) {

                     String v = cursor.getString(11);
                     if(v!= null){

                         model.put("credentials", v.toString());

                     }
                 }

                 //Add key-value challenges

                 if (cursor.getString(12) != null) {

                     String v = cursor.getString(12);
                     if(v!= null){

                         model.put("challenges", v.toString());

                     }
                 }

                 //Add key-value emailVerified

                 if (cursor.getString(13) != null) {

                     String v = cursor.getString(13);
                     if(v!= null){

                         model.put("emailVerified", v.toString());

                     }
                 }

                 //Add key-value verificationToken

                 if (cursor.getString(14) != null) {

                     String v = cursor.getString(14);
                     if(v!= null){

                         model.put("verificationToken", v.toString());

                     }
                 }

                 //Add key-value status

                 if (cursor.getString(15) != null) {

                     String v = cursor.getString(15);
                     if(v!= null){

                         model.put("status", v.toString());

                     }
                 }

                 //Add key-value created

                 if (cursor.getString(16) != null) {

                     String v = cursor.getString(16);
                     if(v!= null){

                         model.put("created", v.toString());

                     }
                 }

                 //Add key-value lastUpdated

                 if (cursor.getString(17) != null) {

                     String v = cursor.getString(17);
                     if(v!= null){

                         model.put("lastUpdated", v.toString());

                     }
                 }

                 //Add key-value id

                 if (cursor.getString(18) != null) {

                     String v = cursor.getString(18);
                     if(v!= null){

                         // Column 18 is the id value; SQLite column names ignore case, so the "ID"
                         // used as KEY_ID elsewhere names this same column.
                         model.put("id", v.toString());

                     }
                 }

        return model;
    }


    /*
     * Marks old data ie dirty data to be deleted.
     *
     */

    public void checkOldData__db(){


         // Queued on the shared executor, so it runs after any write queued before it and before
         // any deleteOldData__db call queued after it.
         WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // Clears the flag on every row that has it set, marking all of them for removal
                // unless a later write sets the flag to 1 again.
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED"+" = 1",null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }

    /**
     * Same marking, limited to rows whose column named by where equals key; the value is bound as
     * a parameter, while the column name goes into the SQL text inside backticks.
     */
    public void checkOldData__db(final String where, final String key){


         WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1 AND `" + where + "` = ?", new String[]{key});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }

    /**
     * Limits the marking to rows that match the filter map; an empty map gives an empty clause,
     * and then every flagged row is marked.
     */
    public void checkOldData__db(final HashMap<String,Object> whereAndWhereKey){


         WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {


                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                String whereClause = getWhere(whereAndWhereKey);
                // For a map {"age": 5} the clause becomes "_DATA_UPDATED = 1 AND  `age` = 5"; the
                // extra space comes from getWhere.
                db.update("`" + TABLE + "`", values, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED"+" = 1 AND "+whereClause,null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }


    /*
     * count number of data in database of table Customer are stored
     */

    public int count__db() {

        // Counts by fetching every row and reading the cursor's size, on the caller's thread;
        // writes still waiting on the executor are not yet visible, so a count made right after
        // insert__db may miss that row.
        String countQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();

        cursor.close();
        return cnt;
    }


    /**
     * Counts rows whose ID equals the key; upsert__db uses this to choose between update and
     * insert.
     */
    public int count__db(String whereNameKey) {

        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(whereNameKey)});
        int cnt = cursor.getCount();

        cursor.close();
        return cnt;
    }


    /**
     * Counts rows where the named column equals the bound value; the column name is placed in
     * backticks in the SQL text.
     */
    public int count__db(String where, String whereNameKey) {

        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE `"+where+"` =?";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(whereNameKey)});
        int cnt = cursor.getCount();

        cursor.close();
        return cnt;
    }

    /**
     * A limit of 0 means no LIMIT clause.
     */
    public int count__db(HashMap<String,Object>  whereNameKey) {
        return count__db(whereNameKey,0);
    }

    /**
     * An empty map gives no WHERE clause; a non-zero limit caps the count at that many rows.
     */
    public int count__db(HashMap<String,Object>  whereNameKey, int limit) {

        String _where = getWhereQuery(whereNameKey);
        String countQuery = "SELECT  * FROM `" + TABLE + "` "+ _where;
        if(limit!=0) {
            countQuery = countQuery + " LIMIT "+limit;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();

        cursor.close();
        return cnt;

    }


    /**
     * Order text goes after ORDER BY exactly as given. With {"status": "active"}, order "added
     * DESC" and limit 10, the query is "SELECT  * FROM `Customer`  WHERE  `status` = 'active'
     * ORDER BY added DESC  LIMIT 10".
     */
    public int count__db(HashMap<String, Object> whereNameKey, String order, int limit) {

        String _where = getWhereQuery(whereNameKey);
        String countQuery;

        if(order!=null) {
            countQuery = "SELECT  * FROM `" + TABLE + "` "+ _where + " ORDER BY " +order;

            if(limit!=0) {
                countQuery = countQuery +"  LIMIT " + limit;
            }
        }else {
            if(limit!=0) {
                countQuery = "SELECT  * FROM `" + TABLE + "` "+ _where + " LIMIT " + limit;
            }else {
                countQuery = "SELECT  * FROM `" + TABLE + "` "+ _where;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();

        cursor.close();

        return cnt;

    }


    /*
     * Delete old data which are marked as dirty.
     */

    public void deleteOldData__db(){

        // Removes rows whose flag is still 0; because this runs on the same executor as
        // checkOldData__db and the write methods, it sees every row those calls queued earlier
        // have marked or rewritten.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+ TABLE + "`", "_DATA_UPDATED"+" = 0",null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }

    /**
     * Removes only marked rows whose named column equals key, leaving marked rows elsewhere in the
     * table.
     */
    public void deleteOldData__db(final String where, final String key){

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+ TABLE + "`", "_DATA_UPDATED"+" = 0 AND `" + where + "` = ?", new String[] { key });
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }

    /**
     * Removes marked rows that match the filter map; an empty map removes every marked row.
     */
    public void deleteOldData__db(final HashMap<String,Object> whereAndWhereKey){

         WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String whereClause = getWhere(whereAndWhereKey);
                db.delete("`"+ TABLE + "`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED"+" = 0 AND "+whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });


    }


    /*
     * Delete all data in database of table Customer are stored
     * with given id
     */

    public void delete__db(final String key) {


         // Runs on its own new thread rather than the write executor, so it has no fixed order
         // relative to queued writes such as insert__db or upsert__db.
         Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Matches on the ID column, which SQLite treats as the same column as id.
                db.delete(TABLE, KEY_ID + " = ?", new String[] { key });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    /*
     * Delete all data in database of table Customer are stored
     * with given column value
     */

    public void delete__db(final String where, final String key) {


         Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The column name goes into the SQL text as given, without backticks, and only the
                // value is bound.
                db.delete(TABLE, where + " = ?", new String[] { key });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        t.start();
    }

    /**
     * Deletes the rows that match the filter map built by getWhere, on a new thread of its own.
     */
    public void delete__db(final HashMap<String,Object> whereAndWhereKey){

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+TABLE+"`", getWhere(whereAndWhereKey), null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
        t.start();


    }

    /*
     * Get all data in database of table Customer are stored
     */

    public DataList<Customer> getAll__db(){

        // Runs on the caller's thread inside a transaction and walks the cursor from the first
        // row. Each row is parsed to a map and handed to a repository that builds the Customer; an
        // empty table returns an empty list.
        DataList<Customer> allData = new DataList<Customer>();

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM `"+TABLE+"`";
        HashMap<String, Object> model;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

                if(cursor.getCount() == 0){

                        return allData;
                }


                do {

                        model = parseCursor(cursor);


                        if(model != null){

                            // A repository is created and given the context for each row, and
                            // createObject builds the Customer from the column map.
                            CustomerRepository r = restAdapter.createRepository(CustomerRepository.class);
                            r.addStorage(context);

                            Customer modelData = r.createObject(model);
                            allData.add(modelData);

                        }

                } while (cursor.moveToNext());

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();

        return allData;

    }


    /*
     * Get all data in database of table Customer are stored
     */

    public DataList<Customer> getAll__db(String whereKey, String key){

        // Same row walk as the unfiltered version, limited to rows whose column whereKey equals
        // key, with the value bound as a parameter.
        DataList<Customer> allData = new DataList<Customer>();
        String selectQuery = "SELECT  * FROM `"+TABLE+"` WHERE `"+whereKey+"` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        HashMap<String, Object> model;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        if (cursor.moveToFirst()) {

            if(cursor.getCount() == 0){

                return allData;
            }


            do {

                model = parseCursor(cursor);

                if(model != null){

                        CustomerRepository r = restAdapter.createRepository(CustomerRepository.class);
                        r.addStorage(context);

                        Customer modelData = r.createObject(model);
                        allData.add(modelData);

                }

            } while (cursor.moveToNext());

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();

        return allData;

    }


    /*
     * Get all data in database of table Customer are stored
     */

    public DataList<Customer> getAll__db(HashMap<String,Object> whereAndValue){

        // No ordering and no limit.
        return getAll__db(whereAndValue,null,0);
    }
    /*
     * Get all data in database of table Customer are stored
     */

    public DataList<Customer> getAll__db(HashMap<String,Object> whereAndValue, int limit){

        // No ordering; a limit of 0 means no limit.
        return getAll__db(whereAndValue,null,limit);
    }
    /**
     * Builds the query from the filter map, an optional ORDER BY text and a LIMIT that is left out
     * when the limit is 0. For {"age": {"gt": 30}}, null and 5 it runs "SELECT  * FROM Customer
     * WHERE  `age` > 30 LIMIT 5".
     */
    public DataList<Customer> getAll__db(HashMap<String,Object> whereAndWhereKey, String orderBy, int limit) {

        DataList<Customer> allData = new DataList<Customer>();
        String selectQuery;

        String _where = getWhereQuery(whereAndWhereKey);

        if(orderBy != null){

            selectQuery =  "SELECT  * FROM `"+TABLE+"` "+ _where+ " ORDER BY "+orderBy;

            if(limit != 0){

                selectQuery = selectQuery+"  LIMIT "+limit;
            }


        }else{

            if(limit != 0){

               // The literal table name here is the same value that TABLE holds.
               selectQuery =  "SELECT  * FROM Customer "+ _where+" LIMIT "+limit;
            }else{

              selectQuery =  "SELECT  * FROM Customer "+ _where;
            }



        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        HashMap<String, Object> model;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

            if (cursor.getCount() == 0) {

                return allData;
            }

            do {

                model = parseCursor(cursor);

                if (model != null) {

                        CustomerRepository r = restAdapter.createRepository(CustomerRepository.class);
                        r.addStorage(context);

                        Customer modelData= r.createObject(model);
                        allData.add(modelData);
                }

            } while (cursor.moveToNext());

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();


        return allData;

    }

    /*
       Get content values for model

     */
    public ContentValues getContentValues(Customer modelData){

        // Maps each non-null field to a backtick-quoted column, so an update leaves columns for
        // null fields unchanged and an insert leaves them at their defaults.
        ContentValues values = new ContentValues();

        //Add key-value firstName
        if(modelData.getFirstName() != null){

            values.put("`firstName`", modelData.getFirstName().toString());

        }



        //Add key-value lastName
        if(modelData.getLastName() != null){

            values.put("`lastName`", modelData.getLastName().toString());

        }



        //Add key-value email
        if(modelData.getEmail() != null){

            values.put("`email`", modelData.getEmail().toString());

        }



        //Add key-value username
        if(modelData.getUsername() != null){

            values.put("`username`", modelData.getUsername().toString());

        }



        //Add key-value added
        if(modelData.getAdded() != null){

            values.put("`added`", modelData.getAdded().toString());

        }



        //Add key-value updated
        if(modelData.getUpdated() != null){

            values.put("`updated`", modelData.getUpdated().toString());

        }



        //Add key-value registrationId
        if(modelData.getRegistrationId() != null){

            values.put("`registrationId`", modelData.getRegistrationId().toString());

        }



        //Add key-value profilePic
        if(modelData.getProfilePic() != null){


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            Gson gson = gsonBuilder.create();
            // profilePic is stored as JSON text, with longs written as strings, and parseCursor
            // reads it back into a Map.
            String s = gson.toJson(modelData.getProfilePic(), HashMap.class);

            values.put("`profilePic`", s);

        }



        //Add key-value googleRefreshToken
        if(modelData.getGoogleRefreshToken() != null){

            values.put("`googleRefreshToken`", modelData.getGoogleRefreshToken().toString());

        }



        //Add key-value realm
        try{
            // The fields from realm onward are read through public getters found by reflection. If
            // a getter is missing, throws, or returns something other than a String, the cast or
            // lookup fails, the error is logged and that column is skipped. Each getter is called
            // twice, once for the null check and once for the value.
            final Method methodGetRealm = modelData.getClass().getMethod("getRealm");
            if(methodGetRealm.invoke(modelData) != null) {
                   values.put("`realm`", (String) methodGetRealm.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value password
        try{
            final Method methodGetPassword = modelData.getClass().getMethod("getPassword");
            if(methodGetPassword.invoke(modelData) != null) {
                   values.put("`password`", (String) methodGetPassword.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value credentials
        try{
            final Method methodGetCredentials = modelData.getClass().getMethod("getCredentials");
            if(methodGetCredentials.invoke(modelData) != null) {
                   values.put("`credentials`", (String) methodGetCredentials.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value challenges
        try{
            final Method methodGetChallenges = modelData.getClass().getMethod("getChallenges");
            if(methodGetChallenges.invoke(modelData) != null) {
                   values.put("`challenges`", (String) methodGetChallenges.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value emailVerified
        try{
            final Method methodGetEmailVerified = modelData.getClass().getMethod("getEmailVerified");
            if(methodGetEmailVerified.invoke(modelData) != null) {
                   values.put("`emailVerified`", (String) methodGetEmailVerified.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value verificationToken
        try{
            final Method methodGetVerificationToken = modelData.getClass().getMethod("getVerificationToken");
            if(methodGetVerificationToken.invoke(modelData) != null) {
                   values.put("`verificationToken`", (String) methodGetVerificationToken.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value status
        try{
            final Method methodGetStatus = modelData.getClass().getMethod("getStatus");
            if(methodGetStatus.invoke(modelData) != null) {
                   values.put("`status`", (String) methodGetStatus.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value created
        try{
            final Method methodGetCreated = modelData.getClass().getMethod("getCreated");
            if(methodGetCreated.invoke(modelData) != null) {
                   values.put("`created`", (String) methodGetCreated.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value lastUpdated
        try{
            final Method methodGetLastUpdated = modelData.getClass().getMethod("getLastUpdated");
            if(methodGetLastUpdated.invoke(modelData) != null) {
                   values.put("`lastUpdated`", (String) methodGetLastUpdated.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        //Add key-value id
        try{
            final Method methodGetId = modelData.getClass().getMethod("getId");
            if(methodGetId.invoke(modelData) != null) {
                   values.put("`id`", (String) methodGetId.invoke(modelData));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());
        }



        // Every row written through these values gets the flag set to 1, which keeps it from being
        // removed by deleteOldData__db until checkOldData__db clears it again.
        values.put("`_DATA_UPDATED`", 1);

        return values;

    }


    /*
       A method to get key-value pair from nested json value
     */
    public DataList<String> getKeyValue(String key, Object where){

        // Returns [operator, value] for one filter entry. When the value is a HashMap, only the
        // first entry its iterator yields is used, so {"gt": 30} gives ["gt", "30"]. Any other
        // value fails the cast and gives [key, value], so "age" with 30 gives ["age", "30"]. An
        // empty nested map returns null, and a null value throws out of the method.
        DataList<String> keyAndValue = new DataList<String>();

        try {

            HashMap<String, Object> m = (HashMap<String, Object>)where;
            for (Iterator<String> iterator = m.keySet().iterator(); iterator.hasNext(); ) {
                 String k = iterator.next();
                Object v = m.get(k);
                keyAndValue.add(k);
                keyAndValue.add(v.toString());
                return keyAndValue;

            }
        }catch (Exception e){
            keyAndValue.add(key);
            keyAndValue.add(where.toString());
            return keyAndValue;

        }
        // Reached only when the nested map is empty; getWhere then skips that key.
        return null;
    }


    /*
      Create a where string from given whereKeyValue HashMap.
     */
    public String getWhere(HashMap<String, Object> whereKeyValue){

        // Joins one condition per usable entry, in the map's iteration order. An operator of "gt"
        // gives >, "lt" gives <, and anything else, including a plain column name, gives =. i
        // counts only the conditions actually added, so AND goes before every condition except the
        // first.
        String where = "";
        int i = 0;

        for (Iterator<String> iterator = whereKeyValue.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object value = whereKeyValue.get(key);

            // Entries whose nested map is empty come back as null and are skipped without adding a
            // condition.
            DataList<String> keyAndValue = getKeyValue(key, value);

            if(keyAndValue  == null || keyAndValue.size() == 0){
                continue;
            }
            String operator = keyAndValue.get(0);

            try{
                // Values that parse as int go into the SQL bare, so "30" gives `age` > 30. Text
                // such as "3.5" or "12345678901", which is past int range, fails to parse and is
                // quoted by the fallback below instead.
                int val = Integer.parseInt(keyAndValue.get(1));

                if(i == 0){
                    if(operator.equals("gt")){

                        where = where + " `"+key+"` > "+val+"";


                    }else if(operator.equals("lt")){
                        where = where + " `"+key+"` < "+val+"";


                    }else{

                        where = where + " `"+key+"` = "+val+"";

                    }

                }else{

                    if(operator.equals("gt")){
                        where = where + " AND `"+key+"` > "+val+"";

                    }else if(operator.equals("lt")){
                        where = where + " AND `"+key+"` < "+val+"";

                    }else{
                        where = where + " AND `"+key+"` = "+val+"";

                    }

                }

            }catch (Exception e){
                // sqlEscapeString wraps the text in single quotes and doubles any quote inside it,
                // so O'Neil becomes 'O''Neil'.
                String val = DatabaseUtils.sqlEscapeString(keyAndValue.get(1));

                if(i == 0){
                    if(operator.equals("gt")){
                        where = where + " `"+key+"` > "+val;

                    }else if(operator.equals("lt")){
                        where = where + " `"+key+"` < "+val;

                    }else{

                        where = where + " `"+key+"` = "+val;

                    }

                }else{

                    if(operator.equals("gt")){
                        where = where + " AND `"+key+"` > "+val;

                    }else if(operator.equals("lt")){
                        where = where + " AND `"+key+"` < "+val;

                    }else{
                        where = where + " AND `"+key+"` = "+val;

                    }

                }

            }
            i++;

        }
        return where;
    }

    /**
     * Adds " WHERE " only when the map has entries, so an empty map gives an empty string and the
     * query matches all rows.
     */
    public String getWhereQuery(HashMap<String,Object> whereKeyValue){

        String where = "";

        //Check if size
        if(whereKeyValue.size()>0){

            where = where + " WHERE ";
        }

        where = where + getWhere(whereKeyValue);
        return where;
    }

    /**
     * Looks up one row by ID on the caller's thread and builds a Customer from the first match; a
     * null key or no match returns null.
     */
    public Customer get__db(String key) {

        if(key != null){

             // Unlike most queries here, the table name is passed without backticks.
             Cursor cursor = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().query(TABLE, null, KEY_ID + "=?",
                     new String[]{key}, null, null, null, null);


             if (cursor != null){

                 if(cursor.moveToFirst()) {

                         if(cursor.getCount() == 0){

                                return null;

                         }
                         // The cursor is closed after parsing, because the map no longer needs it.
                         HashMap<String, Object> model = parseCursor(cursor);
                         cursor.close();

                         if(model != null){

                             CustomerRepository r = restAdapter.createRepository(CustomerRepository.class);
                             r.addStorage(context);
                             Customer modelData= r.createObject(model);
                             return modelData;

                         }
                 }else{
                     cursor.close();
                 }
             }
             return null;


         }else{

             return null;
        }

    }

    /**
     * Same single-row lookup, by a named column; with several matches only the first row returned
     * becomes the Customer.
     */
    public Customer get__db(String where, String whereValue) {

        if(whereValue != null){

            Cursor cursor = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase().query("`"+TABLE+"`", null, "`"+where+"` =?",
                    new String[]{whereValue}, null, null, null, null);


            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    if (cursor.getCount() == 0) {
                        return null;
                    }

                    HashMap<String, Object> model = parseCursor(cursor);
                    cursor.close();

                    if (model != null) {

                             CustomerRepository r = restAdapter.createRepository(CustomerRepository.class);
                             r.addStorage(context);
                             Customer modelData= r.createObject(model);
                            return modelData;
                    }
                }else{
                    cursor.close();
                }
            }

        }
        return null;
    }


    /*
       A method to insert data to Customer table
    */
    public void insert__db(String key, final Customer modelData) {

        // Queued on the shared executor and run without a transaction. If the insert fails, for
        // example on a constraint conflict, SQLiteDatabase.insert returns -1, and that result is
        // not passed back to the caller.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                db.insert("`"+TABLE+"`", null, getContentValues(modelData));



            }
        });

    }

    /*
       A method to reset data to Customer table
    */
    public void reset__db() {

        // Deletes every row in the table on a new thread, outside the executor's order.
        Thread t = new Thread(new Runnable() {
            @Override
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

    /*
      updateAll data in database
   */

    public void updateAll__db(final HashMap<String,Object> whereKeyValue,final Customer modelData) {

        // Writes the same column values to every row that matches the filter map, including the
        // model's id when it has one. Null fields leave their columns untouched.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(modelData), getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();



            }
        });
    }

    /*
      Update data in database
   */

    public void update__db(String key,final Customer modelData) {

        // Copied into a final local so the queued Runnable can capture it.
        final String KEY = key;
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Matches on the id column, the same column that the ID lookups use.
                db.update("`"+TABLE+"`", getContentValues(modelData), "id" + " = ?", new String[] { KEY });
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });
    }

    /*
    * method to update data to Customer table
    */
    public void upsert__db(final String key,final Customer modelData) {

        // The existence check and the write run in the same queued task, so no other executor
        // write can run between them.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // count__db runs here on the executor thread, so it sees every write queued before
                // this one; a zero count leads to an insert, any other count to an update by id.
                if(count__db(key)!=0) {
                    db.beginTransaction();
                    db.update("`"+TABLE+"`", getContentValues(modelData), "id" + " = ?", new String[] { key });
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }else{
                    db.insert("`"+TABLE+"`", null, getContentValues(modelData));
                }
            }
        });

    }


}
