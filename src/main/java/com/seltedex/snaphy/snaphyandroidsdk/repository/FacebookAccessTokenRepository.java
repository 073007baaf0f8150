package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.db.FacebookAccessTokenDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.FacebookAccessToken;

/**
 * Repository for FacebookAccessToken records. Builds the models and keeps their local Db.
 */
public class FacebookAccessTokenRepository extends ModelRepository<FacebookAccessToken> {
    /**
     * Shared by every FacebookAccessTokenRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * Key read from the application's manifest metadata to choose the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    private FacebookAccessTokenDb facebookAccessTokenDb;

    public FacebookAccessTokenRepository() {
        super("FacebookAccessToken", null, FacebookAccessToken.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local FacebookAccessTokenDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.facebookAccessTokenDb = new FacebookAccessTokenDb(context, DATABASE_NAME, getRestAdapter());
    }

    public FacebookAccessTokenDb getDb() {
        return this.facebookAccessTokenDb;
    }
}
