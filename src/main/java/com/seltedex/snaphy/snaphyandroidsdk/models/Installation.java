/*
 * Holds an installation's status and subscriptions, and keeps a local database copy next to the
 * inherited save and destroy. Each setter writes its field and copies it into a transient map that
 * convertMap returns. Local work happens only when the repository has local storing on and a
 * database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.InstallationRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The Installation model.
 */

public class Installation extends Model {



  private String status;
  private DataList<Object> subscriptions;

    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * Returns the same map the setters fill, plus the id when one is set. Fields never set are
     * left out.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private Installation that = this;

  public Installation(){
    
  }

    /**
     * Deletes only the local row, keyed by the id's string form.
     */
    public void delete__db(){

        InstallationRepository repository =
                (InstallationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= Installation.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local row is removed before the inherited destroy runs with the same callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        InstallationRepository repository =
                (InstallationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null){

            String id= Installation.this.getId().toString();
            if(id != null && repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
    }

  /**
   * Get the value of the  property.
   *
   * @return The status.
   */
    public String getStatus() {
        return this.status;
    }

  /**
   * Get the value of the  property.
   *
   * @return The subscriptions.
   */
    public DataList<Object> getSubscriptions() {
        return this.subscriptions;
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
        // A record without an id has no key, so nothing is written locally.
        if(this.getId() == null)
            return;

        String id = this.getId().toString();
        save__db(id);
    }

    public void save__db(String id){
        InstallationRepository repository =
                (InstallationRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Inserts or replaces the row for this id, so there is never more than one copy.
            repository.getDb().upsert__db(id, this);
        }
    }



  /**
   * Set the value of the  property.
   * @param status The status.
   */
    public void setStatus(String status) {
        this.status = status;
        hashMap.put("status", status);
    }

  /**
   * Set the value of the  property.
   * @param subscriptions The subscriptions.
   */
    public void setSubscriptions(DataList<Object> subscriptions) {
        this.subscriptions = subscriptions;
        // The list object itself goes into the map, so later changes to the list also show up in
        // convertMap.
        hashMap.put("subscriptions", subscriptions);
    }
}
