/*
 * Stores CurrentPreference records in a local SQLite table and turns rows back into model objects
 * through a CurrentPreferenceRepository built from the RestAdapter. Reads run on the caller's
 * thread and return their results directly. Writes are queued on one shared single-thread
 * executor, or started on new threads for delete__db and reset__db, so callers get no result and
 * no completion signal. getWhere turns map filters into SQL text for the count, list, update and
 * delete variants. The _DATA_UPDATED column links the methods: getContentValues sets it to 1,
 * checkOldData__db clears it to 0 and deleteOldData__db removes rows still at 0.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.CurrentPreference;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CurrentPreferenceRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CurrentPreferenceDb {
	private  String TAG = "snaphy";
	private  String KEY_ID = "ID";
	private  String KEY_OBJECT = "OBJECT";
	private  Context context;
	/**
	 * TABLE is static, so each constructor call overwrites one value shared by every instance; the
	 * constructor always sets it to the same name.
	 */
	private static String TABLE;
	private String DATABASE_NAME;
	/**
	 * Static, so all instances share one worker thread; tasks submitted here run one at a time in
	 * submission order, which is what lets a sequence of calls that marks, rewrites and then
	 * deletes rows apply in the order it was made.
	 */
	private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
	RestAdapter restAdapter;
	/**
	 * Opens the writable database and passes it to the handler's onCreate before any other method
	 * here runs a query against the table.
	 */
	public CurrentPreferenceDb(Context context, String database, RestAdapter restAdapter) {
		this.context = context;
		this.restAdapter = restAdapter;
		this.TABLE =  "CurrentPreference";
		DATABASE_NAME = database;
		SQLiteDatabase db = DbHandler.getInstance(context, database).getWritableDatabase();
		DbHandler.getInstance(context, database).onCreate(db);
	}
	/**
	 * Reads the row at the cursor's current position into a field map for createObject, relying on
	 * fixed column positions: 0 id, 1 location, 2 added, 3 updated, 4 availableSchedule, 5 users,
	 * 6 genderPreference, 7 ageRange, 8 visibility, 9 sex, 10 age, 11 appUserId. NULL text and
	 * JSON columns are left out of the map, while visibility and age are always put.
	 */
	private HashMap<String, Object> parseCursor(Cursor cursor) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		if (cursor.getString(0) != null) {
											String id = cursor.getString(0);
							        		if (id != null) {
														data.put("id", id.toString());
													}
										}

		@SuppressWarnings("unchecked")
		DataList<String> location = new DataList<String>();
		if (cursor.getString(1) != null) {
			 // Decoding against the raw DataList class supplies no element type, so elements come
			 // back in whatever form Gson builds for untyped JSON rather than as typed values.
			 Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
			 location = gson.fromJson(cursor.getString(1), DataList.class);
			 if(location != null) {
				                          data.put("location", location);
			 }
		 }
		if (cursor.getString(2) != null) {
											String added = cursor.getString(2);
							        		if (added != null) {
														data.put("added", added.toString());
													}
										}
		if (cursor.getString(3) != null) {
											String updated = cursor.getString(3);
							        		if (updated != null) {
														data.put("updated", updated.toString());
													}
										}

		@SuppressWarnings("unchecked")
		DataList<String> availableSchedule = new DataList<String>();
		if (cursor.getString(4) != null) {
			 Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
			 availableSchedule = gson.fromJson(cursor.getString(4), DataList.class);
			 if(availableSchedule != null) {
				                          data.put("availableSchedule", availableSchedule);
			 }
		 }

		@SuppressWarnings("unchecked")
		DataList<String> users = new DataList<String>();
		if (cursor.getString(5) != null) {
			 Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
			 users = gson.fromJson(cursor.getString(5), DataList.class);
			 if(users != null) {
				                          data.put("users", users);
			 }
		 }

		Map<String, Object> genderPreference = new HashMap<>();
		if (cursor.getString(6) != null) {
			Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
			 // Decoded as a plain Map, so nested values take Gson's untyped forms; a column
			 // holding the JSON literal null decodes to null and the key is not put.
			 genderPreference = gson.fromJson(cursor.getString(6), Map.class);
			 if(genderPreference != null) {
				                          data.put("genderPreference", genderPreference);
			 }
		}

		Map<String, Object> ageRange = new HashMap<>();
		if (cursor.getString(7) != null) {
			Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
			 ageRange = gson.fromJson(cursor.getString(7), Map.class);
			 if(ageRange != null) {
				                          data.put("ageRange", ageRange);
			 }
		}
									// getContentValues stores this as 1 or 0, and any value above
									// 0 reads back as true.
									data.put("visibility", (cursor.getInt(8) > 0) ? true : false);
							if (cursor.getString(9) != null) {
											String sex = cursor.getString(9);
							        		if (sex != null) {
														data.put("sex", sex.toString());
													}
										}
									// Unlike the text fields, age is put unconditionally and read
									// as a double.
									data.put("age", cursor.getDouble(10));
							if (cursor.getString(11) != null) {
											String appUserId = cursor.getString(11);
							        		if (appUserId != null) {
														data.put("appUserId", appUserId.toString());
													}
										}
		return data;
	}

	/**
	 * Queues a task that turns the flag from 1 to 0 on every row; rows written afterwards through
	 * getContentValues get 1 again, and deleteOldData__db later removes the ones left at 0.
	 * Because both run on WRITE_EXECUTOR, calling this, then the writes, then the delete keeps
	 * that order.
	 */
	public void checkOldData__db() {
	WRITE_EXECUTOR.execute(new Runnable() {
												@Override
												public void run() {
													SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
													// Begin transaction
													db.beginTransaction();
													ContentValues values = new ContentValues();
													values.put("_DATA_UPDATED", 0);
													//Mark CurrentPreferences as old
													db.update(
														"`" + TABLE + "`",
														values,
													// updating row
														"_DATA_UPDATED = 1",
														null);
													//To finish transition
													db.setTransactionSuccessful();
													//To end transaction
													db.endTransaction();
												}
			});
		}
	 /**
	  * Same flag clearing, limited to rows whose named column equals fieldValue; the column name
	  * is escaped and backtick-quoted, and the value is bound as a parameter.
	  */
	 public void checkOldData__db(final String field, final String fieldValue) {
	 
				WRITE_EXECUTOR.execute(new Runnable() {
    	@Override
            public void run() {
			  SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
			  // Begin transaction
			  db.beginTransaction();
			  ContentValues values = new ContentValues();
			  values.put("_DATA_UPDATED", 0);
			  //Mark CurrentPreferences as old
			  db.update("`" + TABLE + "`",
						values,
					// updating row
					"_DATA_UPDATED = 1 AND " + "`" + escapeIdentifier(field) +"` = ?",
					new String[] {fieldValue});
			  //To finish transition
			  db.setTransactionSuccessful();
			  //To end transaction
			  db.endTransaction();
            }
    });
    }
	 /**
	  * Same flag clearing, limited by the getWhere filter; when the map yields no conditions the
	  * AND is dropped and every fresh row is cleared.
	  */
	 public void checkOldData__db(final HashMap<String, Object> queryMap) {
		WRITE_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
				// Begin transaction
				db.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("_DATA_UPDATED", 0);
				//Mark CurrentPreferences as old
				db.update("`" + TABLE + "`", values, "_DATA_UPDATED = 1" + (getWhere(queryMap).isEmpty() ? "" : " AND " + getWhere(queryMap)), null);
				//To finish transition
				db.setTransactionSuccessful();
				//To end transaction
				db.endTransaction();
			}
		});
	}
	/**
	 * Counts by reading the row count of a SELECT * cursor rather than asking SQLite for COUNT(*).
	 */
	public int count__db() {
		int count = 0;

		String countQuery = "SELECT  * FROM `" + TABLE + "`";
		SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		count = cursor.getCount();

		cursor.close();

		return count;
	}
	/**
	 * Counts rows whose ID equals _id; upsert__db uses a result above 0 to choose update over
	 * insert.
	 */
	public int count__db(String _id) {
		int count = 0;

	    String countQuery = "SELECT  * FROM `" + TABLE + "` WHERE ID=?";
	    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(_id)});
	    count = cursor.getCount();

	    cursor.close();

	    return count;
	    }
			/**
			 * Counts rows where the escaped column equals fieldValue, which is bound as a
			 * parameter.
			 */
			public int count__db(String field, String fieldValue) {
	      int count = 0;

	      String countQuery = "SELECT  * FROM `CurrentPreference` WHERE `" + escapeIdentifier(field) + "` =?";
	      SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	      Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(fieldValue)});
	      count = cursor.getCount();

	      cursor.close();

	      return count;
    }	public int count__db(HashMap<String, Object> queryMap) {
	   // A limit of 0 means no LIMIT clause, so this counts every row matching the map.
	   return count__db(queryMap, 0);
	}
	/**
	 * getWhereQuery writes the filter values straight into the SQL text, so no selection arguments
	 * are passed. With a limit the count is capped: 50 matching rows and a limitCount of 10 give
	 * 10.
	 */
	public int count__db(HashMap<String, Object> queryMap, int limitCount) {
		int count = 0;
		String whereQuery = getWhereQuery(queryMap);
		String countQuery = "";
		if (limitCount != 0) {
				   countQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery + " LIMIT " + limitCount;
		} else {
				   countQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery;
	    }
	    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, null);
	    count = cursor.getCount();

	    cursor.close();

		return count;
	}

	/**
	 * orderby is pasted after ORDER BY as given, so it must be valid SQL such as age DESC; the
	 * order does not change the count, which is still capped by a non-zero limitCount.
	 */
	public int count__db(HashMap<String, Object> queryMap, String orderby, int limitCount) {
	    int count = 0;
		String whereQuery = getWhereQuery(queryMap);
		String countQuery = "";
		if (orderby != null) {
			countQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery + " ORDER BY " + orderby;
			if (limitCount != 0) {
				countQuery = countQuery + "  LIMIT " + limitCount;
			}
		} else {
			if (limitCount == 0) {
					   countQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery;
			} else {
					   countQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery + " LIMIT " + limitCount;
			}
	}
	    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, null);
	    count = cursor.getCount();

	    cursor.close();

	return count;
	}

	/**
	 * Queues removal of every row still flagged 0, meaning rows not rewritten since the last
	 * checkOldData__db call; on the shared executor it runs after any writes queued before it.
	 */
	public void deleteOldData__db() {
		WRITE_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
							// Begin transaction
							db.beginTransaction();
							//Delete old CurrentPreferences
							db.delete(
									"`" + TABLE + "`",
									"_DATA_UPDATED = 0",
									null);
							//To finish transition
							db.setTransactionSuccessful();
							//To end transaction
							db.endTransaction();
						}
			});
		}
	/**
	 * Removes stale rows only where the escaped column equals fieldValue, so stale rows outside
	 * that group stay.
	 */
	public void deleteOldData__db(final String field, final String fieldValue) {

			WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					// Begin transaction
					db.beginTransaction();
					//Delete old CurrentPreferences
					db.delete(
							"`" + TABLE + "`",
							"_DATA_UPDATED = 0 AND " + "`" + escapeIdentifier(field) +"` = ?",
							new String[] {fieldValue});
					//To finish transition
					db.setTransactionSuccessful();
					//To end transaction
					db.endTransaction();
				}
			});
		}
		/**
		 * Removes stale rows that match the getWhere filter; an empty filter drops the AND and
		 * removes every stale row.
		 */
		public void deleteOldData__db(final HashMap<String, Object> queryMap) {

			WRITE_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					// Begin transaction
					db.beginTransaction();
					//Delete old CurrentPreferences
					db.delete(
							"`" + TABLE + "`",
							"_DATA_UPDATED = 0" + (getWhere(queryMap).isEmpty() ? "" : " AND " + getWhere(queryMap)),
							null);
					//To finish transition
					db.setTransactionSuccessful();
					//To end transaction
					db.endTransaction();
				}
			});
		}
	/**
	 * Runs on a new thread instead of WRITE_EXECUTOR, so it has no ordering with queued writes: an
	 * insert queued just before may land after this delete. KEY_ID is "ID", and SQLite matches
	 * column names without regard to case, so this targets the same id column that get__db
	 * queries.
	 */
	public void delete__db(final String _id) {
			new Thread(new Runnable() {
						@Override
						public void run() {
							SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
							// Begin transaction
							db.beginTransaction();
							//Delete CurrentPreference
							db.delete(TABLE, KEY_ID + " = ?",
							new String[]{_id});
							//To finish transition
							db.setTransactionSuccessful();
							//To end transaction
							db.endTransaction();
						}
			}).start();
		}
	/**
	 * Also runs on its own thread; field goes into the clause as given, without backticks or
	 * escaping, while fieldValue is bound.
	 */
	public void delete__db(final String field, final String fieldValue) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
				// Begin transaction
				db.beginTransaction();
				//Delete CurrentPreference
				db.delete(
						TABLE,
						field + " = ?",
						new String[]{fieldValue});
				//To finish transition
				db.setTransactionSuccessful();
				//To end transaction
				db.endTransaction();
			}
		}).start();
	}
		/**
		 * Deletes rows matching getWhere on a new thread. An empty map gives an empty where
		 * clause, which SQLiteDatabase treats as no filter, so every row is removed.
		 */
		public void delete__db(final HashMap<String, Object> queryMap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
				// Begin transaction
				db.beginTransaction();
				//Delete CurrentPreference
				db.delete(
						"`" + TABLE + "`",
						getWhere(queryMap),
						null);
				//To finish transition
				db.setTransactionSuccessful();
				//To end transaction
				db.endTransaction();
			}
		}).start();
	}
	/**
	 * Reads every row on the calling thread, inside a transaction on the readable database, and
	 * turns each row into a CurrentPreference. Each row gets a newly created repository with
	 * storage attached, whose createObject builds the model from the map that parseCursor returns.
	 */
	public DataList<CurrentPreference> getAll__db() {
	    //Define new list
	    DataList<CurrentPreference> list = new DataList<CurrentPreference>();
	    // Select All Query
	    String selectQuery = "SELECT  * FROM `CurrentPreference`";
	    SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	    //Begin Transaction
	    db.beginTransaction();
	    Cursor cursor = db.rawQuery(selectQuery, null);

	     // looping through all rows and adding to list
	    if (cursor.moveToFirst()) {
	    if(cursor.getCount() == 0) {
	    return list;
	    }
	    do {
	    HashMap<String, Object> data = parseCursor(cursor);

	    if(data != null) {
		  CurrentPreferenceRepository currentPreferenceRepo = restAdapter.createRepository(CurrentPreferenceRepository.class);
		  currentPreferenceRepo.addStorage(context);
		  CurrentPreference itemObject = currentPreferenceRepo.createObject(data);
		  list.add(itemObject);
		  }
	     } while (cursor.moveToNext());
	        }

	        //Finish transaction before end
	        db.setTransactionSuccessful();
	        // The transaction ends before the cursor is closed; when no row matched, the list
	        // comes back empty.
	        db.endTransaction();
	        cursor.close();
	        return list;
	        }
			/**
			 * Same row-to-object loop, filtered to rows where the escaped column equals the bound
			 * fieldValue.
			 */
			public DataList<CurrentPreference> getAll__db(String field, String fieldValue) {
	     //Define new list
	     DataList<CurrentPreference> list = new DataList<CurrentPreference>();
	     // Select All Query
	     String selectQuery = "SELECT  * FROM `CurrentPreference` WHERE `" + escapeIdentifier(field) + "` =?";
	     SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
	     //Begin Transaction
	     db.beginTransaction();
	     Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(fieldValue)});
	     // looping through all rows and adding to list
	     if (cursor.moveToFirst()) {
	         if(cursor.getCount() == 0) {
	             return list;
	         }
	         do {
	             HashMap<String, Object> data = parseCursor(cursor);
	             if(data != null) {
		          CurrentPreferenceRepository currentPreferenceRepo = restAdapter.createRepository(CurrentPreferenceRepository.class);
	              currentPreferenceRepo.addStorage(context);
	              CurrentPreference itemObject = currentPreferenceRepo.createObject(data);
	              list.add(itemObject);
	             }
	            } while (cursor.moveToNext());
	               }
	                   //Finish transaction before end
	                   db.setTransactionSuccessful();
	                   db.endTransaction();
	                   cursor.close();
	               return list;
	            }
	public DataList<CurrentPreference> getAll__db(HashMap<String, Object> queryMap) {
	   // Delegates with no ordering and no limit.
	   return getAll__db(queryMap, null, 0);
	}

	public DataList<CurrentPreference> getAll__db(HashMap<String, Object> queryMap, int limitCount) {
	   // Delegates with no ordering; a limitCount of 0 means no limit.
	   return getAll__db(queryMap, null, limitCount);
	}

	/**
	 * Builds the SELECT from getWhereQuery, adds an ORDER BY pasted as given, and adds a LIMIT
	 * only when limitCount is not 0. For example, the map {"sex": "f"} with orderby "age" and
	 * limit 5 gives, spacing aside, SELECT * FROM `CurrentPreference` WHERE `sex` = 'f' ORDER BY
	 * age LIMIT 5.
	 */
	public DataList<CurrentPreference> getAll__db(HashMap<String, Object> queryMap, String orderby, int limitCount) {
	  //Define new list
	  DataList<CurrentPreference> list = new DataList<CurrentPreference>();
	  String whereQuery = getWhereQuery(queryMap);
	  String selectQuery = "";
	  if (orderby != null) {
			selectQuery = "SELECT  * FROM `CurrentPreference` " + whereQuery + " ORDER BY " + orderby;
			if (limitCount != 0) {
					   selectQuery = selectQuery + "  LIMIT " + limitCount;
			}
	  } else {
			if (limitCount == 0) {
					   // Without ORDER BY the table name is left unquoted, which still names the
					   // same table.
					   selectQuery = "SELECT  * FROM CurrentPreference " + whereQuery;
					} 			else {
					   selectQuery = "SELECT  * FROM CurrentPreference " + whereQuery + " LIMIT " + limitCount;
					}
					}
					SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
					//Begin Transaction
					db.beginTransaction();
					Cursor cursor = db.rawQuery(selectQuery, null);
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						if(cursor.getCount() == 0) {
						  return list;
						}
						do {

							HashMap<String, Object> data = parseCursor(cursor);
							if(data != null) {
								                     CurrentPreferenceRepository currentPreferenceRepo = restAdapter.createRepository(CurrentPreferenceRepository.class);
												  currentPreferenceRepo.addStorage(context);
												  CurrentPreference itemObject = currentPreferenceRepo.createObject(data);
												  list.add(itemObject);
							}
						} while (cursor.moveToNext());
					}
						//Finish transaction before end
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        cursor.close();
					return list;
           }
		  /**
		   * Converts the model into column values for inserts and updates, with each column name
		   * wrapped in backticks. A null id, added, updated, sex or JSON field is left out, so an
		   * update leaves that column as it was and an insert leaves it to its default.
		   */
		  public ContentValues getContentValues(CurrentPreference modelData) {
			  ContentValues values = new ContentValues();
			  String id = null;
																			if (modelData.getId() != null) {
																					  id = modelData.getId().toString();
																				}
																	 if (id != null) {
																				  values.put("`id`", id);
																					}

																			DataList<Map<String, Object>> location = null;
																			if (modelData.getLocation() != null) {
																					  // List and map fields are stored as JSON text
																					  // written by Gson, with long values written as JSON
																					  // strings; parseCursor decodes them from the same
																					  // columns.
																					  Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
																					  location = modelData.getLocation();
																					   String new_location = gson.toJson(location, DataList.class);
																			   values.put("`location`", new_location);
																					}

																			String added = null;
																			if (modelData.getAdded() != null) {
																					  added = modelData.getAdded().toString();
																				}
																	 if (added != null) {
																				  values.put("`added`", added);
																					}

																			String updated = null;
																			if (modelData.getUpdated() != null) {
																					  updated = modelData.getUpdated().toString();
																				}
																	 if (updated != null) {
																				  values.put("`updated`", updated);
																					}

																			DataList<Map<String, Object>> availableSchedule = null;
																			if (modelData.getAvailableSchedule() != null) {
																					  Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
																					  availableSchedule = modelData.getAvailableSchedule();
																					   String new_availableSchedule = gson.toJson(availableSchedule, DataList.class);
																			   values.put("`availableSchedule`", new_availableSchedule);
																					}

																			DataList<Map<String, Object>> users = null;
																			if (modelData.getUsers() != null) {
																					  Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
																					  users = modelData.getUsers();
																					   String new_users = gson.toJson(users, DataList.class);
																			   values.put("`users`", new_users);
																					}

																			Map<String, Object> genderPreference = null;
																			if (modelData.getGenderPreference() != null) {
																					  Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
																					  genderPreference = modelData.getGenderPreference();
																					   String new_genderPreference = gson.toJson(genderPreference, HashMap.class);
																			   values.put("`genderPreference`", new_genderPreference);
																					}

																			Map<String, Object> ageRange = null;
																			if (modelData.getAgeRange() != null) {
																					  Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
																					  ageRange = modelData.getAgeRange();
																					   String new_ageRange = gson.toJson(ageRange, HashMap.class);
																			   values.put("`ageRange`", new_ageRange);
																					}

										   // Stored as 1 or 0 so that parseCursor can read it back
										   // with a greater-than-zero test.
										   values.put("`visibility`", (modelData.getVisibility()) ? 1 : 0);

																			String sex = null;
																			if (modelData.getSex() != null) {
																					  sex = modelData.getSex().toString();
																				}
																	 if (sex != null) {
																				  values.put("`sex`", sex);
																					}

								    // age is always written, with no null check.
								    values.put("`age`", modelData.getAge());
										try {
														// appUserId is read through reflection by method
														// name; if the lookup or the call throws, the error
														// is logged and the column is left out instead of
														// failing the write.
														Method method = modelData.getClass().getMethod("getAppUserId");
													     if (method.invoke(modelData)!= null) {
																					  values.put("`appUserId`", (String) method.invoke(modelData));
																					}
										} catch(Exception e) {
															   Log.e("Database Error", e.toString());
																   }

																 // Every write built from these values marks the row
																 // fresh, which keeps it from being removed by
																 // deleteOldData__db after a checkOldData__db pass.
																 values.put("`_DATA_UPDATED`", 1);

						 return values;
				}
				/**
				 * Splits one filter entry into the pair that getWhere uses. A HashMap value such
				 * as {"gt": 18} gives the operator and its operand, here ["gt", "18"], taken from
				 * the map's first entry only. Any other value fails the cast and falls back to
				 * [key, value.toString()], so key "age" with 30 gives ["age", "30"]. An empty
				 * HashMap gives null, which getWhere skips.
				 */
				public DataList<String> getKeyValue(String key, Object value) {
		    DataList<String> dataList = new DataList<String>();
			try {
				HashMap<String, Object> map = (HashMap<String, Object>) value;
				Iterator iter = map.keySet().iterator();
				if (iter.hasNext()) {
					            String mapKey = (String) iter.next();
					            Object mapValue = map.get(mapKey);
			            dataList.add(mapKey);
			            dataList.add(mapValue.toString());
			            return dataList;
				}
			} catch (Exception e) {
				dataList.add(key);
				dataList.add(value.toString());
				return dataList;
			}
			return null;
			}
		/**
		 * Builds the condition text without the WHERE keyword and joins conditions with AND. The
		 * first element of each pair picks the operator: "gt" gives >, "lt" gives < and anything
		 * else gives =, so a plain value becomes an equality test.
		 */
		public String getWhere(HashMap<String, Object> queryMap) {
				String where = "";
				int counter = 0;
				for (String key : queryMap.keySet()) {
					               DataList<String> dataList = getKeyValue(key, queryMap.get(key));
		            		if (dataList == null || dataList.size() == 0) {
		            		continue;
		            		}
		            		String filterType = dataList.get(0);
		            		String column = escapeIdentifier(key);
		            					    try {
												// A Boolean becomes 1 or 0 and an integer-looking
												// value is written unquoted, so {"age": {"gt": 18}}
												// gives `age` > 18 and {"visibility": true} gives
												// `visibility` = 1. If parseInt throws, the catch
												// below writes the value as a quoted string instead.
												int value = queryMap.get(key) instanceof Boolean ? (((Boolean) queryMap.get(key)) ? 1 : 0) : Integer.parseInt(dataList.get(1));
												if (counter == 0) {
															if (filterType.equals("gt")) {
																				   where = where +  " `" + column + "` > " + value;
																				} else if (filterType.equals("lt")){
																				   where = where +  " `" + column + "` < " + value;
																				} else {
																				   where = where +  " `" + column + "` = " + value;
																				}
																} else {
																if (filterType.equals("gt")) {
																				   where = where +  " AND `" + column + "` > " + value;
																				} else if (filterType.equals("lt")){
																				   where = where +  " AND `" + column + "` < " + value;
																				}
																				else {
																				   where = where +  " AND `" + column + "` = " + value;
																				}
														}
							    		where = where  +  "";
		            		   } catch (Exception e) {
		            				// Escape quotes so the value stays inside the SQL string literal
		            				String value = dataList.get(1).replace("'", "''");
		            				// Reached for text and for numbers that parseInt rejects, such
		            				// as 2.5 or a value beyond int range; {"sex": "f"} gives `sex`
		            				// = 'f', and O'Neil is written as 'O''Neil'.
		            				if (counter == 0) {
											if (filterType.equals("gt")) {
														where = where +  " `" + column + "` > '" + value + "'";
													} else if (filterType.equals("lt")){
														where = where +  " `" + column + "` < '" + value + "'";
													} else {
														where = where +  " `" + column + "` = '" + value + "'";
													}
											} else {
											if (filterType.equals("gt")) {
														where = where +  " AND `" + column + "` > '" + value + "'";
													} else if (filterType.equals("lt")){
														where = where +  " AND `" + column + "` < '" + value + "'";
													} else {
														where = where +  " AND `" + column + "` = '" + value + "'";
													}
											}
		            		}
				// Only entries that reached this point advance the counter, because skipped
				// entries continue before it, so the first condition actually written never gets a
				// leading AND.
				counter++;
				}

				return where;
		}


		// Double backticks so the name stays inside the quoted identifier
		private String escapeIdentifier(String name) {
			// A name such as a`b becomes a``b, which the callers then wrap in backticks.
			return name.replace("`", "``");
		}

		/**
		 * Prefixes WHERE whenever the map has entries and then appends getWhere's conditions; an
		 * empty map gives an empty string, so callers can append the result directly after the
		 * table name.
		 */
		public String getWhereQuery(HashMap<String, Object> queryMap) {
		String searchQuery = "";
		int size = queryMap.size();
				 if (size > 0) {
					 searchQuery = searchQuery + " WHERE ";
				 }
		 searchQuery = searchQuery + getWhere(queryMap);

		return searchQuery;

		}
	/**
	 * Looks up one row by id on the calling thread and uses only the first match; a null _id or no
	 * matching row gives null.
	 */
	public CurrentPreference get__db(final String _id) {
	    CurrentPreference itemObject = null;
	    HashMap<String, Object> data = null;
	    if(_id != null) {

			SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
			Cursor cursor = db.query("CurrentPreference", null,
					"id=?", new String[]{_id}, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if(cursor.getCount() == 0) {
					return null;
				}
				data = parseCursor(cursor);
			}
			//Close cursor
			if (cursor != null) {
				cursor.close();
			}

			if(data != null) {

				CurrentPreferenceRepository currentPreferenceRepo = restAdapter.createRepository(CurrentPreferenceRepository.class);
				currentPreferenceRepo.addStorage(context);
				itemObject = currentPreferenceRepo.createObject(data);

			}

		}

	    return itemObject;
	}
	/**
	 * Same single-row lookup by an escaped column; a null fieldValue or no match gives null, and
	 * when several rows match only the first one found is used.
	 */
	public CurrentPreference get__db(String field, String fieldValue) {
		    CurrentPreference itemObject = null;
		    HashMap<String, Object> data = null;

		    if(fieldValue != null) {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
				Cursor cursor = db.query("`CurrentPreference`", null,
						"`" + escapeIdentifier(field) +"` =?", new String[]{fieldValue}, null, null, null, null);

				if (cursor != null && cursor.moveToFirst()) {
					if(cursor.getCount() == 0) {
						return null;
					}
					data = parseCursor(cursor);
				}
				//Close cursor
				if (cursor != null) {
					cursor.close();
				}

				if(data != null) {

					CurrentPreferenceRepository currentPreferenceRepo = restAdapter.createRepository(CurrentPreferenceRepository.class);
					currentPreferenceRepo.addStorage(context);
					itemObject = currentPreferenceRepo.createObject(data);

				}


			}

		    return itemObject;
		}
	/**
	 * Queues a plain insert of the model's column values with no transaction; the row's id comes
	 * from the values that getContentValues builds.
	 */
	public void insert__db(String _id, final CurrentPreference modelData) {
		  WRITE_EXECUTOR.execute(new Runnable() {
	        @Override
	        public void run() {
          SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
          // Inserting Rows
          db.insert("`CurrentPreference`", null, getContentValues(modelData));
        }
      });
	}

	/**
	 * Removes every row on a new thread outside WRITE_EXECUTOR, so it has no ordering with queued
	 * writes.
	 */
	public void reset__db() {
	new Thread(new Runnable() {
						@Override
						public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
											// Begin transaction
				db.beginTransaction();

				//Delete all CurrentPreferences
				db.delete(TABLE,null,null);

				//To finish transition
				db.setTransactionSuccessful();
				//To end transaction
				db.endTransaction();
						}
			}).start();
		}
	/**
	 * Applies the same column values to every row matching getWhere; fields that are null in
	 * modelData are not touched, and each matched row's flag is set to 1.
	 */
	public void updateAll__db(final HashMap<String, Object> queryMap, final CurrentPreference modelData) {
	WRITE_EXECUTOR.execute(new Runnable() {
					 @Override
					  public void run() {
					   SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
					    // Begin transaction
					    db.beginTransaction();
					    // updating row
					    db.update("`CurrentPreference`", getContentValues(modelData),
							      getWhere(queryMap),
							       null);
					      //To finish transition
					      db.setTransactionSuccessful();
					      //To end transaction
					      db.endTransaction();
					    }
							});
							}
	/**
	 * Queues an update of the row whose id equals _id; if no row matches, nothing is written.
	 */
	public void update__db(final String _id, final CurrentPreference modelData) {
		WRITE_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
						// Begin transaction
						db.beginTransaction();
								// updating row
								db.update("`CurrentPreference`",
							getContentValues(modelData),
								"id = ?",
								new String[] {_id});
						//To finish transition
						db.setTransactionSuccessful();
						//To end transaction
						db.endTransaction();
						}
						});
						}
	/**
	 * Chooses between update and insert inside one executor task, so no other queued write can run
	 * between the count check and the write.
	 */
	public void upsert__db(final String _id, final CurrentPreference modelData) {
		WRITE_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
				// Counts matches for _id on the worker thread; a result of 1 or more updates the
				// existing row, and 0 inserts a new one.
				if (count__db(_id) != 0) {
					db.beginTransaction();
					db.update("`CurrentPreference`", getContentValues(modelData), "id = ?", new String[] {_id});
					db.setTransactionSuccessful();
					db.endTransaction();
				} else {
					db.insert("`CurrentPreference`", null, getContentValues(modelData));
				}
			}
		});
			}
}
