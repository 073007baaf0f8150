/*
 * Builds one CREATE TABLE statement for each row of TABLES: the first entry is the table name, and
 * each later entry is a column with an optional type after a space, TEXT when none is given.
 * getInstance caches one helper per database name in a static map under a class lock, so all
 * callers with the same name share one helper and its connection. The version stays at 1 and
 * onUpgrade is empty, so a changed schema reaches an existing database only through IF NOT EXISTS
 * creation, which adds missing tables but never adds columns to existing ones.
 */
package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One SQLiteOpenHelper per database name, shared by all the Db classes. The Db classes call
 * onCreate themselves each time one is built, so every table is created IF NOT EXISTS.
 * Columns are listed in the order each Db class's parseCursor reads them (SELECT *); columns
 * ending in " INTEGER" hold numbers and flags, all others text (JSON values are stored as text).
 * Every table also ends with the _DATA_UPDATED flag.
 */
public class DbHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onCreate by itself only when the database file is new; raising this
     * number would instead call the empty onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * HashMap accepts a null key, so the in-memory database for a null name is cached like any
     * named one.
     */
    private static final Map<String, DbHandler> instances = new HashMap<String, DbHandler>();

    /**
     * Adding or reordering a column must match the read order in the matching Db class. An
     * existing database keeps its old table shape, so SELECT * there returns the old column set.
     */
    private static final String[][] TABLES = {
        {"AdminEmail", "to", "from", "subject", "text", "html", "id"},
        {"AmazonImage", "name", "container", "type", "url", "id"},
        {"AppUser", "id", "added", "updated", "name", "email", "profilePic", "age INTEGER", "sex", "companyName",
            "jobTitle", "university", "degree", "subject", "tagline", "images", "realm", "username", "password",
            "credentials", "challenges", "emailVerified", "verificationToken", "status", "created", "lastUpdated"},
        {"Chat", "id", "added", "updated", "guid", "message", "senderId", "receiverId", "dateMatchHistoryId"},
        {"CompanyInfo", "type", "html", "edited", "id"},
        {"ContactUs", "added", "id", "name", "email", "message", "appUserId", "dateMatchHistoryId"},
        {"Container", "id"},
        {"CurrentPreference", "id", "location", "added", "updated", "availableSchedule", "users", "genderPreference",
            "ageRange", "visibility INTEGER", "sex", "age INTEGER", "appUserId"},
        {"Customer", "firstName", "lastName", "email", "username", "added", "updated", "registrationId", "profilePic",
            "googleRefreshToken", "realm", "password", "credentials", "challenges", "emailVerified",
            "verificationToken", "status", "created", "lastUpdated", "id"},
        {"DateMatchHistory", "id", "added", "updated", "status", "matchDate", "scheduleDate", "datePlace",
            "cancelledBy", "scheduleTime", "cancelledDate", "showCancelledDate", "scheduledMinTime INTEGER",
            "scheduledMinTimeUTC", "zoneValue INTEGER", "likedBy", "likedTo", "likedByUser", "likedToUser",
            "usersData", "isExpired INTEGER", "confirmationUser1", "confirmationUser2", "isConfirm2",
            "isIntersect INTEGER", "isTimingMatch INTEGER", "isDateMatch INTEGER", "matchingDate", "matchingTime",
            "isChatActive INTEGER"},
        {"DatePlace", "id", "added", "updated", "name", "type", "rating INTEGER", "address", "openingTime",
            "closingTime", "latLong", "yelpLink"},
        {"DeviceInfoHistory", "id", "deviceId", "appUserId"},
        {"Employee", "username", "firstName", "lastName", "added", "updated", "email", "password", "realm",
            "credentials", "challenges", "emailVerified", "verificationToken", "status", "created", "lastUpdated",
            "id"},
        {"FacebookAccessToken", "FbUserId", "token", "expires", "userId", "type", "customerId", "id"},
        {"Feedback", "id", "added", "feedback", "commnet", "isStar INTEGER", "appUserId", "dateMatchHistoryId"},
        {"FlootNotification", "id", "added", "type", "message", "appUserId"},
        {"Installation", "status", "appId", "appVersion", "badge", "created", "deviceToken", "deviceType",
            "modified", "subscriptions", "timeZone", "userId", "id"},
        {"LiveDeviceInfo", "id", "added", "updated", "deviceLocation", "appUserId"},
        {"Notification", "id", "urlArgs"},
        {"Push", "id"},
        {"PushNotification", "id", "added", "text", "customerId", "gender", "ageRange"},
        {"Role", "id", "name", "description", "created", "modified"},
        {"SnaphyAcl", "id"},
        {"SnaphyAclRelation", "id", "execute", "relation", "snaphyAclId"},
        {"SnaphyBase", "is_deleted INTEGER", "added", "updated", "id"},
        {"SnaphyNotification", "title", "description", "onClick", "options", "added", "updated", "status",
            "is_deleted", "id"},
        {"UserMatchHistory", "id", "added", "updated", "status", "UserOneDateTiming", "UserTwoDateTiming",
            "availableSchedule", "dateShopAddress", "shopDetail", "dateMatchHistoryId", "appUserId"},
    };

    private DbHandler(Context context, String databaseName) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * A null name (no "snaphy.database.name" in the manifest) gives one in-memory database.
     */
    public static synchronized DbHandler getInstance(Context context, String databaseName) {
        // Because the method is synchronized, two threads asking for the same name cannot each
        // build and store a separate helper.
        DbHandler instance = instances.get(databaseName);
        if (instance == null) {
            // The application context is stored, so a helper held in the static map keeps no
            // reference to an activity.
            instance = new DbHandler(context.getApplicationContext(), databaseName);
            instances.put(databaseName, instance);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            // Backticks quote every name, so columns such as to and from, which are SQL keywords,
            // work as plain identifiers.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table[0] + "` (");
            for (int i = 1; i < table.length; i++) {
                // A spec like "age INTEGER" splits into the name age and the type INTEGER, while
                // "email" has no second part and becomes TEXT. For AdminEmail this builds CREATE
                // TABLE IF NOT EXISTS `AdminEmail` (`to` TEXT, `from` TEXT, ..., `id` TEXT,
                // `_DATA_UPDATED` INTEGER).
                String[] column = table[i].split(" ");
                sql.append("`").append(column[0]).append("` ").append(column.length > 1 ? column[1] : "TEXT").append(", ");
            }
            // Each column ends with ", ", so closing the list with this last column leaves no
            // trailing comma in the SQL.
            sql.append("`_DATA_UPDATED` INTEGER)");
            // execSQL runs only one statement per call, so each table is created by its own call.
            db.execSQL(sql.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
