package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.db.CustomerDb;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;

/**
 * Repository for Customer records. Builds the models and keeps their local Db.
 */
public class CustomerRepository extends ModelRepository<Customer> {
    /**
     * Shared by every CustomerRepository instance; each addStorage call overwrites it.
     */
    private static String DATABASE_NAME;
    /**
     * Key read from the application's manifest metadata to choose the local database name.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    private CustomerDb customerDb;

    public CustomerRepository() {
        super("Customer", null, Customer.class);
    }

    /**
     * Reads the database name from manifest metadata and builds the local CustomerDb. A failed
     * lookup is only logged, and the Db is then built with the name held before (or null).
     */
    public void addStorage(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) application.metaData.get(METADATA_DATABASE_NAME_KEY);
        } catch (Exception e) {
            Log.e("Snaphy", e.toString());
        }
        this.customerDb = new CustomerDb(context, DATABASE_NAME, getRestAdapter());
    }

    public CustomerDb getDb() {
        return this.customerDb;
    }
}
