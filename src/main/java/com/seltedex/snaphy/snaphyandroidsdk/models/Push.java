/*
 * A model with no fields of its own that keeps a local database copy in step with the inherited
 * save and destroy. convertMap can only ever hold the id, and local steps need local storing on
 * plus a database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.PushRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The Push model.
 */

public class Push extends Model {




    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * With no setters, this map contains at most the id. Without an id it is empty.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private Push that = this;

  public Push(){
    
  }

    /**
     * Removes only the local row for this id.
     */
    public void delete__db(){

        PushRepository repository =
                (PushRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= Push.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local delete happens before the inherited destroy is called with the same callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        PushRepository repository =
                (PushRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY()){

            String id= Push.this.getId() != null ? Push.this.getId().toString() : null;
            if(id != null && repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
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
        if(this.getId() == null)
            return;

        String id = this.getId().toString();
        save__db(id);
    }

    public void save__db(String id){
        PushRepository repository =
                (PushRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Inserts or replaces the row stored under this id.
            repository.getDb().upsert__db(id, this);
        }
    }


}
