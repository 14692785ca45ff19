// Stand-in for Google Mobile Ads (AdMob), which no registry here serves. It shows nothing: a load
// reports loaded for a non-empty ad unit id and failed for an empty one; a show reports opened,
// then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty())
                    adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                else
                    adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
