/*
 * Holds one date place as typed fields plus a transient change map that setters fill, so
 * convertMap returns only values set through setters along with the id. The location lives in a
 * latLong map that is read back through its lat and lng keys. save and destroy update the
 * repository's local database copy by id before handing off to the superclass. They do so only
 * when the repository stores locally and has a database.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.repository.DatePlaceRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class DatePlace extends Model {

    private String      added 			= null;
    private String      address 		= null;
    private String      closingTime 	= null;
    /**
     * The map is created empty and never replaced in this class, so both latLong setters add into
     * the same map and the null checks in the coordinate getters always pass.
     */
    private Map<String, Object>      latLong 		= new HashMap<>();
    private String      name 			= null;
    private String      openingTime 	= null;
    private double        rating 			= 0;
    private String      type 			= null;
    private String      updated 		= null;
    private String      yelpLink 		= null;

    private transient Map<String, Object> hashMap = new HashMap<>();
    private DatePlace that = this;
    /**
     * It returns the live setter-filled map, not a copy, after putting in the current id when one
     * is set.
     */
    public Map<String, ? extends Object> convertMap() {
        if (that.getId() != null) {
            hashMap.put("id", that.getId());
        }
        return hashMap;
    }


    public void delete__db() {
        DatePlaceRepository repository = (DatePlaceRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled && this.getId() != null) {
            String id = this.getId().toString();
            if (repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }
    }


    /**
     * The local row is removed before super.destroy runs, whatever that call later reports.
     */
    @Override
    public void destroy(VoidCallback callback) {
        DatePlaceRepository repository = (DatePlaceRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled) {
            String id = this.getId() != null ? this.getId().toString() : null;
            if (id != null  && repository.getDb() != null) {

                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
    }


    public String getAdded() {
        return this.added;
    }

    public String getAddress() {
        return this.address;
    }

    public String getClosingTime() {
        return this.closingTime;
    }

    public Map<String, Object> getLatLong() {
        return this.latLong;
    }

    /**
     * This reads lat as any number and returns 0 when the key is missing or holds a non-number.
     * Example: after setLatLong(12.5, 77.6) it returns 12.5.
     */
    public double getLatLongLatitide() {
        if (this.latLong != null && this.latLong.get("lat") instanceof Number) {
            return ((Number)this.latLong.get("lat")).doubleValue();
        }

        return 0;
    }

    /**
     * The same rule holds for the lng key, and after setLatLong(12.5, 77.6) this returns 77.6.
     */
    public double getLatLongLongitude() {
        if (this.latLong != null && this.latLong.get("lng") instanceof Number) {
            return ((Number)this.latLong.get("lng")).doubleValue();
        }

        return 0;
    }

    public String getName() {
        return this.name;
    }

    public String getOpeningTime() {
        return this.openingTime;
    }

    public double getRating() {
        return this.rating;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdated() {
        return this.updated;
    }

    public String getYelpLink() {
        return this.yelpLink;
    }

    /* SETTER */
    public void setAdded(String added) {
        this.added = added;
        this.hashMap.put("added", added);
    }

    public void setAddress(String address) {
        this.address = address;
        this.hashMap.put("address", address);
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
        this.hashMap.put("closingTime", closingTime);
    }

    /**
     * It merges into the existing map with putAll, so keys missing from the argument keep their
     * old values, while hashMap receives the argument itself. Example: with lat 1 and lng 2
     * stored, passing only lat 3 leaves latLong holding lat 3 and lng 2, and convertMap carries
     * just lat 3. A null argument throws from putAll.
     */
    public void setLatLong(Map<String, Object> latLong) {
        this.latLong.putAll(latLong);
        this.hashMap.put("latLong", latLong);
    }

    /**
     * The internal map itself goes into hashMap, so later changes to latLong are seen by
     * convertMap.
     */
    public void setLatLong(double lat, double lng) {
        this.latLong.put("lat", lat);
        this.latLong.put("lng", lng);
        this.hashMap.put("latLong", latLong);
    }

    public void setName(String name) {
        this.name = name;
        this.hashMap.put("name", name);
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
        this.hashMap.put("openingTime", openingTime);
    }

    public void setRating(double rating) {
        this.rating = rating;
        this.hashMap.put("rating", rating);
    }

    public void setType(String type) {
        this.type = type;
        this.hashMap.put("type", type);
    }

    public void setUpdated(String updated) {
        this.updated = updated;
        this.hashMap.put("updated", updated);
    }

    public void setYelpLink(String yelpLink) {
        this.yelpLink = yelpLink;
        this.hashMap.put("yelpLink", yelpLink);
    }




    /**
     * The local upsert runs before super.save gets the callback and is skipped while the id is
     * null.
     */
    @Override
    public void save (final VoidCallback callback) {
        save__db();
        super.save(callback);
    }

    public void save__db () {
        if (this.getId() == null) {
            return;
        }

        save__db(this.getId().toString());
    }


    /**
     * It upserts this whole object under the given id when local storing is on and a database
     * exists.
     */
    public void save__db (String id) {
        DatePlaceRepository repository = (DatePlaceRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled && id != null) {
            if (repository.getDb() != null) {
                repository.getDb().upsert__db(id, this);
            }
        }
    }
}
