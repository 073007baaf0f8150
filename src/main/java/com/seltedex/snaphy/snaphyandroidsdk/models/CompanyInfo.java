/*
 * Holds a company-info record with type, html and edited text. Each setter also records its value
 * in a transient map, and convertMap returns that map with the id added once one exists. Saving
 * and destroying keep a local store, keyed by the id's string form, in step with the object, but
 * only when the repository reports local storage and already has a db. The local upsert or delete
 * always runs before the superclass save or destroy is called.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.CompanyInfoRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class CompanyInfo extends Model {
  public CompanyInfo() {
    super();
  }

  /**
   * Only values passed through the setters land here, so fields filled any other way do not appear
   * in convertMap; transient keeps it out of serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();
  private CompanyInfo that = this;

  private String type;
  private String html;
  private String edited;

  /**
   * Adds the current id on each call, so an id assigned after construction is still picked up;
   * with no id, only setter-written keys are returned.
   */
  public Map<String, ? extends Object > convertMap(){
    if(that.getId() != null){
      hashMap.put("id", that.getId());
    }

    return hashMap;
 }

  public String getEdited(){
    return this.edited;
  }
  public String getHtml(){
    return this.html;
  }
  public String getType(){
    return this.type;
  }


/**
 * A record without an id is never stored locally, because the id's string form is the storage key.
 */
public void save__db() {
  if(getId() == null) return;
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  CompanyInfoRepository companyInfoRepository = (CompanyInfoRepository)getRepository();
  if(companyInfoRepository.isSTORE_LOCALLY() && key != null && companyInfoRepository.getDb() != null){
      companyInfoRepository.getDb().upsert__db(key, this);
  }

}

/**
 * The local upsert happens first, so it runs even if super.save later reports an error through cb.
 */
@Override
public void save(VoidCallback cb){
save__db();
super.save(cb);
}

public void delete__db() {
  CompanyInfoRepository companyInfoRepository = (CompanyInfoRepository)getRepository();
  if(companyInfoRepository.isSTORE_LOCALLY() && getId() != null && companyInfoRepository.getDb() != null){
      String key = getId().toString();
      companyInfoRepository.getDb().delete__db(key);
  }

}

/**
 * The local entry is deleted before super.destroy, and a missing id or db simply skips the local
 * step.
 */
@Override
public void destroy(VoidCallback cb){
  CompanyInfoRepository companyInfoRepository = (CompanyInfoRepository)getRepository();
  if(companyInfoRepository.isSTORE_LOCALLY()){
      String key = getId() != null ? getId().toString() : null;
      if(key != null && companyInfoRepository.getDb() != null){
          companyInfoRepository.getDb().delete__db(key);
      }
  }

  super.destroy(cb);
}



  public void setEdited(String edited){
    this.hashMap.put("edited", edited);

    this.edited = edited;
  }
  public void setHtml(String html){
    this.hashMap.put("html", html);

    this.html = html;
  }
  public void setType(String type){
    this.hashMap.put("type", type);

    this.type = type;
  }




}
