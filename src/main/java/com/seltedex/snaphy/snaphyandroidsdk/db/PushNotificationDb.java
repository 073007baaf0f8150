/*
 * Caches PushNotification records in a local SQLite table, turning each object into column values
 * on write and each row back into a repository-built model on read. Reads (count__db, getAll__db,
 * get__db) run at once on the caller's thread. Writes go either to one shared single-thread
 * executor or to a new thread started per call. Map filters become SQL text through getWhere and
 * getWhereQuery, with getKeyValue supplying the operator and operand for each entry. The
 * _DATA_UPDATED flag links getContentValues, the checkOldData__db overloads and the
 * deleteOldData__db overloads into a mark-and-sweep of rows that were not rewritten.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.PushNotification;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SQLite cache for PushNotification rows. Writes run on background threads and are not
 * awaited, so a read right after a write may not see it. Rows written here are flagged
 * _DATA_UPDATED = 1 so a sync pass can later find stale rows.
 */
public class PushNotificationDb {

    private String TAG = "snaphy";
    /**
     * Static, so all instances share it; every constructor assigns the same literal before any
     * method reads it.
     */
    private static String TABLE;
    /**
     * Used as the column name by delete__db(String). SQLite matches column names without regard to
     * case, so "ID" names the same column as the "id" written by getContentValues.
     */
    private String KEY_ID = "ID";
    private String KEY_OBJECT = "OBJECT";
    private String DATABASE_NAME;
    /**
     * Static, so every instance queues onto this one thread whatever its dbName. Tasks from all
     * instances therefore run one at a time, in the order they were submitted.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    private Context context;
    RestAdapter restAdapter;


    public PushNotificationDb(Context context, String dbName, RestAdapter restAdapter)
    {
        this.context = context;
        this.restAdapter = restAdapter;
        // DATABASE_NAME belongs to this instance, so instances built with different dbName values
        // each keep their own database.
        TABLE = "PushNotification";
        DATABASE_NAME = dbName;
        // Opens the writable database on the caller's thread and calls onCreate directly, so the
        // table is ready before the first read or queued write.
        SQLiteDatabase db = DbHandler.getInstance(context, dbName).getWritableDatabase();
        DbHandler.getInstance(context, dbName).onCreate(db);
    }
    

    /**
     * Reads columns by position rather than by name, so it depends on the table's columns being in
     * the order id, added, text, customerId, gender, ageRange. A NULL column is left out of the
     * map instead of being stored as null. For example, a row whose text is NULL yields a map with
     * no "text" key.
     */
    private HashMap<String, Object> parseCursor(Cursor cursor) {
			HashMap<String, Object> data = new HashMap<>();
			String value;
			if (cursor.getString(0) != null) {
				value = cursor.getString(0);
				if (value != null) {
					data.put("id", value);
				}
			}
			if (cursor.getString(1) != null) {
				value = cursor.getString(1);
				if (value != null) {
					data.put("added", value);
				}
			}
			if (cursor.getString(2) != null) {
				value = cursor.getString(2);
				if (value != null) {
					data.put("text", value);
				}
			}
			if (cursor.getString(3) != null) {
				value = cursor.getString(3);
				if (value != null) {
					data.put("customerId", value);
				}
			}
			if (cursor.getString(4) != null) {
				value = cursor.getString(4);
				if (value != null) {
					data.put("gender", value);
				}
			}
			Map<String, Object> json = new HashMap<>();
			if (cursor.getString(5) != null) {
				// Gson builder with longs serialized as strings
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
				// The long policy affects only writing. When Gson parses into a raw Map it
				// produces nested maps, lists, strings and booleans, and it turns JSON numbers
				// into Double.
				json = gsonBuilder.create().fromJson(cursor.getString(5), Map.class);
				if (json != null) {
					data.put("ageRange", json);
				}
			}

		return data;

    }
    
