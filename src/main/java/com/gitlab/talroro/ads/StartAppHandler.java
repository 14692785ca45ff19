/*
 * Wraps StartApp's StartAppAd. Loading reports only success or failure; the displayed, clicked and
 * hidden events are wired when show passes its own display listener. Load and show use the same ad
 * object, which the latest load creates.
 */
package com.gitlab.talroro.ads;

import android.app.Activity;

import com.gitlab.talroro.panel.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 *
 * Interstitials de StartApp
 */
public class StartAppHandler extends AdHandler {

    /**
     * Set by load and used by show, so show needs a load first.
     */
    private StartAppAd startAppAd;

    @Override
    public void load(Activity activity, final Interstitial interstitial) {
        startAppAd = new StartAppAd(activity);
        // The placement id goes to loadAd rather than to the constructor.
        startAppAd.loadAd(interstitial.getPlacementId(), new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd(StartAppAd ad) {
                listener.onInterstitialLoaded(interstitial);
            }

            @Override
            public void onFailedToReceiveAd(StartAppAd ad) {
                listener.onInterstitialFailed(interstitial);
            }
        });
    }

    @Override
    public void show(final Interstitial interstitial) {
        // Display events come from this listener, so they reach the AdListener only for ads shown
        // through this method.
        startAppAd.showAd(new StartAppAd.AdDisplayListener() {
            @Override
            public void adDisplayed(StartAppAd ad) {
                listener.onInterstitialShowed(interstitial);
            }

            @Override
            public void adClicked(StartAppAd ad) {
                listener.onInterstitialClicked(interstitial);
            }

            @Override
            public void adHidden(StartAppAd ad) {
                listener.onInterstitialClosed(interstitial);
            }
        });
    }
}
