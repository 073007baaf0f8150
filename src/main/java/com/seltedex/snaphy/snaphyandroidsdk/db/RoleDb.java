/*
 * Caches Role records in a local SQLite table and turns rows back into Role objects through a
 * RoleRepository created from the RestAdapter. Counts and reads run synchronously on the caller's
 * thread. Inserts, updates, upserts and the refresh steps are queued on one static single-thread
 * executor, so they run in the order they were submitted. delete__db and reset__db each start
 * their own thread instead. Filters arrive as a map from field name to either a plain value or a
 * one-entry operator map, which getKeyValue and getWhere turn into SQL conditions. Every write
 * built by getContentValues sets _DATA_UPDATED to 1, which the checkOldData__db and
 * deleteOldData__db pairs rely on.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Role;
import com.seltedex.snaphy.snaphyandroidsdk.repository.RoleRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RoleDb {

    private String TAG = "snaphy";
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    /**
     * TABLE is static, so all RoleDb instances share it. DATABASE_NAME belongs to each instance.
     */
    private String DATABASE_NAME;
    private static String TABLE;
    /**
     * Static, so all RoleDb instances and databases share this one thread. Queued tasks run one at
     * a time in submission order, which is what lets checkOldData__db, the fresh writes and
     * deleteOldData__db act as one ordered sequence.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * Source of the RoleRepository that each read uses to turn a row map into a Role.
     */
    RestAdapter restAdapter;



 /**
  * Each construction sets the shared TABLE to "Role" again. It then opens a writable database and
  * calls DbHandler.onCreate on the calling thread, so that setup is finished before any read or
  * queued write of this instance can run.
  */
 public RoleDb (Context context, String databaseName, RestAdapter restAdapter) {
        this.context = context;
        this.restAdapter = restAdapter;
        this.TABLE = "Role";
        this.DATABASE_NAME = databaseName;
        SQLiteDatabase db = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        DbHandler.getInstance(context, databaseName).onCreate(db);
    }

 /**
  * Reads the cursor's current row by position, taking columns 0 to 4 as id, name, description,
  * created and modified, so it depends on the table's column order. The caller must have moved the
  * cursor onto a valid row. A SQL NULL column is left out of the map instead of being stored as
  * null, so the result is never null but may be empty.
  */
 private HashMap<String, Object> parseCursor (Cursor cursor) {
        HashMap<String, Object> map = new HashMap<String, Object>();

    if(cursor.getString(0) != null ) {
                String id = cursor.getString(0);
                if ( id != null) {
    map.put(
        "id",
        id.toString()
    );
}
            }

    if(cursor.getString(1) != null ) {
                String name = cursor.getString(1);
                if ( name != null) {
    map.put(
        "name",
        name
    );
}
            }

    if(cursor.getString(2) != null ) {
                String description = cursor.getString(2);
                if ( description != null) {
    map.put(
        "description",
        description.toString()
    );
}
            }

    if(cursor.getString(3) != null ) {
                String created = cursor.getString(3);
                if ( created != null) {
    map.put(
        "created",
        created.toString()
    );
}
            }

    if(cursor.getString(4) != null ) {
                String modified = cursor.getString(4);
                if ( modified != null) {
    map.put(
        "modified",
        modified.toString()
    );
}
            }

return map;
          }


/**
 * First step of a refresh cycle. It clears the flag on all rows, fresh data is then written with
 * the flag set to 1, and deleteOldData__db drops what was not rewritten. The update runs on
 * WRITE_EXECUTOR, before any write queued after it.
 */
public void checkOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    //Set _DATA_UPDATED to 0 to mark the rows as not yet refreshed.
                     values.put("_DATA_UPDATED", 0);
                     // Only rows now at 1 are touched. The backticks quote the table name as an
                     // identifier.
                     db.update("`" + TABLE + "`", values ,"_DATA_UPDATED = 1", null);
                     db.setTransactionSuccessful();
                     db.endTransaction();
            }
        });
    }


/**
 * Scoped variant that resets only rows whose keyName column equals keyValue, so a later
 * deleteOldData__db(keyName, keyValue) prunes just that subset. keyName goes into the SQL text
 * inside backticks and must be a real column name, while keyValue is bound as a parameter.
 */
