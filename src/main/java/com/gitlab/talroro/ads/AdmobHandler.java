/*
 * Wraps AdMob's InterstitialAd. Each load builds a new ad for the entry's placement id and maps
 * AdMob's load, fail, open, click and close callbacks onto the matching AdListener calls, always
 * for that same entry. show displays the ad built by the latest load.
 */
package com.gitlab.talroro.ads;

import android.app.Activity;

import com.gitlab.talroro.panel.Interstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 *
 * Interstitials de AdMob
 */
public class AdmobHandler extends AdHandler {

    /**
     * Replaced on every load, so show always acts on the newest ad; it is null until load runs.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, final Interstitial interstitial) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitial.getPlacementId());
        // The listener is attached before loadAd, so the load result cannot be missed.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onInterstitialLoaded(interstitial);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; the listener only learns that this entry failed.
                listener.onInterstitialFailed(interstitial);
            }

            @Override
            public void onAdOpened() {
                // Opening the ad counts as "showed" for the listener.
                listener.onInterstitialShowed(interstitial);
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked(interstitial);
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed(interstitial);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(Interstitial interstitial) {
        // load must have run first, because interstitialAd is set only there.
        interstitialAd.show();
    }
}
