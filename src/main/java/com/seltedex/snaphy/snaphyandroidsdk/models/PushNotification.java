/*
 * Holds a push notification's fields (added, ageRange, customerId, gender, text) and keeps a local
 * database copy next to the inherited save and destroy. Each setter writes its field and copies it
 * into a transient map, and convertMap returns that map with the id added. Local steps run only
 * when the repository has local storing on and a database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.PushNotificationRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The PushNotification model.
 */

public class PushNotification extends Model {
    private String added;
    private Map < String, Object> ageRange;
    private String customerId;
    private String gender;
    private String text;

    /**
     * Gets one entry per setter call, even when the value is null.
     */
    private transient Map<String, Object> hashMap = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy. Example: after setGender("f") and setText("hi") with id 4,
     * it holds gender, text and id. Fields never set, such as ageRange, are absent.
     */
    public Map<String, ? extends Object> convertMap(){

        if (that.getId() != null){

                    hashMap.put("id", that.getId());
        }

        return hashMap;
    }
    private PushNotification that = this;

  public PushNotification(){
    
  }

    /**
     * Deletes only the local copy, keyed by the id's string form. Nothing happens when local
     * storing is off, the id is null or there is no database.
     */
    public void delete__db(){

        PushNotificationRepository repository =
                (PushNotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && this.getId() != null && repository.getDb() != null){

            String id= PushNotification.this.getId().toString();
            repository.getDb().delete__db(id);
        }

    }

    /**
     * The local copy is removed first, and then the inherited destroy gets the same callback.
     */
    @Override
    public void destroy(VoidCallback callback) {

        PushNotificationRepository repository =
                (PushNotificationRepository)this.getRepository();
        //Check if data needs to be stored locally.
        if(repository.isSTORE_LOCALLY() && PushNotification.this.getId() != null){

            String id= PushNotification.this.getId().toString();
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
   * Get the value of the <code>ageRange</code> property.
   *
   * @return The ageRange.
   */
    public Map<String, Object> getAgeRange() {
        return this.ageRange;
    }


    /**
   * Get the value of the  property.
   *
   * @return The customerId.
   */
    public String getCustomerId() {
        return this.customerId;
    }


    /**
   * Get the value of the  property.
   *
   * @return The gender.
   */
    public String getGender() {
        return this.gender;
    }


    /**
   * Get the value of the  property.
   *
   * @return The text.
   */
    public String getText() {
        return this.text;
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
        PushNotificationRepository repository =
                (PushNotificationRepository) this.getRepository();
        //Check if data needs to be stored locally.
        if (repository.isSTORE_LOCALLY() && id != null &&
                repository.getDb() != null) {
            // Upsert by id, so saving again replaces the stored row and does not add a second one.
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
   * Set the value of the <code>ageRange</code> property.
   * @param ageRange The ageRange.
   */
    public void setAgeRange(Map<String, Object> ageRange) {
        this.ageRange = ageRange;
        // The same map object is stored in both the field and hashMap, so changing it later
        // changes both.
        hashMap.put("ageRange", ageRange);
    }

    /**
   * Set the value of the  property.
   * @param customerId The customerId.
   */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        hashMap.put("customerId", customerId);
    }

    /**
   * Set the value of the  property.
   * @param gender The gender.
   */
    public void setGender(String gender) {
        this.gender = gender;
        hashMap.put("gender", gender);
    }

    /**
   * Set the value of the  property.
   * @param text The text.
   */
    public void setText(String text) {
        this.text = text;
        hashMap.put("text", text);
    }
}
