/*
 * Caches DatePlace models in a local SQLite table and rebuilds them from it. getContentValues
 * turns a model into a row, and parseCursor turns a row back into a key/value map by column
 * position, which DatePlaceRepository.createObject then turns into a model. Filter maps become SQL
 * condition text through getKeyValue, getWhere and getWhereQuery. Reads and counts run on the
 * caller's thread. Inserts, updates, upserts and the stale-row methods are queued on one shared
 * single-thread executor, so they run one at a time in the order they were submitted, while
 * reset__db and delete__db each start a thread of their own. The _DATA_UPDATED flag supports a
 * refresh cycle: checkOldData__db sets it to 0, each write through getContentValues sets it back
 * to 1, and deleteOldData__db removes rows that are still 0.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DatePlace;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DatePlaceRepository;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatePlaceDb {

	/**
	 * Calls DbHandler's onCreate directly on the writable database each time an instance is built,
	 * and sets the static TABLE name that all queries below read.
	 */
	public DatePlaceDb(Context viewContext, String DATABASE, RestAdapter adapter) {
		this.context = viewContext;
		this.restAdapter = adapter;

		TABLE = "DatePlace";
		DATABASE_NAME = DATABASE;
		
		SQLiteDatabase db = DbHandler.getInstance(viewContext, DATABASE)
				.getWritableDatabase();
		DbHandler.getInstance(viewContext, DATABASE).onCreate(db);

	}

	private String TAG = "snaphy";
	private Context context;
	private String DATABASE_NAME;
	/**
	 * Static, so it is shared by every instance and reassigned by each constructor; it always
	 * holds "DatePlace".
	 */
	private static String TABLE;
	/**
	 * Static, so instances bound to different database names still share one queue, and every
	 * queued write runs strictly after the ones submitted before it.
	 */
	private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
	RestAdapter restAdapter;

	/**
	 * Used only by delete__db(id); SQLite column names are case-insensitive, so "ID" matches the
	 * `id` column written by getContentValues.
	 */
	private String KEY_ID = "ID";

	private String KEY_OBJECT = "OBJECT";


	// Converts the model into a database row
	public ContentValues getContentValues(DatePlace objectData) {
		// Null fields are left out of the ContentValues, so an update keeps the stored value of
		// those columns instead of clearing them.
		ContentValues dataValue = new ContentValues();

				if (objectData.getId() != null) {
					dataValue.put("`id`", objectData.getId()
							.toString());
				}
					
				if (objectData.getAdded() != null) {
					dataValue.put("`added`", objectData.getAdded()
							.toString());
				}
					
				if (objectData.getUpdated() != null) {
					dataValue.put("`updated`", objectData.getUpdated()
							.toString());
				}
					
				if (objectData.getName() != null) {
					dataValue.put("`name`", objectData.getName()
							.toString());
				}
					
				if (objectData.getType() != null) {
					dataValue.put("`type`", objectData.getType()
							.toString());
				}
					
					// Written with no null check, unlike the other fields.
					dataValue.put("`rating`", Double.valueOf(objectData.getRating()));
					
				if (objectData.getAddress() != null) {
					dataValue.put("`address`", objectData.getAddress()
							.toString());
				}
					
				if (objectData.getOpeningTime() != null) {
					dataValue.put("`openingTime`", objectData.getOpeningTime()
							.toString());
				}
					
				if (objectData.getClosingTime() != null) {
					dataValue.put("`closingTime`", objectData.getClosingTime()
							.toString());
				}
					
				if (objectData.getLatLong() != null) {
					// latLong is stored as JSON text, with long values written as strings;
					// parseCursor reads column 9 back with Gson into a Map.
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
					dataValue.put("`latLong`", gsonBuilder.create().toJson(objectData.getLatLong(), HashMap.class));
				}
					
				if (objectData.getYelpLink() != null) {
					dataValue.put("`yelpLink`", objectData.getYelpLink()
							.toString());
				}
			// Every insert or update built from this method marks the row as fresh (1), so a later
			// deleteOldData__db keeps it.
			dataValue.put("`_DATA_UPDATED`", 1);
		return dataValue;

	}
	
	/**
	 * Joins one condition per filter entry with AND. For example {"rating": {"gt": 3}, "name":
	 * "Bar"} gives " `rating` > 3 AND `name` = 'Bar'", though the order follows HashMap iteration.
	 * An empty map yields "", which callers either test with isEmpty or pass on as an empty where
	 * clause.
	 */
	public String getWhere(HashMap<String, Object> whereKeyVal) {
		int index = 0;
		String query = "";
		
		for (String key : whereKeyVal.keySet())  {
			String operator = "";

			DataList<String> dataList = getKeyValue(key, whereKeyVal.get(key));
			// A null result (an empty inner operator map) skips the entry entirely, and index is
			// not advanced.
			if (dataList != null && dataList.size() != 0) {
			  // Any operator other than "gt" or "lt" becomes "="; for a plain value the operator
			  // slot holds the key itself, so it also falls through to "=".
			  operator = dataList.get(0);
				try {
					
					// Values that parse as int are written unquoted; "3.5" or "abc" throw here and
					// go to the quoted branch below.
					int keyValueElement = Integer.parseInt(dataList.get(1));

					// index counts only the conditions already emitted, so AND is placed before
					// every condition except the first one written.
					if (index == 0) {
						if (operator.equals("gt")) {
						query = query  + " `" + key + "` > " +  keyValueElement;
						} else if(operator.equals("lt")) {
							query = query  + " `" + key + "` < " +  keyValueElement;
						} else {
							query = query  + " `" + key + "` = " +  keyValueElement;
						}
					} else {
						if (operator.equals("gt")) {
						query = query  + " AND `" + key + "` > " +  keyValueElement;
						} else if(operator.equals("lt")) {
							query = query  + " AND `" + key + "` < " +  keyValueElement;
						} else {
							query = query  + " AND `" + key + "` = " +  keyValueElement;
						}
					}
					
					query = query +  "";
				} catch (Exception ex) {
					// Non-numeric values are compared as quoted text
					 String keyValueElement = dataList.get(1).replace("'", "''");
					if (index == 0) {
						if (operator.equals("gt")) {
						query = query  + " `" + key + "` > '" +  keyValueElement+ "'";
						} else if(operator.equals("lt")) {
							query = query  + " `" + key + "` < '" +  keyValueElement + "'";
						} else {
							query = query  + " `" + key + "` = '" +  keyValueElement + "'";
						}
					} else {
						if (operator.equals("gt")) {
						query = query  + " AND `" + key + "` > '" +  keyValueElement + "'";
						} else if(operator.equals("lt")) {
							query = query  + " AND `" + key + "` < '" +  keyValueElement + "'";
						} else {
							query = query  + " AND `" + key + "` = '" +  keyValueElement + "'";
						}
					}
					
				}
				index++;
			}
		}
		return query;
	}
	
	/**
	 * Returns [operator, value] for a nested map such as {"gt": 5} → ["gt", "5"]. A plain value
	 * fails the cast to HashMap, and the catch returns [key, value] instead. Because of erasure,
	 * the cast checks only that the value is a HashMap, not its key or value types.
	 */
	public DataList<String>  getKeyValue(String key , Object value) {
		//Converting the key value into local object.
		DataList<String > objectList = new DataList<>();
		try{
			HashMap<String , Object> operatorMap = (HashMap<String, Object>) value;
			//Now get the key and value of the filters.
			Iterator<String> keyIter =operatorMap.keySet().iterator();
			// Only the first entry of the inner map is used, so {"gt": 1, "lt": 5} produces one
			// condition, chosen by HashMap order.
			if (keyIter.hasNext()) {
				String operator = keyIter.next();
				Object val = operatorMap.get(operator);
				objectList.add(operator);
				objectList.add(val.toString());
				return objectList;
			} else {
				return null;
			}
		}catch(Exception ex) {
			// Plain value: the key itself is used with an equality comparison
			objectList.add(key);
			// With a null value this toString call throws, so the caller receives a
			// NullPointerException.
			objectList.add(value.toString());
			return objectList;
		}
	}
	public String getWhereQuery(HashMap<String, Object> whereKeyVal) {
		String query = "";
		// " WHERE " is added only when the map is non-empty, so an empty filter selects all rows.
		int hashMapSize = whereKeyVal.size();
		if(hashMapSize > 0)
			query = query + " WHERE ";
		
		query = query + getWhere(whereKeyVal);
		return query;
	}
	
	// Getting single record by id
	public DatePlace get__db(String id) {

		// A null id returns null without touching the database.
		if (id != null) {
			SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
					.getReadableDatabase();
			// Looks up by the id column with a bound argument, so the id text needs no quoting.
			Cursor cursor = db.query("DatePlace", null, "id=?",
					new String[] { id }, null, null, null, null);

			if (cursor != null) {
				if (!cursor.moveToFirst()) {
					cursor.close();
				} else {

					if (cursor.getCount() == 0)
						return null;

					// Only the first matching row is turned into a model.
					HashMap<String, Object> whereKeyVal = parseCursor(cursor);
					cursor.close();
					if (whereKeyVal != null) {
						// A repository is created from the RestAdapter and given the context
						// before createObject builds the model from the parsed map.
						DatePlaceRepository datePlaceRepo = restAdapter
								.createRepository(DatePlaceRepository.class);
						datePlaceRepo.addStorage(context);
						return datePlaceRepo.createObject(whereKeyVal);
					}
				}
			}
		}

		return null;

	}
	
	// Getting single record by key
		public DatePlace get__db(String key, String val) {

			if (val != null) {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
						.getReadableDatabase();
				// The key is pasted into a backquoted column name, while the value is passed as a
				// bound argument.
				Cursor cursor = db.query("`" + TABLE + "`", null, "`" + key + "` =?",
						new String[] { val }, null, null, null, null);

				if (cursor != null) {
					if (!cursor.moveToFirst()) {
						cursor.close();
					} else {

						if (cursor.getCount() == 0)
							return null;

						HashMap<String, Object> whereKeyVal = parseCursor(cursor);
						cursor.close();
						if (whereKeyVal != null) {
							DatePlaceRepository datePlaceRepo = restAdapter
									.createRepository(DatePlaceRepository.class);
							datePlaceRepo.addStorage(context);
							return datePlaceRepo.createObject(whereKeyVal);
						}
					}
				}
			}

			return null;

		}

	public DataList<DatePlace> getAll__db(HashMap<String, Object> whereKeyVal) {

		// orderBy null and limit 0 mean no ORDER BY and no LIMIT clause.
		return getAll__db(whereKeyVal, null, 0);
	}

	public DataList<DatePlace> getAll__db(HashMap<String, Object> whereKeyVal , int limit) {

		return getAll__db(whereKeyVal, null, limit);
	}

	// Getting All Data
		public DataList<DatePlace> getAll__db() {
			DataList<DatePlace> objectsList = new DataList<DatePlace>();

			// Select All Query
			String selectQuery = "SELECT  * FROM `" + TABLE + "`";

			SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
					.getReadableDatabase();

			db.beginTransaction();

			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					if (cursor.getCount() == 0)
						return objectsList;

					// One repository is created per row, and each row becomes one list element.
					HashMap<String, Object> whereKeyVal = parseCursor(cursor);

					if (whereKeyVal != null) {
						DatePlaceRepository datePlaceRepo = restAdapter
								.createRepository(DatePlaceRepository.class);
						datePlaceRepo.addStorage(context);
						DatePlace datePlace = datePlaceRepo
								.createObject(whereKeyVal);
						// adding object to list
						objectsList.add(datePlace);
					}
				} while (cursor.moveToNext());
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			cursor.close();

			return objectsList;
		}
	
	
	public DataList<DatePlace> getAll__db(String key , String val) {
		DataList<DatePlace> objectsList = new DataList<DatePlace>();
		// Only the value is bound; String.valueOf turns a null val into the text "null", which
		// then has to match literally.
		String WhereQuery = "SELECT  * FROM `" + TABLE + "` WHERE `" + key +"` =?";

		// Select All Query
		String selectQuery = WhereQuery;

		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
				.getReadableDatabase();

		db.beginTransaction();

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(val) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				if (cursor.getCount() == 0)
					return objectsList;

				HashMap<String, Object> whereKeyVal = parseCursor(cursor);

				if (whereKeyVal != null) {
					DatePlaceRepository datePlaceRepo = restAdapter
							.createRepository(DatePlaceRepository.class);
					datePlaceRepo.addStorage(context);
					DatePlace datePlace = datePlaceRepo
							.createObject(whereKeyVal);
					// adding object to list
					objectsList.add(datePlace);
				}
			} while (cursor.moveToNext());
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();

		return objectsList;
	}
	
	
	// Getting All Data
			public DataList<DatePlace> getAll__db(HashMap<String, Object> whereKeyVal , String orderBy , int limit) {
				DataList<DatePlace> objectsList = new DataList<DatePlace>();
				String WhereQuery = getWhereQuery(whereKeyVal);

				// Select All Query
				if (orderBy != null) {
					// orderBy is appended as raw SQL, so it must be a valid ordering term such as
					// "`rating` DESC". With {"type": "bar"}, "name" and 10 the query becomes
					// "SELECT  * FROM `DatePlace`  WHERE  `type` = 'bar' ORDER BY name  LIMIT 10".
					String selectQuery = "SELECT  * FROM `" + TABLE + "` " + WhereQuery + " ORDER BY " + orderBy ;
					// A limit of 0 leaves out the LIMIT clause, so it means no limit rather than
					// zero rows.
					if (limit != 0) {
						selectQuery = selectQuery + "  LIMIT " + limit;
					}
					WhereQuery = selectQuery;
					
				} else {
					if (limit == 0 ) {
						WhereQuery = "SELECT  * FROM `" + TABLE + "` " + WhereQuery ;	
					} else {
						WhereQuery = "SELECT  * FROM `" + TABLE + "` " + WhereQuery + " LIMIT " + limit;
					}
				}

				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
						.getReadableDatabase();

				db.beginTransaction();

				Cursor cursor = db.rawQuery(WhereQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						if (cursor.getCount() == 0)
							return objectsList;

						HashMap<String, Object> whereKeyVal2 = parseCursor(cursor);

						if (whereKeyVal2 != null) {
							DatePlaceRepository datePlaceRepo = restAdapter
									.createRepository(DatePlaceRepository.class);
							datePlaceRepo.addStorage(context);
							DatePlace datePlace = datePlaceRepo
									.createObject(whereKeyVal2);
							// adding object to list
							objectsList.add(datePlace);
						}
					} while (cursor.moveToNext());
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				cursor.close();

				return objectsList;
			}
	
	
	
	

	// Parsing Database CURSOR TO Create MODEL DATA
	private HashMap<String, Object> parseCursor(Cursor cursor) {
		// Reads columns by position 0 to 10, which relies on SELECT * returning them in the order
		// id, added, updated, name, type, rating, address, openingTime, closingTime, latLong,
		// yelpLink. Adding or reordering table columns shifts this mapping. _DATA_UPDATED is not
		// read.
		HashMap<String, Object> whereKeyVal = new HashMap<String, Object>();
		Object object;

		
				if (cursor.getString(0) != null) {
					object = cursor.getString(0);
					if (object != null) {
						whereKeyVal.put("id", (String) object);
					}

				}

				if (cursor.getString(1) != null) {
					object = cursor.getString(1);
					if (object != null) {
						whereKeyVal.put("added", (String) object);
					}

				}

				if (cursor.getString(2) != null) {
					object = cursor.getString(2);
					if (object != null) {
						whereKeyVal.put("updated", (String) object);
					}

				}

				if (cursor.getString(3) != null) {
					object = cursor.getString(3);
					if (object != null) {
						whereKeyVal.put("name", (String) object);
					}

				}

				if (cursor.getString(4) != null) {
					object = cursor.getString(4);
					if (object != null) {
						whereKeyVal.put("type", (String) object);
					}

				}

				
					// rating is always put into the map, whether or not the column holds a value.
					whereKeyVal.put("rating", cursor.getDouble(5));
				
				if (cursor.getString(6) != null) {
					object = cursor.getString(6);
					if (object != null) {
						whereKeyVal.put("address", (String) object);
					}

				}

				if (cursor.getString(7) != null) {
					object = cursor.getString(7);
					if (object != null) {
						whereKeyVal.put("openingTime", (String) object);
					}

				}

				if (cursor.getString(8) != null) {
					object = cursor.getString(8);
					if (object != null) {
						whereKeyVal.put("closingTime", (String) object);
					}

				}

				if (cursor.getString(9) != null) {
					
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
					// Gson fills the raw Map class, so JSON numbers come back as Double even
					// though the variable is declared with String values; longs written as strings
					// by getContentValues come back as strings.
					Map<String, String> map = gsonBuilder.create().fromJson(cursor.getString(9), Map.class);
					if (map != null) {
						whereKeyVal.put("latLong", map);
					}
				}
				
				


				if (cursor.getString(10) != null) {
					object = cursor.getString(10);
					if (object != null) {
						whereKeyVal.put("yelpLink", (String) object);
					}

				}

			
		return whereKeyVal;
	}

	// Inserting data to
	public void insert__db(String id, final DatePlace modelData) {
		// Inserting Row
		WRITE_EXECUTOR.execute(new Runnable() {
			// Runs later on the writer thread, so the row may not exist yet when insert__db
			// returns.
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.insert("`"+TABLE +"`", null, getContentValues(modelData));
			}
		});

	}

	// reset table
	public void reset__db() {
		// Runs on a new thread of its own rather than on WRITE_EXECUTOR, so it is not ordered
		// against queued writes. It deletes every row in the table.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				db.delete(TABLE, null, null);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});
		thread.start();

	}
	
	//UPDATE ALL THE VALUES
	public void updateAll__db(final HashMap<String, Object> whereKeyValParam,
			final DatePlace modelData) {
		// getWhere runs on the writer thread. An empty filter gives an empty where clause, which
		// SQLiteDatabase treats as no condition, so every row is updated.
		WRITE_EXECUTOR.execute(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				
				
				// updating row
				db.update("`"+TABLE+"`", getContentValues(modelData),
						getWhere(whereKeyValParam), null);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});

	}

	// update to
	public void update__db(final String id, final DatePlace modelData) {
		WRITE_EXECUTOR.execute(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				// updating row
				db.update("`" + TABLE + "`", getContentValues(modelData),  "id = ?",
						new String[] { id });
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});

	}

	public void upsert__db(final String id, final DatePlace modelData) {
		// check to see if id already exists in database
		// if the id exists in database update the row, otherwise create
		// a new row
		WRITE_EXECUTOR.execute(new Runnable() {
			// The existence check and the write run in the same queued task. Since WRITE_EXECUTOR
			// runs tasks one at a time, two upserts of the same id submitted through it cannot
			// both see a count of 0 and both insert.
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				if (count__db(id) != 0) {
					db.beginTransaction();
					db.update("`" + TABLE + "`", getContentValues(modelData),  "id = ?",
							new String[] { id });
					db.setTransactionSuccessful();
					db.endTransaction();
				} else {
					db.insert("`"+TABLE +"`", null, getContentValues(modelData));
				}
			}
		});
	}

	public void delete__db(final String id) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				// Runs on its own thread, unordered against queued writes; the table name is used
				// here without backquotes.
				db.delete(TABLE, KEY_ID + " = ?", new String[] { id });
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});
		thread.start();

	}

	public void delete__db(final String key, final String val) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				// Unlike the other key-based methods, the key is not backquoted here.
				db.delete(TABLE, key + " = ?", new String[] { val });
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});
		thread.start();

	}

	public void delete__db(final HashMap<String, Object> whereKeyVal) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				// An empty filter makes getWhere return "", so every row is deleted.
				db.delete("`" + TABLE + "`", getWhere(whereKeyVal), null);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});
		thread.start();

	}

	// Delete rows marked as stale
	public void deleteOldData__db() {
		WRITE_EXECUTOR.execute(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				// Removes rows still marked 0, that is, rows that checkOldData__db marked and that
				// no write has refreshed since.
				db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0", null);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});

	}
	
	
	// Delete stale rows matching the key
	public void deleteOldData__db(final String key, final String val) {
		WRITE_EXECUTOR.execute(new Runnable() {
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context,
						DATABASE_NAME).getWritableDatabase();
				db.beginTransaction();
				db.delete("`" + TABLE + "`", "_DATA_UPDATED = 0 AND `" + key +"` = ?", new String[] { val });
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		});

	}
	
	//Delete the old data
			public void deleteOldData__db(final HashMap<String, Object> whereKeyVal) {
				WRITE_EXECUTOR.execute(new Runnable() {
					public void run() {
						SQLiteDatabase db = DbHandler.getInstance(context,
								DATABASE_NAME).getWritableDatabase();
						db.beginTransaction();
						String where = getWhere(whereKeyVal);
						// An empty filter falls back to the flag-only condition. Otherwise the
						// filter is joined with AND, for example "_DATA_UPDATED = 0 AND  `type` =
						// 'bar'".
						db.delete("`" + TABLE + "`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND "+ where, null);
						db.setTransactionSuccessful();
						db.endTransaction();
					}
				});

			}
	

			// Mark all rows as stale
		public void checkOldData__db() {
			WRITE_EXECUTOR.execute(new Runnable() {
				public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context,
							DATABASE_NAME).getWritableDatabase();
					db.beginTransaction();
					ContentValues values = new ContentValues();
					// Marks every fresh row as stale. A refresh submits this first, then upserts
					// the fetched models (which set the flag back to 1), then calls
					// deleteOldData__db; because all three go through WRITE_EXECUTOR, they run in
					// that order.
					values.put("_DATA_UPDATED", 0);
					// updating row
					db.update("`" + TABLE + "`", values,
							"_DATA_UPDATED = 1", null);
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			});

		}

		// Mark rows matching the key as stale
			public void checkOldData__db(final String key , final String val) {
				WRITE_EXECUTOR.execute(new Runnable() {
					public void run() {
						SQLiteDatabase db = DbHandler.getInstance(context,
								DATABASE_NAME).getWritableDatabase();
						db.beginTransaction();
						
						ContentValues values = new ContentValues();
						values.put("_DATA_UPDATED", 0);
						// updating row
						db.update("`" + TABLE + "`", values,
								"_DATA_UPDATED = 1 AND `" + key +"` = ?", new String[] {val});
						db.setTransactionSuccessful();
						db.endTransaction();
					}
				});

			}
			
			
			// Mark rows matching the filter as stale
			public void checkOldData__db(final HashMap<String, Object>  whereKeyVal) {
				WRITE_EXECUTOR.execute(new Runnable() {
					public void run() {
						SQLiteDatabase db = DbHandler.getInstance(context,
								DATABASE_NAME).getWritableDatabase();
						db.beginTransaction();
						ContentValues values = new ContentValues();
						values.put("_DATA_UPDATED", 0);
						// updating row
						String where = getWhere(whereKeyVal);
						db.update("`" + TABLE + "`", values,
								where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + where, null);
						db.setTransactionSuccessful();
						db.endTransaction();
					}
				});

			}
			
			
			

	// returns how many rows in table
	public int count__db(String id) {
		int resultCount = 0;
		// Select All Query
		String selectQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";

		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
				.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		resultCount = cursor.getCount();
		cursor.close();
		return resultCount;
	}

	// returns how many rows in table
	public int count__db(String key, String val) {
		int resultCount = 0;
		// Select All Query
		String selectQuery = "SELECT  * FROM `"+TABLE+"` WHERE `" + key + "` =?";

		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
				.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(val) });
		resultCount = cursor.getCount();
		cursor.close();
		return resultCount;
	}
	
	
	// returns how many rows in table
		public int count__db(HashMap<String, Object> whereKeyVal , String orderBy , int limit) {
			int resultCount = 0;
			// Select All Query
			String selectQuery;
			// Builds the same SQL as the matching getAll__db overload, so the count equals that
			// call's list size; with 25 matching rows and limit 10 it returns 10.
			String WhereQuery = getWhereQuery(whereKeyVal);
			if (orderBy != null) {
				 selectQuery = "SELECT  * FROM `" + TABLE + "` " + WhereQuery + " ORDER BY " + orderBy ;
				if (limit != 0) {
					selectQuery = selectQuery + "  LIMIT " + limit;
				}
				
				
			} else {
				if (limit == 0 ) {
					 selectQuery = "SELECT  * FROM `" + TABLE + "` "+ WhereQuery ;	
				} else {
					selectQuery = "SELECT  * FROM `" + TABLE + "` " + WhereQuery + " LIMIT " + limit;
				}
			}
			
			SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
					.getReadableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, null);
			resultCount = cursor.getCount();
			cursor.close();
			return resultCount;
		}

	// returns how many rows in table
			public int count__db(HashMap<String, Object> whereKeyVal, int limit) {
				int resultCount = 0;
				// Select All Query
				String selectQuery;
				String WhereQuery = getWhereQuery(whereKeyVal);
				if (limit == 0 ) {
					 selectQuery = "SELECT  * FROM `"+TABLE+"` "+ WhereQuery ;
					
				} else {
					selectQuery = "SELECT  * FROM `"+TABLE+"` " + WhereQuery + " LIMIT " + limit;
				}
				
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
						.getReadableDatabase();

				Cursor cursor = db.rawQuery(selectQuery, null);
				resultCount = cursor.getCount();
				cursor.close();
				return resultCount;
			}

	public int count__db(HashMap<String, Object> whereKeyVal) {
		// limit 0 means no LIMIT clause, so all matching rows are counted.
		return count__db(whereKeyVal, 0);
	}

	// Returns how many rows in table
	public int count__db() {

		int resultCount = 0;
		// Select All Query
		String selectQuery = "SELECT  * FROM `" + TABLE + "`";
		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME)
				.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		resultCount = cursor.getCount();
		cursor.close();
		return resultCount;
	}

}
