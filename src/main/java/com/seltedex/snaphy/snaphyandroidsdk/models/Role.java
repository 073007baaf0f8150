/*
 * Holds a role record with four string fields over the Model base. Each setter first puts the
 * value in a private map under the field's name, then assigns the field, and getters return only
 * the fields.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * A LoopBack role.
 */
public class Role extends Model {
  public Role() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  private String name;
  private String description;
  private String created;
  private String modified;

  public String getName(){
    return this.name;
  }
  public void setName(String name){
    this.hashMap.put("name", name);

    this.name = name;
  }
  public String getDescription(){
    return this.description;
  }
  public void setDescription(String description){
    this.hashMap.put("description", description);

    this.description = description;
  }
  public String getCreated(){
    return this.created;
  }
  public void setCreated(String created){
    this.hashMap.put("created", created);

    this.created = created;
  }
  public String getModified(){
    return this.modified;
  }
  public void setModified(String modified){
    // Calling setModified twice keeps one map entry, "modified", holding the second value.
    this.hashMap.put("modified", modified);

    this.modified = modified;
  }

}
