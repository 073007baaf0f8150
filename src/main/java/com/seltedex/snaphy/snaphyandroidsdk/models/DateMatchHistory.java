/*
 * Holds one date-match record as typed fields and keeps a parallel change map, so that the values
 * given through setters can be sent as a plain map by convertMap. Every setter writes both its
 * field and the same key in the transient hashMap, while getters read only the fields. save and
 * destroy first update the repository's local database copy, keyed by the record id, and then pass
 * on to the superclass call. The local step runs only when the repository reports local storing
 * and has a database. A record with no id is never written to or removed from the local store.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class DateMatchHistory extends Model {

    /**
     * This is an alias of this, read by convertMap to get the id, and it always refers to the same
     * instance.
     */
    private DateMatchHistory that = this;
    /**
     * Primitive doubles and booleans start at 0 or false, so a getter cannot tell an unset value
     * from a real zero or false.
     */
    private double scheduledMinTime = 0;
    private String added = null;
    private String updated = null;

    private boolean isDateMatch;
    private DataList<Map<String, Object>>    usersData = null;


    private Map<String, Object> datePlace = null;
    private String              cancelledDate = null;
    private Map<String, Object> confirmationUser1 = null;
    private Map<String, Object> confirmationUser2 = null;
    private double              zoneValue = 0;
    private String              matchingDate = null;
    private String              likedBy = null;
    private String              cancelledBy = null;
    private Map<String, Object> matchingTime = null;
    private String              showCancelledDate = null;
    private String              scheduleDate = null;
    private Map<String, Object> scheduleTime = null;
    private Map<String, Object> likedToUser = null;
    private String              status = null;
    private String              matchDate = null;
    private Map<String, Object> isConfirm2 = null;
    private boolean isIntersect;
    private boolean              isChatActive = false;
    private Map<String, Object> likedByUser = null;
    private boolean              isTimingMatch = false;
    private boolean              isExpired = false;
    private String              scheduledMinTimeUTC = null;
    private String likedTo = null;



    /**
     * Only keys passed through setters land here, including explicit nulls, and fields filled any
     * other way never reach it. Being transient, it is skipped by Java serialization of the
     * object.
     */
    private transient Map<String, Object> hashMap = new HashMap<>();
    /**
     * It adds the current id on each call, overwriting any earlier one, and returns the live map
     * rather than a copy, so later setter calls show up in a map already handed out. Example:
     * after setStatus with id 7 set, the result holds only status and id.
     */
    public Map<String, ? extends Object> convertMap() {
        if (that.getId() != null) {
            hashMap.put("id", that.getId());
        }
        return hashMap;
    }

    /**
     * This removes only the local copy and makes no superclass call. It does nothing when local
     * storing is off, the id is null or the repository has no database.
     */
    public void delete__db() {
        // The cast throws ClassCastException if the repository attached to this model is of
        // another type.
        DateMatchHistoryRepository repository = (DateMatchHistoryRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled && this.getId() != null) {
            String id = this.getId().toString();
            if (repository.getDb() != null) {
                repository.getDb().delete__db(id);
            }
        }
    }


    /**
     * The local row is deleted before super.destroy runs, so whatever super.destroy later reports
     * to the callback, the local copy is already gone.
     */
    @Override
    public void destroy(VoidCallback callback) {
        DateMatchHistoryRepository repository = (DateMatchHistoryRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled) {
            String id = this.getId() != null ? this.getId().toString() : null;
            if (id != null  && repository.getDb() != null) {

                repository.getDb().delete__db(id);
            }
        }

        super.destroy(callback);
    }


    public double getScheduledMinTime() {
        return scheduledMinTime;
    }

    public String getAdded() {
        return added;
    }

    public String getUpdated() {
        return updated;
    }


    public boolean getIsDateMatch() {
        return isDateMatch;
    }

    /**
     * This returns the stored map reference, so a caller that edits it changes this record without
     * touching hashMap or what convertMap returns.
     */
    public Map<String, Object> getDatePlace() {
        return this.datePlace;
    }

    public String getCancelledDate() {
        return cancelledDate;
    }

    public Map<String, Object> getConfirmationUser1() {
        return this.confirmationUser1;
    }

    public Map<String, Object> getConfirmationUser2() {
        return this.confirmationUser2;
    }

    public double getZoneValue() {
        return this.zoneValue;
    }

    public String getMatchingDate() {
        return this.matchingDate;
    }

    public String getLikedBy() {
        return this.likedBy;
    }

    public String getCancelledBy() {
        return this.cancelledBy;
    }

    public Map<String, Object> getMatchingTime() {
        return this.matchingTime;
    }

    public String getShowCancelledDate() {
        return this.showCancelledDate;
    }

    public String getScheduleDate() {
        return this.scheduleDate;
    }

    public Map<String, Object> getScheduleTime() {
        return this.scheduleTime;
    }

    public Map<String, Object> getLikedToUser() {
        return this.likedToUser;
    }

    public String getStatus() {
        return this.status;
    }

    public String getMatchDate() {
        return this.matchDate;
    }

    public Map<String, Object> getIsConfirm2() {
        return isConfirm2;
    }

    public boolean getIsExpired() {
        return isExpired;
    }


    public boolean getIsIntersect() {
        return isIntersect;
    }

    public boolean getIsTimingMatch() {
        return this.isTimingMatch;
    }




    public boolean getIsChatActive() {
        return this.isChatActive;
    }

    public Map<String, Object> getLikedByUser() {
        return this.likedByUser;
    }

    public String getScheduledMinTimeUTC() {
        return this.scheduledMinTimeUTC;
    }

    public String getLikedTo () {
        return this.likedTo;
    }


    /**
     * The list is the same reference given to setUsersData, so edits through it also change the
     * value held in hashMap.
     */
    public DataList<Map<String, Object>> getUsersData() {
        return usersData;
    }
    /*
        SETTER
     */
    public void setIsTimingMatch (boolean isTimingMatch) {
        // The boolean is boxed into the map, so true is stored as Boolean.TRUE under the key
        // isTimingMatch.
        this.isTimingMatch = isTimingMatch;
        this.hashMap.put("isTimingMatch", isTimingMatch);
    }

    public void setIsExpired (boolean isExpired) {
        this.isExpired = isExpired;
        this.hashMap.put("isExpired", isExpired);
    }

    public void setIsDateMatch (boolean isDateMatch) {
        this.isDateMatch = isDateMatch;
        this.hashMap.put("isDateMatch", isDateMatch);
    }

    public void setUsersData (DataList<Map<String, Object>> usersData) {
        this.usersData = usersData;
        this.hashMap.put("usersData", usersData);
    }

    public void setDatePlace(Map<String, Object> datePlace) {
        this.datePlace = datePlace;
        this.hashMap.put("datePlace", datePlace);
    }

    /**
     * Passing null still adds the key with a null value, so convertMap then carries cancelledDate
     * as an explicit null instead of leaving it out.
     */
    public void setCancelledDate(String cancelledDate) {
        this.cancelledDate = cancelledDate;
        this.hashMap.put("cancelledDate", cancelledDate);
    }

    public void setConfirmationUser1(Map<String, Object> confirmationUser1) {
        this.confirmationUser1 = confirmationUser1;
        this.hashMap.put("confirmationUser1", confirmationUser1);
    }

    public void setConfirmationUser2(Map<String, Object> confirmationUser2) {
        this.confirmationUser2 = confirmationUser2;
        this.hashMap.put("confirmationUser2", confirmationUser2);
    }

    public void setZoneValue(double zoneValue) {
        this.zoneValue = zoneValue;
        // The value is boxed to a Double, so 5.5 is stored as 5.5 and 0 as 0.0 under zoneValue.
        this.hashMap.put("zoneValue", zoneValue);
    }
    public void setMatchingDate(String matchingDate) {
        this.matchingDate = matchingDate;
        this.hashMap.put("matchingDate", matchingDate);
    }

    public void setLikedBy(String likedBy) {
        this.likedBy = likedBy;
        this.hashMap.put("likedBy", likedBy);
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
        this.hashMap.put("cancelledBy", cancelledBy);
    }

    public void setMatchingTime(Map<String, Object> matchingTime) {
        this.matchingTime = matchingTime;
        this.hashMap.put("matchingTime", matchingTime);
    }

    public void setShowCancelledDate(String showCancelledDate) {
        this.showCancelledDate = showCancelledDate;
        this.hashMap.put("showCancelledDate", showCancelledDate);
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
        this.hashMap.put("scheduleDate", scheduleDate);
    }

    public void setScheduleTime(Map<String, Object> scheduleTime) {
        this.scheduleTime = scheduleTime;
        this.hashMap.put("scheduleTime", scheduleTime);
    }

    public void setLikedToUser(Map<String, Object> likedToUser) {
        this.likedToUser = likedToUser;
        this.hashMap.put("likedToUser", likedToUser);
    }

    public void setStatus(String status) {
        this.status = status;
        this.hashMap.put("status", status);
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
        this.hashMap.put("matchDate", matchDate);
    }

    public void setIsConfirm2(Map<String, Object> isConfirm2) {
        this.isConfirm2 = isConfirm2;
        this.hashMap.put("isConfirm2", isConfirm2);
    }

    public void setIsIntersect(boolean isIntersect) {
        this.isIntersect = isIntersect;
        this.hashMap.put("isIntersect", isIntersect);
    }

    public void setIsChatActive(boolean isChatActive) {
        this.isChatActive = isChatActive;
        this.hashMap.put("isChatActive", isChatActive);
    }
    public void setLikedByUser(Map<String, Object> likedByUser) {
        this.likedByUser = likedByUser;
        this.hashMap.put("likedByUser", likedByUser);
    }


    /**
     * scheduledMinTimeUTC and scheduledMinTime are separate fields, and setting one never updates
     * the other.
     */
    public void setScheduledMinTimeUTC (String scheduledMinTimeUTC) {
        this.scheduledMinTimeUTC = scheduledMinTimeUTC;
        this.hashMap.put("scheduledMinTimeUTC", scheduledMinTimeUTC);
    }


    public void setAdded(String added) {
        this.added = added;
        this.hashMap.put("added", added);
    }

    public void setUpdated(String updated) {
        this.updated = updated;
        this.hashMap.put("updated", updated);
    }

    public void setScheduledMinTime(double scheduledMinTime) {
        this.scheduledMinTime = scheduledMinTime;
        this.hashMap.put("scheduledMinTime", scheduledMinTime);
    }

    public void setLikedTo(String likedTo) {
        this.likedTo = likedTo;
        this.hashMap.put("likedTo", likedTo);
    }


    /**
     * The local upsert runs first and synchronously, before super.save receives the callback. For
     * a record without an id the local step is skipped, so it is stored locally only by a later
     * save or save__db call made after an id is set.
     */
    @Override
    public void save (final VoidCallback callback) {
        save__db();
        super.save(callback);
    }

    /**
     * The null check lets the overload below always receive a string key taken from getId.
     */
    public void save__db () {
        if (this.getId() == null) {
            return;
        }

        save__db(this.getId().toString());
    }


    /**
     * It upserts this whole object under the given id, which need not equal getId. It does nothing
     * when local storing is off, id is null or the repository has no database.
     */
    public void save__db (String id) {
        DateMatchHistoryRepository repository = (DateMatchHistoryRepository) getRepository();
        boolean isStoringEnabled = repository.isSTORE_LOCALLY();

        if (isStoringEnabled && id != null) {
            if (repository.getDb() != null) {
                repository.getDb().upsert__db(id, this);
            }
        }
    }
}
