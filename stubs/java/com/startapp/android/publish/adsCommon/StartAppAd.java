// Stand-in for the StartApp SDK, which no registry here serves: disableSplash() turns the SDK's own
// splash off and onBackPressed(Context) is its back-press hook. It shows nothing: a load reports
// received for a non-empty placement id and failed for an empty one; a show reports displayed,
// then hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd {

    public interface AdEventListener {
        void onReceiveAd(StartAppAd ad);

        void onFailedToReceiveAd(StartAppAd ad);
    }

    public interface AdDisplayListener {
        void adDisplayed(StartAppAd ad);

        void adClicked(StartAppAd ad);

        void adHidden(StartAppAd ad);
    }

    static boolean splashEnabled = true;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void onBackPressed(Context context) {
        Log.d("StartAppAd", "Back pressed on " + context.getClass().getSimpleName());
    }

    public void loadAd(final String placementId, final AdEventListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (placementId == null || placementId.isEmpty())
                    listener.onFailedToReceiveAd(StartAppAd.this);
                else
                    listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd(final AdDisplayListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.adDisplayed(StartAppAd.this);
                listener.adHidden(StartAppAd.this);
            }
        });
        return true;
    }
}
