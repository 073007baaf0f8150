package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.ChatRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message of a date match, sent by senderId to receiverId; guid ties the local copy to
 * the server's.
 */
public class Chat extends Model {
  public Chat() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  private String added;
  private String updated;
  private String guid;
  private String message;
  private String senderId;
  private String receiverId;
  private String dateMatchHistoryId;

  public String getAdded(){
    return this.added;
  }
  public void setAdded(String added){
    this.hashMap.put("added", added);

    this.added = added;
  }
  public String getUpdated(){
    return this.updated;
  }
  public void setUpdated(String updated){
    this.hashMap.put("updated", updated);

    this.updated = updated;
  }
  public String getGuid(){
    return this.guid;
  }
  public void setGuid(String guid){
    this.hashMap.put("guid", guid);

    this.guid = guid;
  }
  public String getMessage(){
    return this.message;
  }
  public void setMessage(String message){
    this.hashMap.put("message", message);

    this.message = message;
  }
  public String getSenderId(){
    return this.senderId;
  }
  public void setSenderId(String senderId){
    this.hashMap.put("senderId", senderId);

    this.senderId = senderId;
  }
  public String getReceiverId(){
    return this.receiverId;
  }
  public void setReceiverId(String receiverId){
    this.hashMap.put("receiverId", receiverId);

    this.receiverId = receiverId;
  }
  public String getDateMatchHistoryId(){
    return this.dateMatchHistoryId;
  }
  /**
   * Keeps the id as text; null is ignored and the id is not put in the field map, like the
   * siblings' belongsTo ids.
   */
  public void setDateMatchHistoryId(Object dateMatchHistoryId){
    if(dateMatchHistoryId != null){
        this.dateMatchHistoryId = dateMatchHistoryId.toString();
    }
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
  ChatRepository chatRepository = (ChatRepository)getRepository();
  if(chatRepository.isSTORE_LOCALLY() && key != null && chatRepository.getDb() != null){
      chatRepository.getDb().upsert__db(key, this);
  }

}

}
