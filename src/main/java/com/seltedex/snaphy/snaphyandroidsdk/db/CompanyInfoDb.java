/*
 * Keeps a local SQLite copy of CompanyInfo records, one row per record with type, html, edited and
 * id columns plus a _DATA_UPDATED flag. Reads build a SELECT, turn each cursor row into a
 * column-name map in parseCursor, and hand that map to a repository from the RestAdapter to make a
 * model. Writes get their columns from getContentValues, which always sets _DATA_UPDATED to 1. So
 * clearing flags with checkOldData__db, rewriting current records, then calling deleteOldData__db
 * removes every row that was not rewritten; those three steps share the write executor, so they
 * run in call order. Map filters become SQL text through getWhere and getWhereQuery.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.CompanyInfo;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CompanyInfoRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local SQLite cache for CompanyInfo rows. Reads run on the caller's thread. Writes return at once;
 * all but delete__db and reset__db share one background thread in call order, while those two
 * start their own thread, so they are not ordered by this class.
 */
public class CompanyInfoDb {

  private String TAG = "snaphy";

  RestAdapter restAdapter;

  /**
   * Column matched by delete__db(String). SQLite column names are case-insensitive, so "ID" names
   * the same column as the "id" used elsewhere.
   */
  private String KEY_ID = "ID";
  private String KEY_OBJECT = "OBJECT";
  /**
   * TABLE is static and shared by every instance; DATABASE_NAME belongs to each instance.
   */
  private static String TABLE;
  private String DATABASE_NAME;
  /**
   * Static, so writes queued from every CompanyInfoDb instance go through this one thread.
   */
  private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

  private Context context;

  /**
   * Opens the writable database on the caller's thread and passes it to the handler's onCreate
   * before any query can run. Each construction sets TABLE again.
   */
  public CompanyInfoDb(Context context, String databaseName, RestAdapter restAdapter) {
    this.context = context;
    this.restAdapter = restAdapter;
    TABLE = "CompanyInfo";
    DATABASE_NAME = databaseName;
    SQLiteDatabase database = DbHandler.getInstance(context, databaseName).getWritableDatabase();
    DbHandler.getInstance(context, databaseName).onCreate(database);
  }

  /**
   * Reads columns by position: 0 type, 1 html, 2 edited, 3 id. It depends on SELECT * returning
   * the table's columns in that order. A null column is left out of the map rather than stored as
   * null. It returns a new map for every row, even an empty one.
   */
  private HashMap<String, Object> parseCursor(Cursor cursor) {

    HashMap<String, Object> cv = new HashMap<>();

    if (cursor.getString(0) != null) {
      String value = cursor.getString(0);
      if (value != null) {
        cv.put("type", value);
      }
    }

    if (cursor.getString(1) != null) {
      String value = cursor.getString(1);
      if (value != null) {
        cv.put("html", value);
      }
    }

    if (cursor.getString(2) != null) {
      String value = cursor.getString(2);
      if (value != null) {
        cv.put("edited", value);
      }
    }

    if (cursor.getString(3) != null) {
      String value = cursor.getString(3);
      if (value != null) {
        cv.put("id", value.toString());
      }
    }

    return cv;

  }

  /**
   * Marks every row stale by setting _DATA_UPDATED from 1 to 0. Rows written afterwards through
   * getContentValues get 1 again.
   */
  public void checkOldData__db() {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("_DATA_UPDATED", 0);
        database.update("`" + TABLE + "`", cv, "_DATA_UPDATED = 1", null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });

