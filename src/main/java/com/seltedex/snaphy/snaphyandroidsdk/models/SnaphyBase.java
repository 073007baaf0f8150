/*
 * Holds the is_deleted flag and the added and updated values for a record, and each setter also
 * records its value in hashMap for convertMap. save and destroy mirror the change into the
 * repository's local db before handing off to the parent class. That local step is skipped when
 * there is no id, local storage is off or no db is attached.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyBaseRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class SnaphyBase extends Model {
  private transient Map<String, Object> hashMap = new HashMap<String, Object>();
  private SnaphyBase that = this;
  
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean is_deleted;
	private String added;
	private String updated;
	

	public void setIs_deleted(boolean is_deleted) {
		this.is_deleted= is_deleted;
 		hashMap.put("is_deleted", is_deleted);
	}
	public boolean getIs_deleted() {
		return is_deleted;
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
        // The local write comes first, so it does not wait on the remote save.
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
	 * Upserts this object under id; a null id, local storage turned off or a missing db makes it a
	 * no-op.
	 */
	public void save__db(String id) {
		SnaphyBaseRepository snaphyBaseRepository =(SnaphyBaseRepository) this.getRepository();
		if(snaphyBaseRepository.isSTORE_LOCALLY() && id != null) {
			if(snaphyBaseRepository.getDb() != null){
				snaphyBaseRepository.getDb().upsert__db(id, this);
			}
		}
	}


	public void delete__db() {
		SnaphyBaseRepository snaphyBaseRepository =(SnaphyBaseRepository) this.getRepository();
		if(snaphyBaseRepository.isSTORE_LOCALLY() && this.getId()!=null) {
			String id = this.getId().toString();
			if( snaphyBaseRepository.getDb() != null){
				snaphyBaseRepository.getDb().delete__db(id);
			}
		}
	}


	
	
}
