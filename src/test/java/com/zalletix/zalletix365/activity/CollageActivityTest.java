/*
 * Checks the collage editor's layout rules: one frame per template path, the blurred backdrop
 * behind a single photo, frame selection by tapping, rebuilding from the Layout panel, the order
 * in which Back closes things, and the template's aspect ratio and centring. open builds the
 * editor from generated JPEGs and a template name, and frames reads back the CollageFrameView
 * children that the editor adds to its main layout. The last check calls the activity's
 * createFrameView directly to see how a path's fractional bounds become integer margins and sizes.
 */
package com.zalletix.zalletix365.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.myview.CollageFrameView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Opens the editor with that many real JPEG files, past its 200 ms start.
    private CollageActivity open(int photos, String svgFirst) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            File file = folder.newFile(photos + "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putStringArrayListExtra("multi", paths);
        intent.putExtra("svgFirst", svgFirst);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // The clock advance runs the delayed start; the idle after it runs whatever that start
        // posted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Unlike the panels test, this does not check the count, because callers expect 1, 2 or 3
     * frames.
     */
    private static List<CollageFrameView> frames(Activity activity) {
        ViewGroup main = activity.findViewById(R.id.acti_collage_layout_main);
        List<CollageFrameView> frames = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof CollageFrameView) {
                frames.add((CollageFrameView) main.getChildAt(i));
            }
        }
        return frames;
    }

    /**
     * Draws the whole view at its laid-out size and reads a single pixel, so x and y must lie
     * inside the view.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void buildsOneFramePerPathAndLayoutTapRebuildsAndBackCloses() throws Exception {
        // With no template named, two photos still give two frames.
        assertEquals(2, frames(open(2, null)).size());

        // One photo: its blurred copy, behind the frame, shows in the margin around it.
        CollageActivity single = open(1, null);
        View collage = single.findViewById(R.id.acti_collage_layout_parent_main);
        // A point at 1/20 of the width, halfway down, lies in the margin beside the single frame.
        int margin = pixel(collage, collage.getWidth() / 20, collage.getHeight() / 2);
        ((ImageView) single.findViewById(R.id.acti_collage_iv_background)).setImageBitmap(null);
        // Clearing the background image must change that pixel, which shows the colour came from
        // the image behind the frame.
        assertNotEquals(margin, pixel(collage, collage.getWidth() / 20, collage.getHeight() / 2));

        CollageActivity activity = open(3, "collage/square/3/t1.svg");
        List<CollageFrameView> before = frames(activity);
        assertEquals(3, before.size());
        View panel = activity.findViewById(R.id.acti_collage_layout_list_collage);
        // With three photos the template list panel is open when the editor starts.
        assertTrue(panel.isShown());

        // A tap on a frame closes the panel and marks the frame; a tap elsewhere clears it.
        CollageFrameView frame = before.get(0);
        // (50, 50) is in frame coordinates; a down followed by an up counts as a tap on the frame.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(frame.isActive());
        assertFalse(panel.isShown());
        // The screen layout takes taps outside the frames; tapping it must clear the active mark.
        activity.findViewById(R.id.acti_collage_layout_screen).performClick();
        assertFalse(frame.isActive());
        shadowOf(Looper.getMainLooper()).idle();

        // The Layout panel's template rebuilds the collage with new frames.
        activity.findViewById(R.id.layout_collage_main_tool_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first item of the panel's first child holds a template button; tapping it rebuilds
        // the collage.
        ViewGroup list = (ViewGroup) ((ViewGroup) panel).getChildAt(0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<CollageFrameView> after = frames(activity);
        assertEquals(3, after.size());
        assertFalse(after.contains(before.get(0)));
        // The old frames are removed and their bitmaps are released, while the new frames receive
        // the photos again.
        assertNull(before.get(0).getBitmap());
        assertNotNull(after.get(0).getBitmap());

        // Back closes the open panel, then the editor.
        activity.onBackPressed();
        assertFalse(panel.isShown());
        assertFalse(activity.isFinishing());
        // With no panel open, Back finishes the editor with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void templateKeepsItsAspectStandsCentredAndFramesTakeTheirPathBounds() throws Exception {
        // The tall template (300 x 900) is fitted by height and centred across.
        CollageActivity activity = open(2, "collage/tall/2/t1.svg");
        ViewGroup.LayoutParams main = activity.findViewById(R.id.acti_collage_layout_main).getLayoutParams();
        assertTrue(main.height > main.width);
        // Example: a 300 × 900 template fitted to a height of 1200 gives a width of 400, and 1200
        // / 3 = 400; the tolerance of 1 allows for integer rounding.
        assertEquals(main.height / 3, main.width, 1);
        View collage = activity.findViewById(R.id.acti_collage_layout_parent_main);
        int free = activity.findViewById(R.id.acti_collage_layout_screen).getWidth() - collage.getWidth();
        assertTrue(free > 0);
        // Centred across the screen: the left edge equals half the free width, within one pixel.
        assertEquals(free / 2, collage.getLeft(), 1);

        Path path = new Path();
        path.addRect(10.7f, 20.2f, 110.2f, 70.9f, Path.Direction.CW);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.createFrameView(activity, path).getLayoutParams();
        // Each edge is truncated: 10.7 → 10, 20.2 → 20, 110.2 → 110, 70.9 → 70, which gives a
        // width of 100 and a height of 50. Rounding the sizes themselves (99.5 and 50.7) would
        // give a height of 51 instead.
        assertEquals("10 20 100 50", p.leftMargin + " " + p.topMargin + " " + p.width + " " + p.height);
    }
}
