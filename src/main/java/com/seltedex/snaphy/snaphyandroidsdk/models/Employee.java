/*
 * Holds one employee account record as plain string fields on top of the SDK's Model base. Each
 * setter does two things in order: it records the value in a private map keyed by the field's
 * name, then assigns the field. Getters read only the fields. The map therefore lists just the
 * fields set through setters since construction, and setting the same field again replaces its
 * entry.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * An employee account (a LoopBack User).
 */
public class Employee extends Model {
  public Employee() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  /**
   * Every field, including the flags and timestamps, is kept as a String and stays null until its
   * setter runs.
   */
  private String username;
  private String firstName;
  private String lastName;
  private String added;
  private String updated;
  private String email;
  private String password;
  private String realm;
  private String credentials;
  private String challenges;
  private String emailVerified;
  private String verificationToken;
  private String status;
  private String created;
  private String lastUpdated;

  public String getUsername(){
    return this.username;
  }
  public void setUsername(String username){
    // The map key equals the field name. A null value is still stored, so the key stays present
    // with a null entry.
    this.hashMap.put("username", username);

    this.username = username;
  }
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
  public String getEmail(){
    return this.email;
  }
  public void setEmail(String email){
    this.hashMap.put("email", email);

    this.email = email;
  }
  public String getPassword(){
    return this.password;
  }
  public void setPassword(String password){
    // Like the other setters, the value goes into the map as well as the field, so the map holds
    // the last password set.
    this.hashMap.put("password", password);

    this.password = password;
  }
  public String getRealm(){
    return this.realm;
  }
  public void setRealm(String realm){
    this.hashMap.put("realm", realm);

    this.realm = realm;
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
    // Takes the verification flag as text, with no parsing, so any string is accepted.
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
  public void setCreated(String created){
    this.hashMap.put("created", created);

    this.created = created;
  }
  public String getLastUpdated(){
    return this.lastUpdated;
  }
  public void setLastUpdated(String lastUpdated){
    // After setUsername("a") and setLastUpdated(null), the map has exactly two keys, username and
    // lastUpdated, the second mapped to null.
    this.hashMap.put("lastUpdated", lastUpdated);

    this.lastUpdated = lastUpdated;
  }

}
