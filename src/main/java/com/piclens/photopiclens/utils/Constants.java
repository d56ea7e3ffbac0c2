package com.piclens.photopiclens.utils;

import android.graphics.Bitmap;

// PLACEHOLDER
public class Constants {
    public static Bitmap bitmapSticker;
}
