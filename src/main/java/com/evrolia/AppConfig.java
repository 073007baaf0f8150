package com.evrolia;

/**
 * Settings of the app. Each can be changed with a system property of the same name under
 * "evrolia."; the defaults point at the backend on this machine.
 */
public class AppConfig {
    /** The LoopBack REST base that every RestAdapter talks to. */
    public static String apiUrl = System.getProperty("evrolia.apiUrl", "http://127.0.0.1:3000/api");
    /** The server root: relative image urls are loaded from it and the chat socket connects to it. */
    public static String serverUrl = System.getProperty("evrolia.serverUrl", "http://127.0.0.1:3000");
    /** The host of the geocoding web service that turns a location into an address. */
    public static String geocodeUrl = System.getProperty("evrolia.geocodeUrl", "http://127.0.0.1:3000");
    /** The app id that push installations are registered under. */
    public static String pushNotificationTopic = System.getProperty("evrolia.pushNotificationTopic", "evrolia");
    /** Page size of list requests; home also waits this many milliseconds before loading cards. */
    public static int defaultLimit = Integer.getInteger("evrolia.defaultLimit", 10);
}
