/*
 * Keeps a local SQLite copy of Employee records and turns its rows into Employee objects through
 * an EmployeeRepository made by the RestAdapter. Reads run on the caller's thread and build SQL
 * from a column name or from a where map, which getWhereQuery, getWhere and getKeyValue turn into
 * an AND-joined clause; parseCursor then maps each row by column position. Inserts, updates and
 * the stale-data steps go through one static single-thread executor, so they run one at a time in
 * the order submitted, while reset__db and the delete__db methods each start a new thread. Every
 * written row gets _DATA_UPDATED set to 1. A caller can run checkOldData__db to clear that flag,
 * upsert fresh records, then call deleteOldData__db to drop rows that were not written again.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Employee;
import com.seltedex.snaphy.snaphyandroidsdk.repository.EmployeeRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance holds a context, a database name and an adapter, while the table name and the
 * write executor are static and shared by every instance.
 */
public class EmployeeDb {

    //Snaphy database logs =======================
    private String TAG = "snaphy";
    /**
     * Passed to DbHandler.getInstance on every database access and to each repository's
     * addStorage.
     */
    private Context context;

    //Used to identify model header code......................
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    //Used to identify model header code END......................

    RestAdapter restAdapter;
    /**
     * Static, so it is shared by all instances; each constructor sets it to "Employee", and the
     * queued runnables read it when they run.
     */
    private static String TABLE;
    private String DATABASE_NAME;
    /**
     * Static and single-threaded: tasks submitted by any EmployeeDb run one after another in
     * submission order, so checkOldData__db, a batch of upserts and deleteOldData__db can be
     * queued back to back and still run in that order.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();



    /**
     * Opens the writable database and then calls DbHandler's onCreate directly with it, so that
     * step runs every time an EmployeeDb is built.
     */
    public EmployeeDb(Context context, String databaseName, RestAdapter adapter){
        //INITIALIZE the Database and getDb Object to write or read from it.
        this.context = context;
        this.restAdapter = adapter;
        this.TABLE = "Employee";
        this.DATABASE_NAME = databaseName;
        SQLiteDatabase db = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        DbHandler.getInstance(context, databaseName).onCreate(db);
    }

    /**
     * Reads the cursor's current row by column position, so the Employee table must keep this
     * order: index 0 is username and index 15 is id, and any later columns are not read. Each
     * value is read as text, and a column holding SQL NULL is left out of the map instead of being
     * stored as null, so the map may be empty. The caller must already have moved the cursor onto
     * a row.
     */
    private HashMap<String, Object> parseCursor(Cursor c) {
        HashMap<String, Object> dataMapping  = new HashMap();


        if(c.getString(0) != null){
            String value = c.getString(0);
            if(value != null) {
                dataMapping.put("username", value);
            }
        }


        if(c.getString(1) != null){
            String value = c.getString(1);
            if(value != null) {
                dataMapping.put("firstName", value);
            }
        }


        if(c.getString(2) != null){
            String value = c.getString(2);
            if(value != null) {
                dataMapping.put("lastName", value);
            }
        }


        if(c.getString(3) != null){
            String value = c.getString(3);
            if(value != null) {
                dataMapping.put("added", value);
            }
        }


        if(c.getString(4) != null){
            String value = c.getString(4);
            if(value != null) {
                dataMapping.put("updated", value);
            }
        }


        if(c.getString(5) != null){
            String value = c.getString(5);
            if(value != null) {
                dataMapping.put("email", value);
            }
        }


        if(c.getString(6) != null){
            String value = c.getString(6);
            if(value != null) {
                dataMapping.put("password", value);
            }
        }


        if(c.getString(7) != null){
            String value = c.getString(7);
            if(value != null) {
                dataMapping.put("realm", value.toString());
            }
        }


        if(c.getString(8) != null){
            String value = c.getString(8);
            if(value != null) {
                dataMapping.put("credentials", value.toString());
            }
        }


        if(c.getString(9) != null){
            String value = c.getString(9);
            if(value != null) {
                dataMapping.put("challenges", value.toString());
            }
        }


        if(c.getString(10) != null){
            String value = c.getString(10);
            if(value != null) {
                dataMapping.put("emailVerified", value.toString());
            }
        }


        if(c.getString(11) != null){
            String value = c.getString(11);
            if(value != null) {
                dataMapping.put("verificationToken", value.toString());
            }
        }


        if(c.getString(12) != null){
            String value = c.getString(12);
            if(value != null) {
                dataMapping.put("status", value.toString());
            }
        }


        if(c.getString(13) != null){
            String value = c.getString(13);
            if(value != null) {
                dataMapping.put("created", value.toString());
            }
        }


        if(c.getString(14) != null){
            String value = c.getString(14);
            if(value != null) {
                dataMapping.put("lastUpdated", value.toString());
            }
        }


        // Index 15 is the record id that get__db, upsert__db and update__db match on.
        if(c.getString(15) != null){
            String value = c.getString(15);
            if(value != null) {
                dataMapping.put("id", value.toString());
            }
        }



        return dataMapping;
    }



