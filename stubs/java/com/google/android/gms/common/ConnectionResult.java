// Stand-in for Play services (a host that can't run here): the availability code.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
