package com.seltedex.snaphy.snaphyandroidsdk.socket;

/**
 * Receives the objects a SnaphySocket reports as added. Does nothing here.
 */
public class Subscribe<T> {

    public void onDataAdded(T data) {
    }
}
