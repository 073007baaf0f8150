/*
 * Holds a date search as values set once in the constructor and read through getters. Three flags
 * pick which of today, tomorrow and the day after are searched, each day with its own minimum and
 * maximum time. A distance range and a place, given as address text and latitude/longitude
 * strings, complete the search.
 */
package com.evrolia.Preferences;

/**
 * One date search made on the add screen: where, how far, and the hours on each of the next
 * three days. Handed to PreferencesFragment through the Presenter as "preferenceModel".
 */
public class PreferenceModel {
    private String address;
    /**
     * Whether today is searched; its time range is todayMinTime to todayMaxTime, stored whether or
     * not this flag is set.
     */
    private boolean today;
    private boolean tomorrow;
    private boolean afterTomorrow;
    /**
     * Upper end of the distance range, with minDistance as the lower end; both are stored as
     * passed.
     */
    private int maxDistance;
    private int minDistance;
    /**
     * Time bounds for today; the tomorrow and after-tomorrow pairs below follow the same
     * max-then-min layout.
     */
    private int todayMaxTime;
    private int todayMinTime;
    private int tomorrowMaxTime;
    private int tomorrowMinTime;
    private int afterTomorrowMaxTime;
    private int afterTomorrowMinTime;
    /**
     * Coordinates are kept as the strings passed in and are not parsed here.
     */
    private String latitude;
    private String longitude;

    /**
     * Argument order matters: maxDistance comes before minDistance and each max time before its
     * min time, so swapping two int arguments still compiles and silently stores reversed bounds.
     */
    public PreferenceModel(String address, boolean today, boolean tomorrow, boolean afterTomorrow,
                           int maxDistance, int minDistance, int todayMaxTime, int todayMinTime,
                           int tomorrowMaxTime, int tomorrowMinTime, int afterTomorrowMaxTime,
                           int afterTomorrowMinTime, String latitude, String longitude) {
        this.address = address;
        this.today = today;
        this.tomorrow = tomorrow;
        this.afterTomorrow = afterTomorrow;
        this.maxDistance = maxDistance;
        this.minDistance = minDistance;
        this.todayMaxTime = todayMaxTime;
        this.todayMinTime = todayMinTime;
        this.tomorrowMaxTime = tomorrowMaxTime;
        this.tomorrowMinTime = tomorrowMinTime;
        this.afterTomorrowMaxTime = afterTomorrowMaxTime;
        this.afterTomorrowMinTime = afterTomorrowMinTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isTomorrow() {
        return tomorrow;
    }

    public boolean isAfterTomorrow() {
        return afterTomorrow;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public int getTodayMaxTime() {
        return todayMaxTime;
    }

    public int getTodayMinTime() {
        return todayMinTime;
    }

    public int getTomorrowMaxTime() {
        return tomorrowMaxTime;
    }

    public int getTomorrowMinTime() {
        return tomorrowMinTime;
    }

    public int getAfterTomorrowMaxTime() {
        return afterTomorrowMaxTime;
    }

    public int getAfterTomorrowMinTime() {
        return afterTomorrowMinTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
