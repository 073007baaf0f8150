package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.ContactUs;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ContactUsRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactUsDb {

    /**
     * TABLE is static, so every ContactUsDb instance shares one table name. The database name
     * belongs to each instance.
     */
    private String DATABASE_NAME;
    private static String TABLE;
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private String TAG = "snaphy" ;
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";

    private Context context;
    RestAdapter restAdapter; 

    public ContactUsDb(Context context, String DATABASE_NAME, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        TABLE = "ContactUs";
        this.DATABASE_NAME = DATABASE_NAME;
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        // onCreate is called directly on every construction, not only when the database file is
        // first created, so whatever it runs must tolerate being repeated.
        DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }
  /**
   * Reads columns by position, so the table's column order must be added, id, name, email,
   * message, appUserId, dateMatchHistoryId. Columns holding SQL NULL are left out of the map
   * rather than stored as null. The map is never null, so callers' null checks on it never skip a
   * row.
   */
  private HashMap<String, Object> parseCursor(Cursor cursor) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String value;
        if (cursor.getString(0) != null) {
            value = cursor.getString(0);
            if (value != null) hashMap.put("added", value);
        }
        if (cursor.getString(1) != null) {
            value = cursor.getString(1);
            if (value != null) hashMap.put("id", value);
        }
        if (cursor.getString(2) != null) {
            value = cursor.getString(2);
            if (value != null) hashMap.put("name", value);
        }
        if (cursor.getString(3) != null) {
            value = cursor.getString(3);
            if (value != null) hashMap.put("email", value);
        }
        if (cursor.getString(4) != null) {
            value = cursor.getString(4);
            if (value != null) hashMap.put("message", value);
        }
        if (cursor.getString(5) != null) {
            value = cursor.getString(5);
            if (value != null) hashMap.put("appUserId", value.toString());
        }
        if (cursor.getString(6) != null) {
            value = cursor.getString(6);
            if (value != null) hashMap.put("dateMatchHistoryId", value.toString());
        }
        return hashMap;
    }

    /**
     * This method sets all the old data update value to false
     *
     *
     */
    public void checkOldData__db() {
        // Writes other than delete__db and reset__db run one at a time, in call order, on a shared
        // background thread and return before the write finishes. A read issued right after may
        // not see the change.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // Rows written through getContentValues carry _DATA_UPDATED = 1. A refresh resets
                // them to 0 here, rewrites the rows that are still current (setting them back to
                // 1), then calls deleteOldData__db to drop the rows left at 0. The steps run in
                // call order on the shared write thread, so that sequence holds.
                db.update("`ContactUs`", values, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method sets all the old data update value to false
     * according to the key value.
     *
     * @param whereKey
     * @param whereKeyValue
     */
    public void checkOldData__db(final String whereKey, final String whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // The key is spliced into the SQL inside backticks, while the value is passed as a
                // bound argument.
                db.update("`ContactUs`", values, "_DATA_UPDATED = 1 AND `" + whereKey + "` = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method sets all the old data update value to false
     * according to the key value.
     *
     * @param whereKeyValue
     */
    public void checkOldData__db(final HashMap<String, Object> whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // The map is rendered as literal SQL by getWhere, so no bound arguments are passed
                // here.
                String whereClause = getWhere(whereKeyValue);
                db.update("`ContactUs`", values, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });

    }

    /**
     * This method returns the
     * total number of saved records
     *
     * @return
     */
    public int count__db() {
        // Counts by loading every row into a cursor and taking its size.
        String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * This method returns the count
     * of the records which matches input
     * id.
     *
     * @param id
     * @return
     */
    public int count__db(String id) {
        int count = 0;
        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        // The id is bound as a parameter. Matching is against the ID column, which SQLite treats
        // the same as id because column names ignore case.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        count = c.getCount();
        c.close();
        return count;
    }

    /**
     * This method returns the count of
     * the matching instance according to the key.
     *
     * @param whereKey
     * @param whereKeyValue
     * @return
     */
    public int count__db(String whereKey, String whereKeyValue) {
        String selectQuery = "SELECT  * FROM `ContactUs` WHERE `" + whereKey + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * This method returned counts of all
     * matching where object filter query
     *
     * @param whereKeyValue
     * @return
     */
    public int count__db(HashMap<String, Object> whereKeyValue) {
        return count__db(whereKeyValue, 0);
    }

    /**
     * This method returned counts of all
     * matching where object filter query
     * and limits number of results.
     *
     * @param whereKeyValue
     * @param limitRecordSize
     * @return
     */
    public int count__db(HashMap<String, Object> whereKeyValue, int limitRecordSize) {
        String selectQuery = "";
        String WhereQuery = getWhereQuery(whereKeyValue);
        // A limit of 0 means no LIMIT clause at all.
        if (limitRecordSize != 0) {
            // With a LIMIT the result is capped: 50 matching rows with limitRecordSize 10 gives
            // 10.
            selectQuery = "SELECT  * FROM `ContactUs` " + WhereQuery + " LIMIT " + limitRecordSize;
        } else {
            selectQuery = "SELECT  * FROM `ContactUs` " + WhereQuery;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * This method returned counts of all
     * matching where object filter query
     * and limits number of results.
     *
     * @param whereKeyValue
     * @param orderKey
     * @param limitRecordSize
     * @return
     */
    public int count__db(HashMap<String, Object> whereKeyValue, String orderKey, int limitRecordSize) {
        String selectQuery = "";
        String WhereQuery = getWhereQuery(whereKeyValue);
        if (orderKey != null) {
            // orderKey is inserted as raw SQL, so it may carry a direction, for example "name
            // DESC".
            selectQuery =  "SELECT  * FROM `ContactUs` " + WhereQuery + " ORDER BY " + orderKey;
            if (limitRecordSize != 0) {
                selectQuery += "  LIMIT " + limitRecordSize;
            }
        } else {
            if (limitRecordSize == 0) {
                selectQuery =  "SELECT  * FROM `ContactUs` " + WhereQuery;
            } else {
                selectQuery =  "SELECT  * FROM `ContactUs` " + WhereQuery + " LIMIT " + limitRecordSize;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count;
    }


    /**
     * This method deletes all the old data,
     * on which data_updated value is false
     */
    public void deleteOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Removes only rows that no refresh has marked back to 1 since checkOldData__db
                // last ran.
                db.delete("`ContactUs`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }


    /**
     * This method deletes all the old data according to
     * key value where data_updated value is false
     *
     * @param whereKey
     * @param whereKeyValue
     */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`ContactUs`", "_DATA_UPDATED = 0 AND `" + whereKey + "` = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method deleted all the old data, which matches
     * hashmap key value and data_updated value is false
     *
     * @param whereKeyValue
     */
    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // A map is required here. An empty map deletes every row still at 0.
                String whereClause = getWhere(whereKeyValue);
                db.delete("`ContactUs`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + whereClause, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method deletes all the records which matches
     * input id in table
     *
     * @param id
     */
    public void delete__db(final String id) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // KEY_ID is "ID". It matches the id column because SQLite column names are
                // case-insensitive.
                db.delete(TABLE, KEY_ID + " = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        thread.start();
    }

    /**
     * This method deleted all the  where key matches
     * key and holds specific key value
     *
     * @param whereKey
     * @param whereKeyValue
     */
    public void delete__db(final String whereKey, final String whereKeyValue) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // whereKey is used without backticks here, so it must be a plain column name.
                db.delete(TABLE, whereKey + " = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        thread.start();
    }

    /**
     * This method deletes all the  where key matches
     * key and holds specific hashmap key value
     *
     * @param whereKeyValue
     */
    public void delete__db(final HashMap<String, Object> whereKeyValue) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty map gives an empty where string, which the delete treats as matching
                // every row.
                db.delete("`ContactUs`", getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        thread.start();
    }


    /**
     * This method returns all saved data present in table
     *
     * @return
     */
    public DataList<ContactUs> getAll__db() {
        DataList<ContactUs> dataHolder = new DataList<ContactUs>() ;
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT  * FROM `ContactUs`";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty result, so empty tables take the else branch. Inside
        // this branch the count is always at least 1.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return dataHolder;
            }
            do {
                HashMap<String, Object> hashMap = parseCursor(cursor);
                if (hashMap != null) {
                    // A repository is created and given storage for every row, and each row
                    // becomes a ContactUs built from its parsed map.
                    ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class); 
                    contactUsRepository.addStorage(context);
                    dataHolder.add(contactUsRepository.createObject(hashMap));
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } else {
            db.endTransaction();
            cursor.close();
        }
        return dataHolder;
    }

    /**
     * This method returns all the records which match
     * the given key value.
     *
     * @param whereKey
     * @param whereKeyValue
     * @return
     */
    public DataList<ContactUs> getAll__db(final String whereKey, final String whereKeyValue) {
        DataList<ContactUs> dataHolder = new DataList<ContactUs>() ;
        String selectQuery = "SELECT  * FROM `ContactUs` WHERE `" + whereKey + "` =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return dataHolder;
            }
            do {
                HashMap<String, Object> hashMap = parseCursor(cursor);
                if (hashMap != null) {
                    ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class); 
                    contactUsRepository.addStorage(context);
                    dataHolder.add(contactUsRepository.createObject(hashMap));
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } else {
            db.endTransaction();
            cursor.close();
        }
        return dataHolder;
    }

    /**
     * This method returns all the records where
     * member field matches hashMap key value .
     *
     * @param whereKeyValue
     * @return
     */
    public DataList<ContactUs> getAll__db(HashMap<String, Object> whereKeyValue) {
        return getAll__db(whereKeyValue, null, 0);
    }

    /**
     * This method returns all the records where
     * member field matches hashMap key value .
     *
     * @param whereKeyValue
     * @return
     */
    public DataList<ContactUs> getAll__db(HashMap<String, Object> whereKeyValue, int limitRecord) {
        return getAll__db(whereKeyValue, null, limitRecord);
    }

    /**
     * This method returned all records, which satisfies
     * the hashmap key values, arranged in order of orderKey and
     * limits record to limitRecordSize.
     *
     * @param whereKeyValue
     * @param orderKey
     * @param limitRecordSize
     * @return
     */
    public DataList<ContactUs> getAll__db(HashMap<String, Object> whereKeyValue, String orderKey, int limitRecordSize) {
        DataList<ContactUs> dataHolder = new DataList<ContactUs>() ;
        String selectQuery = "";
        String WhereQuery = getWhereQuery(whereKeyValue);
        if (orderKey != null) {
            // Same query shape as count__db with the same arguments, so the two agree on how many
            // rows match.
            selectQuery =  "SELECT  * FROM `ContactUs` " + WhereQuery + " ORDER BY " + orderKey;
            if (limitRecordSize != 0) {
                selectQuery += "  LIMIT " + limitRecordSize;
            }
        } else {
            if (limitRecordSize == 0) {
                selectQuery = "SELECT  * FROM ContactUs " + WhereQuery;
            } else {
                selectQuery = "SELECT  * FROM ContactUs " + WhereQuery + " LIMIT " + limitRecordSize;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                return dataHolder;
            }
            do {
                HashMap<String, Object> hashMap = parseCursor(cursor);
                if (hashMap != null) {
                    ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class); 
                    contactUsRepository.addStorage(context);
                    dataHolder.add(contactUsRepository.createObject(hashMap));
                }
            } while (cursor.moveToNext());
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } else {
            db.endTransaction();
            cursor.close();
        }
        return dataHolder;
    }

    /**
     * This method parses model class and returns
     * content value filled with key value pair.
     *
     * @param model
     * @return
     */
    public ContentValues getContentValues(ContactUs model) {
        ContentValues contentValues = new ContentValues();
        String value;
        // Only non-null fields are written. On update, a null field leaves the stored column
        // unchanged rather than clearing it.
        if (model.getAdded() != null) {
            contentValues.put("`added`", model.getAdded().toString());
        }
        if (model.getId() != null) {
            contentValues.put("`id`", model.getId().toString());
        }
        if (model.getName() != null) {
            contentValues.put("`name`", model.getName().toString());
        }
        if (model.getEmail() != null) {
            contentValues.put("`email`", model.getEmail().toString());
        }
        if (model.getMessage() != null) {
            contentValues.put("`message`", model.getMessage().toString());
        }
                // The id getters are looked up by reflection. If a getter is missing, or returns
                // something other than a String (the cast then fails), the error is logged and the
                // column is skipped without aborting the save.
                try {
            Method method = model.getClass().getMethod("getAppUserId");
            if (method.invoke(model) != null) {
                value = (String) method.invoke(model);
                contentValues.put("`appUserId`", value);
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
            //Ignore exception.
        }
        try {
            Method method = model.getClass().getMethod("getDateMatchHistoryId");
            if (method.invoke(model) != null) {
                value = (String) method.invoke(model);
                contentValues.put("`dateMatchHistoryId`", value);
            }
        } catch (Exception e) {
            Log.e("Database Error", e.toString());
            //Ignore exception.
        }
        // Marks the row as current so the next deleteOldData__db pass keeps it.
        contentValues.put("`_DATA_UPDATED`", 1);
        return contentValues;
    }

    /**
     * This method returns key value pair from hashmap.
     *
     * @param key
     * @param hashMap
     * @return
     */
    public DataList<String> getKeyValue(String key, Object hashMap) {
        // When the value is itself a map, its first entry is returned as an operator and operand:
        // {"gt": 5} gives ["gt", "5"]. For any other object the cast fails and the result is [key,
        // value as text]. An empty nested map returns null, and getWhere then skips that key.
        DataList<String> keyValue = new DataList<String>() ;
        HashMap<String, Object> whereKeyValue;
        try {
            whereKeyValue = (HashMap<String, Object>) hashMap;
            Iterator<String> iterator = whereKeyValue.keySet().iterator();
            if (iterator.hasNext()) {
                String mainKey = iterator.next();
                Object mainValue = whereKeyValue.get(mainKey);
                keyValue.add(mainKey);
                // Only the first entry of a nested map is used. Any further entries are ignored.
                keyValue.add(mainValue.toString());
                return keyValue;
            }
        } catch (Exception ex) {
            keyValue.add(key);
            keyValue.add(hashMap.toString());
            return keyValue;
        }
        return null;
    }

    /**
     * This method returns the where clause string
     * which can be passed in query string.
     *
     * @param whereKeyValue
     * @return
     */
    public String getWhere(HashMap<String, Object> whereKeyValue) {
        // Joins the conditions with AND. {"age": {"gt": 18}, "name": "Ann"} gives " `age` > 18 AND
        // `name` = 'Ann'", with the clause order following HashMap iteration. An empty map returns
        // "".
        Iterator iterator = whereKeyValue.keySet().iterator();
        String where = "";
        int i = 0;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object object = whereKeyValue.get(key);
            DataList<String> operatorAndValue = getKeyValue(key, object);
            // Keys whose nested map is empty add nothing. i is not advanced for them, so the next
            // clause still starts without AND.
            if(operatorAndValue == null || operatorAndValue.size() == 0){
                continue;
            }
            // For a plain value the "operator" is the key itself. Since that is never gt or lt,
            // the clause falls through to equality.
            String operator = operatorAndValue.get(0);
            String value;
            try {
                // Values that parse as a Java int are written unquoted. Anything else, including
                // decimals or numbers beyond int range such as "3000000000", falls into the catch
                // and is written as a quoted string literal.
                int d = Integer.parseInt(operatorAndValue.get(1));
                value = String.valueOf(d);
                if (i == 0) {
                    if (operator.equals("gt")) {
                        where += " `" + key + "` > " + value;
                    } else if (operator.equals("lt")) {
                        where += " `" + key + "` < " + value;
                    } else {
                        where += " `" + key + "` = " + value;
                    }
                } else {
                    if (operator.equals("gt")) {
                        where += " AND `" + key + "` > " + value;
                    } else if (operator.equals("lt")) {
                        where += " AND `" + key + "` < " + value;
                    } else {
                        where += " AND `" + key + "` = " + value;
                    }
                }
                where += "";
            } catch (Exception ex) {
                // sqlEscapeString wraps the value in single quotes and doubles any quote inside
                // it.
                value = DatabaseUtils.sqlEscapeString(operatorAndValue.get(1));
                if (i == 0) {
                    if (operator.equals("gt")) {
                        where += " `" + key + "` > " + value;
                    } else if (operator.equals("lt")) {
                        where += " `" + key + "` < " + value;
                    } else {
                        where += " `" + key + "` = " + value;
                    }
                } else {
                    if (operator.equals("gt")) {
                        where += " AND `" + key + "` > " + value;
                    } else if (operator.equals("lt")) {
                        where += " AND `" + key + "` < " + value;
                    } else {
                        where += " AND `" + key + "` = " + value;
                    }
                }
                where += "";
            }
            i++;
        }
        return where;
    }

    /**
     * This method returns a string in SQL format to be passed
     * in query method of database.
     *
     * @param whereKeyValue
     * @return
     */
    public String getWhereQuery(HashMap<String, Object> whereKeyValue) {
        String where = "";
        // WHERE is added only for a non-empty map, so an empty map yields a query over the whole
        // table.
        if (whereKeyValue.size() > 0) {
            where += "";
            where += " WHERE ";
        }
        where += getWhere(whereKeyValue);
        return where;
    }


    /**
     * This method returns a single modelData.
     *
     * @param id
     * @return
     */
    public ContactUs get__db(String id) {
        Cursor cursor = null;
        HashMap<String, Object> hashMap = null;
        // A null id returns null without touching the database.
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Only the first matching row is returned, even if several share the id.
            cursor = db.query("ContactUs", null, "id=?", new String[]{id}, null, null, null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    hashMap = parseCursor(cursor);
                    cursor.close();
                    if (hashMap != null) {
                        ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class); 
                        contactUsRepository.addStorage(context);
                        return contactUsRepository.createObject(hashMap);
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method returns a single modelData.
     *
     * @param whereKey
     * @param whereKeyValue
     * @return
     */
    public ContactUs get__db(final String whereKey, final String whereKeyValue) {
        Cursor cursor = null;
        HashMap<String, Object> hashMap = null;
        // A null value returns null without querying. The key is not checked.
        if (whereKeyValue != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            cursor = db.query("`ContactUs`", null, "`" + whereKey + "` =?", new String[]{whereKeyValue}, null, null, null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                } else {
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    hashMap = parseCursor(cursor);
                    cursor.close();
                    if (hashMap != null) {
                        ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class); 
                        contactUsRepository.addStorage(context);
                        return contactUsRepository.createObject(hashMap);
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method inserts a new record in the database.
     *
     * @param id
     * @param model
     */
    public void insert__db(String id, final ContactUs model) {
        // The id argument plays no part in the insert; the row's id column comes from the model.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Runs outside an explicit transaction, unlike the other writes.
                db.insert("`ContactUs`", null, getContentValues(model));
            }
        });
    }

    /**
     * This method resets to total table by deleting all the records
     * in the table.
     */
    public void reset__db() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Deletes every row but leaves the table in place.
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
        thread.start();
    }

    /**
     * This method update all the datas with given
     * data values in given key values.
     *
     * @param whereKeyValue
     * @param model
     */
    public void updateAll__db(final HashMap<String, Object> whereKeyValue, final ContactUs model) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Every matching row receives the same content values, including _DATA_UPDATED =
                // 1.
                db.update("`ContactUs`", getContentValues(model), getWhere(whereKeyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method updates the existing record
     * which matches given id.
     *
     * @param id
     * @param model
     */
    public void update__db(final String id, final ContactUs model) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Matches on id, the same column that count__db(id) checks through ID.
                db.update("`ContactUs`", getContentValues(model), "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * This method inserts new if the given id
     * is not present in table else updates the existing record.
     *
     * @param id
     * @param model
     */
    public void upsert__db(final String id, final ContactUs model) {
        // The count and the insert or update run together on the shared write thread, so a
        // following upsert sees the new row.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    db.update("`ContactUs`", getContentValues(model), "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    db.insert("`ContactUs`", null, getContentValues(model));
                }
            }
        });
    }

}
