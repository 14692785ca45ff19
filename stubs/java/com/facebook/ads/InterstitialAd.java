// Stand-in for the Facebook Audience Network ad SDK. It shows nothing: a load
// reports loaded for a non-empty placement id and an error for an empty one; a show reports
// displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            public void run() {
                if (placementId == null || placementId.isEmpty())
                    listener.onError(InterstitialAd.this, new AdError("No placement id"));
                else
                    listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean show() {
        handler.post(new Runnable() {
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
