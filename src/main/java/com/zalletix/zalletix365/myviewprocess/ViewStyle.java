package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.widget.RelativeLayout;

// PLACEHOLDER
public class ViewStyle {
    public interface StyleListener {
        void onFrameStyleChanged(boolean flag, int color);

        void onShadowRadiusChanged(int radius);
    }

    public ViewStyle(Context context, RelativeLayout parent, StyleListener listener) {
    }
}
