/*
 * Reads fonts/title.ttf from the assets on every call and sets it on the given view; any failure
 * is only printed, and the view keeps the typeface it had.
 */
package com.zalletix.zalletix365.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the title font, read from the assets.
 */
public class FontHelper {
    public static void applyFont(Context context, TextView view) {
        try {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/title.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
