/*
 * Holds one admin e-mail as five strings, to, from, subject, text and html, each with a getter and
 * setter. Every setter writes its field and also records the value under the same key in the
 * setter-filled map, so that map holds only properties set since construction.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * An e-mail sent from the admin.
 */
public class AdminEmail extends Model {
  public AdminEmail() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  /**
   * All five start as null, and each getter returns null until its setter runs.
   */
  private String to;
  private String from;
  private String subject;
  private String text;
  private String html;

  public String getTo(){
    return this.to;
  }
  public void setTo(String to){
    this.hashMap.put("to", to);

    this.to = to;
  }
  public String getFrom(){
    return this.from;
  }
  public void setFrom(String from){
    this.hashMap.put("from", from);

    this.from = from;
  }
  public String getSubject(){
    return this.subject;
  }
  public void setSubject(String subject){
    this.hashMap.put("subject", subject);

    this.subject = subject;
  }
  public String getText(){
    return this.text;
  }
  public void setText(String text){
    this.hashMap.put("text", text);

    this.text = text;
  }
  public String getHtml(){
    return this.html;
  }
  public void setHtml(String html){
    this.hashMap.put("html", html);

    this.html = html;
  }

}
