package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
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
 * The AppUser model database for the DatabaseProvider.
 */
public class AppUserDb {

  private String TAG = "snaphy";

    private String KEY_ID = "ID";

    private String KEY_OBJECT = "OBJECT";

    private String TABLE;

    private String DATABASE_NAME;

    //Runs the background database work one task after another, in the order given
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;

    //Loopback rest adapter for creating repository
    RestAdapter restAdapter;


    /**
     * The constructor for the AppUserDb class.
     * Opens the database and makes sure its tables are created.
     */
    public AppUserDb(Context context, String database_name, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        //Set table name
        TABLE = "AppUser";
        DATABASE_NAME = database_name;
        SQLiteDatabase dataBase = DbHandler.getInstance(context, database_name).getWritableDatabase();
        DbHandler.getInstance(context, database_name).onCreate(dataBase);
    }

    /**
     * Marks all rows whose _DATA_UPDATED = 1 as old (_DATA_UPDATED = 0).
     */
    public void checkOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                dataBase.beginTransaction();
                ContentValues cValues = new ContentValues();

                cValues.put("_DATA_UPDATED", 0);
                String condition = "_DATA_UPDATED = 1";

                 dataBase.update("`" + TABLE + "`", cValues, condition, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();

            }
        });
    }

    public void checkOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                ContentValues cValues = new ContentValues();
                cValues.put("_DATA_UPDATED", 0);

                String condition = "_DATA_UPDATED = 1" + " AND " + "`" + escapeColumn(whereKey) + "` = ?";

                 dataBase.update("`" + TABLE + "`", cValues, condition, new String[]{whereKeyValue});

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });

    }

    public void checkOldData__db(final HashMap<String, Object> whereKeyValue){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                String where = getWhere(whereKeyValue);

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                ContentValues cValues = new ContentValues();
                cValues.put("_DATA_UPDATED", 0);

                String condition = where.trim().isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1" + " AND " + where;

           dataBase.update("`" + TABLE + "`", cValues, condition, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });
    }

    /**
     * Counts the number of rows in the table.
     *
     * @return     ,  The amount of rows in the database table.
     */
    public int count__db() {

        String sqlQuery = "SELECT  * FROM `" + TABLE + "`";

        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();


        Cursor cursor = dataBase.rawQuery(sqlQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts the number of rows in the table.
     *
     * @param id The "id" from the AppUser table.
     * @return     ,  The amount of rows in the database table.
     */
    public int count__db(String id) {

        String sqlQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(sqlQuery, new String[]{String.valueOf(id)});

        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Counts the number of rows in the table.
     *
     * @param whereKey   , The key column name
     * @param whereKeyValue , The value column value
     * @return      , The amount of rows in the database table.
     */
    public int count__db(String whereKey, String whereKeyValue) {

        String sqlQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + escapeColumn(whereKey) + "` =?";
        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(sqlQuery, new String[]{String.valueOf(whereKeyValue)});

        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public int count__db(HashMap<String, Object> keyValue) {

        return count__db(keyValue, 0);
    }

    /**
     * Counts the rows of table `AppUser` matching a filter.
     * @param keyValue ,keyValue is the where values to filter data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     * @param limit ,a limit on the rows queried, 0 for no limit.
     * @return  The amount of matching rows.
     */
    public int count__db(HashMap<String, Object> keyValue, int limit) {


        String where = getWhereQuery(keyValue);

        String sqlQuery = "SELECT  * FROM `" + TABLE + "` " + where;
        //If limit is given
        if(limit != 0){
            sqlQuery = sqlQuery + " LIMIT " + limit;
        }

        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = dataBase.rawQuery(sqlQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts the rows of table `AppUser` matching a filter.
     * @param keyValue , keyValue is the where values to filter data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     * @param orderBy, orders the result
     *               For eg. id DESC,  name ASC,
     * @param limit, a limit on the rows queried, 0 for no limit.
     * @return , The amount of matching rows.
     */
    public int count__db(HashMap<String, Object> keyValue, String orderBy, int limit) {


        String where = getWhereQuery(keyValue);

        String sqlQuery;
        //If order by is applied
        if(orderBy != null) {
            sqlQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            //If limit is also given
            if(limit != 0){
                sqlQuery = sqlQuery + "  LIMIT " + limit;
            }
        }
        else {
            //If limit is given
            if(limit == 0){
                sqlQuery = "SELECT  * FROM `" + TABLE + "` " + where;
            }
            else{
                sqlQuery = "SELECT  * FROM `" + TABLE + "` " + where + " LIMIT " + limit;
            }
        }

        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();


        Cursor cursor = dataBase.rawQuery(sqlQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
        }

    /**
     * deletes all data whose _DATA_UPDATED = 0
     */
    public void deleteOldData__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                String condition = "_DATA_UPDATED = 0";
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete("`" + TABLE + "`", condition, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });
    }

    /**
     * deletes all data whose _DATA_UPDATED = 0
     */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                String condition = "_DATA_UPDATED = 0";
                condition += " AND " + "`" + escapeColumn(whereKey) + "` = ?";
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete("`" + TABLE + "`", condition, new String[]{whereKeyValue});

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();

            }
        });

    }

    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                String where = getWhere(whereKeyValue);
                String condition = where.trim().isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0" + " AND " + where;

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete("`" + TABLE + "`", condition, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });
    }

    /**
     * Deletes a row in the table.
     *
     * @param id The "id" from the AppUser table.
     */
    public void delete__db(final String id) {


        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete(TABLE, KEY_ID + " = ?", new String[]{id});

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();

            }
        });

    }

    /**
     * Deletes the rows in the table whose column matches the value.
     *
     * @param whereKey , The column name in the AppUser table.
     * @param whereKeyValue , The value of that column for the rows to delete.
     */
    public void delete__db(final String whereKey, final String whereKeyValue) {


        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete(TABLE, "`" + escapeColumn(whereKey) + "` = ?", new String[]{whereKeyValue});

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();

            }
        });

    }

    /**
     * Deletes the rows in the table matching a filter.
     * @param keyValue , keyValue is the where values to select the rows,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     */
    public void delete__db(final HashMap<String, Object> keyValue) {


        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                String condition = getWhere(keyValue);

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.delete("`" + TABLE + "`", condition, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });

    }


    /**
     * Get all data from table `AppUser`
     * @return  The data from the database table.
     */
    public  DataList<AppUser> getAll__db() {

        DataList<AppUser> appUsers = new DataList<AppUser>();
        HashMap<String, Object> list = null;

        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        dataBase.beginTransaction();
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst ()) {

            if(cursor.getCount() == 0)return appUsers;
            do{
                list = parseCursor(cursor);
                //List found
                if(list != null){
                    AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                    appUserRepository.addStorage(context);
                    AppUser modelObject = appUserRepository.createObject(list);
                    appUsers.add(modelObject);
                }
            } while (cursor.moveToNext());
        }
        dataBase.setTransactionSuccessful();
        dataBase.endTransaction();

        cursor.close();

        return appUsers;
    }


    /**
     * Get all data from table `AppUser`
     * @param whereKey , The column name in the AppUser table.
     * @param whereKeyValue , The value of that column to filter by.
     * @return  The data from the database table.
     */
    public DataList<AppUser> getAll__db(String whereKey, String whereKeyValue) {


        DataList<AppUser> appUsers = new DataList<AppUser>();
        HashMap<String, Object> list = null;


        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + escapeColumn(whereKey) + "` =?";

        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        dataBase.beginTransaction();

        Cursor cursor = dataBase.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});


        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {

            if(cursor.getCount() == 0)return appUsers;
            do{
                list = parseCursor(cursor);
                //List found
                if(list != null){
                    AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                    appUserRepository.addStorage(context);
                    AppUser modelObject = appUserRepository.createObject(list);
                    appUsers.add(modelObject);
                }
            } while (cursor.moveToNext());
        }
        dataBase.setTransactionSuccessful();
        dataBase.endTransaction();
        cursor.close();
        return appUsers;
    }

    /**
     * Get all data from table `AppUser`
     * @param keyValue ,keyValue is the where values to filter data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     * @return  The data from the database table.
     */
    public DataList<AppUser> getAll__db(HashMap<String, Object> keyValue) {


        return getAll__db(keyValue, null, 0);



    }

    /**
     * Get all data from table `AppUser`
     * @param keyValue ,keyValue is the where values to filter data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     * @param limit ,a limit on the output, 0 for no limit.
     * @return  The data from the database table.
     */
    public DataList<AppUser> getAll__db(HashMap<String, Object> keyValue, int limit) {


        return getAll__db(keyValue, null, limit);

    }

    /**
     * Get all data from table `AppUser`
     * @param keyValue , keyValue is the where values to filter data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {id: 4-12-ab, age:42}
     * @param orderBy, orders the result
     *               For eg. id DESC,  name ASC,
     * @param limit, a limit on the output, 0 for no limit.
     * @return , The data from the database table.
     */
    public DataList<AppUser> getAll__db(HashMap<String, Object> keyValue, String orderBy, int limit) {


        DataList<AppUser> appUsers = new DataList<AppUser>();
        HashMap<String, Object> list = null;

        String where = getWhereQuery(keyValue);

        String selectQuery;
        //If order by is applied
        if(orderBy != null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            //If limit is also given
            if(limit != 0){
                 selectQuery = selectQuery + "  LIMIT " + limit;
                 }
             }
        else {
            //If limit is given
            if(limit == 0){
                selectQuery = "SELECT  * FROM AppUser " + where;
            }
            else{
                selectQuery = "SELECT  * FROM AppUser " + where + " LIMIT " + limit;
            }
        }

        SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        dataBase.beginTransaction();
        Cursor cursor = dataBase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            if(cursor.getCount() == 0)return appUsers;
            do{
                list = parseCursor(cursor);
                //List found
                if(list != null){
                    AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                    appUserRepository.addStorage(context);
                    AppUser modelObject = appUserRepository.createObject(list);
                    appUsers.add(modelObject);
                }
            } while (cursor.moveToNext());
        }

        dataBase.setTransactionSuccessful();
        dataBase.endTransaction();
        cursor.close();

        return appUsers;
    }


    private HashMap<String, Object> parseCursor(Cursor cursor) {

        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        String idKey = "id";
      if(cursor.getString(0) != null){
            String idValue = cursor.getString(0);
            if(idValue != null)
            hashMap.put(idKey, idValue);
           }

        String addedKey = "added";
      if(cursor.getString(1) != null){
            String addedValue = cursor.getString(1);
            if(addedValue != null)
            hashMap.put(addedKey, addedValue);
           }

        String updatedKey = "updated";
      if(cursor.getString(2) != null){
            String updatedValue = cursor.getString(2);
            if(updatedValue != null)
            hashMap.put(updatedKey, updatedValue);
           }

        String nameKey = "name";
      if(cursor.getString(3) != null){
            String nameValue = cursor.getString(3);
            if(nameValue != null)
            hashMap.put(nameKey, nameValue);
           }

        String emailKey = "email";
      if(cursor.getString(4) != null){
            String emailValue = cursor.getString(4);
            if(emailValue != null)
            hashMap.put(emailKey, emailValue);
           }

         //Start Parsing Model
        Map<String, Object> profilePicList = new HashMap<String, Object>();
       if(cursor.getString(5) != null) {
          Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
          profilePicList = gson.fromJson(cursor.getString(5), Map.class);

         if (profilePicList != null)
            hashMap.put("profilePic", profilePicList);

      }

        String ageKey = "age";
        Double ageValue = cursor.getDouble(6);
       hashMap.put(ageKey, ageValue);

        String sexKey = "sex";
       if(cursor.getString(7) != null) {
            String sexValue = cursor.getString(7);
            if (sexValue != null)
                hashMap.put(sexKey, sexValue);
      }

        String companyNameKey = "companyName";
       if(cursor.getString(8) != null) {
            String companyNameValue = cursor.getString(8);
            if (companyNameValue != null)
                hashMap.put(companyNameKey, companyNameValue);
      }

        String jobTitleKey = "jobTitle";
       if(cursor.getString(9) != null) {
            String jobTitleValue = cursor.getString(9);
            if (jobTitleValue != null)
                hashMap.put(jobTitleKey, jobTitleValue);
      }

        String universityKey = "university";
       if(cursor.getString(10) != null) {
            String universityValue = cursor.getString(10);
            if (universityValue != null)
                hashMap.put(universityKey, universityValue);
      }

        String degreeKey = "degree";
       if(cursor.getString(11) != null) {
            String degreeValue = cursor.getString(11);
            if (degreeValue != null)
                hashMap.put(degreeKey, degreeValue);
      }

        String subjectKey = "subject";
       if(cursor.getString(12) != null) {
            String subjectValue = cursor.getString(12);
            if (subjectValue != null)
                hashMap.put(subjectKey, subjectValue);
      }

        String taglineKey = "tagline";
       if(cursor.getString(13) != null) {
            String taglineValue = cursor.getString(13);
            if (taglineValue != null)
                hashMap.put(taglineKey, taglineValue);
      }

         //Start Parsing Model
        DataList<Object> imagesList = new DataList<Object>();
       if(cursor.getString(14) != null) {
          Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
          imagesList = gson.fromJson(cursor.getString(14), DataList.class);

         if (imagesList != null)
            hashMap.put("images", imagesList);

      }

        String realmKey = "realm";
        if(cursor.getString(15) != null) {
            String realmValue = cursor.getString(15);
            if (realmValue != null)
                hashMap.put(realmKey, realmValue.toString());
        }

        String usernameKey = "username";
        if(cursor.getString(16) != null) {
            String usernameValue = cursor.getString(16);
            if (usernameValue != null)
                hashMap.put(usernameKey, usernameValue.toString());
        }

        String passwordKey = "password";
        if(cursor.getString(17) != null) {
            String passwordValue = cursor.getString(17);
            if (passwordValue != null)
                hashMap.put(passwordKey, passwordValue.toString());
        }

        String credentialsKey = "credentials";
        if(cursor.getString(18) != null) {
            String credentialsValue = cursor.getString(18);
            if (credentialsValue != null)
                hashMap.put(credentialsKey, credentialsValue.toString());
        }

        String challengesKey = "challenges";
        if(cursor.getString(19) != null) {
            String challengesValue = cursor.getString(19);
            if (challengesValue != null)
                hashMap.put(challengesKey, challengesValue.toString());
        }

        String emailVerifiedKey = "emailVerified";
        if(cursor.getString(20) != null) {
            String emailVerifiedValue = cursor.getString(20);
            if (emailVerifiedValue != null)
                hashMap.put(emailVerifiedKey, emailVerifiedValue.toString());
        }

        String verificationTokenKey = "verificationToken";
        if(cursor.getString(21) != null) {
            String verificationTokenValue = cursor.getString(21);
            if (verificationTokenValue != null)
                hashMap.put(verificationTokenKey, verificationTokenValue.toString());
        }

        String statusKey = "status";
        if(cursor.getString(22) != null) {
            String statusValue = cursor.getString(22);
            if (statusValue != null)
                hashMap.put(statusKey, statusValue.toString());
        }

        String createdKey = "created";
        if(cursor.getString(23) != null) {
            String createdValue = cursor.getString(23);
            if (createdValue != null)
                hashMap.put(createdKey, createdValue.toString());
        }

        String lastUpdatedKey = "lastUpdated";
        if(cursor.getString(24) != null) {
            String lastUpdatedValue = cursor.getString(24);
            if (lastUpdatedValue != null)
                hashMap.put(lastUpdatedKey, lastUpdatedValue.toString());
        }



        return hashMap;
    }

        /**
     * Get a table row from the column.
     *
     * @param id The "id" from the `AppUser` table.
     * @return  The row of that column.
     */
    public AppUser get__db(String id){

        if(id == null)return null;
        HashMap<String, Object> list = null;

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = db.query("AppUser", null, "id=?", new String[]{id}, null, null, null, null);
        if (cursor != null  && cursor.moveToFirst()){

            //If cursor is empty
            if(cursor.getCount() == 0)return null;

            list = parseCursor(cursor);

            //If list found
            if(list != null){
                cursor.close();
                AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                appUserRepository.addStorage(context);
                AppUser modelObject = appUserRepository.createObject(list);
                return modelObject;
            }
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Get a table row from the column.
     *
     * @param whereKey , The column name in the `AppUser` table.
     * @param whereKeyValue , The unique value for that whereKey.
     * @return  The row of that column.
     */
    public AppUser get__db(String whereKey, String whereKeyValue){
        if(whereKeyValue == null)return null;
        HashMap<String, Object> list = null;



        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = db.query("`" + TABLE + "`", null, "`" + escapeColumn(whereKey) + "` =?", new String[]{whereKeyValue}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()){

            //If cursor is empty
            if(cursor.getCount() == 0)return null;

            list = parseCursor(cursor);
            //List is found
            if(list != null){
                cursor.close();
                AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                appUserRepository.addStorage(context);
                AppUser modelObject = appUserRepository.createObject(list);
                return modelObject;
            }
        }

        if (cursor != null) cursor.close();
        return null;
    }


    /**
     * Inserts the modelData into the database table.
     *
     * @param id The "id" from the AppUser table.
     * @param modelData The data to insert.
     */
    public void insert__db( final String id,final AppUser modelData) {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                dataBase.insert("`" + TABLE + "`", null, getContentValues(modelData));

            }
        });

    }

    /**
     * Deletes all rows of the table.
     */
    public void reset__db() {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();

                dataBase.beginTransaction();
                dataBase.delete(TABLE, null, null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();

            }
        });
    }


    /**
     * update the modelData to the database table.
     * @param keyValue, keyValue is the where values to update data,
     *                 Here the keys value pair will be the column name and values of the column which you want to filter
     *                 For eg. {age: 20}
     *                 for age greater than
     *                 {age: {gt: 20}}
     *                 for age less than
     *                 {age: {lt: 20}}
     * @param modelData, is the modelData to update in the database table
     *
     */
    public void updateAll__db(final HashMap<String, Object> keyValue, final AppUser modelData) {


        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // updating row
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.update("`" + TABLE + "`", getContentValues(modelData), getWhere(keyValue), null);

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });
    }


    /**
     * Get the search method and value for a filter entry.
     * @param key , the column name
     * @param value , either the plain value, or a map whose first entry is the search method (gt, lt) and its value
     *@return  ,output , the method (or the key) and the value, null if the map is empty
     *
     */

    public DataList<String> getKeyValue(String key, Object value){
        DataList<String> keyValueArray = new DataList<>();
        try{
            HashMap<String,Object> list = (HashMap<String,Object>)value;

            Iterator iterator = list.keySet().iterator();
            while(iterator.hasNext()) {
                String methodKey = (String) iterator.next();
                Object valueObject = list.get(methodKey);
                keyValueArray.add(methodKey);
                keyValueArray.add(valueObject.toString());
                return  keyValueArray;
            }

        }
        catch(Exception ex){
            keyValueArray.add(key);
            keyValueArray.add(value.toString());
            return  keyValueArray;
        }
        return null;
    }


            public String getWhere(HashMap<String, Object> keyValue){
        // gt is greater than, lt is less than, anything else is equal
        String output = "";

        int iteration = 0;
        //if keyValue is given
        for (String key: keyValue.keySet()) {
            Object value = keyValue.get(key);
            //Get the value for that key
            DataList<String> keyValueList = getKeyValue(key, value);
            if(keyValueList == null || keyValueList.size() == 0){
                continue;
            }
            String searchMethod = keyValueList.get(0);
            String column = escapeColumn(key);

            try{
                int number = Integer.parseInt(keyValueList.get(1));

                //If iteration is 0
                if(iteration == 0){
                    if(searchMethod.equals("gt"))
                        output = output + " " + "`" + column + "` > " + number + "";
                    else if(searchMethod.equals("lt"))
                        output = output + " " + "`" + column + "` < " + number + "";
                    else
                        output = output + " " + "`" + column + "` = " + number + "";

                }
                else {
                    if(searchMethod.equals("gt"))
                        output = output + " " + "AND `" + column + "` > " + number + "";
                    else if(searchMethod.equals("lt"))
                        output = output + " " + "AND `" + column + "` < " + number + "";
                    else
                        output = output + " " + "AND `" + column + "` = " + number + "";
                }

            }
            catch(Exception ex){
                //Quotes are doubled so the value stays a string literal
                String dbValue = keyValueList.get(1).replace("'", "''");
                //If iteration is 0
                if(iteration == 0) {
                    if (searchMethod.equals("gt"))
                        output = output + " " + "`" + column + "` > '" + dbValue + "'";
                    else if (searchMethod.equals("lt"))
                        output = output + " " + "`" + column + "` < '" + dbValue + "'";
                    else
                        output = output + " " + "`" + column + "` = '" + dbValue + "'";
                }
                else {

                    if(searchMethod.equals("gt"))
                        output = output + " " + "AND `" + column + "` > '" + dbValue + "'";
                    else if(searchMethod.equals("lt"))
                        output = output + " " + "AND `" + column + "` < '" + dbValue + "'";
                    else
                        output = output + " " + "AND `" + column + "` = '" + dbValue + "'";


                }
            }
            iteration = iteration + 1;
        }
        return  output;
    }

    private String escapeColumn(String column) {
        return column.replace("`", "``");
    }

    public String getWhereQuery(HashMap<String, Object> keyValue){
        String query = "";

        //If filter exist
        if(keyValue.size() > 0){
            //WHERE ADDED
            query = query + "";
            query = query + " WHERE ";
        }
        String where = getWhere(keyValue);
        query += where;

        return query;
    }


    /**
     * update the modelData to the database table.
     * @param id, the id of the object
     * @param modelData, is the modelData to update in the database table
     *
     */
    public void update__db( final String id, final AppUser modelData) {


    //Update details Here
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // updating row
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                dataBase.beginTransaction();
                dataBase.update("`" + TABLE + "`", getContentValues(modelData), "id = ?", new String[]{id});

                dataBase.setTransactionSuccessful();
                dataBase.endTransaction();
            }
        });
}



    /**
     * Returns the content values for a row to be inserted.
     *
     * @param modelData: The row modelData.
     * @return ContentValues: The converted content values.
     */
    public ContentValues getContentValues( AppUser modelData) {

        ContentValues values = new ContentValues();
        if(modelData.getId() != null)
        values.put("`id`", modelData.getId().toString());
        if(modelData.getAdded() != null)
        values.put("`added`", modelData.getAdded().toString());
        if(modelData.getUpdated() != null)
        values.put("`updated`", modelData.getUpdated().toString());
        if(modelData.getName() != null)
        values.put("`name`", modelData.getName().toString());
        if(modelData.getEmail() != null)
        values.put("`email`", modelData.getEmail().toString());
        if(modelData.getProfilePic() != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`profilePic`", gson.toJson(modelData.getProfilePic(), HashMap.class));
        }
        values.put("`age`", modelData.getAge());
        if(modelData.getSex() != null)
        values.put("`sex`", modelData.getSex().toString());
        if(modelData.getCompanyName() != null)
        values.put("`companyName`", modelData.getCompanyName().toString());
        if(modelData.getJobTitle() != null)
        values.put("`jobTitle`", modelData.getJobTitle().toString());
        if(modelData.getUniversity() != null)
        values.put("`university`", modelData.getUniversity().toString());
        if(modelData.getDegree() != null)
        values.put("`degree`", modelData.getDegree().toString());
        if(modelData.getSubject() != null)
        values.put("`subject`", modelData.getSubject().toString());
        if(modelData.getTagline() != null)
        values.put("`tagline`", modelData.getTagline().toString());
        if(modelData.getImages() != null) {
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            values.put("`images`", gson.toJson(modelData.getImages(), DataList.class));
        }
        try{
            Method realmMethod = modelData.getClass().getMethod("getRealm");
            if(realmMethod.invoke(modelData) != null)
                values.put("`realm`", (String)realmMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method usernameMethod = modelData.getClass().getMethod("getUsername");
            if(usernameMethod.invoke(modelData) != null)
                values.put("`username`", (String)usernameMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method passwordMethod = modelData.getClass().getMethod("getPassword");
            if(passwordMethod.invoke(modelData) != null)
                values.put("`password`", (String)passwordMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method credentialsMethod = modelData.getClass().getMethod("getCredentials");
            if(credentialsMethod.invoke(modelData) != null)
                values.put("`credentials`", (String)credentialsMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method challengesMethod = modelData.getClass().getMethod("getChallenges");
            if(challengesMethod.invoke(modelData) != null)
                values.put("`challenges`", (String)challengesMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method emailVerifiedMethod = modelData.getClass().getMethod("getEmailVerified");
            if(emailVerifiedMethod.invoke(modelData) != null)
                values.put("`emailVerified`", (String)emailVerifiedMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method verificationTokenMethod = modelData.getClass().getMethod("getVerificationToken");
            if(verificationTokenMethod.invoke(modelData) != null)
                values.put("`verificationToken`", (String)verificationTokenMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method statusMethod = modelData.getClass().getMethod("getStatus");
            if(statusMethod.invoke(modelData) != null)
                values.put("`status`", (String)statusMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method createdMethod = modelData.getClass().getMethod("getCreated");
            if(createdMethod.invoke(modelData) != null)
                values.put("`created`", (String)createdMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }
    try{
            Method lastUpdatedMethod = modelData.getClass().getMethod("getLastUpdated");
            if(lastUpdatedMethod.invoke(modelData) != null)
                values.put("`lastUpdated`", (String)lastUpdatedMethod.invoke(modelData));
        }
        catch(Exception ex){
            Log.e("Database Error", ex.toString());
        }

        values.put("`_DATA_UPDATED`" , 1);

        return values;

    }


    /**
     * Updates older data if exist, else creates a new one
     */
    public void upsert__db(final String id, final AppUser modelData){
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase dataBase = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                if(count__db(id) != 0){
                    //UPDATE HERE
                    dataBase.beginTransaction();
                    dataBase.update("`" + TABLE + "`", getContentValues(modelData), "id = ?", new String[]{id});
                    dataBase.setTransactionSuccessful();
                    dataBase.endTransaction();
                }
                else{
                    //ADD HERE
                    dataBase.insert("`" + TABLE + "`", null, getContentValues(modelData));
                }
            }
        });
    }
}
