/*
 * Holds the mutable pixel position and size of a frame within the collage. It has no checks, so
 * any values are kept as given.
 */
package com.zalletix.zalletix365.myview;

/**
 * A frame's position and size inside the collage, in pixels.
 */
public class FrameBounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public FrameBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
