// Stand-in for the Appnext SDK, which no registry here serves. It shows nothing: a load reports
// loaded for a non-empty placement id and an error for an empty one; a show reports opened, then
// closed.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    public interface OnAdLoaded {
        void adLoaded(String bannerId);
    }

    public interface OnAdError {
        void adError(String error);
    }

    public interface OnAdOpened {
        void adOpened();
    }

    public interface OnAdClicked {
        void adClicked();
    }

    public interface OnAdClosed {
        void onAdClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            public void run() {
                if (placementId == null || placementId.isEmpty())
                    onAdError.adError("No placement id");
                else
                    onAdLoaded.adLoaded(placementId);
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            public void run() {
                // This stub never calls onAdClicked, since nothing is shown; the Appnext SDK
                // reports a click when the user taps its ad.
                onAdOpened.adOpened();
                onAdClosed.onAdClosed();
            }
        });
    }
}