public void checkOldData__db(final String keyName , final String keyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    //Set _DATA_UPDATED to 0 to mark the rows as not yet refreshed.
                     values.put("_DATA_UPDATED", 0);
                     db.update("`" + TABLE + "`", values ,"_DATA_UPDATED = 1 AND `" + keyName + "` = ?",  new String[] { keyValue });
                     db.setTransactionSuccessful();
                     db.endTransaction();
            }
        });
    }

/**
 * An empty whereKeyValue applies to every row.
 */
public void checkOldData__db(final HashMap<String, Object> whereKeyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    //Set _DATA_UPDATED to 0 to mark the rows as not yet refreshed.
                    values.put("_DATA_UPDATED", 0);
                    // getWhere returns "" for an empty map, and the condition then falls back to
                    // the flag alone. Otherwise {"name":"admin"} gives "_DATA_UPDATED = 1 AND
                    // `name` = 'admin'".
                    String whereClause = getWhere(whereKeyValue);
                    db.update("`" + TABLE + "`", values , whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+ whereClause,  null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
    }


  /**
   * Counts by selecting every row and taking the cursor's row count. It runs on the caller's
   * thread, so it does not see writes still waiting on WRITE_EXECUTOR.
   */
  public int count__db() {

                int count = 0;
                String countQuery = "SELECT  * FROM `" + TABLE + "`";

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            Cursor cursor = db.rawQuery(countQuery, null);

            count = cursor.getCount();

        cursor.close();

                return count;
            }


/**
 * Counts rows whose ID column equals id, and upsert__db uses it to choose between update and
 * insert. A null id passes through String.valueOf and is bound as the text "null".
 */
public int count__db(String id) {

                int count = 0;
                String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});

            count = cursor.getCount();

        cursor.close();

                return count;
            }



   /**
    * Counts rows whose keyName column equals keyValue. keyName is placed in the SQL text inside
    * backticks, and keyValue is bound as a parameter.
    */
   public int count__db(String keyName, String keyValue) {

                int count = 0;
                String countQuery = "SELECT  * FROM `Role` WHERE `" + keyName + "` =?";
        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(keyValue)});

            count = cursor.getCount();
        cursor.close();

    return count;
}

  /**
   * A take of 0 adds no LIMIT, so every matching row is counted.
   */
  public int count__db(HashMap<String, Object> whereKeyValue) {

              return  count__db(whereKeyValue, 0);
            }


  /**
   * A take of 0 means no limit, and a positive take caps the count. For example, 50 matching rows
   * with take 10 give 10. SQLite treats a negative LIMIT as no limit.
   */
  public int count__db(HashMap<String, Object> whereKeyValue, int take) {
    int count = 0;
                // getWhereQuery adds " WHERE " only when the map is non-empty, so an empty map
                // counts the whole table.
                String whereQuery = getWhereQuery(whereKeyValue);
                String countQuery;
    if (take != 0) {
                    countQuery = "SELECT  * FROM `Role` " + whereQuery + " LIMIT " + take + "";
    }
    else {
                    countQuery = "SELECT  * FROM `Role` " + whereQuery + "";

    }

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;
            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);

            count = cursor.getCount();
        cursor.close();

return count;
}


   /**
    * Builds the same query text that getAll__db(whereKeyValue, order, take) runs and counts its
    * rows. For n matching rows the result is n, or min(n, take) when take is positive. order is
    * inserted as raw SQL after ORDER BY, for example "name DESC".
    */
   public int count__db(HashMap<String, Object> whereKeyValue, String order, int take) {

int count = 0;
                String whereQuery = getWhereQuery(whereKeyValue);
                String countQuery;
    if (order != null) {
                    countQuery = "SELECT  * FROM `Role` " + whereQuery + " ORDER BY " + order ;

        if (take != 0) {
            countQuery = countQuery + "  LIMIT " + take + "";
        }
    }
    else {
        if (take == 0) {
            countQuery = "SELECT  * FROM `Role` " + whereQuery + "";
        }
        else {
            countQuery = "SELECT  * FROM `Role` " + whereQuery + " LIMIT " + take + "";
        }

    }

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;
            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);

            count = cursor.getCount();
        cursor.close();

