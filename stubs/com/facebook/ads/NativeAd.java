// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    // What a load caches with the ad; d: everything.
    public enum b_2 { d }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The request gets no answer: nothing is sent and the listener is never called.
    public void a(b_2 cache) {
    }

    // Unregisters the ad's view.
    public void l() {
    }

    // Icon, title, body and call to action: empty, as no ad has arrived.
    public String b() {
        return null;
    }

    public String d() {
        return "";
    }

    public String e() {
        return "";
    }

    public String f() {
        return "";
    }

    public static void downloadAndDisplayImage(String image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
    }
}
