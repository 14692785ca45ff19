// Stand-in for the Appnext SDK, which no registry here serves: the banner is a plain, empty view.
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

    private String placementId;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        // Nothing to fetch: the banner stays empty.
    }
}