return count;
}


/**
 * Drops rows whose flag is still 0. It is queued after checkOldData__db and after the fresh writes
 * on the same executor, so only rows not rewritten in between are removed. For example, with three
 * cached rows, checkOldData__db sets all to 0, fresh data rewrites two back to 1, and this deletes
 * the third.
 */
public void deleteOldData__db() {
    WRITE_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                 db.delete("`" + TABLE + "`","_DATA_UPDATED = 0", null);
                 db.setTransactionSuccessful();
                 db.endTransaction();
        }
    });

}


/**
 * Pair this with checkOldData__db(keyName, keyValue) using the same arguments, so pruning stays
 * inside the subset that was reset. Rows outside it keep their flag and are not deleted.
 */
public void deleteOldData__db(final String keyName, final String keyValue) {
    WRITE_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                 db.delete("`" + TABLE + "`","_DATA_UPDATED = 0 AND `" + keyName + "` = ?", new String[] { keyValue });
                 db.setTransactionSuccessful();
                 db.endTransaction();
        }
    });

}


/**
 * An empty whereKeyValue applies to every row.
 */
public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {
    WRITE_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                 // An empty map leaves only the flag condition. A non-empty map adds its
                 // conditions with AND, so {"name":"admin"} deletes only stale rows named admin.
                 String whereClause = getWhere(whereKeyValue);
                 db.delete("`" + TABLE + "`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ whereClause, null);
                 db.setTransactionSuccessful();
                 db.endTransaction();
        }
    });

}


/**
 * Deletes by the KEY_ID column on a new thread and returns before the delete happens. This thread
 * is not ordered with WRITE_EXECUTOR, so it may run before or after inserts and updates queued
 * earlier.
 */
