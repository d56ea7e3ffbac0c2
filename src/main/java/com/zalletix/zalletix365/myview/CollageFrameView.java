package com.zalletix.zalletix365.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

// PLACEHOLDER
public class CollageFrameView extends View {
    public interface FrameListener {
        void onFrameTap();

        void onFrameSelected();
    }

    public CollageFrameView(Context context) {
        super(context);
    }

    public void setShape(Path shape) {
    }

    public void setPath(Path path) {
    }

    public void setImage(Bitmap bitmap) {
    }

    public Bitmap getBitmap() {
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void applyStyle(boolean flag, int color, Bitmap bitmap) {
    }

    public boolean isActive() {
        return false;
    }

    public void setFrameActive(boolean active) {
    }

    public void setFrameListener(FrameListener listener) {
    }

    public void pause() {
    }
}