    /*
* Check Old data__db
*/
    public void checkOldData__db() {
        // First half of a mark and sweep: clear the fresh flag on every row. Rows rewritten
        // afterwards go back to 1, and deleteOldData__db then removes the ones still at 0. Both
        // steps run on WRITE_EXECUTOR, in call order.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    /*
* Check Old data__db
*/
    public void checkOldData__db(final String whereKey, final String whereKeyValue) {
        // Clears the flag only on rows whose whereKey column equals whereKeyValue. The key is
        // quoted as an identifier and the value is bound as a parameter. Pair it with
        // deleteOldData__db(whereKey, whereKeyValue) using the same arguments to sweep just that
        // subset.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1 AND " + quoteIdentifier(whereKey) + " = ?", new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    /*
 * Check Old data__db
 */
    public void checkOldData__db(final HashMap<String, Object> whereKeyValue) {
        // Map form of the flag reset. The matching sweep is deleteOldData__db with the same map,
        // and both run on WRITE_EXECUTOR in the order they are called.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("_DATA_UPDATED", 0);
                // The map is turned into literal SQL by getWhere. An empty condition adds no
                // filter beyond the flag.
                String where = getWhere(whereKeyValue);
                where = where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + where;
                db.update("`" + TABLE + "`", values, where, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    
    /*
 * Count all data__db
 */
    public int count__db() {
        // Counts by selecting every row and taking the cursor's row count. It runs on the caller's
        // thread, so writes still waiting on WRITE_EXECUTOR are not counted.
        int count;
        String countQuery = "SELECT  * FROM `" + TABLE + "`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    
    /*
    * Count all data__db by filter
    */
    public int count__db(String value) {
        int count;
        // Matches on the id column. String.valueOf turns a null value into the text "null", so
        // null looks for that literal. upsert__db calls this from inside its executor task.
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(value)});
        count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    
    /*
    * Count all data__db by filter
    */
    public int count__db(String whereKey, String whereKeyValue) {
        int count;
        // quoteIdentifier wraps the caller's column name in backquotes, so the name cannot end the
        // identifier early.
        String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE " + quoteIdentifier(whereKey) + " =?";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(whereKeyValue)});
        count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    
    /*
 * Count all data__db by filter
 */
    public int count__db(HashMap<String, Object> map) {
        // A limit of 0 means no LIMIT clause.
        return count__db(map, 0);
    }
    
    /*
    * Count all data__db by filter and limit
    */
    public int count__db(HashMap<String, Object> map, int limit) {
        int count;
        String whereQuery = getWhereQuery(map);
        String countQuery = "";
        // The count is capped by LIMIT. For example, the map {"gender": "male"} with limit 5
        // builds "SELECT  * FROM `PushNotification`  WHERE  `gender` = 'male' LIMIT 5", which
        // gives at most 5.
        if (limit != 0) {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery+" LIMIT "+limit;
        } else {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery;
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    
    /*
    * Count all data__db by filter, order and limit
    */
    public int count__db(HashMap<String, Object> map, String orderBy, int limit) {
        int count;
        String whereQuery = getWhereQuery(map);
        String countQuery = "";
        // orderBy is appended as written, so it can carry a direction such as "added DESC".
        // Ordering does not change the count unless a limit is also given.
        if (orderBy != null) {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery + " ORDER BY " + orderBy;
            if (limit != 0) {
                countQuery = countQuery + "  LIMIT " + limit;
            }
        } else {
            if (limit == 0) {
                countQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery;
            } else {
                countQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery + " LIMIT " + limit;
            }
        }
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    
    /*
 * Delete Old data__db
 */
    public void deleteOldData__db() {
        // Second half of the sweep: removes every row still at 0. Because it is queued on
        // WRITE_EXECUTOR, it runs after any earlier checkOldData__db call and after any upserts
        // queued between the two calls, and those upserts set their rows back to 1.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0",
                        null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    
    /*
    * Delete Old data__db
    */
    public void deleteOldData__db(final String whereKey, final String whereKeyValue) {
        // Sweeps only rows whose whereKey column equals whereKeyValue, using the same quoting and
        // binding as the matching checkOldData__db overload.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND " + quoteIdentifier(whereKey) + " = ?",
                        new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    /*
    * Delete Old data__db
    */
    public void deleteOldData__db(final HashMap<String, Object> whereKeyValue) {
        // With an empty condition from getWhere, this removes every row at 0, just like the
        // no-argument form.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                // 1. get reference to writable DB
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String where = getWhere(whereKeyValue);
                db.delete("`" + TABLE + "`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+where,
                        null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    
    /*
 * Delete data__db
 */
    public void delete__db(final String value) {
        // Runs on a new thread instead of WRITE_EXECUTOR, so its order relative to queued inserts
        // and updates for the same id is not fixed.
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?",
                        new String[]{value});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }
    
    
    
    /*
* Delete data__db
*/
    public void delete__db(final String whereKey, final String whereKeyValue) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, quoteIdentifier(whereKey) + " = ?",
                        new String[]{whereKeyValue});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }
    
    /*
    * Delete data__db
    */
    public void delete__db(final HashMap<String, Object> whereKeyValue) {
        // Deletes whatever rows the getWhere text for the map selects. Like the other delete__db
        // forms, it runs on its own thread.
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`" + TABLE + "`", getWhere(whereKeyValue),
                        null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }
    
    /*
 * Get all data__db
 */
    public DataList<PushNotification> getAll__db() {

        // Each row goes through parseCursor. A repository is then created from restAdapter,
        // storage is attached with context, and createObject builds the model from the map. The
        // read is wrapped in a transaction on the readable database.
        DataList<PushNotification> allData = new DataList<>();
        SQLiteDatabase db = DbHandler.getInstance(context, this.DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();

        String selectQuery = "SELECT  * FROM `" + TABLE + "`";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty result, and the method then returns the empty list
        // after closing the cursor.
        if(cursor.moveToFirst()) {
			if(cursor.getCount() == 0) {
				return allData;
			}
			do {
				HashMap<String, Object> data = parseCursor(cursor);
				if (data != null) {
					// A new repository is created and given storage for every row, not once per
					// call.
					com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository repository = restAdapter.createRepository(com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository.class);
					repository.addStorage(context);
					allData.add(repository.createObject(data));
				}
			} while (cursor.moveToNext());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		return allData;
    }
    
    /*
* Get all data__db
*/
    public DataList<PushNotification> getAll__db(String whereKey, String whereKeyValue) {

        DataList<PushNotification> allData = new DataList<>();
        // The column name is quoted and the value is bound as a parameter. String.valueOf turns a
        // null value into the text "null".
        String where = quoteIdentifier(whereKey) + " =?";

        String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE "+where;

        SQLiteDatabase db = DbHandler.getInstance(context, this.DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(whereKeyValue)});
        if(cursor.moveToFirst()) {
			if(cursor.getCount() == 0) {
				return allData;
			}
			do {
				HashMap<String, Object> data = parseCursor(cursor);
				if (data != null) {
					com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository repository = restAdapter.createRepository(com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository.class);
					repository.addStorage(context);
					allData.add(repository.createObject(data));
				}
			} while (cursor.moveToNext());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		return allData;
    }
    
    
    /*
* Get all data__db
*/
    public DataList<PushNotification> getAll__db(HashMap<String, Object> whereValues) {
        // No sort and range 0, which means every matching row.
        return getAll__db(whereValues, null, 0);
    }
    
    
    /*
* Get all data__db
*/
    public DataList<PushNotification> getAll__db(HashMap<String, Object> whereValues, int range) {

        // range caps the number of rows returned; 0 means no cap.
        return getAll__db(whereValues, null, range);
    }
    
    
    /*
* Get all data__db
*/
    public DataList<PushNotification> getAll__db(HashMap<String, Object> whereValues, String sortBy, int range) {

        // Both branches read the same table, because TABLE always holds "PushNotification". For
        // example, an empty map, a null sortBy and range 10 build "SELECT  * FROM PushNotification
        // LIMIT 10".
        DataList<PushNotification> allData = new DataList<>();
        String whereQuery = getWhereQuery(whereValues);
        String selectQuery = "";

        if (sortBy != null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + whereQuery + " ORDER BY " + sortBy;

            if (range != 0) {
                selectQuery = selectQuery + "  LIMIT " + range;
            }
        } else {
            if (range == 0) {
                selectQuery = "SELECT  * FROM PushNotification " + whereQuery;
            } else {
                selectQuery = "SELECT  * FROM PushNotification " + whereQuery + " LIMIT " + range;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, this.DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.moveToFirst()) {
			if(cursor.getCount() == 0) {
				return allData;
			}
			do {
				HashMap<String, Object> data = parseCursor(cursor);
				if (data != null) {
					com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository repository = restAdapter.createRepository(com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository.class);
					repository.addStorage(context);
					allData.add(repository.createObject(data));
				}
			} while (cursor.moveToNext());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		return allData;
    }

    /**
     * Only non-null fields are put. An update therefore changes only those columns and leaves the
     * rest of the row as it was. Each value is stored as its toString() text, under a backquoted
     * column name.
     */
    public ContentValues getContentValues(PushNotification object) {
        ContentValues values = new ContentValues();
        // Create a new map of values, where column names are the keys

        if (object.getId() != null) {
            values.put("`id`", object.getId().toString());
        }
        if (object.getAdded() != null) {
            values.put("`added`", object.getAdded().toString());
        }
        if (object.getText() != null) {
            values.put("`text`", object.getText().toString());
        }
        if (object.getCustomerId() != null) {
            values.put("`customerId`", object.getCustomerId().toString());
        }
        if (object.getGender() != null) {
            values.put("`gender`", object.getGender().toString());
        }
        if (object.getAgeRange() != null) {
            // Gson builder with longs serialized as strings
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            // Under LongSerializationPolicy.STRING, a Long such as 18 inside the map is written as
            // the JSON string "18". parseCursor therefore reads it back as the string "18", not as
            // a number.
            values.put("`ageRange`", gsonBuilder.create().toJson(object.getAgeRange(), HashMap.class));
        }
        // Every write built here marks its row fresh. That is how a row rewritten after
        // checkOldData__db survives the next deleteOldData__db.
        values.put("`_DATA_UPDATED`", 1);

        return values;
    }

    /**
     * Returns a two-element list of operator and operand. When the value is a HashMap, its first
     * key in iteration order becomes the operator and that key's value becomes the operand; for
     * example, {"gt": 5} gives ["gt", "5"]. Any other value fails the cast and falls to the catch,
     * giving [key, value]; for example, "gender" with "male" gives ["gender", "male"], which
     * getWhere treats as equality. An empty map returns null. A null value ends in a
     * NullPointerException from it.toString() in the catch block.
     */
    public DataList<String> getKeyValue(String key, Object it)
    {
        DataList<String> keyValueData = new DataList<>();
        try{
            HashMap<String, Object> data = (HashMap<String, Object>)it;
            Iterator<String> iterator = data.keySet().iterator();
            if(!iterator.hasNext()) {
                return null;
            }
            String keyNew = iterator.next();
            Object value = data.get(keyNew);
            keyValueData.add(keyNew);
            keyValueData.add(value.toString());
        }catch(Exception e){
            keyValueData.add(key);
            keyValueData.add(it.toString());
        }

        return keyValueData;
    }

    /**
     * Wraps the name in backquotes and doubles any backquote inside it; for example, a`b becomes
     * `a``b`. String.valueOf turns null into `null`.
     */
    private String quoteIdentifier(String name) {
        return "`" + String.valueOf(name).replace("`", "``") + "`";
    }

    /**
     * Joins one clause per entry with AND; the first clause starts with a space instead. The
     * operator "gt" becomes >, "lt" becomes <, and anything else becomes =. For example, {"added":
     * {"gt": 100}} gives " `added` > 100". Clause order follows HashMap iteration. An empty map
     * returns "".
     */
    public String getWhere(HashMap<String, Object> whereMap)
    {
        String where = "";
        int i = 0;
        for (String key : whereMap.keySet()) {
            DataList<String> keyValueData =  getKeyValue(key, whereMap.get(key));
            // Entries that getKeyValue returns null for are skipped without advancing i, so the
            // next clause that is written still gets no leading AND.
            if(keyValueData != null && keyValueData.size() != 0) {
                String operator = keyValueData.get(0);
                String column = quoteIdentifier(key);

                try {
                    // Operands that Integer.parseInt accepts, such as "-5" or "+5", are written
                    // bare. Decimals such as "2.5" and values outside the int range such as
                    // "3000000000" go down the quoted string path instead.
                    int value = Integer.parseInt(keyValueData.get(1));
                    if(i == 0) {
                        if(operator.equals("gt")) {
                            where = where+" " + column + " > "+value;
                        }else if(operator.equals("lt")) {
                            where = where+" "+ column + " < "+ value;
                        }else {
                            where = where+" "+column + " = "+value;
                        }
                    }else {
                        if(operator.equals("gt")) {
                            where = where+" AND "+column + " > "+value;
                        }else if(operator.equals("lt")) {
                            where = where+ " AND "+column + " < "+value;
                        }else {
                            where = where+" AND "+column + " = "+value;
                        }
                    }
                    where = where +"";

                }catch(Exception E) {
                    // Escape single quotes for the SQL string literal
                    String value = keyValueData.get(1).replace("'", "''");
                    // Doubling single quotes keeps the operand inside its literal; for example,
                    // o'k becomes 'o''k'.
                    if(i == 0) {
                        if(operator.equals("gt")) {
                            where = where+" "+ column + " > '"+value+"'";
                        }else if(operator.equals("lt")) {
                            where = where+" "+ column + " < '"+value+"'";
                        }else {
                            where = where+" "+ column + " = '"+value+"'";
                        }
                    }else {
                        if(operator.equals("gt")) {
                            where = where+" AND "+ column + " > '"+value+"'";
                        }else if(operator.equals("lt")) {
                            where = where+" AND "+ column + " < '"+value+"'";
                        }else {
                            where = where+" AND "+ column + " = '"+value+"'";
                        }
                    }
                }
                // i counts the clauses written so far, and only that count decides whether the
                // next clause gets an AND.
                i=i+1;
            }

        }
        return where;
    }
    
    //GetWhere query
    public String getWhereQuery(HashMap<String, Object> whereMap) {
        // The WHERE keyword is added only for a non-empty map, so an empty map yields "" and the
        // query has no filter.
        String where = "";
        if (whereMap.size() > 0) {
            where = "" + " WHERE ";
        }

        where = where + getWhere(whereMap);


        return where;
    }
    
    
    /*
* Get Single data__db
*/
    public PushNotification get__db(String id) {
        // A null id returns null without querying.
        if (id != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            // Returns only the first match.
            Cursor cursor = db.query("PushNotification",null, "id=?",
                    new String[]{id}, null, null, null, null);

            // moveToFirst is false when nothing matches, and the method then closes the cursor and
            // returns null.
            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0) {
                    return null;
                }
				HashMap<String, Object> data = parseCursor(cursor);
                cursor.close();
                if (data != null) {
                    com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository repository = this.restAdapter.createRepository(com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(data);
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /*
* Get Single data__db
*/
    public PushNotification get__db(String whereKey, String whereKeyValue) {
        // A null whereKeyValue returns null without querying. Only the first matching row is
        // turned into an object.
        if (whereKeyValue != null) {
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`" + TABLE + "`",null, quoteIdentifier(whereKey) + " =?",
                    new String[]{whereKeyValue}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount() == 0) {
                    return null;
                }
				HashMap<String, Object> data = parseCursor(cursor);
                cursor.close();
                if (data != null) {
                    com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository repository = this.restAdapter.createRepository(com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository.class);
                    repository.addStorage(context);
                    return repository.createObject(data);
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /*
* Insert data__db
*/
    public void insert__db(final String id, final PushNotification object) {
        // Builds the row from the object itself through getContentValues and runs no transaction.
        // SQLiteDatabase.insert reports a constraint violation by returning -1 rather than
        // throwing, so the task ends without an exception in that case.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                ContentValues values = getContentValues(object);
                db.insert("`" + TABLE + "`", null, values);


            }
        });
    }



    /*
* Reset data of __db
*/
    public void reset__db() {
        // A null where clause deletes every row. Like delete__db, this runs on its own thread
        // rather than WRITE_EXECUTOR.
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, null,
                        null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }).start();
    }

    /*
* Update data where values
*/
    public void updateAll__db(final HashMap<String, Object> whereValues, final PushNotification object) {
        // Writes the object's non-null fields, plus _DATA_UPDATED = 1, into every row the map
        // selects. If the object has an id, that id is written into all of those rows as well.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                ContentValues values = getContentValues(object);
                db.beginTransaction();
                db.update("`" + TABLE + "`", values, getWhere(whereValues), null);

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /*
* Update data
*/
    public void update__db(final String id, final PushNotification object) {
        // Changes only a row that already has this id. When no row matches, nothing is written,
        // whereas upsert__db would insert.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                ContentValues values = getContentValues(object);
                db.beginTransaction();
                db.update("`" + TABLE + "`", values, "id = ?", new String[]{id});

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }
    
    
    /*
 * Update or insert data__db
 */
    public void upsert__db(final String id, final PushNotification object) {


        // The count and the update or insert run together on WRITE_EXECUTOR, after every write
        // queued before, so two upserts of the same new id cannot both insert.
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // A count of zero inserts a new row. Any other count updates every row with this
                // id, because the ID and id column names match regardless of case.
                if (count__db(id) != 0) {
                    ContentValues values = getContentValues(object);
                    db.beginTransaction();
                    db.update("`" + TABLE + "`", values, "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    ContentValues values = getContentValues(object);
                    db.insert("`" + TABLE + "`", null, values);
                }
            }
        });
    }


}
