/*
 * Wraps Facebook Audience Network's InterstitialAd. Each load builds a new ad for the entry's
 * placement id and turns its loaded, error, displayed, clicked and dismissed events into
 * AdListener calls for that entry. show displays the ad from the latest load.
 */
package com.gitlab.talroro.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gitlab.talroro.panel.Interstitial;

/**
 *
 * Interstitials de Facebook Audience Network
 */
public class FacebookHandler extends AdHandler {

    /**
     * Null until load runs and replaced by every later load.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, final Interstitial interstitial) {
        // The placement id goes into the constructor, so a different id needs a new ad object.
        interstitialAd = new InterstitialAd(activity, interstitial.getPlacementId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                listener.onInterstitialLoaded(interstitial);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The AdError detail is dropped; only the failure is passed on.
                listener.onInterstitialFailed(interstitial);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Facebook's "displayed" maps to the listener's "showed".
                listener.onInterstitialShowed(interstitial);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onInterstitialClicked(interstitial);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // "Dismissed" maps to the listener's "closed".
                listener.onInterstitialClosed(interstitial);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(Interstitial interstitial) {
        // Requires load to have run first.
        interstitialAd.show();
    }
}
