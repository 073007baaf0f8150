/*
 * Holds a contact message with name, email, message and added text, plus ids linking it to an app
 * user and a date-match history. Setters for the plain fields also record into a transient map
 * that convertMap returns with the id. Each linked object is cached in a transient field and is
 * filled one of three ways: directly through a setter, built from a map, or read lazily from the
 * linked repository's local db by its stored id. The get__ methods instead fetch the link through
 * this model's repository, then cache the result before passing it to the caller's callback. Save
 * and destroy mirror the record into the local store before calling the superclass.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ContactUsRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class ContactUs extends Model {
  public ContactUs() {
    super();
  }

  /**
   * Receives only values from the setters that call put, so the two id setters below never add
   * their values here.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();
  private ContactUs that = this;

  private String name;
  private String email;
  private String message;
  private String added;
  private String appUserId;
  private String dateMatchHistoryId;

  /**
   * The id is re-added on every call; fields never set through a recording setter are absent from
   * the result.
   */
  public Map<String, ? extends Object > convertMap(){
    if(that.getId() != null){
      hashMap.put("id", that.getId());
    }

    return hashMap;
 }

  public String getAdded(){
    return this.added;
  }
  public String getAppUserId(){
    return this.appUserId;
  }
  public String getDateMatchHistoryId(){
    return this.dateMatchHistoryId;
  }
  public String getEmail(){
    return this.email;
  }
  public String getMessage(){
    return this.message;
  }
  public String getName(){
    return this.name;
  }

  public void setAdded(String added){
    this.hashMap.put("added", added);

    this.added = added;
  }
  /**
   * A null argument is ignored and leaves the previous id in place; any other object is stored as
   * its toString form, for example 42 becomes "42".
   */
  public void setAppUserId( Object appUserId){
    if(appUserId != null){
        this.appUserId = appUserId.toString();
    }

  }
  public void setDateMatchHistoryId( Object dateMatchHistoryId){
    if(dateMatchHistoryId != null){
        this.dateMatchHistoryId = dateMatchHistoryId.toString();
    }

  }
  public void setEmail(String email){
    this.hashMap.put("email", email);

    this.email = email;
  }
  public void setMessage(String message){
    this.hashMap.put("message", message);

    this.message = message;
  }
  public void setName(String name){
    this.hashMap.put("name", name);

    this.name = name;
  }


/**
 * Cached relation; transient so it is not serialized with the record, and filled by setAppUser,
 * addRelation or the lazy lookup.
 */
private transient AppUser appUser;

/**
 * Returns the cache if set; otherwise it tries the local db through the repository's adapter. A
 * missing adapter, a failed lookup or any exception leaves the result null, and a null result is
 * retried on the next call.
 */
public AppUser getAppUser() {


  try{

        if( appUser == null){
            ContactUsRepository contactUsRepository = (ContactUsRepository) getRepository();
            RestAdapter restAdapter = contactUsRepository.getRestAdapter();
            if(restAdapter != null){
                appUser = getAppUser__db(restAdapter);
            }
        }

}catch(Exception er){}

  return appUser;
}

/**
 * Returns null unless appUserId is set and this model's repository stores locally. The AppUser
 * repository gets storage attached from this repository's context when it has no db yet, then the
 * entry is read by appUserId.
 */
public AppUser getAppUser__db(RestAdapter adapter) {
    if(appUserId != null){
      AppUserRepository repo = adapter.createRepository(AppUserRepository.class);
      try{
          ContactUsRepository contactUsRepository = (ContactUsRepository) getRepository();
          if(contactUsRepository.isSTORE_LOCALLY()) {
            Context context = contactUsRepository.getContext();
            if(repo.getDb() == null) {
                repo.addStorage(context);
            }
            if(context != null && repo.getDb() != null){
                repo.addStorage(context);
                return repo.getDb().get__db(appUserId);
            }
          }
      }catch(Exception er){}
    }
  return null;
}

public void setAppUser(AppUser appUser) {
  this.appUser = appUser;
}

/**
 * Builds the AppUser from map data through a new AppUserRepository and caches it; the Map overload
 * below does the same.
 */
public void setAppUser(HashMap<String, Object> map){
  AppUserRepository repo = new AppUserRepository();
  this.setAppUser(repo.createObject(map));
}

public void setAppUser(Map<String, Object> map){
  AppUserRepository repo = new AppUserRepository();
  this.setAppUser(repo.createObject(map));
}

/**
 * Calls onBefore synchronously, then asks this model's repository for the linked user. The id is
 * cast to String here, whereas save__db uses toString. On success a non-null user is cached
 * through addRelation before onSuccess, a null result is passed straight through, and onFinally
 * follows both onSuccess and onError.
 */
