/*
 * Holds a notification record (added, message, type) linked to one AppUser, and keeps a local
 * database copy alongside the inherited operations. Setters copy each field into a transient map,
 * and convertMap returns that map. The linked user is kept apart from that map: it can be set
 * directly, read lazily from local storage by getAppUser, or fetched by get__appUser, which caches
 * a non-null result. Every local step is skipped unless the repository has local storing on and a
 * database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FlootNotificationRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The Floot Notification model.
 */

public class FlootNotification extends Model {
    private String added;
  private transient AppUser appUser;
  private String appUserId;
    private String message;
    private String type;

    /**
     * Holds only values written through the setters, plus the id that convertMap adds. Java
     * serialization skips it because it is transient.
     */
    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * Returns the live map rather than a copy. Example: after setMessage("hi") on an object with
     * id 7, the map holds message and id, and any field never set is absent.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private FlootNotification that = this;

  /**
   * Replaces any cached user. get__appUser calls this with a non-null result.
   */
  public void addRelation(AppUser model){
      that.setAppUser(model);
  }
    /**
     * Removes only the local copy, keyed by the id's string form. The server record is not
     * touched.
     */
    public void delete__db(){

        FlootNotificationRepository repository =
                (FlootNotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= FlootNotification.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local copy is removed before the inherited destroy runs with the same callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        FlootNotificationRepository repository =
                (FlootNotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY()){

            String id= FlootNotification.this.getId() != null ? FlootNotification.this.getId().toString() : null;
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

                // Any exception here is swallowed, so the getter returns null instead of throwing.
                try {
                    // A null lookup result is stored as null, so the next call tries the lookup
                    // again.
                    if(this.appUser == null) {
                        //Fetch first from local storgare if it is mentioned.
                        RestAdapter adapter = ((FlootNotificationRepository)getRepository()).getRestAdapter();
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
   * Reads only local storage. Returns null if appUserId is unset, local storing is off, the
   * context is null, no user database exists, or any exception occurs.
   */
  public AppUser getAppUser__db(RestAdapter adapter){

      if (this.appUserId != null) {

	      AppUserRepository appUserRepository = adapter.createRepository(AppUserRepository.class);

	      try {
              FlootNotificationRepository repository = (FlootNotificationRepository) this.getRepository();
              //Check if data needs to be stored locally.
              if (repository.isSTORE_LOCALLY()) {
                  //Get the context from repository.
                  Context context = repository.getContext();
	              // Gives the user repository storage so the read below can find a database.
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
   * @return The message.
   */
    public String getMessage() {
        return this.message;
    }


    /**
   * Get the value of the  property.
   * @return The type.
   */
    public String getType() {
        return this.type;
    }


    /** 
         * Queries appUser of FlootNotification.
         * @param fromServer Is data coming from server.
         * @param adapter REST Adapter to be used to fetch data from Internet
         * @param callback The callback function
         */
        @SuppressWarnings("unchecked")
        public void get__appUser(Boolean fromServer, RestAdapter adapter, final ObjectCallback<AppUser> callback) {
            // Callbacks always run in this order: onBefore, then onSuccess or onError, then
            // onFinally.
            callback.onBefore();
            FlootNotificationRepository repository = adapter.createRepository(FlootNotificationRepository.class);

            repository.get__appUser((String) that.getId(), fromServer, new ObjectCallback<AppUser>() {
                @Override
                public void onSuccess(AppUser model) {

                    // The user is cached before the caller is told. A null result keeps any cached
                    // user.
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
        // The local upsert comes first, so a record that has an id is stored locally even if the
        // later save fails.
        super.save(callback);
    }
    public void save__db(){
        if(this.getId() == null)
            return;

        String id = this.getId().toString();
        save__db(id);
    }

    public void save__db(String id){
        FlootNotificationRepository repository =
                (FlootNotificationRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Inserts or replaces the row for this id, so saving twice leaves one copy.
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
        // Only caches the object; appUserId and hashMap stay unchanged.
        this.appUser = appUser;
    }


    /**
     * @param appUser The appUser.
     */
    public void setAppUser(Map<String, Object> appUser) {
        //Create a new instance of AppUser locally and set it.
        AppUserRepository repository = new AppUserRepository();
        // A new repository builds the AppUser from the map, then the plain setter stores it.
        AppUser object =  repository.createObject(appUser);
        this.setAppUser(object);
    }

    public void setAppUser(HashMap<String, Object> appUser) {
        //Create a new instance of AppUser locally and set it.
        AppUserRepository repository = new AppUserRepository();
        AppUser object =  repository.createObject(appUser);
        this.setAppUser(object);

    }

  public void setAppUserId(Object appUserId) {
    // A null argument keeps the current id. Any other value is stored as its toString form; for
    // example, the number 42 becomes "42".
    if(appUserId != null){
          this.appUserId = appUserId.toString();
            }

  }
    /**
     * Set the value of the  property.
     * @param message The message.
     */
    public void setMessage(String message) {
        this.message = message;
        hashMap.put("message", message);
    }

    /**
     * Set the value of the  property.
     * @param type The type.
     */
    public void setType(String type) {
        this.type = type;
        hashMap.put("type", type);
    }
}
