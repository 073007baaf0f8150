package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.db.ContainerDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.Container;

/**
 * Repository for Container records (no fields of their own). Builds the models and keeps their local Db.
 */
public class ContainerRepository extends ModelRepository<Container> {
    /**
     * Shared by every ContainerRepository instance; each addStorage call overwrites it.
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
    private ContainerDb containerDb;

    public ContainerRepository() {
        super("Container", null, Container.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local ContainerDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.containerDb = new ContainerDb(context, DATABASE_NAME, getRestAdapter());
        // Also make the replies of this repository be stored locally.
        STORE_LOCALLY = true;
    }

    public ContainerDb getDb() {
        return this.containerDb;
    }

    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }
}
