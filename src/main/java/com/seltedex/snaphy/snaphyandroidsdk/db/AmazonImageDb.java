/*
 * Caches AmazonImage records in a local SQLite table named AmazonImage. Writes turn a model into
 * column values, and reads turn cursor rows back into models built by an AmazonImageRepository.
 * Reads run on the caller's thread. Most writes are queued on one shared single-thread executor so
 * they run in the order submitted, while delete__db and reset__db each start their own thread.
 * Every written row gets _DATA_UPDATED = 1. The checkOldData__db methods reset that flag to 0, and
 * deleteOldData__db removes rows still at 0, so the sequence check, re-save current records,
 * delete prunes rows that were not re-saved. Filter maps become SQL conditions through getWhere
 * and getWhereQuery.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AmazonImage;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AmazonImageRepository;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AmazonImageDb {
	private String  TAG="snaphy" ;
	private String KEY_ID = "ID";
	private String KEY_OBJECT = "OBJECT";
	private Context context;
	/**
	 * Static, so all instances share it; every constructor call sets it to "AmazonImage".
	 */
	private static String TABLE;
	private String DATABASE_NAME;
	/**
	 * One executor for all instances, so queued writes from any instance never run concurrently
	 * and keep their submission order.
	 */
	private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
	 /**
	  * Used on every read to create the repository that turns a parsed row map into an
	  * AmazonImage.
	  */
	 RestAdapter restAdapter;

    public AmazonImageDb(Context context, String databaseName, RestAdapter restAdapter){
 		  this.context = context;
    	this.restAdapter = restAdapter;
    	TABLE = "AmazonImage";
    	DATABASE_NAME = databaseName;
    	SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
    	//Checking the status of database everytime while creating the database class instance.
    	DbHandler.getInstance(context, DATABASE_NAME).onCreate(db);
    }
    /**
     * Reads columns by position (0 name, 1 container, 2 type, 3 url, 4 id), so the table's column
     * order must match. A null column leaves its key out of the map instead of mapping it to null.
     * For example, the row ("a.jpg", "imgs", null, null, "42") yields {name=a.jpg, container=imgs,
     * id=42}.
     */
    private  HashMap<String, Object>  parseCursor(Cursor cursor){
		HashMap<String, Object> objectHashMap = new HashMap<String, Object>();

		   		  
		  String  tempValue5 = null;
		  if(cursor.getString(0) != null){
		  		tempValue5 = cursor.getString(0);
					if(tempValue5 != null){
						objectHashMap.put("name", tempValue5);
					}
		  }
		  String  tempValue = null;
		  if(cursor.getString(1) != null){
		  		tempValue = cursor.getString(1);
					if(tempValue != null){
						objectHashMap.put("container", tempValue);
					}
		  }
		  String  tempValue1 = null;
		  if(cursor.getString(2) != null){
		  		tempValue1 = cursor.getString(2);
					if(tempValue1 != null){
						objectHashMap.put("type", tempValue1);
					}
		  }
		
		  //Url is stored as a JSON string and parsed back into a map
		  Map<String, Object>  tempValue2 = new HashMap<String, Object>();
			  if(cursor.getString(3) !=null){
					GsonBuilder gson = new GsonBuilder();
          gson.setLongSerializationPolicy(LongSerializationPolicy.STRING);
					// Gson reads an untyped JSON object into a Map, and numbers inside it come
					// back as Double values.
					tempValue2 = gson.create().fromJson(cursor.getString(3), Map.class);
					if(tempValue2 != null){
						objectHashMap.put("url",tempValue2);
					}
				}
		   		  
		  String  tempValue4 = null;
		  if(cursor.getString(4) != null){
		  		tempValue4 = cursor.getString(4);
					if(tempValue4 != null){
						// The id is always kept as a string, matching how getContentValues writes
						// it.
						objectHashMap.put("id", tempValue4.toString());
					}
		  }
		  
		  return objectHashMap;
    }

    /**
     * Marks every currently fresh row as stale. A later write through getContentValues sets the
     * flag back to 1, so only rows not rewritten stay stale for deleteOldData__db.
     */
    public void checkOldData__db(){
			 WRITE_EXECUTOR.execute(new Runnable() {
				 @Override
				 public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("_DATA_UPDATED", 0);
                // Only rows already flagged 1 are touched.
                db.update("`"+TABLE+"`", cv, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();				 }
			});    
    }
    /**
     * Same as the no-argument form, limited to rows whose column key equals value. The value is
     * passed as a bound argument.
     */
    public void checkOldData__db(final String key, final String value){
	WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					   SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
					  db.beginTransaction();
					  ContentValues cv = new ContentValues();
					  cv.put("_DATA_UPDATED", 0);
					  db.update("`"+TABLE+"`", cv, "_DATA_UPDATED = 1 AND `"+key+"` = ?", new String[]{value});
					  db.setTransactionSuccessful();
					  db.endTransaction();
				}
			});
    }

     /**
      * The map is turned into a condition by getWhere. An empty map gives an empty string, and
      * then only the flag condition is used.
      */
     public void checkOldData__db(final HashMap<String, Object> key) {
		  WRITE_EXECUTOR.execute(new Runnable() {
			 @Override
			 public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					db.beginTransaction();
					ContentValues cv = new ContentValues();
					cv.put("_DATA_UPDATED", 0); 
					String whereClause = getWhere(key);
					// Example: {"container": "imgs"} gives " `container` = 'imgs'", so the clause
					// becomes "_DATA_UPDATED = 1 AND  `container` = 'imgs'".
					db.update("`"+TABLE+"`", cv, whereClause.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND "+whereClause, null);
					db.setTransactionSuccessful();
					db.endTransaction();			 }
		  });
	 }
    /**
     * Counts by running a full SELECT and reading the cursor's row count.
     */
    public int count__db(){
		 int count = 0;
		 String selectQuery = "SELECT  * FROM "+"`"+TABLE+"`";
		 SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 count = cursor.getCount();
		 cursor.close();
		 return count;
    }
 	public int count__db(String id){
		 int count = 0;
		 // Single quotes in the id are doubled so it stays one SQL string literal. A null id
		 // becomes the text "null" through String.valueOf.
		 String selectQuery = "SELECT  * FROM "+"`"+TABLE+"`" +" WHERE ID='"+String.valueOf(id).replace("'", "''")+"'";
		 SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 count = cursor.getCount();
		 cursor.close();
		 return count;
    }
 	public int count__db(String key, String value){
		 int count = 0;
		 // key is inserted as a backtick-quoted column name. value is quoted the same way as in
		 // the id form.
		 String selectQuery = "SELECT  * FROM "+"`"+TABLE+"`"+" WHERE "+"`"+key+"` ='"+String.valueOf(value).replace("'", "''")+"'";
		 SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 count = cursor.getCount();
		 cursor.close();
		 return count;
    }
    /**
     * A limit of 0 means no LIMIT clause.
     */
    public int count__db(HashMap<String, Object> where){
    		 
         return  count__db(where, 0);
    }
    public int count__db(HashMap<String, Object> where, int limit){
        int count = 0;
        // An empty map gives an empty string here, so the query has no WHERE.
        String whereQuery = getWhereQuery(where);
        String selectQuery;
		  if(limit != 0){
		  		selectQuery = "SELECT  * FROM "+"`"+TABLE+"` "+ whereQuery +" LIMIT "+ limit;
		  }
		  else{
				selectQuery = "SELECT  * FROM "+"`"+TABLE+"` "+ whereQuery;
			}
        
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

	/**
	 * order is appended as raw SQL after ORDER BY, e.g. "name DESC". With a non-zero limit the
	 * count can never exceed limit.
	 */
	public int count__db(HashMap<String, Object> filter, String order, int limit) {
		int count=0;
		String selectQuery = "";
		String whereQuery = getWhereQuery(filter);
		if(order != null){
			selectQuery =  "SELECT  * FROM "+"`"+TABLE+"` "+whereQuery +" ORDER BY "+order;
			if(limit != 0){
				selectQuery +=  "  LIMIT "+	limit;
			}
		}
		else{
			if(limit == 0){
				selectQuery = "SELECT  * FROM "+"`"+TABLE+"` "+whereQuery;
			}else{
				selectQuery = "SELECT  * FROM "+"`"+TABLE+"` "+whereQuery + " LIMIT "+ limit;
			}
		}

		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Deletes rows left stale since the last checkOldData__db. Being on the same executor, it runs
	 * after any marking and re-saving queued before it.
	 */
	public void deleteOldData__db(){
			 WRITE_EXECUTOR.execute(new Runnable() {
				 @Override
				 public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();				 }
			});            
    }
    /**
     * Deletes only stale rows whose column key equals the bound value.
     */
    public void deleteOldData__db(final String key, final String value){
	WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
	                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
	                db.beginTransaction();
	                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0 AND `"+key+"` = ?", new String[]{value});
	                db.setTransactionSuccessful();
	                db.endTransaction();
				}
			});    
    }
    public void deleteOldData__db(final HashMap<String, Object> key) {
		  WRITE_EXECUTOR.execute(new Runnable() {
			 @Override
			 public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					db.beginTransaction();
					String whereClause = getWhere(key);
					// An empty filter map removes every stale row in the table.
					db.delete("`"+TABLE+"`", whereClause.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+whereClause, null);
					db.setTransactionSuccessful();
					db.endTransaction();			 }
		  });
	 }

    /**
     * Runs on a new thread instead of the shared executor, so it is not ordered against queued
     * writes.
     */
    public void delete__db(final String id){
	  new Thread(new Runnable() {
				@Override
				public void run() {
	                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
	                db.beginTransaction();
	                // KEY_ID is "ID". SQLite matches column names case-insensitively, so this
	                // compares against the id column.
	                db.delete(TABLE, KEY_ID+" = ?",new String[] { id });
	                db.setTransactionSuccessful();
	                db.endTransaction();
				}
			}).start();            
    }
    public void delete__db(final String key, final String value){
	new Thread(new Runnable() {
				@Override
				public void run() {
	                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
	                db.beginTransaction();
	                // key is used as the column name without backticks.
	                db.delete(TABLE, key+" = ?",new String[] { value });
	                db.setTransactionSuccessful();
	                db.endTransaction();
				}
			}).start();    
    }
    public void delete__db(final HashMap<String, Object> key) {
		  new Thread(new Runnable() {
			 @Override
			 public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					db.beginTransaction();
					// The filter map is turned into a condition by getWhere; unlike the other
					// map-based methods, no _DATA_UPDATED check is added.
					db.delete("`"+TABLE+"`", getWhere(key), null);
					db.setTransactionSuccessful();
					db.endTransaction();			 }
		  }).start();
	 }
    
    /**
     * Reads every row, parses it with parseCursor and wraps it in a model. The read runs inside a
     * transaction that is ended on both the non-empty and the empty path.
     */
    public DataList<AmazonImage> getAll__db(){
      DataList<AmazonImage> list = new DataList<>();

      String selectQuery = "SELECT  * FROM "+"`"+TABLE+"`";
      SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
      db.beginTransaction();
      Cursor cursor = db.rawQuery(selectQuery, null);
      // moveToFirst returns false for an empty result, which leads to the else branch that just
      // ends the transaction.
      if (cursor.moveToFirst()) {
          if(cursor.getCount() == 0) return list;
          do {
            HashMap<String, Object> objectHashMap = parseCursor(cursor);
            if(objectHashMap != null){
              // A fresh repository is created and given storage for each row before it builds the
              // model.
              AmazonImageRepository amazonimageRepository = restAdapter.createRepository(AmazonImageRepository.class);
              amazonimageRepository.addStorage(context);
              list.add(amazonimageRepository.createObject(objectHashMap));
            }
          } while (cursor.moveToNext());
          db.setTransactionSuccessful();
  		  db.endTransaction();
          cursor.close();
      } else {
          db.endTransaction();
          cursor.close();
      }
      
      
      return list;
    }
    /**
     * Same as getAll__db() but filtered on one column, with the value escaped by doubling single
     * quotes.
     */
    public DataList<AmazonImage> getAll__db(String key, String value){
      DataList<AmazonImage> list = new DataList<>();
      String selectQuery = "SELECT  * FROM "+"`"+TABLE+"`" +" WHERE `"+key+"` ='"+String.valueOf(value).replace("'", "''")+"'";
      SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
      db.beginTransaction();
      Cursor cursor = db.rawQuery(selectQuery, null);
      if (cursor.moveToFirst()) {
	        if(cursor.getCount() == 0) return list;
	        do {
		      HashMap<String, Object> objectHashMap = parseCursor(cursor);
		      if(objectHashMap != null){
					 AmazonImageRepository amazonimageRepository = restAdapter.createRepository(AmazonImageRepository.class);
					amazonimageRepository.addStorage(context);
					        	
			       list.add(amazonimageRepository.createObject(objectHashMap));
					        				
			    }
	        } while (cursor.moveToNext());
			db.setTransactionSuccessful();
			db.endTransaction();
	        cursor.close();
	    } else {
			db.endTransaction();
	        cursor.close();
	    }
      
        return list;
    }
    /**
     * Delegates with no ordering and limit 0, meaning no limit.
     */
    public DataList<AmazonImage> getAll__db(HashMap<String, Object> where ){
         return  getAll__db(where, null, 0);
    }
    /**
     * Delegates with no ordering but a row cap.
     */
    public DataList<AmazonImage> getAll__db(HashMap<String, Object> where ,int limit){
        return  getAll__db(where, null, limit);
    }
    /**
     * Builds the same query shapes as count__db(filter, order, limit) and then materializes each
     * row the way getAll__db() does.
     */
    public DataList<AmazonImage> getAll__db(HashMap<String, Object> filter, String order, int limit){
      DataList<AmazonImage> list = new DataList<>();
      String selectQuery;
      String whereQuery = getWhereQuery(filter);
      if(order != null){
			selectQuery =  "SELECT  * FROM "+"`"+TABLE+"` "+whereQuery +" ORDER BY "+order;
			if(limit != 0){
				selectQuery +=  "  LIMIT "+	limit;
			}
		}
		else{
			if(limit == 0){
				// The table name is written literally here and equals the value TABLE always
				// holds.
				selectQuery = "SELECT  * FROM AmazonImage "+whereQuery;
			}else{
				selectQuery = "SELECT  * FROM AmazonImage "+whereQuery + " LIMIT "+ limit;
			}
		}
      

      SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
      db.beginTransaction();
      Cursor cursor = db.rawQuery(selectQuery, null);
      if (cursor.moveToFirst()) {
	        if(cursor.getCount() == 0) return list;
	        do {
			  HashMap<String, Object> objectHashMap = parseCursor(cursor);
			  if(objectHashMap != null){
				 AmazonImageRepository amazonimageRepository = restAdapter.createRepository(AmazonImageRepository.class);
				amazonimageRepository.addStorage(context);
				        	
			  	 list.add(amazonimageRepository.createObject(objectHashMap));
				        				
			  }
	      } while (cursor.moveToNext());
	       db.setTransactionSuccessful();
	       db.endTransaction();
	       cursor.close();
	 } else {
	       db.endTransaction();
	       cursor.close();
	 }
      
       return list;
    }
    
	/**
	 * Builds the values for insert and update. Column names are backtick-quoted, and null fields
	 * are left out, so an update keeps those columns unchanged.
	 */
	public  ContentValues getContentValues(AmazonImage model) {
	    ContentValues values = new ContentValues();
   
		   if(model.getName() != null){
           values.put("`name`",  model.getName().toString());
       }
		   if(model.getContainer() != null){
           values.put("`container`",  model.getContainer().toString());
       }
		   if(model.getType() != null){
           values.put("`type`",  model.getType().toString());
       }
       if(model.getUrl() != null){
	         GsonBuilder gson = new GsonBuilder();
                 gson.setLongSerializationPolicy(LongSerializationPolicy.STRING);
	         // The url map is stored as JSON text, and parseCursor parses it back.
	         values.put("`url`",  gson.create().toJson(model.getUrl(), HashMap.class));
       }
    	
    	try{
			// getId is found by reflection. Any failure, such as a non-String return making the
			// cast throw, is logged and the id column is simply omitted.
			Method method = model.getClass().getMethod("getId");
			if(method.invoke(model) != null){
				values.put("`id`", (String)method.invoke(model));
			}
						
		}catch(Exception e){
			Log.e("Database Error", e.toString());
		}
    	// Every written row is marked fresh, which keeps it from being removed by
    	// deleteOldData__db until it is marked stale again.
    	values.put("`_DATA_UPDATED`", 1); 
	    return values;
	}
	
	/**
	 * If object is a map, such as {"gt": 5}, returns the first entry it iterates as [operator,
	 * value], e.g. ["gt", "5"], and returns null for an empty map. For any other object the cast
	 * throws and the result is [key, object.toString()], e.g. key "title" with "Hi" gives
	 * ["title", "Hi"].
	 */
	public DataList<String> getKeyValue(String key, Object object){
		DataList<String> keyValue = new DataList<String>();
		try {
            HashMap<String, Object> whereValue = (HashMap<String, Object>) object;
            Object value;
            String key1;
            for (Iterator<String> iterator = whereValue.keySet().iterator(); iterator.hasNext(); ) {
                key1 = iterator.next();
                value = whereValue.get(key1);
                keyValue.add(key1);
                keyValue.add(value.toString());
                // Only one entry of an operator map is read.
                break;
            }
            if (keyValue.size() == 0) {
                return null;
            }
        } catch (Exception e) {
            String value = object.toString();
            keyValue.add(key);
            keyValue.add(value);
        }
		return keyValue;
	}
	/**
	 * Joins one condition per usable filter entry with AND. The first condition gets no AND,
	 * tracked by count. Example: {"title": "Hi"} gives " `title` = 'Hi'", and adding {"size":
	 * {"gt": 5}} gives " `title` = 'Hi' AND `size` > 5" or the reverse, since HashMap iteration
	 * order decides which comes first.
	 */
	public String getWhere(HashMap<String, Object> filter) {
		int count = 0;
		/*Where format should be Ex 
		 * < =
		 * {'title': 'Title', 'id': {'lt':""}}
		 * > = {'title': 'something', 'id': {'gt':""}}
		 * AND - {'title': "Hello", 'id': "Hi"} (Default)
		 * */
		
		String where = "";
			String whereKey;
			DataList<String> keyValue;
			String key;
			Object object;
			for(Iterator<String> iterator = filter.keySet().iterator(); 
					iterator.hasNext();
					){
					key = iterator.next();
					object = filter.get(key);
					// For a plain value, whereKey is the column name itself, so the equality
					// branch is taken unless the column is literally named gt or lt.
					keyValue = getKeyValue(key, object);
					if (keyValue != null && keyValue.size() != 0){
							whereKey = keyValue.get(0);
					try {
	    				// A value that parses as an int is inlined unquoted. Anything else, such
	    				// as "5.5" or "abc", throws and is handled below as a quoted string.
	    				int whereValue = Integer.parseInt(keyValue.get(1));
	    				if(count == 0){
						//For First Query
	    					if(whereKey.equals("gt")){
									where += " `"+key+"` > "+whereValue;
	    					}else if(whereKey.equals("lt")){
									where += " `"+key+"` < "+whereValue;
	    					}else{
	    						where += " `"+key+"` = "+whereValue;
	    					}
	    				}else{
	    					if(whereKey.equals("gt")){
									where += " AND `"+key+"` > "+whereValue;
	    					}else if(whereKey.equals("lt")){
									where += " AND `"+key+"` < "+whereValue;
	    					}else{
	    						where += " AND `"+key+"` = "+whereValue;
	    					}
	    				} 
	    				where += "";
	    			} catch (Exception e) {
	    				// Non-integer values are compared as SQL strings, with single quotes
	    				// doubled.
	    				String whereValue = keyValue.get(1);
	    				if(count == 0){
						//For First Query
	    					if(whereKey.equals("gt")){
									where += " `"+key+"` > '";
	    					}else if(whereKey.equals("lt")){
									where += " `"+key+"` < '";
	    					}else{
	    						where += " `"+key+"` = '";
	    					}
	    				}else{
	    					if(whereKey.equals("gt")){
									where += " AND `"+key+"` > '";
	    					}else if(whereKey.equals("lt")){
									where += " AND `"+key+"` < '";
	    					}else{
	    						where += " AND `"+key+"` = '";
	    					}
	    				}
	    				where += whereValue.replace("'", "''") +"'";
	    			}
	    			// count grows only when a condition was appended, so entries whose map was
	    			// empty are skipped without breaking the AND placement.
	    			count ++;
					}
			}
		
		
		return where;
	}
	/**
	 * Prefixes " WHERE " whenever the map has entries; an empty map yields an empty string, i.e.
	 * no filtering.
	 */
	public String getWhereQuery(HashMap<String, Object> filter) {
		String whereQuery = "";
			int count = filter.size();
			if (count > 0) {
				whereQuery += " WHERE ";
			}
		String where = getWhere(filter);
		whereQuery += where;
		return whereQuery;
	}
	
	/**
	 * Looks up one row by id with a bound argument and returns a model for the first match. It
	 * returns null when id is null or no row matches.
	 */
	public AmazonImage get__db(String id){
	AmazonImage model = null;
	if(id != null){
         SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = db.query("AmazonImage", null, " id=?",
                new String[] { id }, null, null, null, null);
                   HashMap<String, Object> objectHashMap;   
        if (cursor != null ){
         // With no matching row the cursor is closed and null returned before parsing.
         if(!cursor.moveToFirst()){ cursor.close(); return null; }
         if(cursor.getCount() == 0) return null;
         objectHashMap = parseCursor(cursor);
         cursor.close();
         if(objectHashMap != null){
			AmazonImageRepository amazonimageRepository = restAdapter.createRepository(AmazonImageRepository.class);
			amazonimageRepository.addStorage(context);
				
            model = amazonimageRepository.createObject(objectHashMap);
				
         }
        }
    }
    return model;
  }
  /**
   * Same lookup on an arbitrary column. A null value returns null without querying.
   */
  public AmazonImage get__db(String key, String value){
	AmazonImage model = null;
	if(value != null){
         SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();

        Cursor cursor = db.query("`AmazonImage`", null, "`"+key+"` =?",
                new String[] { value }, null, null, null, null);
            HashMap<String, Object> objectHashMap;   
        if (cursor != null ){
         if(!cursor.moveToFirst()){ cursor.close(); return null; }
         if(cursor.getCount() == 0) return null;
         objectHashMap = parseCursor(cursor);
         cursor.close();
         if(objectHashMap != null){
			AmazonImageRepository amazonimageRepository = restAdapter.createRepository(AmazonImageRepository.class);
			amazonimageRepository.addStorage(context);
				
            model = amazonimageRepository.createObject(objectHashMap);
				
         }
        }
    }
    return model;
  }
   /**
    * Queued behind earlier writes on the shared executor. The row is built entirely from
    * modelData, including its id and a fresh flag.
    */
   public void insert__db(final String id, final AmazonImage modelData){
         WRITE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
                    db.insert("`AmazonImage`", null, getContentValues(modelData));
                
                }
			});
   }
    
  
  /**
   * Deletes every row in the table on its own thread, outside the executor's ordering.
   */
  public void reset__db(){
	new Thread(new Runnable() {
				@Override
				public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
					db.beginTransaction();
					db.delete(TABLE, null,null);
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}).start();
  }
  /**
   * Overwrites the non-null fields of modelData, and sets the fresh flag, on every row matching
   * the getWhere condition.
   */
  public void updateAll__db(final HashMap<String, Object> where, final AmazonImage modelData){
        WRITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
               SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
               db.beginTransaction();
               db.update("`AmazonImage`", getContentValues(modelData), getWhere(where),  null);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
        });
  }
  
    /**
     * Updates the row whose id column equals id, leaving columns for null model fields unchanged.
     */
    public void update__db(final String id, final AmazonImage modelData){
	WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
                    SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
                    db.beginTransaction();
                    db.update("`AmazonImage`", getContentValues(modelData), "id = ?",  new String[]{id});
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			});    
   }
   

   /**
    * Checks for an existing row with count__db, then updates it or inserts a new one. Example: if
    * id "42" already exists it is updated, otherwise a row is inserted. Running on the single
    * executor keeps other queued writes from landing between the check and the write.
    */
   public void upsert__db(final String id, final AmazonImage modelData){
	WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context,DATABASE_NAME).getWritableDatabase();
					// count__db runs its read here on the executor thread, not on the caller's
					// thread.
					if(count__db(id) != 0){
						db.beginTransaction();
						db.update("`AmazonImage`", getContentValues(modelData), "id = ?",  new String[]{id});
						db.setTransactionSuccessful();
						db.endTransaction();
					}else{
						db.insert("`AmazonImage`", null, getContentValues(modelData));
					}
				}
			});
    }

}
