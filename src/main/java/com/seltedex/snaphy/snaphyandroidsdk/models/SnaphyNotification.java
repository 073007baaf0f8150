/*
 * Holds a notification's title, description, status, timestamps and two free-form maps, onClick
 * and options. Each setter stores the value and records it in hashMap under the field name, which
 * convertMap hands back. save and destroy keep a local db copy in step: the row is upserted or
 * deleted by id before the parent class does the remote work. This happens only when the
 * repository stores locally and has a db.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyNotificationRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class SnaphyNotification extends Model {
  private transient Map<String, Object> hashMap = new HashMap<String, Object>();
  private SnaphyNotification that = this;
  
	private String title;
	private String description;
	/**
	 * Nested data kept as a plain map; the setter stores the same map object in the field and in
	 * hashMap, so later changes to it show through both.
	 */
	private Map<String,Object> onClick;
	private Map<String,Object> options;
	private String status;
	private String added;
	private String updated;
	

	public void setTitle(String title) {
		this.title= title;
 		hashMap.put("title", title);
	}
	public String getTitle() {
		return title;
	}  
	public void setDescription(String description) {
		this.description= description;
 		hashMap.put("description", description);
	}
	public String getDescription() {
		return description;
	}  
	public void setOnClick(Map<String,Object> onClick) {
		this.onClick= onClick;
 		hashMap.put("onClick", onClick);
	}
	public Map<String,Object> getOnClick() {
		return onClick;
	}  
	public void setOptions(Map<String,Object> options) {
		this.options= options;
 		hashMap.put("options", options);
	}
	public Map<String,Object> getOptions() {
		return options;
	}  
	public void setStatus(String status) {
		this.status= status;
 		hashMap.put("status", status);
	}
	public String getStatus() {
		return status;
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
        save__db();
		super.save(callback);
	}
	@Override
	public void destroy(final VoidCallback callback) {
		delete__db();
		super.destroy(callback);
	}

	public void save__db() {
		// Without an id there is no key for the local row, so nothing is stored.
		if(this.getId() ==null){
			return ;

		}
		String id = this.getId().toString();
		save__db(id);
	}

	public void save__db(String id) {
		SnaphyNotificationRepository snaphyNotificationRepository =(SnaphyNotificationRepository) this.getRepository();
		if(snaphyNotificationRepository.isSTORE_LOCALLY() && id != null) {
			if(snaphyNotificationRepository.getDb() != null){
				snaphyNotificationRepository.getDb().upsert__db(id, this);
			}
		}
	}


	/**
	 * Skips the delete when local storage is off, the id is null or no db is attached; the parent
	 * destroy still runs afterwards.
	 */
	public void delete__db() {
		SnaphyNotificationRepository snaphyNotificationRepository =(SnaphyNotificationRepository) this.getRepository();
		if(snaphyNotificationRepository.isSTORE_LOCALLY() && this.getId()!=null) {
			String id = this.getId().toString();
			if( snaphyNotificationRepository.getDb() != null){
				snaphyNotificationRepository.getDb().delete__db(id);
			}
		}
	}


	
	
}
