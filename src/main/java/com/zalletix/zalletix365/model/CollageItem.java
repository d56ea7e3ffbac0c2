/*
 * Holds one template's photo-count label and its asset path. Both are set when it is created and
 * never change.
 */
package com.zalletix.zalletix365.model;

/**
 * A template of the template list: its photo count (the grid header) and its asset path.
 */
public class CollageItem {
    private String photoCount;
    private String path;

    public CollageItem(String photoCount, String path) {
        this.photoCount = photoCount;
        this.path = path;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public String getPath() {
        return path;
    }
}
