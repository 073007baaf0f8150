package com.seltedex.snaphy.snaphyandroidsdk.models;

import java.util.HashMap;
import java.util.Map;

/**
 * An uploaded image. The setters fill the map getHashMap returns: the image descriptor
 * {container, name, type, url} that the app stores in a profile and loads pictures from.
 */
public class ImageModel extends Model {
  public ImageModel() {
    super();
  }

  /**
   * Holds only values passed through setters. Transient keeps it out of Java serialization.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  private String name;
  private String container;
  private String type;
  private Map<String, Object> url;

  public String getName(){
    return this.name;
  }
  public void setName(String name){
    this.hashMap.put("name", name);

    this.name = name;
  }
  public String getContainer(){
    return this.container;
  }
  public void setContainer(String container){
    this.hashMap.put("container", container);

    this.container = container;
  }
  public String getType(){
    return this.type;
  }
  public void setType(String type){
    this.hashMap.put("type", type);

    this.type = type;
  }
  public Map<String, Object> getUrl(){
    return this.url;
  }
  public void setUrl(Map<String, Object> url){
    this.hashMap.put("url", url);

    this.url = url;
  }

  public HashMap<String, Object> getHashMap(){
    return (HashMap<String, Object>) this.hashMap;
  }

}
