// Stand-in for the StartApp SDK, which no registry here serves: the banner is a plain, empty view.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

public class Banner extends View {

    public Banner(Activity activity) {
        super(activity);
    }
}
