package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyBase;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyBaseRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SnaphyBaseDb
{
    private String TAG = "snaphy";
    /**
     * Per instance, so each instance queries the connection named at its own construction.
     */
    private String TABLE;
    private String DATABASE_NAME;
    /** Runs the background database tasks one at a time, in the order they are queued. */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private String KEY_ID      = "ID";
    private String KEY_OBJECT  = "OBJECT";
    private Context context;
    RestAdapter restAdapter;

    public SnaphyBaseDb(Context context, String databaseName, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        // Runs on every construction, before the table creation below, so both fields are
        // set before any query method uses them.
        TABLE = "SnaphyBase";
        DATABASE_NAME = databaseName;
        /** Prepare the database for use */
        final SQLiteDatabase db = DbHandler.getInstance(context,databaseName).
                getWritableDatabase();

        /** Create all the tables we will need */
        DbHandler.getInstance(context,databaseName).onCreate(db);
    }

    /**
     * Reads columns by position, so the table must keep the order is_deleted, added, updated, id.
     * A null text column leaves its key out of the map instead of storing null.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor)
    {
        HashMap<String, Object> object = new HashMap<String, Object>();

        // is_deleted is stored as an integer, and any value above zero reads as true.
        object.put("is_deleted", (cursor.getInt(0) > 0));
        if (cursor.getString(1) != null) {
                        String added = cursor.getString(1);
                        if (added != null) {
                              object .put("added",
                                       added);
                        }
        }
        if (cursor.getString(2) != null) {
                        String updated = cursor.getString(2);
                        if (updated != null) {
                              object .put("updated",
                                       updated);
                        }
        }
        if (cursor.getString(3) != null) {
                        String id = cursor.getString(3);
                        if (id != null) {
                              object .put("id",
                                       id.toString());
                        }
        }

        return object;
    }

    /* checkOldData__db()
    ** Resets all the _DATA_UPDATED values to zero for checking it later for any old records
    */
    public void checkOldData__db() {
        // Queued on the shared background thread and returns at once. Tasks run in queue order,
        // so later inserts, updates or deleteOldData__db calls made by the caller run after it.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    ContentValues record = new ContentValues();
                    // Mark step: rows still at 0 after the fresh records are written through
                    // getContentValues, which sets 1, are the ones deleteOldData__db removes.
                    record.put ("_DATA_UPDATED", 0);
                    db.update (
                            "`SnaphyBase`", record, "_DATA_UPDATED = " + 1, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* checkOldData__db(String where, String whereValue)
    ** Resets all the _DATA_UPDATED values to zero for checking it later for any old records
    ** with where condition
    ** @params: where: condition where the value will be checked
    ** @params: whereValue: value of the condition
    */
    public void checkOldData__db(final String where, final String whereValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    ContentValues record = new ContentValues();
                    record.put ("_DATA_UPDATED", 0);
                    db.update (
                            "`SnaphyBase`", record, "_DATA_UPDATED = " + 1 + " AND " + quoteIdentifier(where) + " = ?",
                            new String[]{whereValue});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* checkOldData__db(HashMap<String, Object> whereKeyObjectValue)
    ** Resets all the _DATA_UPDATED values to zero for checking it later for any old records
    ** @params: hashmap object which holds where conditions*/
    public void checkOldData__db(final HashMap<String, Object> whereKeyObjectValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                      SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    ContentValues record = new ContentValues();
                    record.put("_DATA_UPDATED", 0);
                    String whereClause = getWhere(whereKeyObjectValue);
                    db.update(
                            "`SnaphyBase`", record, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+ whereClause, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* count__db()
    ** @returns: number of records in table
    */
    public int count__db() {
        int count = 0;
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                getReadableDatabase();

        final String selectQuery = "SELECT  * FROM `" + TABLE + "`";
        final Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /* count__db(String id)
    ** @params: id of the record which we want to count
    ** @returns: number of records in table with specified id
    ** since only 1 record will be there
    */
    public int count__db(String id) {
        int count = 0;
        final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                getReadableDatabase();

        // SQLite column names are case-insensitive, so ID matches the id column used elsewhere.
        final String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        // String.valueOf turns a null id into the text "null", so null matches that text and never
        // SQL NULL. The same holds in the other where-value queries.
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /* count__db(String where, String whereValue)
    ** Counts the records matching the where condition
    ** @params: where: name of the field in the table
    ** @params: whereValue: value of the field
    ** @returns: number of records satisfying the where condition
    */
    public int count__db(String where, String whereValue) {
        int count = 0;
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();

        final String selectQuery = "SELECT  * FROM `SnaphyBase` WHERE " + quoteIdentifier(where) + " =?";
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereValue)});
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /* count__db(HashMap<String, Object> whereObject)
    ** @params: whereObject: hashmap of where conditions
    ** @returns: number of records matching where object with no limit
    */
    public int count__db(HashMap<String, Object> whereObject) {
        return count__db(whereObject, 0);
    }

    /* count__db(HashMap<String, Object> whereObject, int limit)
    ** @params: whereObject: hashmap of where conditions
    ** @params: limit: number of records to fetch, 0 for no limit
    ** @returns: number of records matching where object with specified limit
    */
    public int count__db(HashMap<String, Object> whereObject, int limit) {
        int count = 0;
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();
        String mSelectQuery = getWhereQuery(whereObject);
        // A limit of 0 means no limit. With a limit, the count is the smaller of the match count
        // and the limit: 50 matches with limit 10 gives 10.
        if (limit != 0) {
            mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery + " LIMIT " + limit;
        } else {
            mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery;
        }

        final Cursor cursor = db.rawQuery(mSelectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /* count__db(HashMap<String, Object> whereObject, String mOrder, int mLimit)
    ** get filtered count for records
    ** @params: whereObject: hash map of where conditions
    ** @params: mOrder: name of the field and how to order(ASC/DESC)
    ** @params: mLimit: number of records to fetch, 0 for no limit
    ** @returns: number of records matching the filter
    */
    public int count__db(HashMap<String, Object> whereObject, String mOrder,
                              int mLimit) {
        int count    = 0;
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();
        String mSelectQuery;
        mSelectQuery = getWhereQuery(whereObject);
        if (mOrder != null) {
            // mOrder is validated and quoted by orderByClause and throws IllegalArgumentException
            // if it is malformed.
            mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery + " ORDER BY " + orderByClause(mOrder);
            if (mLimit != 0) {
                mSelectQuery = mSelectQuery + "  LIMIT " + mLimit;
            }
        } else {
            if (mLimit != 0) {
                mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery + " LIMIT " + mLimit;
            } else {
                mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery;
            }
        }

        final Cursor cursor = db.rawQuery(mSelectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /* deleteOldData__db()
    ** remove/delete all the old data records (those whose _DATA_UPDATED flag is zero)
    ** from the local table
    */
    public void deleteOldData__db() {
        // Sweep step: deletes every row whose _DATA_UPDATED is still 0, so running it without a
        // preceding reset removes only rows already at 0.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    db.delete (
                            "`SnaphyBase`", "_DATA_UPDATED = " + 0, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* deleteOldData__db(String where, String whereValue)
    ** @params: where: name of the field
    ** @params: whereValue : value of the field
    */
    public void deleteOldData__db(final String where, final String whereValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(
                            context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    db.delete (
                            "`SnaphyBase`", "_DATA_UPDATED = " + 0 +
                                    " AND " + quoteIdentifier(where) + " = ?",
                            new String[]{whereValue});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* deleteOldData__db(HashMap<String, Object> whereKeyObjectValue)
    ** deletes the records which are not marked as updated and match the where conditions
    ** @params: whereKeyObjectValue: hashmap of where conditions
    */
    public void deleteOldData__db(final HashMap<String, Object> whereKeyObjectValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    String whereClause = getWhere(whereKeyObjectValue);
                    db.delete(
                            "`SnaphyBase`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ whereClause, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* delete__db(String id)
    ** delete the record with the given id
    ** @params: id: value of the ID field to match
    */
    public void delete__db(final String id) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    // Matches on the ID column, and the id is bound as an argument rather than
                    // concatenated into the SQL.
                    db.delete (
                            TABLE, KEY_ID + " = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* delete__db(String where, String whereValue)
    ** to remove the records from the table whose field matches the value
    */
    public void delete__db(final String where, final String whereValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    db.delete (
                            TABLE, quoteIdentifier(where) + " = ?", new String[]{whereValue});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* delete__db(HashMap<String, Object> whereKeyObjectValue)
    ** @param: hashmap of where conditions to delete or remove records
    ** matching this conditions from the table
    */
    public void delete__db(final HashMap<String, Object> whereKeyObjectValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    // An empty map gives an empty where clause, which Android's delete treats like
                    // null, so every row in the table is removed.
                    db.delete (
                            "`SnaphyBase`", getWhere(whereKeyObjectValue), null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /**
    * get all__db records from table
    *
     */
    public DataList<SnaphyBase> getAll__db() {
        final DataList<SnaphyBase> dataList = new DataList<SnaphyBase>();

            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();
        db.beginTransaction();
        final String selectQuery = "SELECT  * FROM `SnaphyBase`";
        final Cursor cursor = db.rawQuery(selectQuery, null);

            // An empty result skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                    return dataList;
                }
                do {
                HashMap<String, Object> object = parseCursor(cursor);

                if (object != null) {

                             // A repository is created for each row, and createObject turns the
                             // parsed column map into a model object.
                             SnaphyBaseRepository repository = restAdapter.createRepository(SnaphyBaseRepository.class);
                                repository.addStorage(context);
                                SnaphyBase snaphyBase = repository.createObject(object);
                    dataList.add(snaphyBase);
                            }
            } while(cursor.moveToNext());
        }
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
            return dataList;
    }

    /* getAll__db(String where, String whereValue)
    ** to get all the records from table matching where condition
    */
    public DataList<SnaphyBase> getAll__db(String where, String whereValue) {
        final DataList<SnaphyBase> dataList = new DataList<SnaphyBase>();

            // Select All Query
            String selectQuery = "SELECT  * FROM `SnaphyBase` WHERE " + quoteIdentifier(where) + " =?";

            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();
        db.beginTransaction();
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereValue)});
        // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                    return dataList;
                }
                do {
                HashMap<String, Object> object = parseCursor(cursor);

                if (object != null) {

                             SnaphyBaseRepository repository = restAdapter.createRepository(SnaphyBaseRepository.class);
                                repository.addStorage(context);
                                SnaphyBase snaphyBase = repository.createObject(object);
                    dataList.add(snaphyBase);
                            }
            } while(cursor.moveToNext());
        }
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
            return dataList;
    }

    /* getAll__db(HashMap<String, Object> whereObject)
    ** @parameters: whereObject: hashmap of conditions for where
    ** to get all the records from the table
    ** whereObject :- {"name" : "America" , "religion" : "Christian", "gender" : "male"}
    ** @return :DataList object
    */
    public DataList<SnaphyBase> getAll__db(HashMap<String, Object> whereObject) {
        return getAll__db(whereObject, null, 0);
    }

    // To get records from local table with a constraint in term of limit
    public DataList<SnaphyBase> getAll__db(HashMap<String, Object> whereObject, int limit) {
        return getAll__db(whereObject, null, limit);
    }

    /* getAll__db(HashMap<String, Object> whereObject, String mOrder, int mLimit)
    ** get all the records from table with proper filtering
    ** whereObject = HashMap object of where condition
    ** mOrder: Order by condition
    ** mLimit: maximum number of records, 0 for no limit
    */
    public DataList<SnaphyBase> getAll__db(HashMap<String, Object> whereObject, String mOrder,
                                                int mLimit) {
        final DataList<SnaphyBase> dataList = new DataList<SnaphyBase>();
        String mSelectQuery = getWhereQuery(whereObject);

        if (mOrder != null) {
            // Select All Query
            mSelectQuery = "SELECT  * FROM `SnaphyBase` " + mSelectQuery + " ORDER BY " + orderByClause(mOrder);
            if (mLimit != 0) {
                mSelectQuery = mSelectQuery + "  LIMIT " + mLimit;
            }
        } else {
            // Select All Query
            if (mLimit == 0) {
                mSelectQuery = "SELECT  * FROM SnaphyBase " + mSelectQuery;
            } else {
                mSelectQuery = "SELECT  * FROM SnaphyBase " + mSelectQuery + " LIMIT " + mLimit;
            }
        }

            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                    getReadableDatabase();
        db.beginTransaction();
        final Cursor cursor = db.rawQuery(mSelectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
            if (cursor.getCount() == 0) {
                    return dataList;
                }
                do {
                HashMap<String, Object> object = parseCursor(cursor);

                if (object != null) {

                             SnaphyBaseRepository repository = restAdapter.createRepository(SnaphyBaseRepository.class);
                                repository.addStorage(context);
                                SnaphyBase snaphyBase = repository.createObject(object);
                    dataList.add(snaphyBase);
                            }
            } while(cursor.moveToNext());
        }
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
            return dataList;
    }


    /**
    ** getContentValues(SnaphyBase modalData)
    ** @parameter: SnaphyBase modalData
    ** to insert the modalData object in to Database by converting it into ContentValues object
    ** @returns: ContentValues object
    */
    public ContentValues getContentValues(SnaphyBase modalData) {
        // Keys are backtick-quoted column names. Null added or updated values are omitted, so an
        // update leaves those columns unchanged.
        ContentValues records = new ContentValues();
        /*Put for is_deleted */
        records.put("`is_deleted`", (modalData.getIs_deleted() ? 1 : 0));

        /*Put for added */
        if (modalData.getAdded() != null) {
                        records.put("`added`", modalData.getAdded().toString());
        }

        /*Put for updated */
        if (modalData.getUpdated() != null) {
                        records.put("`updated`", modalData.getUpdated().toString());
        }

        /*Put for id */
        try {
                    // Reads the id through reflection. If getId is missing or returns a
                    // non-String, the exception is logged and the id column is left out.
                    Method getterMethod = modalData.getClass().                        getMethod("getId");
                    Object valueOfProperty = getterMethod.invoke(modalData);
                    if(valueOfProperty != null) {
                            records.put("`id`", (String)
                                    getterMethod.
                                            invoke(modalData));
                    }
                } catch (Exception e) { // getter not found
                    Log.e("Database Error", e.toString());
                }
        // Always 1, so every insert or update through this method marks the row as fresh for the
        // mark and sweep in checkOldData__db and deleteOldData__db.
        records.put("`_DATA_UPDATED`", 1);
        return records;
    }

    /* to get the key and value from any object*/
    public DataList<String> getKeyValue(String field, Object value) {
        // A HashMap value contributes only its first entry, as [operator, value]. Any other value
        // makes the cast throw, giving [field, value]. A null value makes value.toString() throw
        // NullPointerException from the catch block.
        DataList<String> returnObject = new DataList<String>();
        try {
            HashMap<String, Object> object = (HashMap<String, Object>) value;
            Object objectValue    = null;
            for (String key:object.keySet()) {
                objectValue = object.get(key);
                returnObject.add(key);
                returnObject.add(objectValue.toString());
                // Returns inside the loop, so further entries of a nested map are ignored.
                return returnObject;
            }
        } catch (Exception e) {
            returnObject.add(field);
            returnObject.add(value.toString());
            return returnObject;
        }
        // Reached only for an empty nested map, and getWhere then skips that key.
        return null;
    }

    /*getWhere(HashMap<String, Object> whereObject)
    ** @parameter: whereObject: hash map which holds conditions on where object to fetch
    ** builds the conditions joined by AND
    */
    public String getWhere(HashMap<String, Object> whereObject) {
        String where = "";
        int count = 0;
        // Each entry becomes one condition, and entries are joined with AND in the map's iteration
        // order. For example, {"age": {"gt": 18}, "name": "O'Neil"} can give " `age` > 18 AND
        // `name` = 'O''Neil'". An empty map returns "".
        for (String key:whereObject.keySet()) {
            Object value = whereObject.get(key);
            DataList<String> returnArray   = getKeyValue(key, value);
            // A key is skipped only when getKeyValue returns null or an empty list, which happens
            // for an empty nested map. A skipped key does not advance count, so the next condition
            // still gets no leading AND.
            if (returnArray != null) {
                if (returnArray.size() == 0) {
                    continue;
                }
            } else {
                continue;
            }
            String condition               = returnArray.get(0);
            String stringValue     = returnArray.get(1);
            String column          = quoteIdentifier(key);
            try {
                // Any value that parses as an int is written unquoted. The String "12" becomes =
                // 12 and "007" becomes = 7. Decimals, longs beyond int range and other text fall
                // through to the quoted branch.
                int intValue       = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : Integer.parseInt(stringValue);
                if (count == 0) {
                    // The condition is the nested map's key. Only "gt" and "lt" are recognised,
                    // and any other key, including a plain column name from a non-map value,
                    // becomes equality.
                    if (condition.equals("gt")) {
                        where += " " + column + " > " + intValue;
                    } else if (condition.equals("lt")) {
                        where += " " + column + " < " + intValue;
                    } else {
                        where += " " + column + " = " + intValue;
                    }
                } else {
                    if (condition.equals("gt")) {
                        where += " AND " + column + " > " + intValue;
                    } else if (condition.equals("lt")) {
                        where += " AND " + column + " < " + intValue;
                    } else {
                        where += " AND " + column + " = " + intValue;
                    }
                }
                where += "";
            } catch (Exception e) {
                // quotes are doubled so the value stays inside the SQL string literal
                String quotedValue = stringValue.replace("'", "''");
                if (count == 0) {
                    if (condition.equals("gt")) {
                        where += " " + column + " > '" + quotedValue + "'";
                    } else if (condition.equals("lt")) {
                        where += " " + column + " < '" + quotedValue + "'";
                    } else {
                        where += " " + column + " = '" + quotedValue + "'";
                    }
                } else {
                    if (condition.equals("gt")) {
                        where += " AND " + column + " > '" + quotedValue + "'";
                    } else if (condition.equals("lt")) {
                        where += " AND " + column + " < '" + quotedValue + "'";
                    } else {
                        where += " AND " + column + " = '" + quotedValue + "'";
                    }
                }
            }
            count++;
        }
        return where;
    }

    /* wraps a column name in backticks, doubling any backtick inside it */
    private String quoteIdentifier(String name) {
        // Doubling a backtick keeps the name inside one quoted identifier: a`b becomes `a``b`. A
        // null name throws NullPointerException.
        return "`" + name.replace("`", "``") + "`";
    }

    /* builds the ORDER BY terms from "field [ASC|DESC], ..." */
    private String orderByClause(String mOrder) {
        // Accepts "field [ASC|DESC]" terms separated by commas. For example, "name desc, `age`"
        // gives "`name` desc, `age`". Anything else throws IllegalArgumentException instead of
        // reaching the SQL.
        StringBuilder clause = new StringBuilder();
        for (String term : mOrder.split(",")) {
            String[] parts = term.trim().split("\\s+");
            // Rejects terms with more than two words and empty terms such as the one from a
            // trailing comma or an empty order string.
            if (parts.length > 2 || parts[0].length() == 0) {
                throw new IllegalArgumentException("Invalid order: " + mOrder);
            }
            String column = parts[0];
            // Strips one pair of surrounding backticks so an already quoted name is not quoted a
            // second time.
            if (column.length() > 1 && column.startsWith("`") && column.endsWith("`")) {
                column = column.substring(1, column.length() - 1);
            }
            if (clause.length() > 0) {
                clause.append(", ");
            }
            clause.append(quoteIdentifier(column));
            if (parts.length == 2) {
                if (parts[1].equalsIgnoreCase("ASC") || parts[1].equalsIgnoreCase("DESC")) {
                    clause.append(" ").append(parts[1]);
                } else {
                    throw new IllegalArgumentException("Invalid order: " + mOrder);
                }
            }
        }
        return clause.toString();
    }

    /*getWhereQuery(HashMap<String, Object> whereObject)
    ** @parameter Hashmap which holds the whereObject for the query
    ** this method creates the WHERE part in an SQL query
    */
    public String getWhereQuery(HashMap<String, Object> whereObject) {
        String mWhereQuery = "";
        // Adds the WHERE keyword only for a non-empty map. An empty map gives "", and the query
        // selects every row.
        if (whereObject.size() > 0) {
            mWhereQuery += " WHERE ";
        }
        mWhereQuery += getWhere(whereObject);
        return mWhereQuery;
    }



    /* get SnaphyBase object*/
    public SnaphyBase get__db(String id) {
        if (id != null) {
               SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                        getReadableDatabase();
                // Returns only the first matching row. A null id returns null without querying.
                Cursor cursor = db.query(
                        TABLE,
                        null,
                        "id=?",
                        new String[]{id},
                        null,
                        null,
                        null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    final HashMap<String, Object> object = parseCursor(cursor);
                    cursor.close();
                    if (object != null) {
                          SnaphyBaseRepository repository =
                                    restAdapter.createRepository(SnaphyBaseRepository.class);
                            repository.addStorage(context);
                            SnaphyBase snaphyBase =
                                    repository.createObject(object);
                        return snaphyBase;
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        return null;
    }

    /** get SnaphyBase object */
    public SnaphyBase get__db(String where, String whereValue) {
        // Only whereValue is checked for null. The column name in where is quoted and must not be
        // null.
        if (whereValue != null) {
               SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                        getReadableDatabase();
                Cursor cursor = db.query(
                        "`SnaphyBase`",
                        null,
                        quoteIdentifier(where) + " =?",
                        new String[]{whereValue},
                        null,
                        null,
                        null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    final HashMap<String, Object> object = parseCursor(cursor);
                    cursor.close();
                    if (object != null) {
                          SnaphyBaseRepository repository =
                                    restAdapter.createRepository(SnaphyBaseRepository.class);
                            repository.addStorage(context);
                            SnaphyBase snaphyBase =
                                    repository.createObject(object);
                        return snaphyBase;
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        return null;
    }


    /*insert__db(String id, SnaphyBase modelData)
    **insert the record for the first time
    ** @params: id: primary key for a table
    */
    public void insert__db(final String id, final SnaphyBase modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();

                    db.insert (
                            "`SnaphyBase`", null, getContentValues(modelData));
            }
        });
    }

    /* reset__db()
    ** To clear all the records in the table
    */
    public void reset__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    // A null where clause deletes every row but keeps the table.
                    db.delete (TABLE, null, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }


    /* updateAll__db(HashMap<String, Object> whereObject, SnaphyBase modelData)
    ** updates the record in SnaphyBase database
    ** @params: where: condition to update the record on
    ** @params: modelData :SnaphyBase
    ** Update all__db records according to where condition
    */
    public void updateAll__db(final HashMap<String, Object> whereObject, final SnaphyBase modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    // Same as delete: an empty where map makes the update apply to every row.
                    db.update (
                            "`SnaphyBase`", getContentValues(modelData), getWhere(whereObject), null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* update__db(String id, SnaphyBase modelData)
    ** update a record in SnaphyBase table
    ** @params: id: primary key to update coressponding record
    ** @params: modelData: SnaphyBase object
    */
    public void update__db(final String id, final SnaphyBase modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                /**
                * SQLite database
                */
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    db.beginTransaction();
                    db.update (
                            "`SnaphyBase`", getContentValues(modelData), "id = ?", new String[]{id});

                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }

    /* upsert__db(String id, SnaphyBase modelData)
    ** @params: id: primary key to update the record
    ** @params : modelData: SnaphyBase values object to upsert
    */
    public void upsert__db(final String id, final SnaphyBase modelData) {
        // The count and the chosen insert or update run together on the background thread, after
        // every task queued before it.
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                    final SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).
                            getWritableDatabase();
                    if (count__db(id) != 0) {
                        db.beginTransaction();
                        db.update (
                                "`SnaphyBase`", getContentValues(modelData), "id = ?", new String[]{id});

                        db.setTransactionSuccessful();
                        db.endTransaction();
                    } else {
                        db.insert (
                                "`SnaphyBase`", null, getContentValues(modelData));
                    }
            }
        });
    }


}
