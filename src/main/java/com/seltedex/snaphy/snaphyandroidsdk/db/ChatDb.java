package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ChatRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads run on the caller's thread. Writes return at once, so the rows may not have changed yet
 * when the call returns. Writes other than delete__db and reset__db share one thread, in call order.
 */
public class ChatDb {



  /**
   * TABLE is static, so every ChatDb shares it. The database name belongs to each instance.
   */
  private String DATABASE_NAME ;
  private static String TABLE ;
  private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
  private String TAG = "snaphy";
  private String KEY_ID = "ID";
  private String KEY_OBJECT = "OBJECT";
  RestAdapter restAdapter;

  private Context context;


  public ChatDb(Context context, String mDatabaseName, RestAdapter restAdapter)   {
    this.context = context;
    this.restAdapter = restAdapter;
    TABLE = "Chat";
    DATABASE_NAME= mDatabaseName;


    // The database is opened here so the handler has a connection to pass to onCreate.
    SQLiteDatabase db = DbHandler.getInstance(context,
            mDatabaseName).getWritableDatabase();

    //Create the database if it is not created.
    DbHandler.getInstance(context,
            mDatabaseName).onCreate(db);

  }


  /**
   * Columns are read by position: 0 id, 1 added, 2 updated, 3 guid, 4 message, 5 senderId, 6
   * receiverId, 7 dateMatchHistoryId. This must match the table's column order. A null column is
   * left out of the map rather than stored as null.
   */
  private HashMap<String, Object> parseCursor (Cursor cursor) {
    HashMap<String, Object> data = new HashMap<String, Object>();
    if (cursor.getString(0) != null)
      {
          String id =  cursor.getString(0);
          if (id != null) {
            data.put("id",id );
          }
      }
    if (cursor.getString(1) != null)
      {
          String added =  cursor.getString(1);
          if (added != null) {
            data.put("added",added );
          }
      }
    if (cursor.getString(2) != null)
      {
          String updated =  cursor.getString(2);
          if (updated != null) {
            data.put("updated",updated );
          }
      }
    if (cursor.getString(3) != null)
      {
          String guid =  cursor.getString(3);
          if (guid != null) {
            data.put("guid",guid );
          }
      }
    if (cursor.getString(4) != null)
      {
          String message =  cursor.getString(4);
          if (message != null) {
            data.put("message",message );
          }
      }
    if (cursor.getString(5) != null)
      {
          String senderId =  cursor.getString(5);
          if (senderId != null) {
            data.put("senderId",senderId );
          }
      }
    if (cursor.getString(6) != null)
      {
          String receiverId =  cursor.getString(6);
          if (receiverId != null) {
            data.put("receiverId",receiverId );
          }
      }
    if (cursor.getString(7) != null)
      {
          String dateMatchHistoryId = cursor.getString(7).toString();
          if (dateMatchHistoryId != null) {
             data.put("dateMatchHistoryId", dateMatchHistoryId);
          }
      }
    return data;
  }






