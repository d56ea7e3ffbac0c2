// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd implements Ad {
    // What a load caches with the ad.
    public enum MediaCacheFlag {
        ICON, IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The request gets no answer: nothing is sent and the listener is never called.
    public void loadAd(EnumSet<MediaCacheFlag> cache) {
    }

    public void unregisterView() {
    }

    // Icon, title, body and call to action: empty, as no ad has arrived.
    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    /**
     * Nothing is shown here, while the SDK downloads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /**
     * Nothing is registered here, while the SDK makes the view clickable for the ad.
     */
    public void registerViewForInteraction(View view) {
    }
}
