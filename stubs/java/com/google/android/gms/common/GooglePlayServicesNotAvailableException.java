// Stand-in for Play services (a host that can't run here): declared by the place picker's
// IntentBuilder.build; the stand-in never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
