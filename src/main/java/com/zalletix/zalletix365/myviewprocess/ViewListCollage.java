package com.zalletix.zalletix365.myviewprocess;

import android.content.Context;
import android.widget.RelativeLayout;

// PLACEHOLDER
public class ViewListCollage {
    public interface CollageListener {
        void onCollageSelected(Boolean fitToScreen, String path);
    }

    public ViewListCollage(Context context, RelativeLayout parent, int photoCount, CollageListener listener) {
    }
}
