/*
 * Holds one record that links a SnaphyAcl id to a relation and an execute value, and keeps a local
 * database copy in step with remote saves and deletes. Each setter stores its field and also
 * records the value in hashMap, which convertMap returns. save and destroy first update or remove
 * the local row through the repository's db, then hand over to the parent class. The linked
 * SnaphyAcl is cached in a transient field, filled by setSnaphyAcl, by get__snaphyAcl after a
 * successful fetch, or lazily by getSnaphyAcl from local storage.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyAclRelationRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyAclRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class SnaphyAclRelation extends Model {
  /**
   * Field values recorded by the setters; transient, so Java serialization skips it.
   */
  private transient Map<String, Object> hashMap = new HashMap<String, Object>();
  private SnaphyAclRelation that = this;
  
	private String execute;
	private String snaphyAclId;
	private String relation;
	
	private transient SnaphyAcl snaphyAcl;

	public void setExecute(String execute) {
		this.execute= execute;
 		hashMap.put("execute", execute);
	}
	public String getExecute() {
		return execute;
	}  
	/**
	 * Takes any object and keeps its toString form; null leaves the current id unchanged. It does
	 * not write to hashMap, so the id is not in the map convertMap returns.
	 */
	public void setSnaphyAclId(Object o) {
      if(o != null) {//The id may be a string or a number, so it is always stored as a string
        this.snaphyAclId= o.toString();
      }
	}

  public String getSnaphyAclId() {
		return snaphyAclId;
	}  
	public void setRelation(String relation) {
		this.relation= relation;
 		hashMap.put("relation", relation);
	}
	public String getRelation() {
		return relation;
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
        // The local upsert runs before the parent save is started, so it does not wait on the
        // remote result.
        save__db();
		super.save(callback);
	}
	@Override
	public void destroy(final VoidCallback callback) {
		delete__db();
		super.destroy(callback);
	}

	public void save__db() {
		// Rows are keyed by id, so an object with no id is skipped.
		if(this.getId() ==null){
			return ;

		}
		String id = this.getId().toString();
		save__db(id);
	}

	public void save__db(String id) {
		SnaphyAclRelationRepository snaphyAclRelationRepository =(SnaphyAclRelationRepository) this.getRepository();
		// Writes only when the repository is set to store locally and a db is attached; otherwise
		// nothing happens.
		if(snaphyAclRelationRepository.isSTORE_LOCALLY() && id != null) {
			if(snaphyAclRelationRepository.getDb() != null){
				snaphyAclRelationRepository.getDb().upsert__db(id, this);
			}
		}
	}


	public void delete__db() {
		SnaphyAclRelationRepository snaphyAclRelationRepository =(SnaphyAclRelationRepository) this.getRepository();
		if(snaphyAclRelationRepository.isSTORE_LOCALLY() && this.getId()!=null) {
			String id = this.getId().toString();
			if( snaphyAclRelationRepository.getDb() != null){
				snaphyAclRelationRepository.getDb().delete__db(id);
			}
		}
	}


	/**
	 * Builds a SnaphyAcl from raw map data through a new repository's createObject, then caches it
	 * the same way as the object overload.
	 */
	public void setSnaphyAcl(HashMap<String, Object> snaphyAcl) {
		SnaphyAclRepository snaphyAclRepository = new SnaphyAclRepository();
 		SnaphyAcl _snaphyAcl = snaphyAclRepository.createObject(snaphyAcl);
		this.setSnaphyAcl(_snaphyAcl);
	} 
	public void setSnaphyAcl(Map<String, Object> snaphyAcl) {
		SnaphyAclRepository snaphyAclRepository = new SnaphyAclRepository();
 		SnaphyAcl _snaphyAcl = snaphyAclRepository.createObject(snaphyAcl);
		this.setSnaphyAcl(_snaphyAcl);
	}    
	public void setSnaphyAcl(SnaphyAcl snaphyAcl) {
 		this.snaphyAcl = snaphyAcl;
	}    

	
	public void addRelation(SnaphyAcl snaphyAcl) {
        this.that.setSnaphyAcl(snaphyAcl);
		
    }

	
	//belongsto
	public SnaphyAcl getSnaphyAcl__db(RestAdapter restAdapter) {
		SnaphyAclRepository snaphyAclRepository = null;
		SnaphyAcl snaphyAcl = null;
		// With no snaphyAclId the repository stays null, so every check below fails and null is
		// returned.
		if( this.snaphyAclId != null) {
			snaphyAclRepository = restAdapter.createRepository(SnaphyAclRepository.class);
		}
		try {
			SnaphyAclRelationRepository repository = (SnaphyAclRelationRepository) this.getRepository();
			if(repository.isSTORE_LOCALLY()) {
				Context context = repository.getContext();
				if( snaphyAclRepository != null && snaphyAclRepository.getDb() == null){
					snaphyAclRepository.addStorage(context);
				}
				if(context != null &&  snaphyAclRepository != null && snaphyAclRepository.getDb() != null) {
					snaphyAclRepository.addStorage(context);
					snaphyAcl = snaphyAclRepository.getDb().get__db(this.snaphyAclId);
				}
			}
		}catch(Exception ex){
			//local lookup failed, fall back to null
		}
		return snaphyAcl;
	}
    public SnaphyAcl getSnaphyAcl() {
		RestAdapter restAdapter = null;
		try{
			
			// Only a missing cached value triggers a storage lookup; a null result is not cached,
			// so later calls try again.
			if(this.snaphyAcl == null){
				SnaphyAclRelationRepository repository =(SnaphyAclRelationRepository) this.getRepository(); 
				restAdapter = repository.getRestAdapter();
				if(restAdapter != null ){
					this.snaphyAcl = this.getSnaphyAcl__db(restAdapter);
				}
			}
		}catch(Exception ex) {
			//ignore ex
		}
        return snaphyAcl;
    }
 


	
	public void get__snaphyAcl(Boolean refresh, final RestAdapter restAdapter ,final ObjectCallback<SnaphyAcl> callBack) {
	    callBack.onBefore();
		SnaphyAclRelationRepository repository = restAdapter.createRepository(SnaphyAclRelationRepository.class); 
		// The cast requires getId() to hold a String. onFinally follows onError or onSuccess on
		// both paths.
		repository.get__snaphyAcl((String) this.getId(), refresh, new ObjectCallback<SnaphyAcl>() {
                @Override
                public void onError(Throwable t) {
					callBack.onError(t);
					callBack.onFinally();
                }

                @Override
                public void onSuccess(SnaphyAcl model) {
					// Caching the fetched model through addRelation lets getSnaphyAcl return it
					// without a storage lookup.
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
