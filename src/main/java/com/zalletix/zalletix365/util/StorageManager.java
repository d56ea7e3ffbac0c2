/*
 * Hands out one lazily created instance. Its getOutputDir returns the absolute path of a
 * PhotoCollage folder under the shared Pictures directory and calls mkdirs on every call, so the
 * folder exists before a caller writes into it.
 */
package com.zalletix.zalletix365.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's output folder, in the device's shared Pictures folder.
 */
public class StorageManager {
    private static StorageManager instance;

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    // Created when missing.
    public String getOutputDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoCollage");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
