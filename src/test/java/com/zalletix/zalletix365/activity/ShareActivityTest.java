/*
 * Covers ShareActivity under Robolectric. It shows the JPEG named by its Path extra and shares it
 * through a chooser with one target per installed app that accepts image/jpeg. Its title buttons
 * either go home on a fresh task or finish. The click helper runs pending main-looper work and
 * returns the intent that the tap started.
 */
package com.zalletix.zalletix365.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;

import com.zalletix.photocollage.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Intent click(ShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharesToEveryJpegAppAndGoesHomeOrBack() throws Exception {
        // A real 300 x 200 JPEG, so the image view gets a decoded drawable.
        File file = tmp.newFile("20260101120000.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("Path", file.getPath())).setup().get();
        assertNotNull(activity.mIvImage.getDrawable());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registers two activities with a SEND filter for image/jpeg in the default category, so a
        // query for JPEG senders finds exactly these two.
        for (String app : new String[]{"com.app.one", "com.app.two"}) {
            ComponentName name = new ComponentName(app, app + ".Send");
            packages.addActivityIfNotPresent(name);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/jpeg");
            packages.addIntentFilterForActivity(name, filter);
        }
        Intent chooser = click(activity, R.id.share_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser splits its targets between the initial intents and the main intent;
        // collecting both keeps the test independent of which app is placed where.
        List<Parcelable> targets = new ArrayList<>(Arrays.asList(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)));
        targets.add(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        List<String> apps = new ArrayList<>();
        for (Parcelable target : targets) {
            // Every target must carry the file's own file: URI as its stream.
            assertEquals(Uri.fromFile(file), ((Intent) target).getParcelableExtra(Intent.EXTRA_STREAM));
            apps.add(((Intent) target).getPackage());
        }
        // Sorted because the order of the targets is not asserted.
        assertEquals(Arrays.asList("com.app.one", "com.app.two"), apps.stream().sorted().collect(Collectors.toList()));

        Intent home = click(activity, R.id.title_right_area);
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // Equality means exactly these two flags and no others, so the menu starts on a cleared
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        click(activity, R.id.title_left_area);
        // The left title area finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
