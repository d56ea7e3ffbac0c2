package com.piclens.photopiclens.utils;

import android.graphics.Bitmap;

/**
 * Values handed between the editor and its screens.
 */
public class Constants {
    // The sticker chosen on the sticker screen, read by the editor on RESULT_OK.
    public static Bitmap bitmapSticker;
}
