// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The request gets no answer: nothing is sent and the listener is never called.
    public void loadAd() {
    }

    /**
     * Only the listener is dropped here, while the SDK's destroy also releases the ad.
     */
    public void destroy() {
        listener = null;
    }
}
