/*
 * Keeps a local SQLite copy of SnaphyAclRelation objects, with columns id, execute, relation and
 * snaphyAclId, in one table of a named database reached through DbHandler. getContentValues maps
 * an object to those columns, and insert__db, update__db and upsert__db queue the writes on one
 * worker thread shared by every instance of this class. count__db runs on the caller's thread and,
 * inside upsert__db, on the worker to choose update or insert. delete__db starts a new thread for
 * each call.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyAclRelation;
import com.strongloop.android.loopback.RestAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local table of SnaphyAclRelation rows: id, execute, relation and snaphyAclId.
 * Writes run on a background thread and return at once; inserts and updates run in call order.
 */
public class SnaphyAclRelationDb {

  private String DATABASE_NAME ;
  /**
   * Static, so shared by all instances; each constructor sets it to the same table name.
   */
  private static String TABLE ;
  /**
   * Shared by all instances, so their queued writes run one at a time.
   */
  private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
  /**
   * Column names match without regard to case in SQLite, so this finds the "id" column used by the
   * updates.
   */
  private String KEY_ID = "ID";
  RestAdapter restAdapter;

  private Context context;


  public SnaphyAclRelationDb(Context context, String mDatabaseName, RestAdapter restAdapter)   {
    this.context = context;
    this.restAdapter = restAdapter;
    TABLE = "SnaphyAclRelation";
    DATABASE_NAME= mDatabaseName;

    // The handle opened here is the one onCreate receives.
    SQLiteDatabase db = DbHandler.getInstance(context,
            mDatabaseName).getWritableDatabase();

    //Create the database if it is not created.
    DbHandler.getInstance(context,
            mDatabaseName).onCreate(db);

  }

  //Get count of all items matching id
  public int count__db(String id)  {
    // The count is the number of matching rows fetched, 0 or 1 when ids are unique.
    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + KEY_ID + "=?";
    SQLiteDatabase db = DbHandler.getInstance(context,
            DATABASE_NAME).getReadableDatabase();
    // A null id becomes the text "null" here.
    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
    int x = cursor.getCount();
    cursor.close();
    return x;
  }

  // Deleting single by id
  public void delete__db(final String id) {
    // A new thread per delete, outside WRITE_EXECUTOR, so it may run before writes queued earlier.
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

  //Get ContentValues with data_updated value from snaphyAclRelation
  public ContentValues getContentValues(SnaphyAclRelation snaphyAclRelation) {

    ContentValues values = new ContentValues();
    // Each of the four fields is put only when non-null; e.g. a relation with id "r1" and
    // snaphyAclId "a1" but no execute or relation gives id, snaphyAclId and _DATA_UPDATED, and an
    // update then keeps the old execute and relation.
    if (snaphyAclRelation.getId() != null) {
       values.put("`id`",  snaphyAclRelation.getId().toString());
    }
    if (snaphyAclRelation.getExecute() != null) {
       values.put("`execute`",  snaphyAclRelation.getExecute());
    }
    if (snaphyAclRelation.getRelation() != null) {
       values.put("`relation`",  snaphyAclRelation.getRelation());
    }
    if (snaphyAclRelation.getSnaphyAclId() != null) {
       values.put("`snaphyAclId`",  snaphyAclRelation.getSnaphyAclId());
    }

    // Always set to 1 by inserts and updates made through this method.
    values.put("`_DATA_UPDATED`",  1);

    return  values;
  }

  // Insert in table
  public void insert__db(final String id, final SnaphyAclRelation data)   {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        // The key comes from data's id; the id argument is not used in the insert.
        db.insert("`" + TABLE + "`", null, getContentValues(data));
      }
    });
  }

  // update SnaphyAclRelation with id
  public void update__db(final String id, final SnaphyAclRelation data)  {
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
  public void upsert__db(final String id, final SnaphyAclRelation data)  {
    WRITE_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        SQLiteDatabase db = DbHandler.getInstance(context,
                DATABASE_NAME).getWritableDatabase();
        // Count and write share one worker thread, so no other queued write of this class comes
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
