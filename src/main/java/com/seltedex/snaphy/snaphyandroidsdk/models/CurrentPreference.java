/*
 * Holds an app user's current preferences: visibility, sex, age, gender and age-range maps, plus
 * lists for schedule, location and users. Setters for these fields also record into a transient
 * map that convertMap returns together with the id. The linked AppUser is cached in a transient
 * field and filled by a setter, by map data, by a lazy read from the local AppUser store using
 * appUserId, or by get__appUser through this model's repository. Save and destroy upsert or delete
 * the local copy, keyed by the id's string form, before calling the superclass.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CurrentPreferenceRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class CurrentPreference extends Model {
  public CurrentPreference() {
    super();
  }

  /**
   * Collects only setter-written values, so appUserId never appears in it.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();
  private CurrentPreference that = this;

  private String appUserId;
  private String added;
  private String updated;
  /**
   * Primitive fields: visibility defaults to false and age to 0.0 until their setters run, and
   * neither is in convertMap until then.
   */
  private boolean visibility;
  private String sex;
  private Map<String, Object> genderPreference;
  private double age;
  private Map<String, Object> ageRange;
  private DataList<Map<String, Object>> availableSchedule;
  private DataList<Map<String, Object>> location;
  private DataList<Map<String, Object>> users;

  /**
   * Adds the id when present; the rest of the map holds exactly the setter-recorded keys.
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
  public double getAge(){
    return this.age;
  }
  public Map<String, Object> getAgeRange(){
    return this.ageRange;
  }
  public String getAppUserId(){
    return this.appUserId;
  }
  public DataList<Map<String, Object>> getAvailableSchedule(){
    return this.availableSchedule;
  }
  public Map<String, Object> getGenderPreference(){
    return this.genderPreference;
  }
  public DataList<Map<String, Object>> getLocation(){
    return this.location;
  }
  public String getSex(){
    return this.sex;
  }
  public String getUpdated(){
    return this.updated;
  }
  public DataList<Map<String, Object>> getUsers(){
    return this.users;
  }
  public boolean getVisibility(){
    return this.visibility;
  }

  public void setAdded(String added){
    this.hashMap.put("added", added);

    this.added = added;
  }
  /**
   * The double is autoboxed to a Double in the map, so a value of 25 is stored as 25.0.
   */
  public void setAge(double age){
    this.hashMap.put("age", age);

    this.age = age;
  }
  public void setAgeRange(Map<String, Object> ageRange){
    this.hashMap.put("ageRange", ageRange);

    this.ageRange = ageRange;
  }
  /**
   * A null argument keeps the current id; other values are stored via toString.
   */
  public void setAppUserId( Object appUserId){
    if(appUserId != null){
        this.appUserId = appUserId.toString();
    }

  }
  public void setAvailableSchedule(DataList<Map<String, Object>> availableSchedule){
    this.hashMap.put("availableSchedule", availableSchedule);

    this.availableSchedule = availableSchedule;
  }
  public void setGenderPreference(Map<String, Object> genderPreference){
    this.hashMap.put("genderPreference", genderPreference);

    this.genderPreference = genderPreference;
  }
  public void setLocation(DataList<Map<String, Object>> location){
    this.hashMap.put("location", location);

    this.location = location;
  }
  public void setSex(String sex){
    this.hashMap.put("sex", sex);

    this.sex = sex;
  }
  public void setUpdated(String updated){
    this.hashMap.put("updated", updated);

    this.updated = updated;
  }
  public void setUsers(DataList<Map<String, Object>> users){
    this.hashMap.put("users", users);

    this.users = users;
  }
  public void setVisibility(boolean visibility){
    this.hashMap.put("visibility", visibility);

    this.visibility = visibility;
  }


/**
 * Cached owner; transient, so it is left out of serialization.
 */
private transient AppUser appUser;

/**
 * Returns the cache or a lazy local read. With no adapter, a failed lookup or any exception it
 * returns null, and it tries again on the next call.
 */
public AppUser getAppUser() {


  try{

        if( appUser == null){
            CurrentPreferenceRepository currentPreferenceRepository = (CurrentPreferenceRepository) getRepository();
            RestAdapter restAdapter = currentPreferenceRepository.getRestAdapter();
            if(restAdapter != null){
                appUser = getAppUser__db(restAdapter);
            }
        }

}catch(Exception er){}

  return appUser;
}

/**
 * Reads only when appUserId is set and this repository stores locally. It uses this repository's
 * context to attach storage to the AppUser repository if that repository lacks a db.
 */
public AppUser getAppUser__db(RestAdapter adapter) {
    if(appUserId != null){
      AppUserRepository repo = adapter.createRepository(AppUserRepository.class);
      try{
          CurrentPreferenceRepository currentPreferenceRepository = (CurrentPreferenceRepository) getRepository();
          if(currentPreferenceRepository.isSTORE_LOCALLY()) {
            Context context = currentPreferenceRepository.getContext();
            // Storage is attached here so that a fresh AppUser repository from createRepository
            // can serve the lookup below.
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

public void setAppUser(HashMap<String, Object> map){
  AppUserRepository repo = new AppUserRepository();
  this.setAppUser(repo.createObject(map));
}

public void setAppUser(Map<String, Object> map){
  AppUserRepository repo = new AppUserRepository();
  this.setAppUser(repo.createObject(map));
}

/**
 * Calls onBefore, then requests the user with the id cast to String. A non-null success is cached
 * through addRelation before onSuccess, and onFinally is called after success or error.
 */
public void get__appUser(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<AppUser> callback) {
  final CurrentPreference currentPreference = that;
  callback.onBefore();
  CurrentPreferenceRepository currentPreferenceRepository = restAdapter.createRepository(CurrentPreferenceRepository.class);
  currentPreferenceRepository.get__appUser((String) this.getId(), refresh, new ObjectCallback<AppUser>(){
    @Override
    public void onSuccess(AppUser appUser) {
      if(appUser != null){
        currentPreference.addRelation(appUser);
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
 * The local key is the id's string form, so a record without an id is not stored.
 */
public void save__db() {
  if(getId() == null) return;
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  CurrentPreferenceRepository currentPreferenceRepository = (CurrentPreferenceRepository)getRepository();
  if(currentPreferenceRepository.isSTORE_LOCALLY() && key != null && currentPreferenceRepository.getDb() != null){
      currentPreferenceRepository.getDb().upsert__db(key, this);
  }

}

/**
 * The local store is written before super.save, independent of the result later reported to cb.
 */
@Override
public void save(VoidCallback cb){
save__db();
super.save(cb);
}

public void delete__db() {
  CurrentPreferenceRepository currentPreferenceRepository = (CurrentPreferenceRepository)getRepository();
  if(currentPreferenceRepository.isSTORE_LOCALLY() && getId() != null && currentPreferenceRepository.getDb() != null){
      String key = getId().toString();
      currentPreferenceRepository.getDb().delete__db(key);
  }

}

/**
 * The local delete happens first and only with local storage, an id and a db; super.destroy always
 * runs.
 */
@Override
public void destroy(VoidCallback cb){
  CurrentPreferenceRepository currentPreferenceRepository = (CurrentPreferenceRepository)getRepository();
  if(currentPreferenceRepository.isSTORE_LOCALLY()){
      String key = getId() != null ? getId().toString() : null;
      if(key != null && currentPreferenceRepository.getDb() != null){
          currentPreferenceRepository.getDb().delete__db(key);
      }
  }

  super.destroy(cb);
}




}
