// Stand-in for the StartApp SDK, which no registry here serves: init keeps the app id.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