    //get all Employee....................
    public DataList<Employee> getAll__db(){
        // Loads every row inside a transaction on the readable database. For each row a new
        // EmployeeRepository is made from the RestAdapter and given the context, and createObject
        // turns the parsed map into an Employee. An empty table makes moveToFirst return false, so
        // the loop is skipped and an empty list is returned.
        DataList<Employee> employeeDataList = new DataList<>();
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM `Employee`";
        Cursor c = db.rawQuery(selectQuery, null );
        if(c.moveToFirst()) {
            // moveToFirst has already returned true here, so the count is at least one and this
            // branch does not return.
            if(c.getCount() == 0){
                return employeeDataList;
            }
            do {

                HashMap<String, Object> row = parseCursor(c);
                if(row != null) {
                    //Create repository.................
                    EmployeeRepository employeeRepository = this.restAdapter.createRepository(EmployeeRepository.class);
                    employeeRepository.addStorage(context);

                    Employee data = employeeRepository.createObject(row);
                    employeeDataList.add(data);
                }
            } while (c.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        c.close();
        return employeeDataList;
    }

    //get all Employee.....................
    public DataList<Employee> getAll__db(final  String fieldName, String fieldValue){

        DataList<Employee> employeeDataList = new DataList<>();
        // The column name is placed in the SQL between backticks, while the value is bound as a
        // parameter.
        String selectQuery = "SELECT  * FROM `Employee` WHERE `"+fieldName+"` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        // String.valueOf turns a null fieldValue into the text "null", so it matches rows whose
        // column holds that word, not rows where the column is NULL.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(fieldValue)});

        // looping through all rows and adding to list
        if(c.moveToFirst()) {
            if(c.getCount() == 0){
                return employeeDataList;
            }
            do {
                HashMap<String, Object> row = parseCursor(c);
                if(row != null) {
                    //Create repository.................
                    EmployeeRepository employeeRepository = this.restAdapter.createRepository(EmployeeRepository.class);
                    employeeRepository.addStorage(context);

                    Employee data = employeeRepository.createObject(row);
                    employeeDataList.add(data);
                }
            } while (c.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        c.close();
        // return data List
        return employeeDataList;
    }


    //get all Employee.....................
    public DataList<Employee> getAll__db(HashMap<String, Object> where){

        // A null order and a limit of 0 mean no ORDER BY and no LIMIT.
        return getAll__db(where, null, 0);
    }

    //get all Employee.....................
    public DataList<Employee> getAll__db(HashMap<String, Object> where, int limit){

        // Caps the result at limit rows, and 0 means no cap.
        return getAll__db(where, null, limit);
    }


    //get all Employee.....................
    public DataList<Employee> getAll__db(HashMap<String, Object> where, String order, int limit){

        // Builds SELECT * plus the clause from getWhereQuery, then ORDER BY when order is given
        // and LIMIT when limit is not 0. The order text is inserted as is, for example "firstName
        // DESC". Example: where {"status":"active"}, order null and limit 10 give SELECT  * FROM
        // Employee  WHERE  `status` = 'active' LIMIT 10. The where map must not be null, because
        // getWhereQuery calls size() on it.
        DataList<Employee> employeeDataList = new DataList<>();
        String whereQuery = getWhereQuery(where);
        String selectQuery  = null;
        if(order != null){
            selectQuery = "SELECT  * FROM `Employee` "+whereQuery+" ORDER BY "+order;
            // A negative limit is appended as is, and SQLite reads a negative LIMIT as no upper
            // bound.
            if(limit != 0 ){
                selectQuery = selectQuery +"  LIMIT "+limit;
            }
        }else {
            if (limit == 0) {
                //Execute without limiting.....
                selectQuery = "SELECT  * FROM Employee " + whereQuery;
            } else {
                selectQuery = "SELECT  * FROM Employee " + whereQuery + " LIMIT " + limit;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        // No parameters are bound, because getWhere has already written the values from the where
        // map into the SQL text.
        Cursor c = db.rawQuery(selectQuery, null );

        // looping through all rows and adding to list
        if(c.moveToFirst()) {
            if(c.getCount() == 0){
                return employeeDataList;
            }
            do {
                HashMap<String, Object> row = parseCursor(c);
                if(row != null) {
                    //Create repository.................
                    EmployeeRepository employeeRepository = this.restAdapter.createRepository(EmployeeRepository.class);
                    employeeRepository.addStorage(context);

                    Employee data = employeeRepository.createObject(row);
                    employeeDataList.add(data);
                }
            } while (c.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        c.close();
        // return data List
        return employeeDataList;
    }


    /**
     * Maps an Employee to column values. A null field is left out, so an update keeps the stored
     * value for that column and an insert leaves it unset. The first seven fields are read through
     * the model's getters directly.
     */
    public ContentValues getContentValues(Employee modelData){
        ContentValues values = new ContentValues();

        if(modelData.getUsername() != null){
            values.put("`username`", modelData.getUsername().toString());
        }

        if(modelData.getFirstName() != null){
            values.put("`firstName`", modelData.getFirstName().toString());
        }

        if(modelData.getLastName() != null){
            values.put("`lastName`", modelData.getLastName().toString());
        }

        if(modelData.getAdded() != null){
            values.put("`added`", modelData.getAdded().toString());
        }

        if(modelData.getUpdated() != null){
            values.put("`updated`", modelData.getUpdated().toString());
        }

        if(modelData.getEmail() != null){
            values.put("`email`", modelData.getEmail().toString());
        }

        if(modelData.getPassword() != null){
            values.put("`password`", modelData.getPassword().toString());
        }

        // The remaining fields are read through reflection by getter name and cast to String, and
        // each getter is called twice, once for the null check and once for the value. If the
        // getter is missing, throws or returns something other than a String, the exception is
        // logged under "Database Error" and only that column is skipped.
        try{
            Method m = modelData.getClass().getMethod("getRealm");
            if(m.invoke(modelData) != null){
                values.put("`realm`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getCredentials");
            if(m.invoke(modelData) != null){
                values.put("`credentials`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getChallenges");
            if(m.invoke(modelData) != null){
                values.put("`challenges`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getEmailVerified");
            if(m.invoke(modelData) != null){
                values.put("`emailVerified`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getVerificationToken");
            if(m.invoke(modelData) != null){
                values.put("`verificationToken`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getStatus");
            if(m.invoke(modelData) != null){
                values.put("`status`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getCreated");
            if(m.invoke(modelData) != null){
                values.put("`created`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getLastUpdated");
            if(m.invoke(modelData) != null){
                values.put("`lastUpdated`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        try{
            Method m = modelData.getClass().getMethod("getId");
            if(m.invoke(modelData) != null){
                values.put("`id`", (String) m.invoke(modelData));
            }
        } catch ( Exception e){
            Log.e("Database Error",e.toString());
        }

        // Every write that uses these values marks the row as fresh; checkOldData__db sets the
        // flag back to 0, and deleteOldData__db removes rows still at 0.
        values.put("`_DATA_UPDATED`", 1);
        return values;
    }






    //Get all field and value for qyering. .........................
    public DataList<String> getKeyValue(String parentKey, Object data){

        // Returns a two-item list, operation then value, for one where entry. When data is a
        // HashMap, its first key is the operation and that key's value is the operand, so {"gt":
        // 30} gives ["gt", "30"], and an empty map gives null. Any other value makes the cast
        // throw, and the catch returns the parent key with the value's text, so "Bob" under
        // "firstName" gives ["firstName", "Bob"].
        DataList<String> keyValue = new DataList<String>();
        try {

            HashMap<String, Object> map = (HashMap<String, Object>) data;
            String myKey = null;
            Object myValue = null;

            // Only the first key the HashMap yields is used; any further keys in the same nested
            // map are ignored.
            Iterator mapIterator = map.keySet().iterator();

            if (mapIterator.hasNext()) {
                myKey = (String) mapIterator.next();
                myValue = map.get(myKey);

            } else {
                return null;
            }

            keyValue.add(myKey);
            keyValue.add(myValue.toString());

        }catch (Exception e)   {
            //This means that it is direct value......................
            keyValue.add(parentKey);
            // A null data also lands here after keySet fails, and calling toString on it throws a
            // NullPointerException out of the method.
            keyValue.add(data.toString());

        }

        return keyValue;
    }


    //Function that returns the where clause on the basis of where values.
    public String getWhere(HashMap<String, Object> where){

        // Joins one condition per map entry with AND, using the operation from getKeyValue: "gt"
        // gives >, "lt" gives <, and anything else, including the column name returned for a plain
        // value, gives =. The order of terms follows HashMap iteration and varies, which makes no
        // difference to AND. An empty map returns an empty string.
        String whereQuery = "";


        int whereCount = 0;
        Iterator<String> keys = where.keySet().iterator();

        while( keys.hasNext() ){
            String key = keys.next();
            Object value = where.get(key);
            DataList<String> keyValueList = getKeyValue(key, value);




            // A null list comes from an empty nested map, so that entry adds no condition and does
            // not increase whereCount.
            if(keyValueList != null) {

                if (keyValueList.size() == 0) {
                    //This will not get included in where query ..............
                    continue;

                }

                String operation = keyValueList.get(0);

                try {
                    // Values that parse as an int are written without quotes, so {"age": {"gt":
                    // "30"}} gives `age` > 30. Text such as "3.5" or "true", or a number beyond
                    // int range such as "2147483648", fails the parse and goes to the quoted
                    // branch.
                    int intValue = Integer.parseInt(keyValueList.get(1));
                    // whereCount decides whether to add AND, so only the first term appended goes
                    // without it.
                    if (whereCount == 0) {
                        if (operation.equals("gt")) {
                            whereQuery = whereQuery + " `" + key + "` > " + intValue;
                        } else if (operation.equals("lt")) {
                            whereQuery = whereQuery + " `" + key + "` < " + intValue;
                        } else {
                            whereQuery = whereQuery + " `" + key + "` = " + intValue;
                        }

                    } else {
                        if (operation.equals("gt")) {
                            whereQuery = whereQuery + " AND `" + key + "` > " + intValue;
                        } else if (operation.equals("lt")) {
                            whereQuery = whereQuery + " AND `" + key + "` < " + intValue;
                        } else {
                            whereQuery = whereQuery + " AND `" + key + "` = " + intValue;
                        }

                    }
                    whereQuery = whereQuery + "";
                } catch (Exception e) {
                    //It is not integer could be boolen or string...........
                    String text = DatabaseUtils.sqlEscapeString(keyValueList.get(1));
                    if (whereCount == 0) {
                        if (operation.equals("gt")) {
                            whereQuery = whereQuery + " `" + key + "` > " + text;
                        } else if (operation.equals("lt")) {
                            whereQuery = whereQuery + " `" + key + "` < " + text;
                        } else {
                            whereQuery = whereQuery + " `" + key + "` = " + text;
                        }

                    } else {
                        if (operation.equals("gt")) {
                            whereQuery = whereQuery + " AND `" + key + "` > " + text;
                        } else if (operation.equals("lt")) {
                            whereQuery = whereQuery + " AND `" + key + "` < " + text;
                        } else {
                            whereQuery = whereQuery + " AND `" + key + "` = " + text;
                        }

                    }
                }


                // Incremented only after a condition is appended, so a skipped entry cannot cause
                // a leading AND.
                whereCount++;
            }
        }


        return  whereQuery;
    }



    public String getWhereQuery(HashMap<String, Object> where){
        String whereQuery = "";

        // Adds the WHERE keyword only for a non-empty map, so {} yields "" and the query covers
        // every row.
        if(where.size() > 0){
            whereQuery = whereQuery + "";
            whereQuery = whereQuery + " WHERE "+ getWhere(where);
        }



        return  whereQuery;
    }


    /**
     * Counts by running SELECT * and reading the cursor's row count, not COUNT(*); the cursor is
     * closed before returning.
     */
    public int count__db(){
        String countQuery = "SELECT  * FROM `" + this.TABLE+"`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public int count__db(String id){

        // Matches the id column (SQLite ignores case in column names), and upsert__db uses this
        // count to choose between update and insert. A null id is bound as the text "null".
        String countQuery = "SELECT  * FROM `" + this.TABLE+"` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});

        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public int count__db(String fieldName, String fieldValue){
        // As in getAll__db, the column name goes between backticks and the value is bound.
        String countQuery = "SELECT  * FROM `"+ this.TABLE +"` WHERE `"+fieldName+"` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(fieldValue)});

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int count__db(HashMap<String, Object> where){
        // A limit of 0 means the count has no cap.
        return count__db(where, 0);
    }



    public int count__db(HashMap<String, Object> where, int limit){

        int count = 0;
        String whereQuery = getWhereQuery(where);
        String countQuery = null;

        // With a limit the count is capped: 12 matching rows and a limit of 5 give 5.
        if(limit != 0 ){
            countQuery = "SELECT  * FROM `" + this.TABLE + "` "+whereQuery +" LIMIT "+ limit;
        } else{
            //Without any limit.................
            countQuery = "SELECT  * FROM `" + this.TABLE + "` "+whereQuery;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * ORDER BY does not change how many rows come back, so the count equals count__db(where,
     * limit). The order text is still placed in the SQL, so it must be a valid ordering term.
     */
    public int count__db(HashMap<String, Object> where, String order, int limit){

        int count = 0;
        String whereQuery = getWhereQuery(where);
        String countQuery = null;

        if(order != null){
            countQuery = "SELECT  * FROM `" + this.TABLE + "` "+whereQuery + " ORDER BY "+order;
            if(limit != 0 ){
                countQuery = countQuery +"  LIMIT "+ limit;
            }
        } else {
            if (limit == 0) {
                //Execute without limiting.....
                countQuery = "SELECT  * FROM `" + this.TABLE + "` " + whereQuery;
            } else {
                countQuery = "SELECT  * FROM `" + this.TABLE + "` " + whereQuery + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        count = cursor.getCount();
        cursor.close();
        return count;
    }




        //get employee based on id .....................
    public Employee get__db(String objectId){

        // Returns the first row whose id equals objectId, built into an Employee through a new
        // repository. It returns null when objectId is null or no row matches, and it closes the
        // cursor whether or not a row was found.
        Employee modelData = null;
        if (objectId != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // If several rows share this id, only the first one the query returns is used.
            Cursor cursor = db.query(this.TABLE, null, "id=?", new String[]{objectId}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {


                if(cursor.getCount() == 0){
                    //Cursor is empty............
                    return null;
                }

                HashMap<String, Object> row = parseCursor(cursor);

                cursor.close();

                if(row != null) {
                    //Create repository.................
                    EmployeeRepository crudRepository = this.restAdapter.createRepository(EmployeeRepository.class);
                    crudRepository.addStorage(context);
                    modelData = crudRepository.createObject(row);
                }

            } else if (cursor != null) {
                cursor.close();
            }
        }
        return modelData;
    }


    //get employee based on a field value .....................
    public Employee get__db(final String fieldName, String fieldValue){
        // Like get__db by id but on any column: the name goes between backticks and the value is
        // bound. A null fieldValue returns null without touching the database, unlike getAll__db,
        // which binds null as the text "null".
        Employee modelData = null;
        if (fieldValue != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query(this.TABLE, null, "`" + fieldName + "` =?", new String[]{fieldValue}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {

                if(cursor.getCount() == 0){
                    //Cursor is empty............
                    return null;
                }

                HashMap<String, Object> row = parseCursor(cursor);

                cursor.close();

                if(row != null) {
                    //Create repository.................
                    EmployeeRepository crudRepository = this.restAdapter.createRepository(EmployeeRepository.class);
                    crudRepository.addStorage(context);
                    modelData = crudRepository.createObject(row);
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return modelData;
    }


    //Insert Employee in local database.................
    public void insert__db(String objectId, final Employee modelData) {
        // Queued on WRITE_EXECUTOR, so the call returns at once and the insert runs after any
        // writes queued earlier; the stored id comes from modelData through getContentValues.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                db.insert(TABLE, null, getContentValues(modelData));

            }
        });

    }


    //Update/Insert Employee into database.................
    public void upsert__db(final String objectId, final Employee modelData){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // The existence check and the write that follows run inside one executor task, so
                // no other queued write can run between them. If a row with this id exists it is
                // updated in place; otherwise a new row is inserted.
                if(count__db(objectId) != 0){
                    db.beginTransaction();
                    // Only non-null fields are written, and _DATA_UPDATED becomes 1, which keeps
                    // the row out of the next deleteOldData__db.
                    db.update(TABLE, getContentValues(modelData), "id = ?", new String[]{objectId});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert(TABLE, null, getContentValues(modelData));
                }
            }
        });
    }


    //Delete all Employees
    public void reset__db(){

        //Database should be clean and deleted
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a fresh thread instead of WRITE_EXECUTOR, so its timing relative to
                // writes queued there is not fixed. A null where clause removes every row in the
                // table.
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();

    }


    /**
     * Removes rows whose ID column equals id on a new thread, and the method returns before the
     * delete runs.
     */
    public void delete__db(String id){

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
     * fieldName is joined into the clause without backticks, and the value is bound as a
     * parameter.
     */
    public void delete__db(String fieldName, String fieldValue){

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, fieldName + " = ?", new String[]{fieldValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();

    }


    public void delete__db(HashMap<String, Object> where){

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty map makes getWhere return "", which SQLiteDatabase.delete treats as no
                // where clause, so every row is removed.
                db.delete(TABLE, getWhere(where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    //Delete Employees that were not marked as updated
    public void deleteOldData__db(){

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Sweep step: removes rows still at 0, meaning rows that checkOldData__db cleared
                // and that no insert, upsert or update has written since.
                db.delete(TABLE, "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    public void deleteOldData__db(String fieldName, String fieldValue){

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // The same sweep, limited to rows whose named column equals fieldValue.
                db.delete(TABLE, "_DATA_UPDATED = 0 AND "+ "`"+ fieldName +"` = ?", new String[]{fieldValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    public void deleteOldData__db(HashMap<String, Object> where){

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty where map falls back to the plain sweep, so the condition never ends in
                // a dangling AND.
                String whereClause = getWhere(where);
                db.delete(TABLE, whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    //update an Employee
    public void update__db(String id, final Employee modelData) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Writes only to an existing row with this id; if none matches, nothing is
                // inserted.
                db.update(TABLE, getContentValues(modelData), "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    public void updateAll__db(HashMap<String, Object> where, final Employee modelData) {

        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Applies the same values to every row the where map matches; an empty map gives
                // an empty clause, so every row is updated.
                db.update(TABLE, getContentValues(modelData), getWhere(where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }


    //checkOldData model
    public void checkOldData__db(){

        //Update database.....................
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                ContentValues data = new ContentValues();
                // Mark step: sets the flag to 0 on every row now at 1, so those rows count as old
                // until they are written again. Queue it before the fresh upserts and before
                // deleteOldData__db, and the shared executor runs them in that order.
                data.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", data, "_DATA_UPDATED = 1", null);

                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }


    public void checkOldData__db(String fieldName, String fieldValue){

        //Update database.....................
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                ContentValues data = new ContentValues();
                data.put("_DATA_UPDATED", 0);
                // Clears the flag only on rows whose column equals fieldValue, so a later sweep
                // with the same field and value affects only that group.
                db.update("`" + TABLE + "`", data, "_DATA_UPDATED = 1 AND "+ "`"+fieldName+"` = ?", new String[]{fieldValue});
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }



    public void checkOldData__db(HashMap<String, Object> where){

        //Update database.....................
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();

                ContentValues data = new ContentValues();
                data.put("_DATA_UPDATED", 0);
                // As in deleteOldData__db(where), an empty where map falls back to the unfiltered
                // condition.
                String whereClause = getWhere(where);
                db.update("`" + TABLE + "`", data, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+ whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        });

    }


}
