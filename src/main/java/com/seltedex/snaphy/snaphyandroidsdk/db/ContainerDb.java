package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Container;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ContainerRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 SQLite (local storage) database methods for Container model
 */
public class ContainerDb {

    private static String TABLE;
    private String DATABASE_NAME;
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private String TAG = "snaphy";
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";

    RestAdapter restAdapter;

    private Context context;
    public ContainerDb(Context context, String databaseName, RestAdapter restAdapter){
        this.context = context;
        this.restAdapter = restAdapter;
        // TABLE is static and shared by all instances; DATABASE_NAME belongs to this instance.
        TABLE = "Container";
        DATABASE_NAME = databaseName;
        //Open the writable database and make sure the tables exist
        SQLiteDatabase database = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        // onCreate is called directly on every construction, so DbHandler's table creation is
        // expected to cope with tables that already exist.
        DbHandler.getInstance(context, databaseName).onCreate(database);
    }

    /**
     * Reads only the first column, as the model id. The map holds at most "id", and it is empty,
     * never null, when that column is NULL.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor){
        HashMap<String, Object> buffer = new HashMap<String, Object>();
        if(cursor.getString(0) != null){
            String id_key = cursor.getString(0);
            if(id_key != null) {
                buffer.put("id", id_key.toString());
            }
        }

        return buffer;
    }

    /**
     Reset the flag _DATA_UPDATED from 1 to 0 for all rows
     */
    public void checkOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                database.update("`Container`", contentValues, "_DATA_UPDATED = " + 1, null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Reset the flag _DATA_UPDATED according for the provided where condition
     @param  whereKey The column which needs to be matched
     @param whereKeyValue The whereKeyValue for exact match
     */
    public void checkOldData__db(String whereKey, String whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                database.update("`Container`", contentValues, "_DATA_UPDATED = 1 AND `" + whereKey + "` = ?",  new String[]{whereKeyValue});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Reset the flag _DATA_UPDATED according for the provided where condition
     @param  whereKeyValue The whereKeyValue for exact match
     */
    public void checkOldData__db(HashMap<String, Object> whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                String whereClause = getWhere(whereKeyValue);
                database.update("`Container`", contentValues, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " +  whereClause , null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Get the count of search results from the DB for the provided condition {This method performs search for where id equal to provided}
     @param  id The id for which data needs to be checked
     */
    public int count__db(String id) {
        // Single quotes are doubled so the id stays inside the SQL literal. String.valueOf turns a
        // null id into the text "null". "ID" matches the id column because SQLite column names are
        // case-insensitive. The count comes from the cursor, so every matching row is fetched.
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + KEY_ID + "='" + String.valueOf(id).replace("'", "''") + "'";
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     Get the count of search results from the DB for the provided condition
     @param  whereKey The column which needs to be matched
     @param whereKeyValue The whereKeyValue for exact match
     */
    public int count__db(String whereKey, String whereKeyValue) {
        String countQuery = "SELECT  * FROM `Container` WHERE `" + whereKey + "` ='" + String.valueOf(whereKeyValue).replace("'", "''") + "'";
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     Get the count of search results from the DB for the provided where condition
     @param  whereKeyValue The whereKeyValue for exact match
     */
    public int count__db(HashMap<String, Object> whereKeyValue) {
        return this.count__db(whereKeyValue, 0);
    }
    public int count__db(HashMap<String, Object> whereKeyValue, int limit) {
        String countQuery = "SELECT  * FROM `Container` " + getWhereQuery(whereKeyValue);

        // A limit of 0 means no LIMIT clause. Otherwise the count is capped, so 10 matching rows
        // with limit 3 give 3.
        if(limit != 0) {
            countQuery += " LIMIT " + limit;
        }
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * The order text is appended after ORDER BY as given, for example "`name` DESC". LIMIT is
     * added only when limit is not 0, whether or not an order is set.
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String order, int limit) {
        String countQuery = "SELECT  * FROM `Container` " + getWhereQuery(whereKeyValue);
        if(order != null){
            countQuery += " ORDER BY " + order;
            if (limit != 0) {
                countQuery += "  LIMIT " + limit;
            }

        }
        else if (limit != 0) {
            countQuery = "SELECT  * FROM `Container` " + getWhereQuery(whereKeyValue) +" LIMIT " + limit;
        }
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get the count of all Containers
    public int count__db() {
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     Delete old data whose flag _DATA_UPDATED is 0
     */
    public void deleteOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete("`Container`", "_DATA_UPDATED = " + 0, null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Delete old data whose flag _DATA_UPDATED is 0, based on whereKey and whereKeyValue
     @param whereKey whereKey
     @param whereKeyValue whereKeyValue
     */
    public void deleteOldData__db(String whereKey, String whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete("`Container`", "_DATA_UPDATED = " + 0 + " AND `" + whereKey + "` = ?", new String[]{whereKeyValue});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Delete old data whose flag _DATA_UPDATED is 0, based on whereKeyValue
     @param whereKeyValue whereKeyValue
     */
    public void deleteOldData__db(HashMap<String, Object> whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                String whereClause = getWhere(whereKeyValue);
                database.delete("`Container`", whereClause.isEmpty() ? "_DATA_UPDATED = " + 0 : "_DATA_UPDATED = " + 0 + " AND " +  whereClause, null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Delete entry for provided id
     @param  id The id for which data needs to be deleted
     */
    public void delete__db(String id) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete(TABLE, KEY_ID + " = ?", new String[]{id});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }).start();
    }

    /**
     Delete entry for provided whereKey & whereKeyValue condition example Delete todo where todoId = 2;
     @param  whereKey whereKey
     @param  whereKeyValue whereKeyValue
     */
    public void delete__db(String whereKey, String whereKeyValue) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete(TABLE, whereKey + " = ?", new String[]{whereKeyValue});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }).start();
    }

    /**
     Delete entry for provided where condition
     @param  whereKeyValue whereKeyValue
     */
    public void delete__db(HashMap<String, Object> whereKeyValue) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete("`Container`", getWhere(whereKeyValue), null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }).start();
    }

    //Get all the models as a list
    public DataList<Container> getAll__db() {
        DataList<Container> listModel = new DataList<Container>();
        String selectQuery = "SELECT  * FROM `Container`";
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        database.beginTransaction();
        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            if(c.getCount() == 0) {
                return listModel;
            }

            do {
                //Fetches the data based on the cursor c
                HashMap<String, Object> data = parseCursor(c);
                //Recreates the model based on the model object that
                //was saved in the columns of the DB
                if(data != null){
                    //Create an instance of the Model
                    ContainerRepository restRepository = restAdapter.createRepository(ContainerRepository.class);
                    // A new repository is created for every row. The returned models carry only
                    // the id that parseCursor read.
                    restRepository.addStorage(context);
                    Container modelData = restRepository.createObject(data);

                    listModel.add(modelData);
                }
            } while (c.moveToNext());

            database.setTransactionSuccessful();
            database.endTransaction();
            c.close();
            return listModel;
        } else {
            database.endTransaction();
            c.close();
            return listModel;
        }
    }

    /**
     Get all the models as a list which have a column key of some provided value
     @param  whereKey whereKey
     @param whereKeyValue whereKeyValue
     */
    public DataList<Container> getAll__db(String whereKey, String whereKeyValue) {
        DataList<Container> listModel = new DataList<Container>();
        // The value goes in as a quoted text literal with single quotes doubled, and a null value
        // becomes the text 'null'.
        String selectQuery = "SELECT  * FROM `Container` WHERE `" + whereKey + "` ='" + String.valueOf(whereKeyValue).replace("'", "''") + "'";


        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        database.beginTransaction();
        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            if(c.getCount() == 0) {
                return listModel;
            }
            do {
                //Fetches the data based on the cursor c
                HashMap<String, Object> data = parseCursor(c);
                //Recreates the model based on the model object that
                //was saved in the columns of the DB
                if(data != null){

                    //Create an instance of the Model
                    ContainerRepository restRepository = restAdapter.createRepository(ContainerRepository.class);
                    restRepository.addStorage(context);
                    Container modelData = restRepository.createObject(data);

                    listModel.add(modelData);
                }

            } while (c.moveToNext());

            database.setTransactionSuccessful();
            database.endTransaction();
            c.close();
            return listModel;
        } else {
            database.endTransaction();
            c.close();
            return listModel;
        }
    }

    /**
     Get all the models as a list which has a column key of some provided value
     @param  whereKeyValue whereKeyValue
     */
    public DataList<Container> getAll__db(HashMap<String, Object> whereKeyValue) {
        return this.getAll__db(whereKeyValue, null, 0);
    }

    public DataList<Container> getAll__db(HashMap<String, Object> whereKeyValue, int limit) {
        return this.getAll__db(whereKeyValue, null, limit);
    }

    /**
     Get all the models as a list based on filter params
     @param order ORDER BY clause
     @param  whereKeyValue whereKeyValue
     @param  limit Limit param
     */
    public DataList<Container> getAll__db(HashMap<String, Object> whereKeyValue, String order, int limit) {
        DataList<Container> listModel = new DataList<Container>();
        String selectQuery = "SELECT  * FROM `Container` " + getWhereQuery(whereKeyValue);
        //Apply the limit
        if(order != null){
            selectQuery += " ORDER BY " + order;
            if (limit != 0) {
                selectQuery += "  LIMIT " + limit;
            }

        }
        else if (limit != 0) {
            selectQuery = "SELECT  * FROM Container " + getWhereQuery(whereKeyValue) +" LIMIT " + limit;
        }

        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        database.beginTransaction();
        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            if(c.getCount() == 0) {
                return listModel;
            }

            do {
                //Fetches the data based on the cursor c
                HashMap<String, Object> data = parseCursor(c);
                if(data != null){
                    //Create an instance of the Model
                    ContainerRepository restRepository = restAdapter.createRepository(ContainerRepository.class);
                    restRepository.addStorage(context);
                    Container modelData = restRepository.createObject(data);

                    listModel.add(modelData);
                }

            } while (c.moveToNext());

            database.setTransactionSuccessful();
            database.endTransaction();
            c.close();
            return listModel;
        } else {
            database.endTransaction();
            c.close();
            return listModel;
        }
    }

    /** Convert the model object reference to corresponding content values.
     *  Set _DATA_UPDATED=1 at the end.
     *
     * @param modelData the model to convert
     * @return the content values holding the id and the _DATA_UPDATED flag
     */
    public ContentValues getContentValues(Container modelData){
        ContentValues values = new ContentValues();
        Method idMethod;
        try {
            idMethod = modelData.getClass().getMethod("getId");
            // getId is found and called by reflection. A null id leaves the id column out. A
            // non-String id fails the cast, is logged, and the values then hold only the flag.
            if(idMethod.invoke(modelData) != null){

                values.put("`id`", (String) idMethod.invoke(modelData));
            }
        } catch (Exception e) {
            Log.e("Database Error",e.toString());
        }
        // Every insert or update through these values marks the row as fresh for the sweep in
        // deleteOldData__db.
        values.put("`_DATA_UPDATED`", 1);
        return values;
    }


    /**
     * Key values from Parameter
     * @param key the column name
     * @param value either a plain value or a map of one operation to its value
     * @return {your_key,id}, or null for an empty operation map
     */
    public DataList<String> getKeyValue(String key, Object value) {
        // A value that is not a HashMap fails the cast, and the catch block returns the pair {key,
        // value}. The thrown exception is the normal path for plain values.
        DataList<String> keyValue = new DataList<String>();
        try{
            HashMap<String, Object> operationAndValue = (HashMap<String, Object>) value;
            Iterator<String> iterator = operationAndValue.keySet().iterator();
            // Only the first operation in iteration order is used, and any further entries in the
            // same map are ignored. An empty operation map returns null, and getWhere skips that
            // column.
            if(iterator.hasNext()){
                String objectKey = iterator.next();
                Object finalValue = operationAndValue.get(objectKey);
                keyValue.add(objectKey);
                keyValue.add(finalValue.toString());
                return keyValue;
            }
            return null;
        }catch (Exception execption){
            // A null value passes the cast but fails at keySet(), and value.toString() here then
            // throws NullPointerException to the caller.
            keyValue.add(key);
            keyValue.add(value.toString());
            return keyValue;
        }
    }

    /**
     * Builds the body of a WHERE clause from a map of column to value, joined with AND in HashMap
     * iteration order, not insertion order. A value may be plain, which gives equality, or a
     * one-entry map whose key "gt" or "lt" picks > or <; any other key gives =. For example,
     * {"size": {"gt": "5"}, "name": "O'Neil"} can yield " `size` > 5 AND `name` = 'O''Neil'". An
     * empty map gives "".
     */
    public String getWhere(HashMap<String, Object> whereKeyValues) {
        String where = "";
        int keyValuePairCount =0;
        for(String key: whereKeyValues.keySet()) {
            Object value = whereKeyValues.get(key);
            DataList<String> keyValue = this.getKeyValue(key, value);
            if (keyValue == null || keyValue.size() == 0) {
                continue;
            }
            String newKey = keyValue.get(0);
            String newValue = keyValue.get(1);

            try {
                // Only values that parse as a Java int go into the SQL unquoted. "007" becomes 7,
                // while "3.5" or "3000000000" do not parse and are compared as quoted text
                // instead.
                int buffer =Integer.parseInt(newValue);
                if( keyValuePairCount ==0){
                    if(newKey.equals("gt")){
                        where += " `" + key + "` > " + buffer;
                    }
                    else if(newKey.equals("lt")){
                        where += " `" + key + "` < " + buffer;
                    }
                    else {
                        where += " `" + key + "` = " + buffer;
                    }
                }
                else{
                    if(newKey.equals("gt")){
                        where += " AND `" + key + "` > " + buffer;
                    }
                    else if(newKey.equals("lt")){
                        where += " AND `" + key + "` < " + buffer;
                    }
                    else{
                        where += " AND `" + key + "` = " + buffer;
                    }

                }
                where += "";
            }
            catch (Exception exception){
                //Escape quotes inside the string literal
                newValue = newValue.replace("'", "''");
                if( keyValuePairCount ==0){
                    if(newKey.equals("gt")){
                        where += " `" + key + "` > '" + newValue+"'";
                    }
                    else if(newKey.equals("lt")){
                        where += " `" + key + "` < '" + newValue+"'";
                    }
                    else{
                        where += " `" + key + "` = '" + newValue+"'";
                    }
                }
                else{
                    if(newKey.equals("gt")){

                        where += " AND `" + key + "` > '" + newValue+"'";

                    }
                    else if(newKey.equals("lt")){
                        where += " AND `" + key + "` < '" + newValue+"'";
                    }
                    else{
                        where += " AND `" + key + "` = '" + newValue+"'";
                    }
                }
            }
            // Counted only for entries that produced a term, so the first term written never gets
            // a leading AND, even when earlier entries were skipped.
            keyValuePairCount++;
        }
        return where;
    }
    /**
     * An empty map gives "", so the query selects every row. Otherwise " WHERE " comes before the
     * terms from getWhere.
     */
    public String getWhereQuery(HashMap<String, Object> whereKeyValues) {
        String where = "";
        if(whereKeyValues.size() > 0){
            where = where + " WHERE ";
        }
        where = where + getWhere(whereKeyValues);
        return where;
    }

    /**
     Get specific " Container " model {This method is for where id is type is String}
     @param id id of the model
     */
    public Container get__db(String id) {
        if(id != null){
            SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Builds the model from the first matching row only. Returns null for a null id or
            // when no row matches.
            Cursor cursor = database.query(TABLE, null, "id=?", new String[]{id}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0){
                    return null;
                }
                HashMap<String, Object> buffer = parseCursor(cursor);
                cursor.close();
                if(buffer != null){

                    //Create an instance of the Model
                    ContainerRepository restRepository = restAdapter.createRepository(ContainerRepository.class);
                    restRepository.addStorage(context);
                    Container modelData = restRepository.createObject(buffer);

                    return modelData;
                }
                else{
                    return null;
                }
            } else {
                if(cursor != null){
                    cursor.close();
                }
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     Get specific " Container " model {This method is for where id is type is String}
     @param  whereKey whereKey
     @param whereKeyValue whereKeyValue
     */
    public Container get__db(String whereKey, String whereKeyValue) {
        if(whereKeyValue != null){
            SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // whereKey is wrapped in backticks as a column name, while the value is bound as a
            // parameter.
            Cursor cursor = database.query("`Container`", null, "`" + whereKey + "` =?", new String[]{whereKeyValue}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0){
                    return null;
                }
                HashMap<String, Object> buffer = parseCursor(cursor);
                cursor.close();
                if(buffer != null){
                    //Create an instance of the Model
                    ContainerRepository restRepository = restAdapter.createRepository(ContainerRepository.class);
                    restRepository.addStorage(context);
                    Container modelData = restRepository.createObject(buffer);

                    return modelData;
                }
                else{
                    return null;
                }
            } else {
                if(cursor != null){
                    cursor.close();
                }
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     Store a new " Container " model to DB
     @param id id of the model (not used)
     @param modelData The data needs to be inserted
     */
    public void insert__db(String id, final Container modelData) {
        // Returns before the row is written. The id argument is not used, because the id comes
        // from modelData through getContentValues.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.insert("`Container`", null, getContentValues(modelData));
            }
        });
    }

    /**
     Delete all " Container " model
     */
    public void reset__db() {
        // Removes every row of the table on a background thread and returns before the delete
        // finishes.
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.delete(TABLE, null, null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }).start();
    }

    /**
     Perform upsert for entry with given id {This method is for where id is type String}
     @param id id of the model
     @param modelData The data needs to be updated
     */
    public void upsert__db(final String id, final Container modelData) {
        // The existence check and the insert or update that follows run together on the shared
        // write thread, after every write queued there before.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                if(count__db(id) != 0){
                    //Update the data.
                    database.beginTransaction();
                    database.update("`Container`", getContentValues(modelData), "id = ?",  new String[]{id});
                    database.setTransactionSuccessful();
                    database.endTransaction();
                }else{
                    database.insert("`Container`", null, getContentValues(modelData));
                }
            }
        });
    }

    /**
     Perform update for entries matching the where condition {This method is for where whereKeyValue is type HashMap<String, Object>}
     @param whereKeyValue the where condition
     @param modelData The data needs to be updated
     */
    public void updateAll__db(HashMap<String, Object> whereKeyValue,
                              final Container modelData) {
        // Only the id and the _DATA_UPDATED flag from getContentValues are written, so every
        // matching row receives modelData's id.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                database.update("`Container`", getContentValues(modelData), getWhere(whereKeyValue), null);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

    /**
     Perform update for entry with given id {This method is for where id is type String}
     @param id id of the model
     @param modelData The data needs to be updated
     */
    public void update__db(final String id, final Container modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                database.beginTransaction();
                // Only the id and the flag are written here too, and the row is found by its
                // current id.
                database.update("`Container`", getContentValues(modelData), "id = ?",  new String[]{id});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        });
    }

}
