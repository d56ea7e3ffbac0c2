// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    /**
     * Here the ad and expandable are ignored, while the SDK's view shows the AdChoices icon for
     * the ad.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
