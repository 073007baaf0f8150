/*
 * Holds a device record (added, deviceLocation, updated) linked to one AppUser, and keeps a local
 * database copy next to the inherited operations. Setters copy each scalar field into a transient
 * map that convertMap returns. The linked user is kept outside that map and comes from a direct
 * set, a lazy local read in getAppUser, or get__appUser, which caches a non-null result. Every
 * local step needs local storing on and a database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.LiveDeviceInfoRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The LiveDeviceInfo model.
 */

public class LiveDeviceInfo extends Model {
    private String added;
  private transient AppUser appUser;
  private String appUserId;
    private String deviceLocation;
    private String updated;

    /**
     * Only setter-written values and the id reach this map. appUser and appUserId never do.
     */
    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy. Example: with id 3 and only setUpdated called, it holds
     * updated and id.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private LiveDeviceInfo that = this;

  /**
   * Caches the given user, replacing any earlier one.
   */
  public void addRelation(AppUser model){
      that.setAppUser(model);
  }
    /**
     * Removes the local copy only, when local storing is on, the id is non-null and a database
     * exists.
     */
    public void delete__db(){

        LiveDeviceInfoRepository repository =
                (LiveDeviceInfoRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= LiveDeviceInfo.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local delete happens before the inherited destroy gets the callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        LiveDeviceInfoRepository repository =
                (LiveDeviceInfoRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY()){

            String id= LiveDeviceInfo.this.getId() != null ? LiveDeviceInfo.this.getId().toString() : null;
            if(id != null && repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
    }

    /**
   * Get the value of the  property.
   * @return The added.
   */
    public String getAdded() {
        return this.added;
    }

    /**
   * @return The appUser.
   */
    public AppUser getAppUser() {

                // Exceptions are swallowed, so failures show up as a null result.
                try {
                    // Only an empty cache triggers a lookup. A null result is cached too, so the
                    // lookup runs again next time.
                    if(this.appUser == null) {
                        //Fetch first from local storgare if it is mentioned.
                        RestAdapter adapter = ((LiveDeviceInfoRepository)getRepository()).getRestAdapter();
                        if(adapter != null){
                            this.appUser = getAppUser__db(adapter);
                        }
                    }
                } catch (Exception e) {}


        return this.appUser;
    }

  public String getAppUserId() {
		  return this.appUserId;
	}

  /**
   * Looks only in local storage, never at the server. Returns null when appUserId is null, local
   * storing is off, the context is null, no user database can be found, or an exception occurs.
   */
  public AppUser getAppUser__db(RestAdapter adapter){

      if (this.appUserId != null) {

	      AppUserRepository appUserRepository = adapter.createRepository(AppUserRepository.class);

	      try {
              LiveDeviceInfoRepository repository = (LiveDeviceInfoRepository) this.getRepository();
              //Check if data needs to be stored locally.
              if (repository.isSTORE_LOCALLY()) {
                  //Get the context from repository.
                  Context context = repository.getContext();
	              // Adds storage to the user repository first so that getDb can return a database.
	              if(appUserRepository.getDb() == null) {
		              appUserRepository.addStorage(context);
	              }
	              //if context is not null.
                  if (context != null && appUserRepository.getDb() != null) {
				      appUserRepository.addStorage(context);
					  return appUserRepository.getDb().get__db(this.appUserId);
                  }
              }
          } catch (Exception e) {}
      }

      return null;
    }
    /**
   * Get the value of the  property.
   *
   * @return The deviceLocation.
   */
    public String getDeviceLocation() {
        return this.deviceLocation;
    }


    /**
   * Get the value of the  property.
   * @return The updated.
   */
    public String getUpdated() {
        return this.updated;
    }


    /** 
         * Queries appUser of LiveDeviceInfo.
         * @param fromServer Is data coming from server.
         * @param adapter REST Adapter to be used to fetch data from Internet
         * @param callback The callback function
         */
        @SuppressWarnings("unchecked")
        public void get__appUser(Boolean fromServer, RestAdapter adapter, final ObjectCallback<AppUser> callback) {
            // The callbacks run onBefore, then onSuccess or onError, then onFinally, in that
            // order.
            callback.onBefore();
            LiveDeviceInfoRepository repository = adapter.createRepository(LiveDeviceInfoRepository.class);

            repository.get__appUser((String) that.getId(), fromServer, new ObjectCallback<AppUser>() {
                @Override
                public void onSuccess(AppUser model) {

                    // A non-null user is cached through addRelation before the caller's onSuccess.
                    // A null result is passed on as null and any cached user is kept.
                    if (model != null) {
                        that.addRelation(model);
                        callback.onSuccess(model);
                    } else {

                        callback.onSuccess(null);
                    }
                    callback.onFinally();
                }

                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                    callback.onFinally();
                }
            });
        }

    /**
     *
     * <!--
     * Save data to remote database.
     * -->
     *
     */
    @Override
    public void save(VoidCallback callback) {
        //Save locally before saving remotely.
        this.save__db();
        super.save(callback);
    }
    public void save__db(){
        // Without an id there is no key, so this does nothing.
        if(this.getId() == null)
            return;

        String id = this.getId().toString();
        save__db(id);
    }

    public void save__db(String id){
        LiveDeviceInfoRepository repository =
                (LiveDeviceInfoRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Upsert by id, so repeated saves replace the stored row.
            repository.getDb().upsert__db(id, this);
        }
    }





    /**
     * Set the value of the  property.
     * @param added The added.
     */
    public void setAdded(String added) {
        this.added = added;
        hashMap.put("added", added);
    }

    /**
     * @param appUser The appUser.
     */
    public void setAppUser(AppUser appUser) {
        // Changes only the cached object, not appUserId or the map.
        this.appUser = appUser;
    }


    /**
     * @param appUser The appUser.
     */
    public void setAppUser(Map<String, Object> appUser) {
        //Create a new instance of AppUser locally and set it.
        AppUserRepository repository = new AppUserRepository();
        // The map is turned into an AppUser by a new repository before it is stored.
        AppUser object =  repository.createObject(appUser);
        this.setAppUser(object);
    }

    /**
     * A HashMap argument picks this overload. It works the same as the Map one.
     */
    public void setAppUser(HashMap<String, Object> appUser) {
        //Create a new instance of AppUser locally and set it.
        AppUserRepository repository = new AppUserRepository();
        AppUser object =  repository.createObject(appUser);
        this.setAppUser(object);

    }

  public void setAppUserId(Object appUserId) {
    // A null argument keeps the stored id. Other values are kept as their toString form.
    if(appUserId != null){
          this.appUserId = appUserId.toString();
            }

  }
    /**
     * Set the value of the  property.
     * @param deviceLocation The deviceLocation.
     */
    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
        hashMap.put("deviceLocation", deviceLocation);
    }

    /**
     * Set the value of the  property.
     * @param updated The updated.
     */
    public void setUpdated(String updated) {
        this.updated = updated;
        hashMap.put("updated", updated);
    }
}
