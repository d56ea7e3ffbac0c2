/*
 * Exercises MenuActivity under Robolectric: the home pager and the rotating promo text, where each
 * button leads, how a denied storage permission is asked for again, and the single-photo path from
 * the picker to CollageActivity. The click helper taps a view, runs pending main-looper work and
 * returns the next started intent, so each call consumes exactly the intent that its tap started.
 */
package com.zalletix.zalletix365.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.zalletix.photocollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private Intent click(MenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsSliderAndPromoAndOpensEachScreen() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Three pages, with the middle one (index 1) shown first.
        assertEquals(3, activity.pager.getChildCount());
        assertEquals(1, activity.pager.getCurrentItem());

        assertEquals("Photo Editor", activity.mTvAdsMyApp.getText().toString());
        // Advances the main looper's clock by four seconds so the delayed change of promo text
        // runs; before that the first title is shown.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("Frames", activity.mTvAdsMyApp.getText().toString());

        assertEquals(ListCollageActivity.class.getName(), click(activity, R.id.menu_bt_iCollage).getComponent().getClassName());
        // Only the like button's full store URI is checked; the two buttons below are checked by
        // scheme alone.
        assertEquals("market://details?id=com.zalletix.photocollage", click(activity, R.id.menu_bt_like).getDataString());
        assertEquals("market", click(activity, R.id.menu_bt_moreapp).getData().getScheme());
        assertEquals("market", click(activity, R.id.slide_app).getData().getScheme());
        assertEquals(PhotoPickerActivity.class.getName(), click(activity, R.id.menu_bt_single).getComponent().getClassName());
    }

    // The system's answer to the storage request: denied.
    private void deny(MenuActivity activity) {
        // Delivers the intent through the activity's result path under the key the framework uses
        // for permission requests. It ends in onRequestPermissionsResult with request code 1 and
        // READ_EXTERNAL_STORAGE denied.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void storageDenialAsksAgainUntilNeverAskAgainAndLikeWithoutStoreStaysHome() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The request made while the activity was being set up.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A rationale of true stands for a plain denial, after which the activity must ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        deny(activity);
        // The first argument is read before the assignment runs, so this compares the old request
        // with the newest one and keeps the newest for the check below.
        assertNotSame(asked, asked = shadowOf(activity).getLastRequestedPermission());
        // "Never ask again": the system denies at once, so asking again would loop.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        deny(activity);
        // With the rationale false no new request is made, so the last request is still the same
        // object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // From here startActivity throws when no activity resolves the intent, as on a device
        // without a store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No app takes market: links here, so starting one throws; the tap must not crash.
        click(activity, R.id.menu_bt_like);
    }

    @Test
    public void singlePhotoPicksOneThenOpensEditor() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent picker = click(activity, R.id.menu_bt_single);
        // The single button opens the picker in SINGLE mode.
        assertEquals("SINGLE", picker.getStringExtra("select_mode"));

        // A real PNG under DCIM, so the returned path points at a decodable file.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "one.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        // The picker's answer with one path, under the select_result extra that the picker uses.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // Even one photo reaches the editor as a list under multi.
        assertEquals(paths, editor.getStringArrayListExtra("multi"));
    }
}
