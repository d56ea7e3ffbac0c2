/*
 * Decodes the photo whose path arrives in the intent, reduced toward the screen size, and shows
 * it. On Done, the shown bitmap is written to a fixed file in the cache folder, and the caller
 * receives that file's path. The bitmap is decoded once in onCreate and is the same object that
 * gets saved.
 */
package com.piclens.photopiclens.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.activity.BaseActivity;
import com.zalletix.zalletix365.util.BitmapLoader;
import com.zalletix.zalletix365.util.ImageSaver;

/**
 * Shows the photo given in "path_photo". Done writes it to the cache folder and answers RESULT_OK
 * with that file's path in "edit_result"; Back answers RESULT_CANCELED.
 */
public class EditActivity extends BaseActivity {
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The screen size in pixels is the target for the decode, so a large camera photo is never
        // loaded at full resolution.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        mBitmap = BitmapLoader.decodeSampledBitmap(getIntent().getStringExtra("path_photo"), width, height);
        ((ImageView) findViewById(R.id.acti_edit_iv)).setImageBitmap(mBitmap);
        findViewById(R.id.acti_edit_bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is overwritten each time: the editor reads it as soon as it gets the result.
                String path = ImageSaver.saveBitmap(getCacheDir() + "/edit_result.jpg", false, mBitmap);
                // When saving fails, no result is set, so the caller gets the activity's default
                // RESULT_CANCELED even though Done was tapped.
                if (path != null) {
                    setResult(RESULT_OK, new Intent().putExtra("edit_result", path));
                }
                finish();
            }
        });
    }
}
