/*
 * Keeps a static reference to the running Application and holds static template lists shared
 * between screens.
 */
package com.zalletix.zalletix365;

import android.app.Application;

import com.zalletix.zalletix365.model.CollageItem;

import java.util.List;

/**
 * The application: gives access to itself and holds the item lists of the four template tabs
 * (null until filled; the tab fragments then scan the assets themselves).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static List<CollageItem> frameItems;
    public static List<CollageItem> backgroundItems;
    public static List<CollageItem> stickerItems;
    public static List<CollageItem> collageItems;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set only here, so getInstance returns null until the application object
        // has been created.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
