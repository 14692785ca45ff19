/*
 * Holds the ad and feature settings as one unit: network names and placement ids for two banner
 * slots, a list of interstitial entries with an ordering matrix, feature switches and app extras.
 * It has getters only, with no setters or constructor, so each field stays null unless something
 * outside these methods fills it.
 */
package com.gitlab.talroro.panel;

import java.util.List;

public class BlogEntity {

    //BANNERS
    private String firstBannerNetwork;
    private String firstBannerPlacementId;
    private String secondBannerNetwork;
    private String secondBannerPlacementId;
    //INTERSTITIALS
    private int[][] interstitialOrder;
    /**
     * Interstitial equality compares only the id, so list lookups such as contains match any entry
     * sharing that id.
     */
    private List<Interstitial> interstitials;
    private String kayLogine;
    private String keys;
    //ACTIVATE
    private String activateStreaming;
    /**
     * Activation switches are stored as text, not booleans, so callers must compare strings.
     */
    private String activateMovies;
    private String urlGuide;
    //EXTRAS
    private String appPackage;
    private String appLogoUrl;

    public String getFirstBannerNetwork() {
        return firstBannerNetwork;
    }

    public String getFirstBannerPlacementId() {
        return firstBannerPlacementId;
    }

    public String getSecondBannerNetwork() {
        return secondBannerNetwork;
    }

    public String getSecondBannerPlacementId() {
        return secondBannerPlacementId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public List<Interstitial> getInterstitials() {
        return interstitials;
    }

    /**
     * Returns the stored array itself, so a caller's changes alter this object.
     */
    public int[][] getInterstitialOrder() {
        return interstitialOrder;
    }

    public String getKayLogine() {
        return kayLogine;
    }

    public String getKeys() {
        return keys;
    }

    public String getActivateStreaming() {
        return activateStreaming;
    }

    public String getActivateMovies() {
        return activateMovies;
    }

    public String getUrlGuide() {
        return urlGuide;
    }

}
