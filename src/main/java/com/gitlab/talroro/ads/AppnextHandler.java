/*
 * Wraps Appnext's interstitial. Each load builds a new ad for the entry's placement id and
 * registers one callback per event, so loaded, error, opened, clicked and closed each reach the
 * AdListener with the entry captured at load time. show displays the ad from the latest load.
 */
package com.gitlab.talroro.ads;

import android.app.Activity;

import com.appnext.ads.interstitial.Interstitial.OnAdClicked;
import com.appnext.ads.interstitial.Interstitial.OnAdClosed;
import com.appnext.ads.interstitial.Interstitial.OnAdError;
import com.appnext.ads.interstitial.Interstitial.OnAdLoaded;
import com.appnext.ads.interstitial.Interstitial.OnAdOpened;
import com.gitlab.talroro.panel.Interstitial;

/**
 *
 * Interstitials de Appnext
 */
public class AppnextHandler extends AdHandler {

    /**
     * Replaced on each load and null before the first, so show needs a prior load.
     */
    private com.appnext.ads.interstitial.Interstitial appnextAd;

    @Override
    public void load(Activity activity, final Interstitial interstitial) {
        // Appnext takes the placement id in its constructor, unlike AdMob, which takes it through
        // a setter.
        appnextAd = new com.appnext.ads.interstitial.Interstitial(activity, interstitial.getPlacementId());
        // All callbacks are registered before loadAd, so none of the load outcomes is missed.
        appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
                // The bannerId Appnext passes back is not used; the captured entry identifies the
                // ad.
                listener.onInterstitialLoaded(interstitial);
            }
        });
        appnextAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // The error text is dropped and only the failure is reported.
                listener.onInterstitialFailed(interstitial);
            }
        });
        appnextAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                listener.onInterstitialShowed(interstitial);
            }
        });
        appnextAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                listener.onInterstitialClicked(interstitial);
            }
        });
        appnextAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed(interstitial);
            }
        });
        appnextAd.loadAd();
    }

    @Override
    public void show(Interstitial interstitial) {
        // Shows whatever the last loadAd produced, whether or not it has finished loading.
        appnextAd.showAd();
    }
}