public void delete__db(final String id) {
        Thread thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    db.delete(TABLE, KEY_ID + " = ?", new String[] {id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
        thread.start();

     }


/**
 * keyName is used directly as the column name, and keyValue is bound. The delete runs on its own
 * new thread, with no ordering against WRITE_EXECUTOR tasks.
 */
public void delete__db(final String keyName, final String keyValue) {
        Thread thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    db.delete(TABLE, keyName + " = ?", new String[] {keyValue});
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
        thread.start();

    }


/**
 * Android's SQLiteDatabase.delete adds no WHERE for an empty clause, so an empty map deletes every
 * row. The delete runs on its own thread and is not ordered with queued writes.
 */
public void delete__db(final HashMap<String, Object> whereKeyValue) {
        Thread thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    db.delete("`" + TABLE + "`",getWhere(whereKeyValue), null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
        thread.start();

    }


/**
 * Reads the whole table on the caller's thread. Each row becomes a map through parseCursor and
 * then a Role through a new RoleRepository. The result is an empty DataList, never null, when the
 * table has no rows.
 */
public DataList<Role> getAll__db() {
                DataList<Role> allDatas = new DataList<Role>();

                String selectQuery = "SELECT  * FROM `" +TABLE+"`";

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            db.beginTransaction();

            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {

                if (cursor.getCount() == 0) {
                    return allDatas;
                }

                do {
                    HashMap<String, Object> map = parseCursor(cursor);

                    if(map != null) {
                        // addStorage(context) is called on each new repository before createObject
                        // builds the Role from the map that parseCursor produced.
                        RoleRepository roleRepository = restAdapter.createRepository(RoleRepository.class);
                        roleRepository.addStorage(context);
                        Role role = roleRepository.createObject(map);
                        allDatas.add(role);
                    }

                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            return allDatas;
        }


/**
 * Returns every row whose keyName column equals keyValue, converted the same way as in
 * getAll__db(). keyName goes into the SQL text, and keyValue is bound.
 */
public DataList<Role> getAll__db(String keyName, String keyValue) {

                DataList<Role> allDatas = new DataList<Role>();

                String selectQuery = "SELECT  * FROM `"+ TABLE + "` WHERE `" + keyName + "` =?";

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(keyValue)});

            if (cursor.moveToFirst()) {

                if (cursor.getCount() == 0) {
                    return allDatas;
                }

                do {
                    HashMap<String, Object> map = parseCursor(cursor);
                    if(map != null) {
                        RoleRepository roleRepository = restAdapter.createRepository(RoleRepository.class);
                        roleRepository.addStorage(context);
                        Role role = roleRepository.createObject(map);
                        allDatas.add(role);
                    }
                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

            return allDatas;
        }


/**
 * No ORDER BY and no LIMIT, so every matching row is returned in SQLite's own order.
 */
public DataList<Role> getAll__db(HashMap<String, Object> whereKeyValue) {

                return getAll__db(whereKeyValue, null, 0);
            }


/**
 * Same as the full overload with no ordering. A take of 0 returns every match.
 */
public DataList<Role> getAll__db(HashMap<String, Object> whereKeyValue, int take) {

                return getAll__db(whereKeyValue, null, take);
            }


 /**
  * Builds the query from parts. For example, {"age":{"gt":18}} with "name ASC" and take 5 gives
  * "SELECT  * FROM `Role`  WHERE  `age` > 18 ORDER BY name ASC  LIMIT 5". LIMIT is added only when
  * take is non-zero, and order is raw SQL text.
  */
 public DataList<Role> getAll__db(HashMap<String, Object> whereKeyValue,  String order, int take) {

                DataList<Role> allDatas = new DataList<Role>();

                String whereQuery = getWhereQuery(whereKeyValue);

                String selectQuery;
    if (order != null) {
                    selectQuery = "SELECT  * FROM `Role` " + whereQuery + " ORDER BY " + order ;

        if (take != 0) {
            selectQuery = selectQuery + "  LIMIT " + take + "";
        }
    }
    else {
        if (take == 0) {
            selectQuery = "SELECT  * FROM Role " + whereQuery + "";
        }
        else {
            selectQuery = "SELECT  * FROM Role " + whereQuery + " LIMIT " + take + "";
        }

    }

        SQLiteDatabase db = null;
        DbHandler dbHandler = null;

            dbHandler=DbHandler.getInstance(context, DATABASE_NAME);
            db = dbHandler.getReadableDatabase();

            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {

                if (cursor.getCount() == 0) {
                    return allDatas;
                }

                do {
                    HashMap<String, Object> map = parseCursor(cursor);
                    if(map != null) {
                        RoleRepository roleRepository = restAdapter.createRepository(RoleRepository.class);
                        roleRepository.addStorage(context);
                        Role role = roleRepository.createObject(map);
                        allDatas.add(role);
                    }
                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        return allDatas;
        }


/**
 * Builds the column values for an insert or update. id, description, created and modified are read
 * by reflection, and name through a direct call. If a getter is missing or returns a non-String,
 * it throws, the catch logs "Database Error", and that column is left out. Null values are skipped
 * too, so an update keeps the existing column value instead of clearing it.
 */
public ContentValues getContentValues (Role role) {

      ContentValues values = new ContentValues();

        try {
            // The getter is invoked twice: once for the null check and once for the value.
            Method getIdMethod = role.getClass().getMethod("getId");
            if (getIdMethod.invoke(role) != null) {
                values.put("`id`", (String) getIdMethod.invoke(role));
            }
        } catch (Exception ex) {
            Log.e("Database Error", ex.toString());
        }



        if (role.getName() != null) {
            values.put("`name`", role.getName().toString());
        }

        try {
            Method getDescriptionMethod = role.getClass().getMethod("getDescription");
            if (getDescriptionMethod.invoke(role) != null) {
                values.put("`description`", (String) getDescriptionMethod.invoke(role));
            }
        } catch (Exception ex) {
            Log.e("Database Error", ex.toString());
        }



        try {
            Method getCreatedMethod = role.getClass().getMethod("getCreated");
            if (getCreatedMethod.invoke(role) != null) {
                values.put("`created`", (String) getCreatedMethod.invoke(role));
            }
        } catch (Exception ex) {
            Log.e("Database Error", ex.toString());
        }



        try {
            Method getModifiedMethod = role.getClass().getMethod("getModified");
            if (getModifiedMethod.invoke(role) != null) {
                values.put("`modified`", (String) getModifiedMethod.invoke(role));
            }
        } catch (Exception ex) {
            Log.e("Database Error", ex.toString());
        }



          // Every write built here marks its row as refreshed, which keeps it safe from the next
          // deleteOldData__db.
          values.put("`_DATA_UPDATED`", 1);
          return values;
      }


/**
 * For a map value it returns [operator, value] from the map's first entry in iteration order. For
 * example, ("age", {"gt": 18}) gives ["gt", "18"]. Any other value falls into the catch and gives
 * [field, value], so ("name", "admin") gives ["name", "admin"].
 */
public DataList<String> getKeyValue(String field, Object utils) {
                // A nested map holds a single operator and its value; anything else is a plain value for the field.
                String key;
                String value;

                DataList<String> dataList = new DataList<String>();
        try
            {
                // A non-map value makes this cast throw ClassCastException, which sends it to the
                // plain-value branch.
                HashMap<String, Object> map = (HashMap<String, Object>) utils;

    for (String keyValue : map.keySet()) {
                    key = keyValue;
                    dataList.add(key);
                    value = map.get(keyValue).toString();
                    dataList.add(value);
                    return dataList;
                }

            }
            catch (Exception ex) {
                dataList.add(field);
                dataList.add(utils.toString());
                return  dataList;
            }

            // Reached only when the map is empty. getWhere then skips that key.
            return  null;
      }


/**
 * Joins one condition per usable entry with AND, following HashMap iteration order. Each condition
 * starts with a space, and the result has no leading WHERE, so an empty map yields "".
 */
public  String  getWhere (HashMap<String, Object> whereKeyValue) {
            int i=0;
            String action;
            String where="";
            action="";

            //Iterating all the where values
            for (String keyName : whereKeyValue.keySet()) {

                // The first item is the operator for a map value. For a plain value it is the
                // field name itself, which matches neither "gt" nor "lt" and so produces "=".
                DataList<String> dataList = getKeyValue(keyName, whereKeyValue.get(keyName));

    if(dataList != null && dataList.size() != 0) {
                    action = dataList.get(0);


        try
                    {
                        // A value that parses as an int is written without quotes, so
                        // {"age":{"lt":30}} gives " `age` < 30". Values such as "3.5" or numbers
                        // beyond the int range fail here and take the quoted-string branch.
                        int newValue = Integer.parseInt(dataList.get(1));

        // i counts the conditions written so far, and only the first is written without AND.
        // Skipped entries do not advance i, so the first condition actually written never starts
        // with AND.
        if (i == 0) {

            if (action.equals("gt")) {
                            where = where + " `" + keyName + "` > " + newValue + "";
                        }
                        else if (action.equals("lt")) {
                            where = where + " `" + keyName + "` < " + newValue + "";
                        }
                        else {
                            where = where + " `" + keyName + "` = " + newValue + "";
                        }
                    }
                    else {

            if (action.equals("gt")) {
                            where = where + " AND `" + keyName + "` > " + newValue + "";
                        }
                        else if (action.equals("lt")) {
                            where = where + " AND `" + keyName + "` < " + newValue + "";
                        }
                        else {
                            where = where + " AND `" + keyName + "` = " + newValue + "";
                        }
                    }

                    }
                    catch (Exception ex2) {
                        // Not a number: compare as a quoted string.
                        String newValue = dataList.get(1);
        // Same operators as the numeric branch, but the value is single-quoted after doubling any
        // quotes inside it. So {"title":"it's"} gives " `title` = 'it''s'".
        if (i == 0) {


            if (action.equals("gt")) {
                            where = where + " `" + keyName + "` > '";
                        }
                        else if (action.equals("lt")) {
                            where = where + " `" + keyName + "` < '";
                        }
                        else {
                            where = where + " `" + keyName + "` = '";
                        }

                    }
                    else {
            if (action.equals("gt")) {
                            where = where + " AND `" + keyName + "` > '";
                        }
                        else if (action.equals("lt")) {
                            where = where + " AND `" + keyName + "` < '";
                        }
                        else {
                            where = where + " AND `" + keyName + "` = '";
                        }
                    }

                    where = where + newValue.replace("'", "''") + "'";


                    }

                    i=i+1;
                }
            }

            return where;

        }


/**
 * {"name":"admin"} gives " WHERE  `name` = 'admin'", while an empty map gives "", which lets
 * callers append this straight after the table name.
 */
public  String  getWhereQuery (HashMap<String, Object> whereKeyValue) {
                String where = "";
    if (whereKeyValue.size() > 0) {
                    where = where + "" + " WHERE ";
                }

                where = where + getWhere(whereKeyValue);

                return where;

            }


/**
 * A null id returns null without querying. Otherwise only the first matching row is converted, and
 * null is returned when no row matches. The cursor is closed on both paths.
 */
public Role get__db (String id) {
                    if(id != null) {
                        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

                        Cursor cursor =  db.query("Role", null, "id=?", new String[]{id}, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {

                            if (cursor.getCount() == 0) {
                                return null;
                            }

                            HashMap<String, Object> map = parseCursor(cursor);
                            cursor.close();
                            if(map != null) {
                                RoleRepository roleRepository = restAdapter.createRepository(RoleRepository.class);
                                roleRepository.addStorage(context);
                                Role role = roleRepository.createObject(map);
                                return role;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
        return null;
    }


/**
 * Matches keyName against keyValue and converts only the first row found. A null keyValue returns
 * null without touching the database.
 */
public Role get__db(String keyName, String keyValue) {

                 if(keyValue != null) {

                        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

                        Cursor cursor =  db.query("`" + TABLE + "`", null, "`" + keyName + "` =?", new String[]{keyValue}, null, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {

                            if (cursor.getCount() == 0) {
                                return null;
                            }

                            HashMap<String, Object> map = parseCursor(cursor);
                            cursor.close();

                            if(map != null) {
                                RoleRepository roleRepository = restAdapter.createRepository(RoleRepository.class);
                                roleRepository.addStorage(context);
                                Role role = roleRepository.createObject(map);
                                return role;
                            }

                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
        return null;
    }


  /**
   * The row is written on WRITE_EXECUTOR, so it may not be readable yet when this method returns.
   */
  public void insert__db (final String id, final Role modelData){
            // getContentValues runs when the task executes, not when this method is called.
            // Changes made to modelData in between therefore end up in the stored row. The row's
            // id comes from modelData, not from the id argument.
            WRITE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.insert("`" + TABLE + "`", null, getContentValues(modelData));
            }
        });

    }


/**
 * A null where clause deletes every row in the table. This runs on its own thread, so it is not
 * ordered with WRITE_EXECUTOR tasks and does not wait for them.
 */
public void reset__db() {
        Thread thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
        
                    db.delete(TABLE, null, null);
                    db.setTransactionSuccessful();
                    db.endTransaction();
            }
        });
        thread.start();
    }


/**
 * Every row matching the map gets the same non-null values from modelData, including its id if one
 * is set, plus the flag set to 1. An empty map gives an empty clause, and Android then updates
 * every row.
 */
public void updateAll__db (final HashMap<String, Object> whereKeyValue, final Role modelData) {
 WRITE_EXECUTOR.execute(new Runnable() {
     @Override
     public void run() {
                 SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                 db.beginTransaction();
                 db.update("`" + TABLE + "`", getContentValues(modelData) , getWhere(whereKeyValue),null);
                 db.setTransactionSuccessful();
                 db.endTransaction();
     }
 });
        }


/**
 * Changes only the row whose id column equals id. If no row matches, nothing is written, and
 * upsert__db covers that case.
 */
public void update__db (final String id, final Role modelData){
WRITE_EXECUTOR.execute(new Runnable() {
    @Override
    public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`" + TABLE + "`", getContentValues(modelData) , "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
    }
});
        }


/**
 * The count and the chosen write run together on WRITE_EXECUTOR, after every write queued before
 * it, so the choice reflects whether a row with this id existed at that point.
 */
public void upsert__db (final String id, final Role modelData){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // count__db opens its own readable database and runs here on the executor thread,
                // so it sees every write queued before this task.
                if (count__db(id) != 0) {
                    db.beginTransaction();
                    db.update("`" + TABLE + "`", getContentValues(modelData) , "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    // Taken when no row with this id exists. The insert runs without an explicit
                    // transaction, and its id column comes from modelData.getId().
                    db.insert("`" + TABLE + "`", null, getContentValues(modelData));
                }
            }
        });
        }


}
