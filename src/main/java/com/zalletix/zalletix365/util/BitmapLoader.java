package com.zalletix.zalletix365.util;

import android.content.Context;
import android.graphics.Bitmap;

// PLACEHOLDER
public class BitmapLoader {
    public static Bitmap textBitmap;

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        return null;
    }

    public static Bitmap loadFromPath(String path) {
        return null;
    }

    public static Bitmap loadAsset(Context context, String path) {
        return null;
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        return bitmap;
    }

    public static Bitmap applyShadow(Bitmap bitmap, int radius) {
        return bitmap;
    }

    public static Bitmap blend(Context context, Bitmap photo, Bitmap effect) {
        return photo;
    }
}
