/*
 * Writes the bitmap as a JPEG at quality 95. Every exception on the way is caught and printed, so
 * callers must test the result for null and not expect a throw.
 */
package com.zalletix.zalletix365.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap as a JPEG file.
 */
public class ImageSaver {
    /**
     * Creates the missing folders, writes the JPEG and returns its path; null where it could not.
     * The flag is not used by this writer.
     */
    public static String saveBitmap(String path, boolean flag, Bitmap bitmap) {
        try {
            File file = new File(path);
            // getParentFile gives null for a bare file name; the exception that follows is caught
            // below and also yields null.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                // The stream is closed in finally, so it is released even when compress throws;
                // that exception still reaches the outer catch.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
