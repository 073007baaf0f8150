/*
 * Holds a notification's urlArgs list and keeps a local database copy next to the inherited save
 * and destroy. setUrlArgs writes the field and copies it into a transient map that convertMap
 * returns with the id. Local steps happen only when the repository has local storing on and a
 * database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.NotificationRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The Notification model.
 */

public class Notification extends Model {



  private DataList<Object> urlArgs;

    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * Returns the live map. Example: with id 9 and urlArgs set, it holds both. With nothing set
     * and no id, it is empty.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private Notification that = this;

  public Notification(){
    
  }

    /**
     * Deletes only the local row, keyed by the id's string form.
     */
    public void delete__db(){

        NotificationRepository repository =
                (NotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= Notification.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local delete runs before the inherited destroy gets the same callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        NotificationRepository repository =
                (NotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY()){

            String id= Notification.this.getId() != null ? Notification.this.getId().toString() : null;
            if(id != null && repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
    }

  /**
   * Get the value of the  property.
   *
   * @return The urlArgs.
   */
    public DataList<Object> getUrlArgs() {
        return this.urlArgs;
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
        NotificationRepository repository =
                (NotificationRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Inserts or replaces the row for this id.
            repository.getDb().upsert__db(id, this);
        }
    }



  /**
   * Set the value of the  property.
   * @param urlArgs The urlArgs.
   */
    public void setUrlArgs(DataList<Object> urlArgs) {
        this.urlArgs = urlArgs;
        // The list reference itself is stored, so later changes to the list appear in convertMap.
        hashMap.put("urlArgs", urlArgs);
    }
}
