/*
 * Keeps a local SQLite copy of SnaphyAcl objects, whose only stored field is the id, in one table
 * of a named database reached through DbHandler. get__db reads one row by id, turns it into a map
 * with parseCursor and builds a SnaphyAcl through a repository made by the RestAdapter.
 * insert__db, update__db and upsert__db queue writes on one worker thread shared by every instance
 * of this class, while delete__db starts a new thread for each call. upsert__db calls count__db on
 * that worker to decide between update and insert.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyAcl;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyAclRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local table of SnaphyAcl rows; a SnaphyAcl keeps only its id.
 * Writes run on a background thread and return at once; inserts and updates run in call order.
 */
public class SnaphyAclDb {

  private String DATABASE_NAME ;
  /**
   * Static and shared by all instances; every constructor sets it to the same value.
   */
  private static String TABLE ;
  /**
   * One worker thread for the class, shared by all instances, so their queued writes never
   * overlap.
   */
  private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
  /**
   * SQLite compares column names without regard to case, so "ID" here and "id" in the other
   * queries name the same column.
   */
  private String KEY_ID = "ID";
  RestAdapter restAdapter;

  private Context context;


  public SnaphyAclDb(Context context, String mDatabaseName, RestAdapter restAdapter)   {
    this.context = context;
    this.restAdapter = restAdapter;
    TABLE = "SnaphyAcl";
    DATABASE_NAME= mDatabaseName;

    // The writable handle opened here on the calling thread is the one passed to onCreate.
    SQLiteDatabase db = DbHandler.getInstance(context,
            mDatabaseName).getWritableDatabase();

    //Create the database if it is not created.
    DbHandler.getInstance(context,
            mDatabaseName).onCreate(db);

  }

  /**
   * Columns are read by position, in the order DbHandler creates them: 0 id.
   */
  private HashMap<String, Object> parseCursor (Cursor cursor) {
    HashMap<String, Object> data = new HashMap<String, Object>();
    // A SQL NULL id leaves the key out, so the map can come back empty.
    if (cursor.getString(0) != null) {
      data.put("id", cursor.getString(0));
    }
    return data;
  }

  //Get SnaphyAcl with id
  public SnaphyAcl get__db(String id) {
    // A null id skips the query and returns null.
    if (id != null) {
      SQLiteDatabase db = DbHandler.getInstance(context,
              DATABASE_NAME).getReadableDatabase();
      Cursor cursor = db.query("`" + TABLE + "`", null, "id=?",
              new String[]{id}, null, null, null, null);

      // Only the first matching row is read; a missing row leads to closing the cursor and
      // returning null.
      if (cursor != null && cursor.moveToFirst()) {
        // Storing Values to HashMap
        HashMap<String, Object> data = parseCursor(cursor);
        cursor.close();

        // Creating One Object using Repository
        SnaphyAclRepository repository = restAdapter.createRepository(SnaphyAclRepository.class);
        // Gives the new repository the Context before it builds the object.
        repository.addStorage(context);
        // The returned SnaphyAcl holds only what the map carries, here at most the id.
        return repository.createObject(data);
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  //Get count of all items matching id
  public int count__db(String id)  {
    // Counts by selecting all matching rows and reading the cursor size, on the caller's thread.
    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + KEY_ID + "=?";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    // A null id is sent as the text "null" through String.valueOf.
    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
    int x = cursor.getCount();
    cursor.close();
    return x;
  }

  // Deleting single by id
  public void delete__db(final String id) {
    // Each delete gets its own thread outside WRITE_EXECUTOR, so it is not ordered against queued
    // inserts and updates.
    new Thread(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        db.delete("`" + TABLE + "`", KEY_ID + " = ?",
                new String[] { id });
      }
    }).start();
  }

  //Get ContentValues with data_updated value from snaphyAcl
  public ContentValues getContentValues(SnaphyAcl snaphyAcl) {

    ContentValues values = new ContentValues();
    // With a null id only _DATA_UPDATED is put, so an insert then gets no id value from here.
    if (snaphyAcl.getId() != null) {
       values.put("`id`",  snaphyAcl.getId().toString());
    }

    // Set to 1 on every insert or update made through this method.
    values.put("`_DATA_UPDATED`",  1);

    return  values;
  }

  // Insert in table
  public void insert__db(final String id, final SnaphyAcl data)   {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        // The id argument is not part of the insert; the key comes from data.
        db.insert("`" + TABLE + "`", null, getContentValues(data));
      }
    });
  }

  // update SnaphyAcl with id
  public void update__db(final String id, final SnaphyAcl data)  {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        db.update("`" + TABLE + "`", getContentValues(data), "id = ?",
                new String[] { id });
      }
    });
  }

  //update or insert
  public void upsert__db(final String id, final SnaphyAcl data)  {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        // Count and write share the worker thread, so no other queued write of this class slips
        // between them.
        if (count__db(id) != 0) {
          db.update("`" + TABLE + "`", getContentValues(data), "id = ?",
                  new String[] { id });
        } else {
          db.insert("`" + TABLE + "`", null, getContentValues(data));
        }
      }
    });
  }
}
