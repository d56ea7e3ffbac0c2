/*
 * Holds the ad placement id strings and a helper that lists an asset folder as paths that can be
 * opened directly.
 */
package com.zalletix.zalletix365.util;

import android.content.Context;

import java.io.IOException;

/**
 * Ad placement ids, and the listing of an asset folder.
 */
public class AdPlacement {
    public static final String startAppId = "startapp-app-id";
    public static final String BANNER_PLACEMENT_ID = "banner-placement-id";
    public static final String interstitialId = "interstitial-placement-id";
    public static final String sliderNativeFirst = "slider-native-first-id";
    public static final String sliderNativeSecond = "slider-native-second-id";

    /**
     * The files of an asset folder as "folder/name", in the order the assets list them; empty
     * when the folder cannot be read.
     */
    public static String[] listAssets(Context context, String folder) {
        try {
            // A folder that does not exist gives an empty list, not an exception.
            String[] list = context.getAssets().list(folder);
            for (int i = 0; i < list.length; i++) {
                // The array is rewritten in place so each entry can be passed straight to
                // AssetManager.open.
                list[i] = folder + "/" + list[i];
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives an empty array, so callers can loop without a null check.
            return new String[0];
        }
    }
}