public void get__appUser(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<AppUser> callback) {
  final ContactUs contactUs = that;
  callback.onBefore();
  ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class);
  contactUsRepository.get__appUser((String) this.getId(), refresh, new ObjectCallback<AppUser>(){
    @Override
    public void onSuccess(AppUser appUser) {
      if(appUser != null){
        contactUs.addRelation(appUser);
        callback.onSuccess(appUser);
      }else{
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

public void addRelation(AppUser appUser){
  this.setAppUser(appUser);
}


/**
 * Cached date-match history link; transient, filled by its setters, addRelation or the lazy local
 * lookup.
 */
private transient DateMatchHistory dateMatchHistory;

/**
 * Same flow as getAppUser: cache first, then the local db, with null returned on a missing
 * adapter, a failed lookup or any exception.
 */
public DateMatchHistory getDateMatchHistory() {


  try{

        if( dateMatchHistory == null){
            ContactUsRepository contactUsRepository = (ContactUsRepository) getRepository();
            RestAdapter restAdapter = contactUsRepository.getRestAdapter();
            if(restAdapter != null){
                dateMatchHistory = getDateMatchHistory__db(restAdapter);
            }
        }

}catch(Exception er){}

  return dateMatchHistory;
}

/**
 * Needs dateMatchHistoryId and local storage on this model's repository. Storage is attached to
 * the history repository when it has no db, then the entry is read by id.
 */
public DateMatchHistory getDateMatchHistory__db(RestAdapter adapter) {
    if(dateMatchHistoryId != null){
      DateMatchHistoryRepository repo = adapter.createRepository(DateMatchHistoryRepository.class);
      try{
          ContactUsRepository contactUsRepository = (ContactUsRepository) getRepository();
          if(contactUsRepository.isSTORE_LOCALLY()) {
            Context context = contactUsRepository.getContext();
            if(repo.getDb() == null) {
                repo.addStorage(context);
            }
            if(context != null && repo.getDb() != null){
                repo.addStorage(context);
                return repo.getDb().get__db(dateMatchHistoryId);
            }
          }
      }catch(Exception er){}
    }
  return null;
}

public void setDateMatchHistory(DateMatchHistory dateMatchHistory) {
  this.dateMatchHistory = dateMatchHistory;
}

public void setDateMatchHistory(HashMap<String, Object> map){
  DateMatchHistoryRepository repo = new DateMatchHistoryRepository();
  this.setDateMatchHistory(repo.createObject(map));
}

public void setDateMatchHistory(Map<String, Object> map){
  DateMatchHistoryRepository repo = new DateMatchHistoryRepository();
  this.setDateMatchHistory(repo.createObject(map));
}

/**
 * Mirrors get__appUser: onBefore first, a non-null result cached before onSuccess, and onFinally
 * after either outcome; the id must be a String.
 */
public void get__dateMatchHistory(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<DateMatchHistory> callback) {
  final ContactUs contactUs = that;
  callback.onBefore();
  ContactUsRepository contactUsRepository = restAdapter.createRepository(ContactUsRepository.class);
  contactUsRepository.get__dateMatchHistory((String) this.getId(), refresh, new ObjectCallback<DateMatchHistory>(){
    @Override
    public void onSuccess(DateMatchHistory dateMatchHistory) {
      if(dateMatchHistory != null){
        contactUs.addRelation(dateMatchHistory);
        callback.onSuccess(dateMatchHistory);
      }else{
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

public void addRelation(DateMatchHistory dateMatchHistory){
  this.setDateMatchHistory(dateMatchHistory);
}


/**
 * Skips local storage entirely when there is no id, since the key is the id's string form.
 */
public void save__db() {
  if(getId() == null) return;
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  ContactUsRepository contactUsRepository = (ContactUsRepository)getRepository();
  if(contactUsRepository.isSTORE_LOCALLY() && key != null && contactUsRepository.getDb() != null){
      contactUsRepository.getDb().upsert__db(key, this);
  }

}

/**
 * The local upsert runs before super.save, so the local copy is written whatever the later outcome
 * passed to cb.
 */
@Override
public void save(VoidCallback cb){
save__db();
super.save(cb);
}

public void delete__db() {
  ContactUsRepository contactUsRepository = (ContactUsRepository)getRepository();
  if(contactUsRepository.isSTORE_LOCALLY() && getId() != null && contactUsRepository.getDb() != null){
      String key = getId().toString();
      contactUsRepository.getDb().delete__db(key);
  }

}

/**
 * The local entry is removed first; without an id, local storage or a db, only super.destroy runs.
 */
@Override
public void destroy(VoidCallback cb){
  ContactUsRepository contactUsRepository = (ContactUsRepository)getRepository();
  if(contactUsRepository.isSTORE_LOCALLY()){
      String key = getId() != null ? getId().toString() : null;
      if(key != null && contactUsRepository.getDb() != null){
          contactUsRepository.getDb().delete__db(key);
      }
  }

  super.destroy(cb);
}




}
