package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.db.SnaphyNotificationDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyNotification;

/**
 * Repository for SnaphyNotification records. Builds the models and keeps their local Db.
 */
public class SnaphyNotificationRepository extends ModelRepository<SnaphyNotification> {
    /**
     * Shared by every SnaphyNotificationRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * Key read from the application's manifest metadata to choose the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Starts true, and addStorage sets it to true again.
     */
    private boolean STORE_LOCALLY = true;
    private SnaphyNotificationDb snaphyNotificationDb;

    public SnaphyNotificationRepository() {
        super("SnaphyNotification", null, SnaphyNotification.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local SnaphyNotificationDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.snaphyNotificationDb = new SnaphyNotificationDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
    }

    public SnaphyNotificationDb getDb() {
        return this.snaphyNotificationDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }
}