  /**
   * Rows are kept fresh in three steps. This resets every _DATA_UPDATED flag to 0. Each write
   * through getContentValues sets it back to 1. deleteOldData__db then removes rows still at 0.
   * The steps run on the shared write thread in the order they are called.
   */
  public void checkOldData__db()  {
    //Mark all updated rows as old
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("_DATA_UPDATED", 0);
        String whereClause = "_DATA_UPDATED = 1";
        db.update("`" + TABLE + "`", values, whereClause, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }

  /**
   * Only rows whose column key equals value are reset, so rows outside that scope survive the
   * later delete.
   */
  public void checkOldData__db(final String key,final String value)  {
    //Mark updated rows matching key and value as old
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("_DATA_UPDATED", 0);
        String whereClause = "_DATA_UPDATED = 1 AND `"+escapeKey(key)+"` = ?";
        db.update("`" + TABLE + "`", values, whereClause, new String[]{value});
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });

  }

  /**
   * The filter is turned into SQL by getWhere and joined to the flag test with AND.
   */
  public void checkOldData__db(final HashMap<String, Object> filter)  {
    //Mark updated rows matching the filter as old
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("_DATA_UPDATED", 0);
        String where = getWhere(filter);
        String whereClause = where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+where;
        db.update("`" + TABLE + "`", values, whereClause, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }

  //Get count of all items
  public int count__db()  {
    int x= 0;
    String countQuery = "SELECT  * FROM `" + TABLE + "`";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    x = cursor.getCount();
    cursor.close();
    // return count
    return x;
  }

  //Get count of all items matching id
  public int count__db(String id)  {
    int x= 0;
    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + KEY_ID + "=?";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
    x = cursor.getCount();
    cursor.close();
    // return count
    return x;
  }

  //Get count of all items matching custom value
  public int count__db(String key, String value)  {
    int x= 0;
    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE `"+escapeKey(key)+"` =?";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(value)});
    x = cursor.getCount();
    cursor.close();
    // return count
    return x;
  }

  //Get count of all items matching custom value
  public int count__db(HashMap<String, Object> filter)  {
      return count__db(filter, 0);
  }

  //Get count of all items matching custom value
  public int count__db(HashMap<String, Object> filter, int limit)  {
    int x= 0;
    String countQuery = getWhereQuery(filter);
    if(limit != 0) countQuery = "SELECT  * FROM `" + TABLE + "` "+countQuery+" LIMIT "+limit;
    else countQuery = "SELECT  * FROM `" + TABLE + "` "+countQuery;
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    x = cursor.getCount();
    cursor.close();
    // return count
    return x;
  }

  //Get count of all items matching custom query
  public int count__db(HashMap<String, Object> filter, String orderBy, int limit)  {
    int x= 0;
    String countQuery = getWhereQuery(filter);
    if (orderBy != null) {
      countQuery = "SELECT  * FROM `" + TABLE + "` "+countQuery+" ORDER BY " + orderBy;
      if(limit != 0) countQuery += "  LIMIT " + limit;
    } else {
      if(limit == 0) countQuery = "SELECT  * FROM `" + TABLE + "` "+countQuery;
      else countQuery = "SELECT  * FROM `" + TABLE + "` "+countQuery+" LIMIT "+limit;
    }
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    x = cursor.getCount();
    cursor.close();
    // return count
    return x;
  }


  /**
   * Deletes rows still flagged 0, that is, rows not written since checkOldData__db last ran.
   */
  public void deleteOldData__db() {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        // Delete all rows not marked as updated
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        String deleteQuery = "_DATA_UPDATED = 0";
        db.delete("`" + TABLE + "`", deleteQuery, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }


  public void deleteOldData__db(final String key,final String value){
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        String deleteQuery = "_DATA_UPDATED = 0 AND `"+escapeKey(key)+"` = ?";
        db.delete("`" + TABLE + "`", deleteQuery, new String[]{value});
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }

  public void deleteOldData__db(final HashMap<String, Object> filter)  {
    //Delete all old data which have key and value matching

    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        String where = getWhere(filter);
        String deleteQuery = where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+where;
        db.delete("`" + TABLE + "`", deleteQuery, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });

  }

  // Deleting single by id
  public void delete__db(final String id) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        db.delete(TABLE, KEY_ID + " = ?",
                new String[] { id });
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }).start();

  }


  //Delete based on key value
  public void delete__db(final String key, final String value)  {

    //Delete all data which have key and value matching
    new Thread(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        db.delete(TABLE, "`" + escapeKey(key) + "` = ?",
                new String[] { value });
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }).start();
  }


  /**
   * Deletes every row that matches the filter, whatever its _DATA_UPDATED flag.
   */
  public void delete__db(final HashMap<String, Object> filter)  {
    //Delete all data which have key and value matching
    new Thread(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        String deleteQuery = getWhere(filter);
        db.delete("`" + TABLE + "`", deleteQuery, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }).start();
  }


  //Get all data from table
  public DataList<Chat> getAll__db()   {
    DataList<Chat> dataList = new DataList<Chat>();
    String selectQuery = "SELECT  * FROM `" + TABLE + "`";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();

    db.beginTransaction();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataList;
      }

      do {
        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);
        if (data != null) {
          // Adding data to list
          ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
          repository.addStorage(context);
          dataList.add(repository.createObject(data));
        }
      } while (cursor.moveToNext());

      db.setTransactionSuccessful();
      db.endTransaction();
      cursor.close();
    } else {
      db.endTransaction();
      cursor.close();
    }

    // return data list
    return dataList;
  }

  //Get all items from table matching key and value
  public DataList<Chat> getAll__db(final String key,final String value)   {
    DataList<Chat> dataList = new DataList<Chat>();
    String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE `"+escapeKey(key)+"` =?";

    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    db.beginTransaction();
    Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(value)});

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataList;
      }
      do {
        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);
        if (data != null) {
          // Adding data to list
          ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
          repository.addStorage(context);
          dataList.add(repository.createObject(data));
        }
      } while (cursor.moveToNext());

      db.setTransactionSuccessful();
      db.endTransaction();
      cursor.close();
    } else {
      db.endTransaction();
      cursor.close();
    }

    // return data list
    return dataList;

  }


  //Get all items from table matching filter
  public DataList<Chat> getAll__db(final HashMap<String, Object> filter)   {
    return getAll__db(filter, null, 0);
  }

  //Get all items from table matching filter with limit
  public DataList<Chat> getAll__db(final HashMap<String, Object> filter, final int limit)   {
    return getAll__db(filter, null, limit);
  }

  //Get all items from table matching filter with order and limit
  public DataList<Chat> getAll__db(final HashMap<String, Object> filter, String orderBy, final int limit)   {

    DataList<Chat> dataList = new DataList<Chat>();

    String selectQuery = getWhereQuery(filter);
    if (orderBy != null) {
      selectQuery = "SELECT  * FROM `" + TABLE + "` "+selectQuery+" ORDER BY " + orderBy;
      if(limit != 0) selectQuery += "  LIMIT " + limit;
    } else {
      if(limit == 0) selectQuery = "SELECT  * FROM " + TABLE + " "+selectQuery;
      else selectQuery = "SELECT  * FROM " + TABLE + " "+selectQuery+" LIMIT "+limit;
    }

    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();

    db.beginTransaction();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      if (cursor.getCount() == 0) {
        return dataList;
      }
      do {
        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);

        if (data != null) {
          // Adding data to list
          ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
          repository.addStorage(context);
          dataList.add(repository.createObject(data));
        }
      } while (cursor.moveToNext());

      db.setTransactionSuccessful();
      db.endTransaction();
      cursor.close();
    } else {
      db.endTransaction();
      cursor.close();
    }

    // return data list
    return dataList;
  }



  //Get ContentValues with data_updated value from chat
  public ContentValues getContentValues(Chat chat) {

    ContentValues values = new ContentValues();
    if (chat.getId() != null) {
       values.put("`id`",  chat.getId().toString());
    }

    if (chat.getAdded() != null) {
       values.put("`added`",  chat.getAdded().toString());
    }

    if (chat.getUpdated() != null) {
       values.put("`updated`",  chat.getUpdated().toString());
    }

    if (chat.getGuid() != null) {
       values.put("`guid`",  chat.getGuid().toString());
    }

    if (chat.getMessage() != null) {
       values.put("`message`",  chat.getMessage().toString());
    }

    if (chat.getSenderId() != null) {
       values.put("`senderId`",  chat.getSenderId().toString());
    }

    if (chat.getReceiverId() != null) {
       values.put("`receiverId`",  chat.getReceiverId().toString());
    }

    try {
      // dateMatchHistoryId is read by reflection. If the method is missing, fails, or returns
      // something that is not a String, the error is logged and the column is skipped.
      Method getDateMatchHistoryId = chat.getClass().getMethod ("getDateMatchHistoryId");
      Object dateMatchHistoryId = getDateMatchHistoryId.invoke(chat) ;
      if (dateMatchHistoryId != null) {
        values.put("`dateMatchHistoryId`",  (String)getDateMatchHistoryId.invoke(chat));
      }


    } catch (Exception e) {
      Log.e("Database Error", e.toString());
    }

    // Every insert or update marks the row as fresh, so the next deleteOldData__db keeps it.
    values.put("`_DATA_UPDATED`",  1);

    return  values;
  }


  //get key and value from the filter
  public DataList<String> getKeyValue(String key, Object filter) {

    DataList<String> keyValue = new DataList<String>();
    try {

      HashMap<String, String> _filter = (HashMap<String, String>) filter;

      //If filter is instance of hash map
      Iterator iterator = _filter.keySet().iterator();

      if (iterator.hasNext()) {
        String _key = (String) iterator.next();
        Object value = _filter.get(_key);
        keyValue.add(_key);
        keyValue.add(value.toString());
      } else {
        keyValue = null;
      }
    } catch (Exception e) {
      keyValue.add(key);
      keyValue.add(filter.toString());
    }
    return keyValue;
  }


  //get Where Query From filter
  public String getWhere(HashMap<String, Object> data) {

    String where = "";
    int x = 0;
    Iterator keyIterator = data.keySet().iterator();
    while (keyIterator.hasNext()) {
      String key = (String) keyIterator.next();
      Object filter = data.get(key);
      DataList<String> keyValue = getKeyValue(key, filter);
      key = escapeKey(key);

      // An entry whose map value is empty adds no condition.
      if (keyValue != null && keyValue.size() != 0) {
        // Only "gt" and "lt" are recognised. Any other operator, including a column name from the
        // fallback in getKeyValue, means equality.
        String operator = keyValue.get(0);
        try {
          // Operands that parse as int are written unquoted. Anything else, such as "3.5" or a
          // number outside the int range, falls to the quoted branch below. Example: {senderId:
          // "42", added: {gt: "100"}} gives " `senderId` = 42 AND `added` > 100". The order
          // follows HashMap iteration.
          int _operator = Integer.parseInt(keyValue.get(1));

          if (x == 0) {
            if (operator.equals("gt")) {
              //Add greater than condition
              where += " `" + key + "` > " + _operator;

            } else if (operator.equals("lt")) {
              //Add less than condition
              where += " `" + key + "` < " + _operator;
            } else {
              where += " `" + key + "` = " + _operator;
            }
          } else {
            if (operator.equals("gt")) {
              //Add greater than condition
              where += " AND `" + key + "` > " + _operator;

            } else if (operator.equals("lt")) {
              //Add less than condition
              where += " AND `" + key + "` < " + _operator;
            } else {
              where += " AND `" + key + "` = " + _operator;
            }
          }
        } catch (Exception e) {
          // Escape single quotes inside the quoted literal
          String _operator = keyValue.get(1).replace("'", "''");

          if (x == 0) {
            if (operator.equals("gt")) {
              //Add greater than condition
              where += " `" + key + "` > '" + _operator + "'";

            } else if (operator.equals("lt")) {
              //Add less than condition
              where += " `" + key + "` < '" + _operator + "'";
            } else {
              where += " `" + key + "` = '" + _operator + "'";
            }
          } else {
            if (operator.equals("gt")) {
              //Add greater than condition
              where += " AND `" + key + "` > '" + _operator + "'";

            } else if (operator.equals("lt")) {
              //Add less than condition
              where += " AND `" + key + "` < '" + _operator + "'";
            } else {
              where += " AND `" + key + "` = '" + _operator + "'";
            }
          }
        }
        x++;
      }
    }

    return where;
  }

  //Double backticks so a column name stays inside its quoted identifier
  private static String escapeKey(String key) {
    // Backticks are doubled so the name stays inside its quoted identifier. A null key stays null.
    return key == null ? null : key.replace("`", "``");
  }

  //get Where Query From filter
  public String getWhereQuery(HashMap<String, Object> data) {
    String where = "";
    // The WHERE keyword is added only when the map has entries, so an empty filter selects the
    // whole table.
    if (data.size() > 0) {
       where += " WHERE ";
    }

    where += getWhere(data);
    return where;
  }



  //Get Chat with id
  public Chat get__db(String id) {
    if (id != null) {
      SQLiteDatabase db = DbHandler.getInstance(context,
              DATABASE_NAME).getReadableDatabase();
      // The table and column are named literally here. They do not go through TABLE or escapeKey.
      Cursor cursor = db.query("Chat", null, "id=?",
              new String[]{id}, null, null, null, null);

      if (cursor != null && cursor.moveToFirst()) {
        if (cursor.getCount() == 0) {
          return null;
        }

        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);
        cursor.close();

        if (data != null) {
          // Creating One Object using Repository
          ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
          repository.addStorage(context);
          return repository.createObject(data);
        }

      } else if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  //Get Chat with key value
  public Chat get__db(final String key, final String value)  {
    // Only a null value skips the query. key is still used even when it is null.
    if (value != null) {
      SQLiteDatabase db = DbHandler.getInstance(context,
              DATABASE_NAME).getReadableDatabase();
      Cursor cursor = db.query("`" + TABLE + "`", null, "`"+escapeKey(key)+"` =?",
              new String[]{value}, null, null, null, null);

      if (cursor != null && cursor.moveToFirst()) {
        if (cursor.getCount() == 0) {
          return null;
        }

        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);
        cursor.close();

        if (data != null) {
          // Creating One Object using Repository
          ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
          repository.addStorage(context);
          return repository.createObject(data);
        }
      } else if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  // Insert in table
  public void insert__db(final String id, final Chat data)   {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        db.insert("`" + TABLE + "`", null, getContentValues(data));
      }
    });
  }

  //Resets whole table!!!
  public void reset__db()   {

    new Thread(new Runnable() {
      @Override
      public void run() {
        // Delete All Rows
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();

        db.beginTransaction();
        // A null where clause deletes every row in the table.
        db.delete(TABLE, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }).start();
  }

  //Update all data where filter is passed.
  public void updateAll__db(final HashMap<String, Object> filter, final Chat data) {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        db.beginTransaction();
        db.update("`" + TABLE + "`", getContentValues(data), getWhere(filter), null);
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }

  // update Chat with id
  public void update__db(final String id, final Chat data)  {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        db.beginTransaction();
        // Only columns with non-null fields in data are overwritten, and the row is marked fresh.
        db.update("`" + TABLE + "`", getContentValues(data), "id = ?",
                new String[] { id });
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    });
  }

  //update or insert
  public void upsert__db(final String id, final Chat data)  {
    // The existence check and the update or insert run together on the shared write thread.
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        if (count__db(id) != 0) {
          db.beginTransaction();
          db.update("`" + TABLE + "`", getContentValues(data), "id = ?",
                  new String[] { id });
          db.setTransactionSuccessful();
          db.endTransaction();
        } else {
          db.insert("`" + TABLE + "`", null, getContentValues(data));
        }
      }
    });
  }
}
