/*
 * Holds a customer's profile and User base properties as private fields, each with a getter and
 * setter. Every setter writes its field and also puts the value in a setter-filled map under the
 * same key, so that map records only properties set since construction, each with its latest
 * value. It declares no convertMap or save__db, so nothing in this class reads that map or writes
 * to a local table.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer account (a LoopBack User).
 */
public class Customer extends Model {
  /**
   * Fields and map start empty after the Model constructor runs.
   */
  public Customer() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  /**
   * Every field starts null, and each getter returns null until its setter runs.
   */
  private String firstName;
  private String lastName;
  private String email;
  private String username;
  private String added;
  private String updated;
  /**
   * Setting a property to null still puts its key in the map with a null value, so the map tells
   * set-to-null apart from never set.
   */
  private String registrationId;
  /**
   * Kept by reference: the setter stores the caller's map in both the field and the field map, so
   * later changes to it show in both.
   */
  private Map<String, Object> profilePic;
  private String googleRefreshToken;
  private String realm;
  /**
   * Kept as given, in the field and in the field map.
   */
  private String password;
  private String credentials;
  private String challenges;
  private String emailVerified;
  private String verificationToken;
  private String status;
  private String created;
  private String lastUpdated;

  public String getFirstName(){
    return this.firstName;
  }
  public void setFirstName(String firstName){
    this.hashMap.put("firstName", firstName);

    this.firstName = firstName;
  }
  public String getLastName(){
    return this.lastName;
  }
  public void setLastName(String lastName){
    this.hashMap.put("lastName", lastName);

    this.lastName = lastName;
  }
  public String getEmail(){
    return this.email;
  }
  public void setEmail(String email){
    this.hashMap.put("email", email);

    this.email = email;
  }
  public String getUsername(){
    return this.username;
  }
  public void setUsername(String username){
    this.hashMap.put("username", username);

    this.username = username;
  }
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
  public String getRegistrationId(){
    return this.registrationId;
  }
  public void setRegistrationId(String registrationId){
    this.hashMap.put("registrationId", registrationId);

    this.registrationId = registrationId;
  }
  public Map<String, Object> getProfilePic(){
    return this.profilePic;
  }
  public void setProfilePic(Map<String, Object> profilePic){
    this.hashMap.put("profilePic", profilePic);

    this.profilePic = profilePic;
  }
  public String getGoogleRefreshToken(){
    return this.googleRefreshToken;
  }
  public void setGoogleRefreshToken(String googleRefreshToken){
    // Like the other properties, this token is held as a plain string in both places.
    this.hashMap.put("googleRefreshToken", googleRefreshToken);

    this.googleRefreshToken = googleRefreshToken;
  }
  public String getRealm(){
    return this.realm;
  }
  public void setRealm(String realm){
    this.hashMap.put("realm", realm);

    this.realm = realm;
  }
  public String getPassword(){
    return this.password;
  }
  public void setPassword(String password){
    this.hashMap.put("password", password);

    this.password = password;
  }
  public String getCredentials(){
    return this.credentials;
  }
  public void setCredentials(String credentials){
    this.hashMap.put("credentials", credentials);

    this.credentials = credentials;
  }
  public String getChallenges(){
    return this.challenges;
  }
  public void setChallenges(String challenges){
    this.hashMap.put("challenges", challenges);

    this.challenges = challenges;
  }
  public String getEmailVerified(){
    return this.emailVerified;
  }
  public void setEmailVerified(String emailVerified){
    this.hashMap.put("emailVerified", emailVerified);

    this.emailVerified = emailVerified;
  }
  public String getVerificationToken(){
    return this.verificationToken;
  }
  public void setVerificationToken(String verificationToken){
    this.hashMap.put("verificationToken", verificationToken);

    this.verificationToken = verificationToken;
  }
  public String getStatus(){
    return this.status;
  }
  public void setStatus(String status){
    this.hashMap.put("status", status);

    this.status = status;
  }
  public String getCreated(){
    return this.created;
  }
  /**
   * created and lastUpdated, like added and updated, are plain strings here; no date parsing is
   * done.
   */
  public void setCreated(String created){
    this.hashMap.put("created", created);

    this.created = created;
  }
  public String getLastUpdated(){
    return this.lastUpdated;
  }
  public void setLastUpdated(String lastUpdated){
    this.hashMap.put("lastUpdated", lastUpdated);

    this.lastUpdated = lastUpdated;
  }

}
