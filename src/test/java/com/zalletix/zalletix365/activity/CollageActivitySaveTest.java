/*
 * End-to-end check of the editor's Save tool, plus the null result of ImageSaver on a path it
 * cannot write. The save test builds the editor with two generated JPEGs, taps Save, and polls the
 * main looper until the share screen starts. It then checks where the JPEG was written, its file
 * name, that it was passed to the media scanner, and that its pixel size equals the collage view's
 * size.
 */
package com.zalletix.zalletix365.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.util.ImageSaver;
import com.zalletix.zalletix365.util.StorageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageActivitySaveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveWritesTheCollageAndOpensShare() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        // Two 40 × 30 JPEGs fill the frames of the two-frame square template.
        for (int i = 0; i < 2; i++) {
            File file = tmp.newFile("p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getPath());
        }
        Intent intent = new Intent().putStringArrayListExtra("multi", photos).putExtra("svgFirst", "collage/square/2/t1.svg");
        // Grants READ_EXTERNAL_STORAGE to the application before the editor is built, so the run
        // never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Advances the looper's clock by 300 ms, so delayed start-up work has built the frames
        // before Save is tapped.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        activity.findViewById(R.id.layout_collage_main_tool_save).performClick();
        // The task runs on a background thread and posts its result to the main looper.
        Intent started = null;
        // Polls for up to 200 × 50 ms = 10 s. If the share screen never starts, started stays null
        // and the next line fails with a NullPointerException.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // The share screen receives the saved file's path under the "Path" extra.
        File saved = new File(started.getStringExtra("Path"));
        // The file must sit directly in the folder from StorageManager, compared as absolute
        // files.
        assertEquals(new File(StorageManager.getInstance().getOutputDir()).getAbsoluteFile(), saved.getParentFile());
        // The name must be exactly fourteen digits followed by .jpg.
        assertTrue(saved.getName().matches("\\d{14}\\.jpg"));
        // The saved path must have been handed to MediaScannerConnection, which Robolectric
        // records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        View collage = activity.findViewById(R.id.acti_collage_layout_parent_main);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // Guards the size checks below: a zero width would make a blank capture pass as well.
        assertTrue(collage.getWidth() > 0);
        assertEquals(collage.getWidth(), bitmap.getWidth());
        assertEquals(collage.getHeight(), bitmap.getHeight());
    }

    @Test
    public void saveBitmapGivesNullWhereItCannotWrite() throws Exception {
        // tmp.newFile creates a regular file, so mkdirs cannot create a folder beneath it and
        // opening a.jpg throws; saveBitmap catches that and returns null.
        File plain = tmp.newFile("plain");
        assertNull(ImageSaver.saveBitmap(new File(plain, "a.jpg").getPath(), false, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }
}
