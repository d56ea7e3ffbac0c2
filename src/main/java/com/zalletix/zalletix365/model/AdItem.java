/*
 * Holds the title and image resource id of one promo entry. Its values are fixed when it is
 * created.
 */
package com.zalletix.zalletix365.model;

/**
 * A promoted item of the home screen's promo strip: its title and image.
 */
public class AdItem {
    private String title;
    private int imageResource;

    public AdItem(String title, int imageResource) {
        this.title = title;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResource() {
        return imageResource;
    }
}
