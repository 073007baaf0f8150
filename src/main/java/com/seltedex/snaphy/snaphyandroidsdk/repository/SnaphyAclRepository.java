package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.db.SnaphyAclDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.SnaphyAcl;

/**
 * Repository for SnaphyAcl records. Builds the models and keeps their local Db.
 */
public class SnaphyAclRepository extends ModelRepository<SnaphyAcl> {
    /**
     * Shared by every SnaphyAclRepository instance; each addStorage call overwrites it.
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
    private SnaphyAclDb snaphyAclDb;

    public SnaphyAclRepository() {
        super("SnaphyAcl", null, SnaphyAcl.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local SnaphyAclDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.snaphyAclDb = new SnaphyAclDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
    }

    public SnaphyAclDb getDb() {
        return this.snaphyAclDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }
}
