package com.gitlab.talroro.ads;

import android.app.Activity;

import com.gitlab.talroro.panel.Interstitial;

/**
 *
 * Carga y muestra los interstitials de una red, avisando a listener de cada evento
 */
public abstract class AdHandler {

    public AdListener listener;

    /**
     * Starts loading the network's interstitial for interstitial.getPlacementId().
     */
    public abstract void load(Activity activity, Interstitial interstitial);

    /**
     * Shows the interstitial loaded last for this entry.
     */
    public abstract void show(Interstitial interstitial);
}
