// Stand-in for the Facebook SDK (a sign-in service that can't run here): its initialisation only
// keeps the application context; nothing is fetched.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
