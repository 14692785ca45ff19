// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: the banner is a plain,
// empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Nothing to fetch: the banner stays empty.
    }
}
