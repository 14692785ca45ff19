package com.gitlab.talroro.ads;

import com.gitlab.talroro.panel.Interstitial;

/**
 *
 * Eventos de un anuncio interstitial, sea cual sea su red
 */
public interface AdListener {

    void onInterstitialLoaded(Interstitial interstitial);

    void onInterstitialFailed(Interstitial interstitial);

    void onInterstitialShowed(Interstitial interstitial);

    void onInterstitialClicked(Interstitial interstitial);

    void onInterstitialClosed(Interstitial interstitial);

    void onInterstitialOutOfTime(Interstitial interstitial);
}
