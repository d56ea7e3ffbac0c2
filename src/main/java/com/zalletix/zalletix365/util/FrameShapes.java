package com.zalletix.zalletix365.util;

import android.graphics.Path;

import com.zalletix.zalletix365.myview.CollageFrameView;
import com.zalletix.zalletix365.myview.FrameBounds;

// PLACEHOLDER
public class FrameShapes {
    public static Path create(int x, int y, int width, int height, Path path) {
        return path;
    }

    public static void attachBounds(CollageFrameView frame, FrameBounds bounds) {
    }
}
