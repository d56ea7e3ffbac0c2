// Stand-in for the outside photo-picker library.
package com.chinhnguyen.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.chinhnguyen.photopicker.SelectMode;

import java.util.ArrayList;

/** Intent that starts PhotoPickerActivity; each setter only stores an extra. */
public class PhotoPickerIntent extends Intent {
    // Extra names, shared with PhotoPickerActivity.
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_MAX_TOTAL = "max_total";
    public static final String EXTRA_SELECTED_PATHS = "selected_paths";
    public static final String EXTRA_LIMIT_EXACT = "limit_exact";
    public static final String EXTRA_RESULT = "select_result";

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectMode(SelectMode mode) {
        putExtra(EXTRA_SELECT_MODE, mode.name());
    }

    public void setMaxTotal(int total) {
        putExtra(EXTRA_MAX_TOTAL, total);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths);
    }

    /** Limit to count photos; with exact, Done needs exactly count. */
    public void setPhotoLimit(int count, boolean exact) {
        putExtra(EXTRA_MAX_TOTAL, count);
        putExtra(EXTRA_LIMIT_EXACT, exact);
    }
}
