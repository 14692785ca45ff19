// Stand-in for Facebook's app events, which no registry here serves, under the one-letter name that
// the app calls: a(Context) logs the app's activation, which needs the SDK initialized first.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.d;

public class AppEventsLogger {

    public static void a(Context context) {
        if (!d.isInitialized())
            throw new IllegalStateException("The SDK has not been initialized");
        Log.d("AppEventsLogger", "App activated: " + context.getPackageName());
    }
}
