package com.gitlab.talroro.panel;

/**
 *
 * Estados de la instancia de un ad interstitial
 */
public enum InterstitialState {

    INIT("INIT"),
    LOADED("LOADED"),
    FAILED("FAILED"),
    OPENED("OPENED"),
    CLOSED("CLOSED"),
    SHOWED("SHOWED");

    /**
     * Holds the same text as the constant's name(), so the two always agree.
     */
    private final String interstitialState;

    InterstitialState(String interstitialState) {
        this.interstitialState = interstitialState;
    }

    /**
     * @return el estado como cadena
     */
    public String getInterstitialState() {
        return interstitialState;
    }

}
