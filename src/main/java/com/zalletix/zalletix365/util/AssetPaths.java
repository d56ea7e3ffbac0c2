/*
 * Maps a photo count to the asset folder of each template set by adding the count to a fixed
 * prefix. The method names do not match the sets they return, so go by the paths.
 */
package com.zalletix.zalletix365.util;

/**
 * Asset folders of the collage templates (SVG files), one folder per photo count, for the four
 * tabs of the template list: 1:1 Nomal, 1:1 Art, 1:3 Nomal and 1:3 Art. A count without
 * templates in a tab has no folder, so listing it gives nothing.
 */
public class AssetPaths {

    /** The photo counts, also used as the header keys of the template list. */
    public static final int[] categories = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    /** 1:1 Nomal: square grids, one for every count. */
    public static String framePath(int count) {
        // For example, a count of 4 gives "collage/square/4".
        return "collage/square/" + count;
    }

    /** 1:1 Art: square templates with curved and slanted shapes. */
    public static String backgroundPath(int count) {
        return "collage/square_art/" + count;
    }

    /** 1:3 Nomal: tall templates of stacked frames. */
    public static String stickerPath(int count) {
        return "collage/tall/" + count;
    }

    /** 1:3 Art: tall templates with curved and slanted shapes. */
    public static String collagePath(int count) {
        return "collage/tall_art/" + count;
    }

    /** The folder of templates the editor offers for the given number of photos. */
    public static String forCount(int count) {
        // The editor always uses the square grid set, whichever tab the template came from.
        return framePath(count);
    }
}
