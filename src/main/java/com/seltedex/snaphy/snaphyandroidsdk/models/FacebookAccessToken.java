package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * A Facebook access token of a user or a customer.
 */
public class FacebookAccessToken extends Model {
  public FacebookAccessToken() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  private String FbUserId;
  private String token;
  private String expires;
  private String type;
  private String userId;
  private String customerId;

  public String getFbUserId(){
    return this.FbUserId;
  }
  public void setFbUserId(String FbUserId){
    this.hashMap.put("FbUserId", FbUserId);

    this.FbUserId = FbUserId;
  }
  public String getToken(){
    return this.token;
  }
  public void setToken(String token){
    this.hashMap.put("token", token);

    this.token = token;
  }
  public String getExpires(){
    return this.expires;
  }
  public void setExpires(String expires){
    this.hashMap.put("expires", expires);

    this.expires = expires;
  }
  public String getType(){
    return this.type;
  }
  public void setType(String type){
    this.hashMap.put("type", type);

    this.type = type;
  }
  public String getUserId(){
    return this.userId;
  }
  /**
   * Keeps the id as text; null is ignored and the id is not put in the field map, like the
   * siblings' belongsTo ids.
   */
  public void setUserId(Object userId){
    if(userId != null){
        this.userId = userId.toString();
    }
  }
  public String getCustomerId(){
    return this.customerId;
  }
  /**
   * Keeps the id as text; null is ignored and the id is not put in the field map, like the
   * siblings' belongsTo ids.
   */
  public void setCustomerId(Object customerId){
    if(customerId != null){
        this.customerId = customerId.toString();
    }
  }

}
