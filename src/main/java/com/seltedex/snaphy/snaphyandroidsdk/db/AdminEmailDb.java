/*
 * Keeps a local SQLite copy of AdminEmail records in one table of a named database opened through
 * DbHandler, and turns rows back into AdminEmail objects through a repository made from the
 * RestAdapter. Reads (get, getAll, count) run on the caller's thread. Marking, sweeping, insert,
 * update and upsert are queued on one shared single-thread executor, while delete and reset each
 * start their own thread. Filter maps pass through getKeyValue and getWhere to become SQL
 * conditions. Writes use getContentValues, which sets _DATA_UPDATED to 1 so rewritten rows survive
 * the stale-row sweep.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AdminEmail;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AdminEmailRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdminEmailDb {

    private Context context;
    private String TAG="snaphy";
    private String KEY_ID="ID";
    private String KEY_OBJECT="OBJECT";
    private static String TABLE;
    private  String  DATABASE_NAME;
    /**
     * Every read that returns AdminEmail objects uses this adapter to create an
     * AdminEmailRepository, one new repository per row built.
     */
    RestAdapter restAdapter=null;
    // Runs the background writes one at a time, in the order they were started.
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The table name is static and shared by every instance; the database name belongs to each
     * instance. onCreate is called directly on every construction, not only when the database
     * file is first created.
     */
    public AdminEmailDb(Context context_,String databaseName,final RestAdapter restAdapter_){
        this.context=context_;
        this.restAdapter=restAdapter_;
        this.TABLE="AdminEmail";
        this.DATABASE_NAME= databaseName;
        // DbHandler.getInstance is looked up with the same context and name on both lines, and the
        // writable handle opened here is the one passed to onCreate.
        SQLiteDatabase db = DbHandler.getInstance(context, databaseName).getWritableDatabase();
        DbHandler.getInstance(context, databaseName).onCreate(db);
    }

    /**
     * Reads columns by position, not by name: 0 to, 1 from, 2 subject, 3 text, 4 html, 5 id, so
     * the table's column order must match this list. A NULL column leaves its key out of the map
     * rather than storing null, so the result is never null but can be empty.
     */
    private HashMap<String, Object>  parseCursor(Cursor cursor){
        HashMap<String, Object> dataModel = new HashMap<String, Object>();

        if(cursor.getString(0)!=null){
            String valueToUpdate=cursor.getString(0);
            if(valueToUpdate!=null) {
                dataModel.put("to", valueToUpdate.toString());
            }
        }
        if(cursor.getString(1)!=null){
            String valueToUpdate=cursor.getString(1);
            if(valueToUpdate!=null) {
                dataModel.put("from", valueToUpdate.toString());
            }
        }
        if(cursor.getString(2)!=null){
            String valueToUpdate=cursor.getString(2);
            if(valueToUpdate!=null) {
                dataModel.put("subject", valueToUpdate.toString());
            }
        }
        if(cursor.getString(3)!=null){
            String valueToUpdate=cursor.getString(3);
            if(valueToUpdate!=null) {
                dataModel.put("text", valueToUpdate.toString());
            }
        }
        if(cursor.getString(4)!=null){
            String valueToUpdate=cursor.getString(4);
            if(valueToUpdate!=null) {
                dataModel.put("html", valueToUpdate.toString());
            }
        }
        if(cursor.getString(5)!=null){
            String valueToUpdate=cursor.getString(5);
            if(valueToUpdate!=null) {
                dataModel.put("id", valueToUpdate.toString());
            }
        }

        return dataModel;
    }

    /**
     * This is the first step of a mark-and-sweep refresh. It marks every fresh row (_DATA_UPDATED
     * = 1) as stale (0). Rows written afterwards through getContentValues are marked 1 again, and
     * deleteOldData__db then removes whatever is still 0. The work runs on a shared background
     * thread, in order with the marking, sweeping, insert, update and upsert calls started here.
     */
    public void checkOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // The update is committed only because setTransactionSuccessful runs before
                // endTransaction; without it, endTransaction would roll the marking back.
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                db.update("`"+TABLE+"`", contentValues, "_DATA_UPDATED = 1", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Marks as stale only the fresh rows whose key column equals value. The value is bound as a
     * parameter, while key is placed into the SQL inside backticks exactly as passed.
     */
    public void checkOldData__db(final String key, final String value) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                db.update("`"+TABLE+"`", contentValues, "_DATA_UPDATED = 1 AND `"+key + "` = ?", new String[]{value});
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * This narrows the stale marking with the conditions built by getWhere. An empty map adds no
     * condition, so every fresh row is marked.
     */
    public void checkOldData__db(final HashMap<String,Object> keyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_DATA_UPDATED", 0);
                String where = getWhere(keyValue);
                // Example: the map {status: 1} makes getWhere return " `status` = 1", so the
                // condition becomes _DATA_UPDATED = 1 AND `status` = 1.
                db.update("`"+TABLE+"`", contentValues, where.isEmpty() ? "_DATA_UPDATED = 1" : "_DATA_UPDATED = 1 AND " + where, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Counts by selecting every row and reading the cursor's size. It runs on the caller's thread
     * and does not wait for writes still queued on the executor.
     */
    public  int count__db(){
        String countQuery = "SELECT  * FROM `" + TABLE+"`";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }

    public  int count__db(String id){
        // The id is quoted inline with single quotes doubled, so O'Neil becomes 'O''Neil'. A null
        // id turns into the text null through String.valueOf, so it matches only a stored string
        // null. upsert__db relies on this count to choose update or insert.
        String countQuery = "SELECT  * FROM `" + TABLE+"` WHERE ID='"+String.valueOf(id).replace("'", "''")+"'";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The value is quoted and escaped as in the id form. The key goes between backticks unescaped,
     * so it must be a real column name.
     */
    public  int count__db(String key,String value){
        String countQuery = "SELECT  * FROM `" + TABLE+"` WHERE `"+key+"` ='"+String.valueOf(value).replace("'", "''")+"'";

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }


    public  int count__db(HashMap<String,Object> whereData){
        // A limit of 0 is the sentinel for no LIMIT clause.
        return  count__db( whereData,0);
    }

    public  int count__db(HashMap<String,Object> whereData,int limit){

        String where=getWhereQuery(whereData);
        String countQuery = "SELECT  * FROM `" + TABLE+"` "+where;
        // Example: whereData {status: {gt: 2}} with limit 5 gives SELECT  * FROM `AdminEmail`
        // WHERE  `status` > 2 LIMIT 5.
        if(limit!=0){
            countQuery += " LIMIT " + limit;
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * orderBy is inserted as raw SQL, such as `subject` DESC, and null leaves out ORDER BY. Limit
     * 0 again means no LIMIT.
     */
    public  int count__db(HashMap<String,Object> whereData,String orderBy,int limit){

        String where=getWhereQuery(whereData);
        String countQuery =null;

        if(orderBy!=null) {
            countQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            if(limit!=0){
                countQuery+="  LIMIT " + limit;
            }
        }else{
            if(limit==0){
                countQuery = "SELECT  * FROM `" + TABLE + "` " + where;
            }else {

                countQuery = "SELECT  * FROM `" + TABLE + "` " + where + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Second step of the refresh, which removes every row still marked 0. It is queued after any
     * earlier checkOldData__db and writes, so rows rewritten between the two steps are marked 1
     * and kept.
     */
    public void deleteOldData__db() {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0", null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Sweeps only stale rows whose key column equals value, which pairs with the key and value
     * form of checkOldData__db.
     */
    public void deleteOldData__db(final String key, final String value) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete("`"+TABLE+"`", "_DATA_UPDATED = 0 AND `"+key + "` = ?", new String[]{value});
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    public void deleteOldData__db(final HashMap<String,Object> keyValue) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                String where = getWhere(keyValue);
                // An empty map yields an empty getWhere string, so every stale row is removed.
                db.delete("`"+TABLE+"`", where.isEmpty() ? "_DATA_UPDATED = 0" : "_DATA_UPDATED = 0 AND " + where, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * Runs on a newly started thread instead of WRITE_EXECUTOR, so it has no set order with the
     * marking, sweeping, insert and update work queued there. KEY_ID is ID, which matches the id
     * column because SQLite column names ignore case.
     */
    public void delete__db(final String id) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, KEY_ID + " = ?",
                        new String[]{id });
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        }).start();
    }

    public void delete__db(final String key, final String value) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Here the key is not put in backticks, unlike the other key-based queries, so a
                // key that is an SQL keyword such as to or from would not parse as a column.
                db.delete(TABLE, key + " = ?",
                        new String[]{value });
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        }).start();
    }

    public void delete__db(final HashMap<String,Object> keyValue) {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // An empty map gives an empty condition, which Android's delete treats as no WHERE
                // clause, so every row in the table is removed.
                db.delete("`"+TABLE+"`", getWhere(keyValue), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        }).start();
    }



    /**
     * Builds one AdminEmail per row. Each row is parsed to a map and passed to createObject on a
     * fresh repository that is given the context. The read is wrapped in a transaction on the
     * database handle.
     */
    public DataList<AdminEmail> getAll__db(){
        DataList<AdminEmail> repositoryDataModels = new DataList<AdminEmail>();
        String selectQuery = "SELECT  * FROM `" + TABLE+"`";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if(cursor.getCount()==0){
                return  repositoryDataModels;
            }
            do {
                HashMap<String,Object> dataModel =null;
                dataModel =parseCursor(cursor);
                if(dataModel!=null) {
                    AdminEmailRepository adminEmailRepository = restAdapter.createRepository(AdminEmailRepository.class);
                    adminEmailRepository.addStorage(context);
                    AdminEmail adminEmail = adminEmailRepository.createObject(dataModel);
                    repositoryDataModels.add(adminEmail);
                }
            } while (cursor.moveToNext());
        }
        // The transaction is committed and ended before the cursor is closed and the list is
        // returned.
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return repositoryDataModels;
    }

    public DataList<AdminEmail> getAll__db(String key,String value){
        DataList<AdminEmail> repositoryDataModels = new DataList<AdminEmail>();
        // The value is quoted with single quotes doubled and the key is placed between backticks
        // as given; a null value becomes the text null.
        String selectQuery = "SELECT  * FROM `" + TABLE+"` WHERE `"+key+"` ='"+String.valueOf(value).replace("'", "''")+"'";
        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if(cursor.getCount()==0){
                return  repositoryDataModels;
            }
            do {
                HashMap<String,Object> dataModel =null;
                dataModel =parseCursor(cursor);
                if(dataModel!=null) {
                    AdminEmailRepository adminEmailRepository = restAdapter.createRepository(AdminEmailRepository.class);
                    adminEmailRepository.addStorage(context);
                    AdminEmail adminEmail = adminEmailRepository.createObject(dataModel);
                    repositoryDataModels.add(adminEmail);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        return repositoryDataModels;
    }

    public DataList<AdminEmail> getAll__db(HashMap<String,Object> whereData){

        // No ordering and limit 0, so every row matching the filter is returned.
        return getAll__db(whereData,null,0);
    }

    public DataList<AdminEmail> getAll__db(HashMap<String,Object> whereData,int limit){
        return getAll__db(whereData,null,limit);
    }

    /**
     * Builds the SELECT from getWhereQuery, an optional raw ORDER BY and a LIMIT used only when
     * limit is nonzero. Example: orderBy null and limit 3 with an empty map gives SELECT  * FROM
     * AdminEmail  LIMIT 3.
     */
    public DataList<AdminEmail> getAll__db(HashMap<String,Object> whereData,String orderBy,int limit){
        DataList<AdminEmail> repositoryDataModels = new DataList<AdminEmail>();

        String where=getWhereQuery(whereData);
        String selectQuery =null;

        if(orderBy!=null) {
            selectQuery = "SELECT  * FROM `" + TABLE + "` " + where + " ORDER BY " + orderBy;
            if(limit!=0){
                selectQuery+="  LIMIT " + limit;
            }
        }else{
            if(limit==0){
                // Without orderBy the table is written out as AdminEmail instead of using TABLE;
                // the constructor sets TABLE to that same name.
                selectQuery = "SELECT  * FROM AdminEmail "+where;
            }else {

                selectQuery = "SELECT  * FROM AdminEmail " + where + " LIMIT " + limit;
            }
        }

        SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            if(cursor.getCount()==0){
                return  repositoryDataModels;
            }
            do {
                HashMap<String,Object> dataModel =null;

                dataModel =parseCursor(cursor);


                if(dataModel!=null) {
                    AdminEmailRepository adminEmailRepository = restAdapter.createRepository(AdminEmailRepository.class);
                    adminEmailRepository.addStorage(context);
                    AdminEmail adminEmail = adminEmailRepository.createObject(dataModel);
                    repositoryDataModels.add(adminEmail);
                }
            } while (cursor.moveToNext());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();


        return repositoryDataModels;
    }

    /**
     * Each getter is found by name and called by reflection. A missing getter, a failed call or a
     * value that is not a String (the cast throws) is logged under Database Error and that column
     * is left out, while the other columns still go in. Null fields are left out too, so an update
     * keeps what is stored for them. Each getter is called twice, once for the null test and once
     * for the value.
     */
    public ContentValues getContentValues(AdminEmail obj){
        ContentValues contentValues = new ContentValues();
        try {
            Method getTo = obj.getClass().getMethod("getTo");
            if(getTo.invoke(obj)!=null) {
                // The column names are wrapped in backticks because to and from are SQL keywords
                // and would not parse as bare column names.
                contentValues.put("`to`", (String)getTo.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }


        try {
            Method getFrom = obj.getClass().getMethod("getFrom");
            if(getFrom.invoke(obj)!=null) {
                contentValues.put("`from`", (String)getFrom.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }



        try {
            Method getSubject = obj.getClass().getMethod("getSubject");
            if(getSubject.invoke(obj)!=null) {
                contentValues.put("`subject`", (String)getSubject.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }



        try {
            Method getText = obj.getClass().getMethod("getText");
            if(getText.invoke(obj)!=null) {
                contentValues.put("`text`", (String)getText.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }



        try {
            Method getHtml = obj.getClass().getMethod("getHtml");
            if(getHtml.invoke(obj)!=null) {
                contentValues.put("`html`", (String)getHtml.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }



        try {
            Method getId = obj.getClass().getMethod("getId");
            if(getId.invoke(obj)!=null) {
                contentValues.put("`id`", (String)getId.invoke(obj));
            }
        }catch (Exception e){
            Log.e("Database Error",e.toString());

        }


        // Always set, whatever the getters return, so any row inserted or updated through this
        // method counts as fresh and is kept by the next deleteOldData__db.
        contentValues.put("`_DATA_UPDATED"+"`", 1);

        return contentValues;
    }

    /* A map value yields its first entry as operator and value; any other value yields the key and the value itself. */
    public DataList<String> getKeyValue(String key,Object keyValue) {
        // Example: key status with value {gt: 5} gives [gt, 5], and value 7 gives [status, 7]. An
        // empty map gives null, which getWhere skips. A map holding several entries contributes
        // only the first one in HashMap iteration order, which is unspecified.
        DataList<String> result=new DataList<>();
        try {
            HashMap<String,Object> map = (HashMap<String,Object>)keyValue;
            Iterator<String> iterator = map.keySet().iterator();
            if (iterator.hasNext()) {
                String key_ = iterator.next();
                Object value = map.get(key_);
                result.add(key_);
                result.add(value.toString());
                return result;
            }
            return null;
        }catch (Exception e) {
            result.add(key);
            result.add(keyValue.toString());
            return result;
        }
    }

    /**
     * Writes one condition per usable key and joins them with AND. i counts the conditions already
     * written, so only the first one has no AND, and keys skipped by the continue do not advance
     * it. Only a first element of gt or lt gives > or <; anything else, including a plain key,
     * gives =.
     */
    public String getWhere(HashMap<String,Object> where){

        String whereData="";

        int i=0;

        for(String key : where.keySet()) {

            DataList<String> keyValue=getKeyValue(key,where.get(key));

            if(keyValue==null || keyValue.size()==0){
                continue;
            }
            String condition=keyValue.get(0);
            try{
                // A value that parses as an int goes unquoted: "12" becomes 12. "12.5", text, or a
                // number too large for an int throws and falls to the quoted branch below.
                int value=Integer.parseInt(keyValue.get(1));

                if(i==0){
                    if(condition.equals("gt")) {
                        whereData += " `" + key + "` > " +value ;
                    }else    if(condition.equals("lt")) {
                        whereData += " `" + key + "` < " +value ;
                    }else{
                        whereData += " `" + key + "` = " +value ;
                    }
                }else{
                    if(condition.equals("gt")) {
                        whereData += " AND `" + key + "` > " +value ;
                    }else    if(condition.equals("lt")) {
                        whereData += " AND `" + key + "` < " +value ;
                    }else {
                        whereData += " AND `" + key + "` = " + value;
                    }
                }
                whereData+="";

            } catch (Exception e) {
                // Example: {subject: {gt: "a'b"}} gives " `subject` > 'a''b'", the single quote
                // doubled inside the literal.
                String value=keyValue.get(1).replace("'", "''");
                if(i==0){
                    if(condition.equals("gt")) {
                        whereData += " `" + key + "` > '" +value+"'";
                    }else    if(condition.equals("lt")) {
                        whereData += " `" + key + "` < '" +value+"'";
                    }else{
                        whereData += " `" + key + "` = '" +value+"'";
                    }
                }else{
                    if(condition.equals("gt")) {
                        whereData += " AND `" + key + "` > '" +value+"'";
                    }else    if(condition.equals("lt")) {
                        whereData += " AND `" + key + "` < '" +value+"'";
                    }else {
                        whereData += " AND `" + key + "` = '" + value + "'";
                    }
                }
            }

            i++;
        }

        return whereData;

    }

    /**
     * Returns either an empty string or " WHERE " followed by getWhere's conditions, ready to
     * append after the table name in the count and getAll queries.
     */
    public String getWhereQuery(HashMap<String,Object>where){
        String whereToApply="";
        if(where.size()>0){			/* Only add WHERE when there are conditions */
            whereToApply+=" WHERE ";
        }

        whereToApply+=getWhere(where);



        return whereToApply;
    }

    /**
     * Looks up one row by id with a bound parameter and returns it as an AdminEmail. Null is
     * returned when id is null or when no row matches; if several rows match, only the first is
     * used.
     */
    public AdminEmail get__db(String id){
        if(id!=null){
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query(TABLE,
                    null,
                    "id"+"=?",
                    new String[]{
                            id
                    }, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount()==0){
                    return null;
                }
                HashMap<String,Object> dataModel =null;


                dataModel =parseCursor(cursor);

                // The cursor can be closed before the object is built because parseCursor has
                // already copied the row into the map.
                cursor.close();
                if(dataModel!=null) {
                    AdminEmailRepository adminEmailRepository = restAdapter.createRepository(AdminEmailRepository.class);
                    adminEmailRepository.addStorage(context);
                    AdminEmail adminEmail = adminEmailRepository.createObject(dataModel);
                    return adminEmail;
                }else
                    return  null;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * Like the id lookup, but on any column: the key goes between backticks and the value is
     * bound. A null value returns null without running a query.
     */
    public AdminEmail get__db(String key,String value){
        if(value!=null){
            SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getReadableDatabase();
            Cursor cursor = db.query("`"+TABLE+"`",
                    null,
                    "`"+key+"` =?",
                    new String[]{
                            value
                    }, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                if(cursor.getCount()==0){
                    return null;
                }
                HashMap<String,Object> dataModel =null;


                dataModel =parseCursor(cursor);

                cursor.close();
                if(dataModel!=null) {
                    AdminEmailRepository adminEmailRepository = restAdapter.createRepository(AdminEmailRepository.class);
                    adminEmailRepository.addStorage(context);
                    AdminEmail adminEmail = adminEmailRepository.createObject(dataModel);
                    return adminEmail;
                }else
                    return  null;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * The insert runs on a background thread, so the row may not be visible yet when this method returns.
     * id is not used. The stored id comes from modelData through getId.
     */
    public void insert__db(final String id,final AdminEmail modelData){

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run(){

                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // Queued on the executor, so the row lands after any earlier checkOldData__db and
                // is marked 1, which keeps it through a later deleteOldData__db. Unlike the other
                // writes, it is not wrapped in a transaction.
                db.insert("`"+TABLE+"`", null, getContentValues(modelData));
            }

        });
    }

    /**
     * Removes every row, since a null where clause matches all rows. Like delete__db, it runs on
     * its own new thread rather than the write executor.
     */
    public void reset__db() {
        new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.delete(TABLE, null, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        }).start();
    }

    /**
     * Rows matching the getWhere conditions receive the object's non-null fields and are marked
     * fresh. The conditions carry no WHERE keyword because update adds it, and an empty map
     * updates every row.
     */
    public void updateAll__db(final HashMap<String,Object> where,final AdminEmail modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                db.update("`"+TABLE+"`", getContentValues(modelData), getWhere(where), null);
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * A background thread runs the update. Only non-null fields are overwritten, and the row is marked
     * fresh again.
     */
    public void update__db(final String id,final AdminEmail modelData) {

        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                db.beginTransaction();
                // Rows are matched by the id argument, not by modelData's id. If modelData has a
                // non-null id that differs, that value is written into the row's id column.
                db.update("`"+TABLE+"`", getContentValues(modelData), "id = ?", new String[]{id});
                db.setTransactionSuccessful();
                db.endTransaction();
            }

        });
    }

    /**
     * The count and the update or insert it chooses run together on the shared background thread,
     * after every marking, sweeping, insert, update and upsert started before it.
     */
    public void upsert__db(final String id,final AdminEmail modelData) {
        WRITE_EXECUTOR.execute(new Runnable() {
            public void run() {
                SQLiteDatabase db = DbHandler.getInstance(context, DATABASE_NAME).getWritableDatabase();
                // count__db runs on this executor thread, so it sees every write queued before
                // this upsert. Example: if id a1 is stored once, the count is 1 and the row is
                // updated; if it is absent, the count is 0 and a new row is inserted.
                if(count__db(id)!=0){
                    db.beginTransaction();
                    db.update("`"+TABLE+"`", getContentValues(modelData), "id = ?", new String[]{id});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }else{
                    // The inserted row takes its id from modelData through getContentValues, not
                    // from the id argument used in the count.
                    db.insert("`"+TABLE+"`", null, getContentValues(modelData));
                }
            }
        });
    }
}
