/*
 * Holds one match record between an AppUser and a DateMatchHistory: its status, available
 * schedule, per-user date timings, shop detail and address, and timestamps. Setters store their
 * values and record them in hashMap, which convertMap returns, while the two id setters keep only
 * a string form. save and destroy upsert or delete the local db row by id before calling the
 * parent class. The linked AppUser and DateMatchHistory are cached in transient fields, filled by
 * their setters, by addRelation after a successful get__ fetch, or lazily by the getters from the
 * related repository's local storage.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.UserMatchHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class UserMatchHistory extends Model {
  private transient Map<String, Object> hashMap = new HashMap<String, Object>();
  private UserMatchHistory that = this;
  
	private String status;
	/**
	 * A list of maps, stored and added to hashMap as the same list object.
	 */
	private DataList<Map<String, Object>> availableSchedule;
	private Map<String,Object> UserOneDateTiming;
	private Map<String,Object> UserTwoDateTiming;
	private Map<String,Object> shopDetail;
	private Map<String,Object> dateShopAddress;
	private String added;
	private String updated;
    /**
     * Both ids are kept as strings and are set only through the Object setters, which leave
     * hashMap untouched.
     */
    private String appUserId;
	private String dateMatchHistoryId;
	
	/**
	 * Transient caches of the related objects; they stay empty until a setter, addRelation or a
	 * getter fills them.
	 */
	private transient AppUser appUser;
	private transient DateMatchHistory dateMatchHistory;

	public void setStatus(String status) {
		this.status= status;
 		hashMap.put("status", status);
	}
	public String getStatus() {
		return status;
	}  
	public void setAvailableSchedule(DataList<Map<String, Object>> availableSchedule) {
		this.availableSchedule= availableSchedule;
 		hashMap.put("availableSchedule", availableSchedule);
	}
	public DataList<Map<String, Object>> getAvailableSchedule() {
		return availableSchedule;
	}  
	public void setUserOneDateTiming(Map<String,Object> UserOneDateTiming) {
		this.UserOneDateTiming= UserOneDateTiming;
 		hashMap.put("UserOneDateTiming", UserOneDateTiming);
	}
	public Map<String,Object> getUserOneDateTiming() {
		return UserOneDateTiming;
	}  
	public void setUserTwoDateTiming(Map<String,Object> UserTwoDateTiming) {
		this.UserTwoDateTiming= UserTwoDateTiming;
 		hashMap.put("UserTwoDateTiming", UserTwoDateTiming);
	}
	public Map<String,Object> getUserTwoDateTiming() {
		return UserTwoDateTiming;
	}  
	public void setShopDetail(Map<String,Object> shopDetail) {
		this.shopDetail= shopDetail;
 		hashMap.put("shopDetail", shopDetail);
	}
	public Map<String,Object> getShopDetail() {
		return shopDetail;
	}  
	public void setDateShopAddress(Map<String,Object> dateShopAddress) {
		this.dateShopAddress= dateShopAddress;
 		hashMap.put("dateShopAddress", dateShopAddress);
	}
	public Map<String,Object> getDateShopAddress() {
		return dateShopAddress;
	}  
	public void setAdded(String added) {
		this.added= added;
 		hashMap.put("added", added);
	}
	public String getAdded() {
		return added;
	}  
	public void setUpdated(String updated) {
		this.updated= updated;
 		hashMap.put("updated", updated);
	}
	public String getUpdated() {
		return updated;
	}  
	/**
	 * Accepts a String or a number, so 42 becomes "42"; null is ignored and leaves the previous
	 * id.
	 */
	public void setAppUserId(Object o) {
      if(o != null) {//The id may be a string or a number, so it is always stored as a string
        this.appUserId= o.toString();
      }
	}

  public String getAppUserId() {
		return appUserId;
	}  
	public void setDateMatchHistoryId(Object o) {
      if(o != null) {//The id may be a string or a number, so it is always stored as a string
        this.dateMatchHistoryId= o.toString();
      }
	}

  public String getDateMatchHistoryId() {
		return dateMatchHistoryId;
	}  
	
	public Map<String, ? extends Object> convertMap() {
		if(that.getId() == null) {
			return hashMap;
		}
		else {
			hashMap.put("id", that.getId());
			return hashMap;
		}
	}
	
	
	
	@Override
	public void save(final VoidCallback callback) {
        // The local upsert starts before the parent save, so a local copy exists from this call on
        // when local storage is on and the id is set.
        save__db();
		super.save(callback);
	}
	@Override
	public void destroy(final VoidCallback callback) {
		delete__db();
		super.destroy(callback);
	}

	public void save__db() {
		if(this.getId() ==null){
			return ;

		}
		String id = this.getId().toString();
		save__db(id);
	}

	/**
	 * Writes this object under id when the repository stores locally and its db is attached;
	 * otherwise nothing happens.
	 */
	public void save__db(String id) {
		UserMatchHistoryRepository userMatchHistoryRepository =(UserMatchHistoryRepository) this.getRepository();
		if(userMatchHistoryRepository.isSTORE_LOCALLY() && id != null) {
			if(userMatchHistoryRepository.getDb() != null){
				userMatchHistoryRepository.getDb().upsert__db(id, this);
			}
		}
	}


	public void delete__db() {
		UserMatchHistoryRepository userMatchHistoryRepository =(UserMatchHistoryRepository) this.getRepository();
		if(userMatchHistoryRepository.isSTORE_LOCALLY() && this.getId()!=null) {
			String id = this.getId().toString();
			if( userMatchHistoryRepository.getDb() != null){
				userMatchHistoryRepository.getDb().delete__db(id);
			}
		}
	}


	public void setAppUser(HashMap<String, Object> appUser) {
		AppUserRepository appUserRepository = new AppUserRepository();
 		AppUser _appUser = appUserRepository.createObject(appUser);
		this.setAppUser(_appUser);
	} 
	/**
	 * Raw map data is turned into an AppUser through a new AppUserRepository's createObject; the
	 * HashMap overload does the same, so either argument type resolves.
	 */
	public void setAppUser(Map<String, Object> appUser) {
		AppUserRepository appUserRepository = new AppUserRepository();
 		AppUser _appUser = appUserRepository.createObject(appUser);
		this.setAppUser(_appUser);
	}    
	public void setAppUser(AppUser appUser) {
 		this.appUser = appUser;
	}    
	public void setDateMatchHistory(HashMap<String, Object> dateMatchHistory) {
		DateMatchHistoryRepository dateMatchHistoryRepository = new DateMatchHistoryRepository();
 		DateMatchHistory _dateMatchHistory = dateMatchHistoryRepository.createObject(dateMatchHistory);
		this.setDateMatchHistory(_dateMatchHistory);
	} 
	/**
	 * Same map-to-object path as for AppUser, here through DateMatchHistoryRepository.
	 */
	public void setDateMatchHistory(Map<String, Object> dateMatchHistory) {
		DateMatchHistoryRepository dateMatchHistoryRepository = new DateMatchHistoryRepository();
 		DateMatchHistory _dateMatchHistory = dateMatchHistoryRepository.createObject(dateMatchHistory);
		this.setDateMatchHistory(_dateMatchHistory);
	}    
	public void setDateMatchHistory(DateMatchHistory dateMatchHistory) {
 		this.dateMatchHistory = dateMatchHistory;
	}    

	

	
	//belongsto
	public AppUser getAppUser__db(RestAdapter restAdapter) {
		AppUserRepository appUserRepository = null;
		AppUser appUser = null;
		// The AppUser repository is made only when appUserId is set; without it the checks below
		// fail and null is returned. createRepository runs outside the try, so a null restAdapter
		// with an id set throws to the caller.
		if( this.appUserId != null) {
			appUserRepository = restAdapter.createRepository(AppUserRepository.class);
		}
		try {
			UserMatchHistoryRepository repository = (UserMatchHistoryRepository) this.getRepository();
			// The lookup happens only when this model's repository stores locally; if the AppUser
			// repository has no db yet, storage is attached with this repository's context.
			if(repository.isSTORE_LOCALLY()) {
				Context context = repository.getContext();
				if( appUserRepository != null && appUserRepository.getDb() == null){
					appUserRepository.addStorage(context);
				}
				if(context != null &&  appUserRepository != null && appUserRepository.getDb() != null) {
					appUserRepository.addStorage(context);
					// Reads the row keyed by appUserId; any exception in this block yields null.
					appUser = appUserRepository.getDb().get__db(this.appUserId);
				}
			}
		}catch(Exception ex){
			//local lookup failed, fall back to null
		}
		return appUser;
	}
    public AppUser getAppUser() {
		RestAdapter restAdapter = null;
		try{
			
			// Lazy load: only a null cache reaches local storage, and a null result leaves the
			// cache empty so the next call looks again; exceptions are swallowed and the cached
			// value, possibly null, is returned.
			if(this.appUser == null){
				UserMatchHistoryRepository repository =(UserMatchHistoryRepository) this.getRepository(); 
				restAdapter = repository.getRestAdapter();
				if(restAdapter != null ){
					this.appUser = this.getAppUser__db(restAdapter);
				}
			}
		}catch(Exception ex) {
			//ignore ex
		}
        return appUser;
    }
 

	//belongsto
	public DateMatchHistory getDateMatchHistory__db(RestAdapter restAdapter) {
		DateMatchHistoryRepository dateMatchHistoryRepository = null;
		DateMatchHistory dateMatchHistory = null;
		// Same lookup as getAppUser__db, keyed by dateMatchHistoryId instead.
		if( this.dateMatchHistoryId != null) {
			dateMatchHistoryRepository = restAdapter.createRepository(DateMatchHistoryRepository.class);
		}
		try {
			UserMatchHistoryRepository repository = (UserMatchHistoryRepository) this.getRepository();
			if(repository.isSTORE_LOCALLY()) {
				Context context = repository.getContext();
				if( dateMatchHistoryRepository != null && dateMatchHistoryRepository.getDb() == null){
					dateMatchHistoryRepository.addStorage(context);
				}
				if(context != null &&  dateMatchHistoryRepository != null && dateMatchHistoryRepository.getDb() != null) {
					dateMatchHistoryRepository.addStorage(context);
					dateMatchHistory = dateMatchHistoryRepository.getDb().get__db(this.dateMatchHistoryId);
				}
			}
		}catch(Exception ex){
			//local lookup failed, fall back to null
		}
		return dateMatchHistory;
	}
    public DateMatchHistory getDateMatchHistory() {
		RestAdapter restAdapter = null;
		try{
			
			// Same lazy load as getAppUser; a null rest adapter skips the lookup.
			if(this.dateMatchHistory == null){
				UserMatchHistoryRepository repository =(UserMatchHistoryRepository) this.getRepository(); 
				restAdapter = repository.getRestAdapter();
				if(restAdapter != null ){
					this.dateMatchHistory = this.getDateMatchHistory__db(restAdapter);
				}
			}
		}catch(Exception ex) {
			//ignore ex
		}
        return dateMatchHistory;
    }
 


	/**
	 * Used by get__appUser to cache a fetched AppUser; it only calls setAppUser.
	 */
	public void addRelation(AppUser appUser) {
        this.that.setAppUser(appUser);
		
    }
	public void addRelation(DateMatchHistory dateMatchHistory) {
        this.that.setDateMatchHistory(dateMatchHistory);
		
    }

	
	public void get__appUser(Boolean refresh, final RestAdapter restAdapter ,final ObjectCallback<AppUser> callBack) {
	    // onBefore fires before the remote call, onFinally follows onError or onSuccess on every
	    // path, and the refresh flag is passed through unchanged.
	    callBack.onBefore();
		UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class); 
		// The cast requires this object's id to be a String; otherwise it throws before any
		// request is made.
		repository.get__appUser((String) this.getId(), refresh, new ObjectCallback<AppUser>() {
                @Override
                public void onError(Throwable t) {
					callBack.onError(t);
					callBack.onFinally();
                }

                @Override
                public void onSuccess(AppUser model) {
					// A null model is passed on as null without touching the cached AppUser.
					if(model != null){
                     //Add relation to the model locally.
					 addRelation(model);						
					 callBack.onSuccess(model);
					}
					else{
					 callBack.onSuccess(null);
					}
					callBack.onFinally();
                }
        });	

	}
	
	public void get__dateMatchHistory(Boolean refresh, final RestAdapter restAdapter ,final ObjectCallback<DateMatchHistory> callBack) {
	    callBack.onBefore();
		UserMatchHistoryRepository repository = restAdapter.createRepository(UserMatchHistoryRepository.class); 
		repository.get__dateMatchHistory((String) this.getId(), refresh, new ObjectCallback<DateMatchHistory>() {
                @Override
                public void onError(Throwable t) {
					callBack.onError(t);
					callBack.onFinally();
                }

                @Override
                public void onSuccess(DateMatchHistory model) {
					// A non-null model is cached via addRelation before the caller's onSuccess
					// runs, so getDateMatchHistory returns it right away.
					if(model != null){
                     //Add relation to the model locally.
					 addRelation(model);						
					 callBack.onSuccess(model);
					}
					else{
					 callBack.onSuccess(null);
					}
					callBack.onFinally();
                }
        });	

	}
	
}
