/*
 * Models a container that carries only its id, which convertMap returns in a transient map. Save
 * and destroy keep a local store keyed by the id's string form in step, when the repository stores
 * locally and has a db, before calling the superclass.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.ContainerRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class Container extends Model {
  public Container() {
    super();
  }

  private transient Map<String, Object> hashMap = new HashMap<>();
  private Container that = this;


  public Map<String, ? extends Object > convertMap(){
    if(that.getId() != null){
      hashMap.put("id", that.getId());
    }

    return hashMap;
 }




/**
 * No id means no local write, because the key comes from the id.
 */
public void save__db() {
  if(getId() == null) return;
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  ContainerRepository containerRepository = (ContainerRepository)getRepository();
  if(containerRepository.isSTORE_LOCALLY() && key != null && containerRepository.getDb() != null){
      containerRepository.getDb().upsert__db(key, this);
  }

}

/**
 * Upserts locally first, then delegates to super.save with the caller's callback.
 */
@Override
public void save(VoidCallback cb){
save__db();
super.save(cb);
}

public void delete__db() {
  ContainerRepository containerRepository = (ContainerRepository)getRepository();
  if(containerRepository.isSTORE_LOCALLY() && getId() != null && containerRepository.getDb() != null){
      String key = getId().toString();
      containerRepository.getDb().delete__db(key);
  }

}

/**
 * Deletes the local entry before super.destroy, and skips that step when the id or db is missing.
 */
@Override
public void destroy(VoidCallback cb){
  ContainerRepository containerRepository = (ContainerRepository)getRepository();
  if(containerRepository.isSTORE_LOCALLY()){
      String key = getId() != null ? getId().toString() : null;
      if(key != null && containerRepository.getDb() != null){
          containerRepository.getDb().delete__db(key);
      }
  }

  super.destroy(cb);
}





}
