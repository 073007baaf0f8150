/*
 * Holds a device-history record that links a deviceId to an app user and keeps an optional local
 * copy in step with the remote model. save and destroy first write or remove the local row through
 * the repository's db, and then hand off to the superclass. The local step runs only when the
 * repository stores locally, the id is set and a db exists. The related AppUser is loaded lazily:
 * getAppUser caches what getAppUser__db reads from the local AppUser store, while get__appUser
 * fetches it through the repository and caches it with addRelation.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DeviceInfoHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHistory extends Model {
		/**
		 * Cached related user, filled by setAppUser, addRelation or the lazy lookup in getAppUser;
		 * transient keeps it out of Java serialization.
		 */
		private  transient com.seltedex.snaphy.snaphyandroidsdk.models.AppUser appUser;
    private String appUserId;
    private String deviceId;

    /**
     * Only setDeviceId writes here, and convertMap returns this same instance, so later setter
     * calls also change a map that was already handed out.
     */
    private transient  Map<String, Object> hashMap = new HashMap<String, Object>();
    private DeviceInfoHistory that = this;
    public void addRelation(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser value) {
        that.setAppUser(value);
    }

    public Map<String, ? extends Object> convertMap() {

        if(that.getId() == null) {
            return this.hashMap;
        }  else {

            this.hashMap.put("id", that.getId());
        }

        return this.hashMap;
    }

    /**
     * Removes only the local copy and never contacts the server; all three conditions must hold or
     * nothing happens.
     */
    public void delete__db() {
        DeviceInfoHistoryRepository deviceInfoHistoryRepository = (DeviceInfoHistoryRepository)getRepository();
        if ((deviceInfoHistoryRepository.isSTORE_LOCALLY()) && getId() != null && deviceInfoHistoryRepository.getDb() != null)
        {
            String id = this.getId().toString();
            deviceInfoHistoryRepository.getDb().delete__db(id);
        }
    }

    /**
     * The local row is removed before super.destroy is called; a null id or missing db skips only
     * that local step, and the callback is passed on unchanged.
     */
    public void destroy(final VoidCallback callback)
    {
        DeviceInfoHistoryRepository deviceInfoHistoryRepository = (DeviceInfoHistoryRepository)getRepository();
        if ((deviceInfoHistoryRepository.isSTORE_LOCALLY())) {
            String id = this.getId() != null ? this.getId().toString() : null;
            if ((id == null) || (deviceInfoHistoryRepository.getDb() == null)) {}
            else {
                deviceInfoHistoryRepository.getDb().delete__db(id);
            }
        }
        super.destroy(callback);
    }

    /**
     * Returns the cached user, or else tries the local store through getAppUser__db; exceptions
     * are swallowed, and a null result is not cached, so the lookup runs again on the next call.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.AppUser getAppUser()
    {
        try {
            if (this.appUser == null)
            {
                RestAdapter restAdapter = ((DeviceInfoHistoryRepository)getRepository()).getRestAdapter();
                if (restAdapter != null) this.appUser = getAppUser__db(restAdapter);
            }
        } catch (Exception err) {}
        return this.appUser;
    }

    public String getAppUserId()
    {
        return this.appUserId;
    }

    /**
     * Reads the related user only from the local AppUser store; returns null when appUserId is
     * unset, local storage is off, no Context or db is available, or the read throws. The
     * RestAdapter serves only to create the AppUser repository.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.AppUser getAppUser__db(RestAdapter restAdapter)
    {
        if ((this.appUserId == null)) {
            return null;
        }
        AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
        try
        {
            DeviceInfoHistoryRepository deviceInfoHistoryRepository = (DeviceInfoHistoryRepository)getRepository();
            if ((deviceInfoHistoryRepository.isSTORE_LOCALLY()))
            {
                Context ctx = deviceInfoHistoryRepository.getContext();
                // Storage for the AppUser repository is attached from this repository's Context
                // before the read.
                if ((appUserRepository.getDb() == null)) {
                    appUserRepository.addStorage(ctx);
                }
                if ((ctx == null) || (appUserRepository.getDb() == null)) {
                    return null;
                }
                appUserRepository.addStorage(ctx);

                return appUserRepository.getDb().get__db(this.appUserId);
            }
        } catch (Exception localException)
        {
            return null;
        }
        return null;
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    /**
     * Callback order is onBefore, then onSuccess or onError, then onFinally; getId must hold a
     * String or the cast throws. A non-null result is cached through addRelation, so a later
     * getAppUser returns it without a lookup.
     */
    public void get__appUser(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.AppUser> callback)
    {
        callback.onBefore();
        DeviceInfoHistoryRepository deviceInfoHistoryRepository = restAdapter.createRepository(DeviceInfoHistoryRepository.class);
        deviceInfoHistoryRepository.get__appUser((String)that.getId(), refresh, new ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.AppUser>()
        {
            public void onError(Throwable t)
            {
                callback.onError(t);
                callback.onFinally();
            }

            public void onSuccess(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser object)
            {
                if (object != null)
                {
                    DeviceInfoHistory.this.addRelation(object);
                    callback.onSuccess(object);
                }
                else
                {
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

    /**
     * The local write happens first and is skipped while the id is null; super.save then runs in
     * every case.
     */
    public void save(final VoidCallback callback)
    {
        //Save local
        save__db();
        super.save(callback);
    }

    /**
     * Converts the id to text and delegates; a null id returns without touching storage.
     */
    public void save__db()
    {
        if ((this.getId() == null)) {
            return;
        }
        String id = this.getId().toString();
        save__db(id);
    }

    /**
     * Stores this object locally under id only when local storage is on, id is non-null and the db
     * exists.
     */
    public void save__db(String id)
    {
        DeviceInfoHistoryRepository deviceInfoHistoryRepository = (DeviceInfoHistoryRepository)getRepository();
        if ((deviceInfoHistoryRepository.isSTORE_LOCALLY()) && id != null && deviceInfoHistoryRepository.getDb() != null) {
            deviceInfoHistoryRepository.getDb().upsert__db(id, this);
        }
    }

    public void setAppUser(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser appUser)
    {
        this.appUser = appUser;
    }

    /**
     * Builds an AppUser from the map through a new AppUserRepository and caches it like the object
     * overload; appUserId is left unchanged.
     */
    public void setAppUser(HashMap<String, Object>  appUser)
    {
        setAppUser(new AppUserRepository().createObject(appUser));
    }

    public void setAppUser(Map<String, Object>  appUser)
    {
        setAppUser(new AppUserRepository().createObject(appUser));
    }

    /**
     * Keeps the id as text; a null argument is ignored, so the previous id stays.
     */
    public void setAppUserId(Object appUserId)
    {
        if (appUserId != null) this.appUserId = appUserId.toString();
    }

    /**
     * The only setter here that also records its value in hashMap, which makes deviceId part of
     * convertMap's result.
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
        this.hashMap.put("deviceId", deviceId);
    }
}
