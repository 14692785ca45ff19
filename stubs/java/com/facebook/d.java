// Stand-in for Facebook's core SDK, which no registry here serves, under the one-letter name that
// the app calls: a(Context) initializes the SDK with the application context.
package com.facebook;

import android.content.Context;

public final class d {

    private static Context applicationContext;

    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
