package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

// PLACEHOLDER
public class ViewBackground {
    public interface BackgroundListener {
        void onBackgroundChanged(int color, Bitmap bitmap);

        void onPickImage();
    }

    public ViewBackground(Context context, RelativeLayout parent, BackgroundListener listener) {
    }
}