    WRITE_EXECUTOR.execute(t);
  }



  /**
   * Like the method above, but only for rows whose column key equals value. key is spliced into
   * the SQL inside backticks, while value is bound as a parameter.
   */
  public void checkOldData__db(final String key, final String value) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("_DATA_UPDATED", 0);
        database.update("`" + TABLE + "`", cv, "_DATA_UPDATED = 1" + " AND `"+key+"`" + " = ?", new String[]{value});
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });

    WRITE_EXECUTOR.execute(t);
  }

  /**
   * An empty map clears the flag on every row.
   */
  public void checkOldData__db(final HashMap<String,Object> where) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("_DATA_UPDATED", 0);
        // An empty map gives "", so no AND is appended and the bare "_DATA_UPDATED = 1" condition
        // is used.
        String whereClause = getWhere(where);
        database.update("`" + TABLE + "`", cv, "_DATA_UPDATED = 1" + (whereClause.isEmpty() ? "" : " AND " + whereClause), null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });

    WRITE_EXECUTOR.execute(t);
  }

  /**
   * Counts by loading every row with SELECT * and reading the cursor's row count, not by running
   * COUNT(*).
   */
  public int count__db() {
    String countQuery = "SELECT  * FROM `" + TABLE + "`";
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

    Cursor cursor = database.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }

  /**
   * Matches on the ID column and returns 0 when no row has that id. upsert__db uses this to choose
   * between update and insert.
   */
  public int count__db(String id) {
    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

    Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(id)});
    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  /**
   * key goes into the SQL inside backticks; value is bound through the ? placeholder.
   */
  public int count__db(final String key, final String value) {
    String countQuery = "SELECT  * FROM `"+TABLE+"` WHERE `"+key+"` =?";
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

    Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(value)});
    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  public int count__db(HashMap<String, Object> where) {
    return count__db(where, 0);
  }

  /**
   * A limit of 0 means no LIMIT clause. Because LIMIT caps the rows returned, the result is the
   * smaller of the match count and limit: 7 matches with limit 5 gives 5.
   */
  public int count__db(HashMap<String, Object> where, int limit) {
    String countQuery;

    String whereClause = getWhereQuery(where);

    if (limit != 0) {
      countQuery = "SELECT  * FROM `"+TABLE+"` "+whereClause + " LIMIT " + limit;
    } else {
      countQuery = "SELECT  * FROM `"+TABLE+"` " + whereClause;
    }

    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

    Cursor cursor = database.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }
  /**
   * order is raw SQL placed after ORDER BY, for example "`id` DESC". LIMIT is appended after it
   * only when limit is not 0.
   */
  public int count__db(HashMap<String, Object> where, String order, int limit) {
    String countQuery;

    String whereClause = getWhereQuery(where);

    if (order != null) {
      countQuery = "SELECT  * FROM `"+TABLE+"` "+whereClause + " ORDER BY " + order;
      if (limit != 0) {
        countQuery += "  LIMIT " + limit;
      }
    } else if (limit == 0) {
      countQuery = "SELECT  * FROM `"+TABLE+"` " + whereClause;
    } else {
      countQuery = "SELECT  * FROM `"+TABLE+"` " + whereClause + " LIMIT " + limit;
    }

    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

    Cursor cursor = database.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }


  /**
   * Removes rows still flagged 0, meaning those not rewritten since the last checkOldData__db. It
   * runs on the write executor, so flag updates queued earlier finish first.
   */
  public void deleteOldData__db() {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete("`" + TABLE + "`", "_DATA_UPDATED = 0", null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  /**
   * Same as the method above, limited to rows where column key equals the bound value.
   */
  public void deleteOldData__db(final String key, final String value) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND `"+key+"` = ?", new String[]{value});
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  /**
   * An empty map leaves only "_DATA_UPDATED = 0", so every stale row is removed.
   */
  public void deleteOldData__db(final HashMap<String,Object> where) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        String whereClause = getWhere(where);
        database.delete("`" + TABLE + "`", "_DATA_UPDATED = 0" + (whereClause.isEmpty() ? "" : " AND " + whereClause), null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  /**
   * Deletes the row whose ID equals id, with id bound as a parameter. It runs on a thread started
   * here rather than on the write executor.
   */
  public void delete__db(String id) {
    final String id1 = id;

    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete(TABLE, KEY_ID + " = ?", new String[]{id1});
        database.setTransactionSuccessful();
        database.endTransaction();

      }
    });
    t.start();
  }

  /**
   * key is placed into the SQL without backticks; value is bound.
   */
  public void delete__db(final String key, final String value) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete(TABLE, key + " = ?", new String[]{value});
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    t.start();
  }

  /**
   * If the map is empty, getWhere returns "". SQLiteDatabase.delete then adds no WHERE clause, so
   * every row is deleted.
   */
  public void delete__db(final HashMap<String,Object> where) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete("`" + TABLE + "`", getWhere(where), null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    t.start();
  }


  /**
   * Loads every row. For each row it creates a repository from restAdapter, attaches storage from
   * context, and builds a model from the parsed map. It returns an empty list when the table has
   * no rows. The read runs inside a transaction on the readable database.
   */
  public DataList<CompanyInfo> getAll__db() {
    DataList<CompanyInfo> dataListObject = new DataList<>();
    String selectQuery = "SELECT  * FROM `" + TABLE + "`";
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
    database.beginTransaction();
    Cursor cursor = database.rawQuery(selectQuery, null);
    HashMap<String, Object> cv;
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataListObject;
      }

      do {

        cv = parseCursor(cursor);
        if (cv != null) {
          CompanyInfoRepository obj = restAdapter.createRepository(CompanyInfoRepository.class);
          obj.addStorage(context);
          CompanyInfo modelObject = obj.createObject(cv);
          dataListObject.add(modelObject);
        }

      } while (cursor.moveToNext());
    }
    database.setTransactionSuccessful();
    database.endTransaction();
    cursor.close();

    return dataListObject;
  }

  /**
   * Same as getAll__db(), filtered on column key (inside backticks) equal to the bound value.
   */
  public DataList<CompanyInfo> getAll__db(String key, String value) {
    DataList<CompanyInfo> dataListObject = new DataList<>();
    String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + key + "` =?";
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
    database.beginTransaction();
    Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(value)});
    HashMap<String, Object> cv;
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataListObject;
      }

      do {

        cv = parseCursor(cursor);
        if (cv != null) {
          CompanyInfoRepository obj = restAdapter.createRepository(CompanyInfoRepository.class);
          obj.addStorage(context);
          CompanyInfo modelObject = obj.createObject(cv);
          dataListObject.add(modelObject);
        }

      } while (cursor.moveToNext());
    }
    database.setTransactionSuccessful();
    database.endTransaction();
    cursor.close();

    return dataListObject;
  }

  /**
   * null order and limit 0 mean no ORDER BY and no LIMIT clause.
   */
  public DataList<CompanyInfo> getAll__db(HashMap<String, Object> where) {
    return getAll__db(where, null, 0);
  }

  public DataList<CompanyInfo> getAll__db(HashMap<String, Object> where, int limit) {
    return getAll__db(where, null, limit);
  }

  /**
   * Trace for where {"id": "a"}, order null, limit 10: getWhereQuery gives " WHERE  `id` = 'a'",
   * so the query is "SELECT  * FROM CompanyInfo  WHERE  `id` = 'a' LIMIT 10". When order is set,
   * ORDER BY comes before LIMIT.
   */
  public DataList<CompanyInfo> getAll__db(HashMap<String, Object> where, String order, int limit) {
    DataList<CompanyInfo> dataListObject = new DataList<>();
    String selectQuery;

    String whereClause = getWhereQuery(where);

    if (order != null) {
      selectQuery = "SELECT  * FROM `" + TABLE + "` "+whereClause + " ORDER BY " + order;

      if (limit != 0) {
        selectQuery += "  LIMIT " + limit;
      }
    } else if (limit == 0) {
      selectQuery = "SELECT  * FROM " + TABLE + " " + whereClause;
    } else {
      selectQuery = "SELECT  * FROM " + TABLE + " " + whereClause + " LIMIT " + limit;
    }
    SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
    database.beginTransaction();
    Cursor cursor = database.rawQuery(selectQuery, null);
    HashMap<String, Object> cv;
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataListObject;
      }

      do {

        cv = parseCursor(cursor);

        if (cv != null) {
          CompanyInfoRepository obj = restAdapter.createRepository(CompanyInfoRepository.class);
          obj.addStorage(context);
          CompanyInfo modelObject = obj.createObject(cv);
          dataListObject.add(modelObject);
        }

      } while (cursor.moveToNext());
    }
    database.setTransactionSuccessful();
    database.endTransaction();
    cursor.close();

    return dataListObject;
  }

  /**
   * Puts only fields that are not null. An update built from these values therefore leaves other
   * columns unchanged. The id is read through a reflective call to getId. If that call fails, or
   * its result cannot be cast to String, the error is logged and the id column is left out.
   */
  public ContentValues getContentValues(CompanyInfo modelObject) {

    ContentValues values = new ContentValues();

    if (modelObject.getType() != null)
      values.put("`type`", modelObject.getType().toString());

    if (modelObject.getHtml() != null)
      values.put("`html`", modelObject.getHtml().toString());

    if (modelObject.getEdited() != null)
      values.put("`edited`", modelObject.getEdited().toString());


    try {
      Method getId = modelObject.getClass().getMethod("getId");
      if (getId.invoke(modelObject) != null) {
        values.put("`id`", (String) getId.invoke(modelObject));
      }
    } catch (Exception e) {
      Log.e("Database Error", e.toString());
    }

    // Always 1, which marks the row as current so deleteOldData__db keeps it.
    values.put("`_DATA_UPDATED`", 1);
    return values;
  }

  /**
   * When obj is a map, the result is its first key and that value's text, so {"gt": 5} gives
   * ["gt", "5"], an operator and an operand. An empty map gives null, which getWhere skips. For
   * any other obj the HashMap cast throws, and the catch returns [key, obj text]. Example: "abc"
   * under key "type" gives ["type", "abc"], and getWhere then treats it as equality.
   */
  public DataList<String> getKeyValue(String key, Object obj) {
    DataList<String> data = new DataList<>();
    try {
      HashMap newObj = (HashMap) obj;
      Iterator iterator = newObj.keySet().iterator();
      if (iterator.hasNext()) {
        String k = (String) iterator.next();
        Object value = newObj.get(k);
        data.add(k);
        data.add(value.toString());
        return data;
      }
      return null;
    } catch (Exception e) {
      data.add(key);
      data.add(obj.toString());
      return data;
    }
  }

  /**
   * Joins one condition per usable entry. The first has no prefix and later ones are prefixed with
   * AND. Order follows HashMap iteration, not insertion. Example: {"edited": {"gt": 3}} gives "
   * `edited` > 3". An empty map returns "".
   */
  public String getWhere(HashMap<String, Object> where) {
    String whereClause = "";
    int i = 0;
    for (String key : where.keySet()) {
      Object obj = where.get(key);

      DataList<String> keyValue = getKeyValue(key, obj);
      if (keyValue != null && keyValue.size() != 0) {
        String condition = keyValue.get(0);
        try {
          // A value that parses as int is inserted bare. Anything else throws here and is handled
          // in the catch.
          int Value = Integer.parseInt(keyValue.get(1));
          if (i == 0) {
            if (condition.equals("gt")) {
              whereClause += " `" + key + "` > " + Value;
            } else if (condition.equals("lt")) {
              whereClause += " `" + key + "` < " + Value;
            } else {
              whereClause += " `" + key + "` = " + Value;
            }
          } else {
            if (condition.equals("gt")) {
              whereClause += " AND `" + key + "` > " + Value;
            } else if (condition.equals("lt")) {
              whereClause += " AND `" + key + "` < " + Value;
            } else {
              whereClause += " AND `" + key + "` = " + Value;
            }
          }

          whereClause += "";
        } catch (Exception e) {

          // sqlEscapeString wraps the text in single quotes and doubles any inner quote, so a'b
          // becomes 'a''b'.
          String Value = DatabaseUtils.sqlEscapeString(keyValue.get(1));
          if (i == 0) {
            if (condition.equals("gt")) {
              whereClause += " `" + key + "` > " + Value;
            } else if (condition.equals("lt")) {
              whereClause += " `" + key + "` < " + Value;
            } else {
              whereClause += " `" + key + "` = " + Value;
            }
          } else {
            if (condition.equals("gt")) {
              whereClause += " AND `" + key + "` > " + Value;
            } else if (condition.equals("lt")) {
              whereClause += " AND `" + key + "` < " + Value;
            } else {
              whereClause += " AND `" + key + "` = " + Value;
            }
          }
        }
        // Counts only entries that produced a condition, so a skipped entry does not cause a
        // leading AND.
        i = i + 1;
      }

    }
    return whereClause;
  }

  /**
   * Adds " WHERE " only for a non-empty map, so an empty map yields "" and the query reads the
   * whole table.
   */
  public String getWhereQuery(HashMap<String, Object> where) {
    String whereClause = "";
    if (where.size() > 0) {
      whereClause += " WHERE ";
    }
    whereClause += getWhere(where);
    return whereClause;
  }

  /**
   * A null id returns null without querying. Only the first matching row is parsed. The cursor is
   * closed on both the found and not-found paths.
   */
  public CompanyInfo get__db(String id) {
    CompanyInfo object = null;
    if (id != null) {
      HashMap<String, Object> cv = null;
      SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
      Cursor cursor = database.query(TABLE, null, "id" + "=?", new String[]{id}, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {

        if (cursor.getCount() == 0) {
          return object;
        }

        cv = parseCursor(cursor);
        cursor.close();
        if (cv != null) {
          CompanyInfoRepository obj = restAdapter.createRepository(CompanyInfoRepository.class);
          obj.addStorage(context);
          object = obj.createObject(cv);
        }
      } else if (cursor != null) {
        cursor.close();
      }
    }
    return object;
  }

  /**
   * A null value returns null without querying. Otherwise it returns a model for the first row
   * whose column key equals value.
   */
  public CompanyInfo get__db(String key, String value) {
    CompanyInfo object = null;
    if (value != null) {
      HashMap<String, Object> cv = null;
      SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
      Cursor cursor = database.query("`" + TABLE + "`", null, "`" + key + "` =?", new String[]{value}, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {

        if (cursor.getCount() == 0) {
          return object;
        }
        cv = parseCursor(cursor);
        cursor.close();
        if (cv != null) {
          CompanyInfoRepository obj = restAdapter.createRepository(CompanyInfoRepository.class);
          obj.addStorage(context);
          object = obj.createObject(cv);
        }
      } else if (cursor != null) {
        cursor.close();
      }
    }
    return object;
  }

  /**
   * The stored id comes from modelData's getId through getContentValues. The insert runs without
   * an explicit transaction, in queue order on the write executor.
   */
  public void insert__db(String id, CompanyInfo modelData) {
    final CompanyInfo modelData1 = modelData;
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.insert("`" + TABLE + "`", null, getContentValues(modelData1));

      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  /**
   * A null where clause makes SQLiteDatabase.delete remove every row in the table.
   */
  public void reset__db() {
    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.delete(TABLE, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    t.start();
  }

  /**
   * Sets the non-null fields of modelData, plus _DATA_UPDATED = 1, on every row the map selects.
   * An empty map gives an empty clause, and the update then applies to all rows.
   */
  public void updateAll__db(HashMap<String, Object> where, CompanyInfo modelData) {


    final HashMap<String, Object> where1 = where;
    final CompanyInfo modelData1 = modelData;

    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.update("`" + TABLE + "`", getContentValues(modelData1), getWhere(where1), null);
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  /**
   * Matches the row on the id column; the row's other columns come only from modelData's non-null
   * fields.
   */
  public void update__db(String id, CompanyInfo modelData) {
    final String id1 = id;
    final CompanyInfo modelData1 = modelData;

    Thread t = new Thread(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        database.beginTransaction();
        database.update("`" + TABLE + "`", getContentValues(modelData1), "id = ?", new String[]{id1});
        database.setTransactionSuccessful();
        database.endTransaction();
      }
    });
    WRITE_EXECUTOR.execute(t);
  }

  public void upsert__db(final String id, final CompanyInfo modelData) {
    // The count and the chosen write run together on the shared write thread, after any write
    // queued there earlier.
    WRITE_EXECUTOR.execute(new Runnable() {
      public void run() {
        SQLiteDatabase database = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
        // count__db runs here on the write thread, so it sees every write queued before this one.
        // A nonzero count updates the row matching id; otherwise a new row is inserted.
        if (count__db(id) != 0) {
          database.beginTransaction();
          database.update("`" + TABLE + "`", getContentValues(modelData), "id = ?", new String[]{id});
          database.setTransactionSuccessful();
          database.endTransaction();
        } else {
          database.insert("`" + TABLE + "`", null, getContentValues(modelData));
        }
      }
    });
  }
}
