// Stand-in for the Facebook Audience Network ad SDK: the banner is a plain,
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        // Nothing to fetch: the banner stays empty.
    }
}
