/*
 * Gathers stateless bitmap helpers: decoding files and assets, a blur made by downscaling and
 * upscaling, a shadow drawn from the blurred alpha mask, and a half-transparent blend. It also has
 * a static field that passes the text image between screens.
 */
package com.zalletix.zalletix365.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads photos and asset images, and makes the blurred, shadowed and blended bitmaps of the editor.
 */
public class BitmapLoader {
    // The last text image returned by the text screen.
    public static Bitmap textBitmap;

    /**
     * Decodes a photo file at the largest power-of-two reduction that keeps it at least
     * width x height. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while the next halving would still meet both minimums. A
        // 4000x3000 file with a 1000x700 target goes 2 (2000x1500), then 4 (1000x750), and stops
        // because 8 would give 500 wide, so it decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels at the chosen reduction.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadFromPath(String path) {
        // This decodes at full size, with no reduction.
        return BitmapFactory.decodeFile(path);
    }

    // An image from the assets; null when it can't be read.
    public static Bitmap loadAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Blurs by shrinking the bitmap by the radius and scaling it back with filtering.
    public static Bitmap blur(Bitmap bitmap, int radius) {
        // The radius must be positive, because it is the divisor. A 400x300 bitmap with radius 10
        // shrinks to 40x30, and the result is at least 1x1.
        int width = Math.max(1, bitmap.getWidth() / radius);
        int height = Math.max(1, bitmap.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The filtered upscale back to the original size smears the lost detail, which is what
        // makes the blur.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * The bitmap on a soft dark shadow of its shape, blurred by radius; the result is larger by the
     * radius on every side so that the shadow shows around the edges.
     */
    public static Bitmap applyShadow(Bitmap bitmap, int radius) {
        // For example, a 200x100 bitmap with radius 8 gives a 216x116 result.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * radius, bitmap.getHeight() + 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint blur = new Paint();
        blur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // extractAlpha applies the blur to the alpha mask and reports in offset how far the
        // blurred mask reaches past the bitmap's edge. This offset is usually negative.
        Bitmap shadow = bitmap.extractAlpha(blur, offset);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(0x99000000);
        // The shadow is placed with the same offset the image gets, so it sits directly under the
        // image.
        canvas.drawBitmap(shadow, offset[0] + radius, offset[1] + radius, shadowPaint);
        canvas.drawBitmap(bitmap, radius, radius, null);
        return result;
    }

    // The effect scaled to the photo and laid over it half transparent, so the photo shows through.
    public static Bitmap blend(Context context, Bitmap photo, Bitmap effect) {
        // A mutable copy is needed for the Canvas, and it leaves the caller's photo untouched.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Alpha 128 out of 255 makes the effect about half transparent.
        paint.setAlpha(128);
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(effect, photo.getWidth(), photo.getHeight(), true), 0, 0, paint);
        return result;
    }
}
