/*
 * Turns one template shape into a frame. create copies the path and shifts it so the top-left
 * corner of the frame's box becomes (0, 0). attachBounds gives the frame that box's width and
 * height, and left and top margins that place it at the box inside the collage's RelativeLayout.
 */
package com.zalletix.zalletix365.util;

import android.graphics.Path;
import android.widget.RelativeLayout;

import com.zalletix.zalletix365.myview.CollageFrameView;
import com.zalletix.zalletix365.myview.FrameBounds;

/**
 * Places a template path as a frame: its shape in the frame's own coordinates, and the frame's
 * position and size inside the collage.
 */
public class FrameShapes {
    // A copy of path moved so that the frame's top-left corner (x, y) is its origin.
    public static Path create(int x, int y, int width, int height, Path path) {
        Path shape = new Path(path);
        // Example: with x = 10 and y = 20, a point at (10, 20) moves to (0, 0); only the copy
        // moves, and the caller's path keeps its coordinates.
        shape.offset(-x, -y);
        return shape;
    }

    // Sized and placed by margins in the collage's RelativeLayout.
    public static void attachBounds(CollageFrameView frame, FrameBounds bounds) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        params.leftMargin = bounds.x;
        params.topMargin = bounds.y;
        frame.setLayoutParams(params);
    }
}
