package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.SnaphyAclRepository;

/**
 * An ACL entry that SnaphyAclRelation records point at; only its id is kept.
 */
public class SnaphyAcl extends Model {
  public SnaphyAcl() {
    super();
  }


/**
 * Called by the repositories (by reflection) after building the model from a reply. Without an
 * id there is no key, so nothing is written locally.
 */
public void save__db() {
  if(getId() == null) return;
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  SnaphyAclRepository snaphyAclRepository = (SnaphyAclRepository)getRepository();
  if(snaphyAclRepository.isSTORE_LOCALLY() && key != null && snaphyAclRepository.getDb() != null){
      snaphyAclRepository.getDb().upsert__db(key, this);
  }

}

}
