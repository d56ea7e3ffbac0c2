/*
 * Drives ListCollageActivity under Robolectric through its template grids. It finds a fragment's
 * GridView, taps a template by its asset path, and follows the chain of started intents from the
 * photo picker to CollageActivity and back. Results are fed in with receiveResult, and each
 * started intent is consumed in turn with getNextStartedActivity, so every assertion reads the
 * intent started by the step just before it. The helpers read the activity field, which each test
 * must set before calling them. The second test clears the fragments' static fields and recreates
 * the activity, to check that the restored tabs still start the picker.
 */
package com.zalletix.zalletix365.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.zalletix.zalletix365.fragment.BackgroundAssetFragment;
import com.zalletix.zalletix365.fragment.FrameAssetFragment;
import com.zalletix.zalletix365.model.CollageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListCollageActivityTest {
    /**
     * Set by each test before any helper runs; the helpers reach fragments and started intents
     * through it.
     */
    private ListCollageActivity activity;

    // The grid of the tab held by the fragment of the given class.
    private GridView grid(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Takes the fragment's root view as its grid, so the cast fails if a matching
            // fragment's view is not a GridView. A fragment that is not attached yet ends in the
            // AssertionError below.
            if (type.isInstance(f)) return (GridView) f.getView();
        }
        throw new AssertionError(type);
    }

    // Grid position of a template (headers and fillers take positions too).
    private int position(GridView grid, String path) {
        for (int p = 0; p < grid.getCount(); p++) {
            Object item = grid.getAdapter().getItem(p);
            // Null items are skipped; every other item must be a CollageItem or the cast throws.
            if (item != null && ((CollageItem) item).getPath().equals(path)) return p;
        }
        throw new AssertionError(path);
    }

    // Taps a template and returns the intent it starts.
    private Intent tap(GridView grid, String path) {
        // Calls the grid's item click listener directly with no child view, so the template does
        // not need to be scrolled into view.
        grid.performItemClick(null, position(grid, path), 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String photo(String name) throws Exception {
        // Writes a real 40 x 30 PNG so the paths handed back from the picker point at decodable
        // files; mkdirs creates the Pictures folder when it does not exist yet.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private Intent picked(ArrayList<String> paths) {
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    @Test
    public void templateOpensPickerForItsShapesThenEditorAndBack() throws Exception {
        // Runs AsyncTask background work inline on the calling thread; idling the main looper
        // afterwards delivers the results, so the grids are filled before they are searched.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(ListCollageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView square = grid(FrameAssetFragment.class);
        assertTrue(square.getChildCount() > 0);
        // Every photo count has its own header row above its templates: 12 groups of two rows of 3.
        assertEquals(75, position(square, "collage/square/13/t1.svg"));

        // Art tab via its tab: the limit is each template's shape count (paths; a polygon and paths).
        ViewGroup tabs = (ViewGroup) activity.tab.getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the second tab view must move the pager to page 1 and switch the selected state
        // between the two tabs.
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        GridView art = grid(BackgroundAssetFragment.class);
        // Each tap consumes its own started intent, so the second assert cannot see the first
        // tap's intent.
        assertEquals(2, tap(art, "collage/square_art/2/t1.svg").getIntExtra("max_total", 0));
        assertEquals(3, tap(art, "collage/square_art/3/t1.svg").getIntExtra("max_total", 0));

        // The square grid found earlier is tapped even though the pager now shows the art tab.
        Intent picker = tap(square, "collage/square/3/t1.svg");
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("MULTI", picker.getStringExtra("select_mode"));
        assertEquals(3, picker.getIntExtra("max_total", 0));
        // limit_exact asks the picker to require exactly max_total photos, here 3 for a
        // three-shape template.
        assertTrue(picker.getBooleanExtra("limit_exact", false));

        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo("a.png"), photo("b.png"), photo("c.png")));
        // Acts as the picker returning OK with three files; the activity must answer by starting
        // the editor.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked(paths));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(paths, editor.getStringArrayListExtra("multi"));
        assertEquals("collage/square/3/t1.svg", editor.getStringExtra("svgFirst"));

        // Back from the editor with OK: the picker reopens with the photos, up to 13.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(paths, picker.getStringArrayListExtra("selected_paths"));
        // The reopened picker's limit is 13 rather than the template's 3, and the earlier pick
        // comes back as selected_paths.
        assertEquals(13, picker.getIntExtra("max_total", 0));
        // A new photo followed by one kept from before; the editor must get this list in the same
        // order.
        ArrayList<String> again = new ArrayList<>(Arrays.asList(photo("d.png"), paths.get(0)));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked(again));
        editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(again, editor.getStringArrayListExtra("multi"));
    }

    @Test
    public void aRecreatedListStillOpensThePickerFromTheTabsItRestores() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<ListCollageActivity> controller = Robolectric.buildActivity(ListCollageActivity.class).setup();
        // As after the process was killed: the fragments' shared fields start empty.
        FrameAssetFragment.context = BackgroundAssetFragment.context = null;
        FrameAssetFragment.selectionListener = null;
        // recreate destroys the activity and builds a new one from its saved state, so the grid
        // searched next belongs to a restored fragment.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = tap(grid(FrameAssetFragment.class), "collage/square/3/t1.svg");
        // Even an empty pick must still start an intent that carries the tapped template as
        // svgFirst.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked(new ArrayList<>()));
        assertEquals("collage/square/3/t1.svg", shadowOf(activity).getNextStartedActivity().getStringExtra("svgFirst"));
    }
}
