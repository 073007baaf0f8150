/*
 * Holds an app user's profile and User base properties, with a getter and setter for each. Every
 * setter writes its field and also puts the value in hashMap under the same key, and convertMap
 * returns that map with the id added, so it carries only properties set through setters. save__db
 * writes the user to the local table through the AppUserRepository that getRepository returns, and
 * only when that repository stores locally and has a db.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's user (a LoopBack User): profile fields shown and edited by the app, plus the User base
 * properties that AppUserDb stores.
 */
public class AppUser extends Model {
  public AppUser() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();
  /**
   * Points to this same object; convertMap reads the id through it, which is the same as calling
   * getId.
   */
  private AppUser that = this;

  private String added;
  private String updated;
  private String name;
  private String email;
  private Map<String, Object> profilePic;
  /**
   * A primitive, so age is 0.0 until set and never null; setAge puts it into the map boxed as a
   * Double.
   */
  private double age;
  private String sex;
  private String companyName;
  private String jobTitle;
  private String university;
  private String degree;
  private String subject;
  private String tagline;
  /**
   * The setter keeps the caller's DataList itself, so later adds or removes on that list show in
   * both this field and the map.
   */
  private DataList<Object> images;
  private String realm;
  private String username;
  private String password;
  private String credentials;
  private String challenges;
  private String emailVerified;
  private String verificationToken;
  private String status;
  private String created;
  private String lastUpdated;

  /**
   * Returns the map itself, not a copy; e.g. after setName("Ann") on a user with id 7 it holds
   * name mapped to Ann and id mapped to 7, and a later setter call also changes the map already
   * handed out.
   */
  public Map<String, Object> convertMap(){
    // Only this method puts "id", so when the id is now null an id put by an earlier call stays in
    // the map.
    if(that.getId() != null){
      hashMap.put("id", that.getId());
    }

    return hashMap;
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
  public String getName(){
    return this.name;
  }
  public void setName(String name){
    this.hashMap.put("name", name);

    this.name = name;
  }
  public String getEmail(){
    return this.email;
  }
  public void setEmail(String email){
    this.hashMap.put("email", email);

    this.email = email;
  }
  public Map<String, Object> getProfilePic(){
    return this.profilePic;
  }
  /**
   * The caller's map is stored by reference in both the field and hashMap.
   */
  public void setProfilePic(Map<String, Object> profilePic){
    this.hashMap.put("profilePic", profilePic);

    this.profilePic = profilePic;
  }
  public double getAge(){
    return this.age;
  }
  public void setAge(double age){
    this.hashMap.put("age", age);

    this.age = age;
  }
  public String getSex(){
    return this.sex;
  }
  public void setSex(String sex){
    this.hashMap.put("sex", sex);

    this.sex = sex;
  }
  public String getCompanyName(){
    return this.companyName;
  }
  public void setCompanyName(String companyName){
    this.hashMap.put("companyName", companyName);

    this.companyName = companyName;
  }
  public String getJobTitle(){
    return this.jobTitle;
  }
  public void setJobTitle(String jobTitle){
    this.hashMap.put("jobTitle", jobTitle);

    this.jobTitle = jobTitle;
  }
  public String getUniversity(){
    return this.university;
  }
  public void setUniversity(String university){
    this.hashMap.put("university", university);

    this.university = university;
  }
  public String getDegree(){
    return this.degree;
  }
  public void setDegree(String degree){
    this.hashMap.put("degree", degree);

    this.degree = degree;
  }
  public String getSubject(){
    return this.subject;
  }
  public void setSubject(String subject){
    this.hashMap.put("subject", subject);

    this.subject = subject;
  }
  public String getTagline(){
    return this.tagline;
  }
  public void setTagline(String tagline){
    this.hashMap.put("tagline", tagline);

    this.tagline = tagline;
  }
  public DataList<Object> getImages(){
    return this.images;
  }
  public void setImages(DataList<Object> images){
    this.hashMap.put("images", images);

    this.images = images;
  }
  public String getRealm(){
    return this.realm;
  }
  public void setRealm(String realm){
    this.hashMap.put("realm", realm);

    this.realm = realm;
  }
  public String getUsername(){
    return this.username;
  }
  public void setUsername(String username){
    this.hashMap.put("username", username);

    this.username = username;
  }
  public String getPassword(){
    return this.password;
  }
  /**
   * The password is kept as given, in the field and in the map that convertMap returns.
   */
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

/**
 * Called by the repositories (by reflection) after building the model from a reply. Without an
 * id there is no key, so nothing is written locally.
 */
public void save__db() {
  if(getId() == null) return;
  // The key is the id's text form, e.g. a numeric id 42 gives "42".
  String key = getId().toString();
  save__db(key);

}

public void save__db(String key) {
  // The cast throws ClassCastException if this model's repository is not an AppUserRepository.
  AppUserRepository appUserRepository = (AppUserRepository)getRepository();
  // All three checks must pass; otherwise the call does nothing and gives the caller no sign of
  // it.
  if(appUserRepository.isSTORE_LOCALLY() && key != null && appUserRepository.getDb() != null){
      appUserRepository.getDb().upsert__db(key, this);
  }

}

}
