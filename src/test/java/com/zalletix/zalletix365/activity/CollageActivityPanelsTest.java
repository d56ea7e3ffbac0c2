/*
 * Drives the collage editor's Background, Style and Effect panels by tapping their real views,
 * then checks what each choice leaves on screen. open starts the editor with two generated
 * red-and-blue photos on a two-frame square template, and click taps a view and then lets delayed
 * UI work run. The checks read the resulting drawables or draw the frames to bitmaps and compare
 * pixels, so the tests depend on Robolectric's NATIVE graphics mode. Each test opens its own
 * editor, and no state is shared between tests except the temporary folder rule.
 */
package com.zalletix.zalletix365.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.zalletix.photocollage.R;
import com.zalletix.zalletix365.myview.CollageFrameView;
import com.zalletix.zalletix365.util.BitmapLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityPanelsTest {
    /**
     * Holds the generated photo files; each test gets a new folder, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // A 100x100 PNG, red on the left half and blue on the right.
    private String photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The right half, x 50 to 100, is blue, so any blur mixes both colours around column 50.
        new Canvas(bitmap).drawRect(50, 0, 100, 100, blue);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The intent keys are the ones the editor reads: "multi" carries the photo paths and
     * "svgFirst" carries the template asset.
     */
    private CollageActivity open() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra("multi", new ArrayList<>(Arrays.asList(photo(), photo())))
                .putExtra("svgFirst", "collage/square/2/t1.svg");
        // setup runs create, start and resume; the 300 ms idle below then advances the main
        // looper's clock, so work posted with a delay has also run.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    private void click(View view) {
        view.performClick();
        // Advances the looper's clock by 100 ms, so work a tap posts with a short delay runs
        // before the next assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backgroundTakesAColourATiledPatternAndABlurredPickedPhoto() throws IOException {
        CollageActivity activity = open();
        // Opens the Background panel first, because its swatches, pattern grid and photo button
        // are used below.
        click(activity.findViewById(R.id.layout_collage_main_tool_background));
        ImageView background = activity.findViewById(R.id.acti_collage_iv_background);

        // The second swatch is expected to be black; the colour is set as a ColorDrawable
        // background, not as an image.
        click(((ViewGroup) activity.findViewById(R.id.view_background_layout_colors)).getChildAt(1));
        assertEquals(Color.BLACK, ((ColorDrawable) background.getBackground()).getColor());

        GridView patterns = activity.findViewById(R.id.view_background_gv_pattern);
        // The pattern grid has laid out exactly three cells; position 1 should load
        // pattern/pattern_2.png.
        assertEquals(3, patterns.getChildCount());
        patterns.performItemClick(patterns.getChildAt(1), 1, 0);
        BitmapDrawable tiled = (BitmapDrawable) background.getBackground();
        // The pattern must repeat on both axes, so it tiles across the whole background and is not
        // stretched.
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
        assertTrue(tiled.getBitmap().sameAs(BitmapLoader.loadAsset(activity, "pattern/pattern_2.png")));

        click(activity.findViewById(R.id.view_background_tv_photo));
        // The Photo button hands the choice to the picker screen; the test sends back a result in
        // the picker's own "select_result" format.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        Intent answer = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo())));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The blurred photo keeps the 100-pixel width of the source.
        assertEquals(100, blurred.getWidth());
        // Red and blue run together at the seam.
        int seam = blurred.getPixel(50, 50);
        assertTrue(Color.red(seam) > 0 && Color.blue(seam) > 0);
    }

    @Test
    public void shadowRadiusZeroShowsTheTemplateAndAPositiveRadiusAShadowBitmap() throws IOException {
        CollageActivity activity = open();
        ImageView shadow = activity.findViewById(R.id.acti_collage_iv_shadow);
        // Built with the starting radius 3, which widens the bitmap by 6.
        int width = ((BitmapDrawable) shadow.getDrawable()).getBitmap().getWidth() - 6;
        click(activity.findViewById(R.id.layout_collage_main_tool_style));
        SeekBar radius = activity.findViewById(R.id.view_style_sb_radius);
        // setProgress calls the bar's listener at once, so the shadow image changes without idling
        // the looper.
        radius.setProgress(0);
        // At radius 0 a PictureDrawable is shown in place of a shadow bitmap.
        assertTrue(shadow.getDrawable() instanceof PictureDrawable);
        radius.setProgress(7);
        assertEquals(width + 14, ((BitmapDrawable) shadow.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Collects only the CollageFrameView children of the main layout, in child order, and fails
     * the test unless the two-frame template gave exactly two.
     */
    private List<CollageFrameView> frames(CollageActivity activity) {
        ViewGroup main = activity.findViewById(R.id.acti_collage_layout_main);
        List<CollageFrameView> frames = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof CollageFrameView) {
                frames.add((CollageFrameView) main.getChildAt(i));
            }
        }
        assertEquals(2, frames.size());
        return frames;
    }

    private static Bitmap drawn(View frame) {
        // Renders the frame at its laid-out size, so it must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Whether the drawn frame has a pixel within 8 per channel of color.
    private static boolean shows(View frame, int color) {
        Bitmap bitmap = drawn(frame);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) <= 8 && Math.abs(Color.green(p) - Color.green(color)) <= 8
                        && Math.abs(Color.blue(p) - Color.blue(color)) <= 8) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void borderAndItsColourShowOnEveryFrame() throws IOException {
        CollageActivity activity = open();
        click(activity.findViewById(R.id.layout_collage_main_tool_style));
        // Uses the third swatch in the Style panel and reads its colour from the swatch's
        // background, so the test follows whatever colour that swatch holds.
        View swatch = ((ViewGroup) activity.findViewById(R.id.view_style_layout_colors)).getChildAt(2);
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        for (CollageFrameView frame : frames(activity)) {
            // Before the border is on, the swatch colour must appear nowhere in a frame; this also
            // shows the red and blue photos do not match it by chance.
            assertFalse(shows(frame, color));
        }
        // Turns the border on and then picks the colour; every frame must show it, not only the
        // active one.
        click(activity.findViewById(R.id.view_style_cb_border));
        click(swatch);
        for (CollageFrameView frame : frames(activity)) {
            assertTrue(shows(frame, color));
        }
        // Unticking the border removes the colour from every frame again, while the colour choice
        // itself is kept.
        click(activity.findViewById(R.id.view_style_cb_border));
        for (CollageFrameView frame : frames(activity)) {
            assertFalse(shows(frame, color));
        }
    }

    @Test
    public void anEffectTapBlendsThatEffectAloneIntoEveryFramePhoto() throws IOException {
        // Runs each task's background part at once; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CollageActivity activity = open();
        click(activity.findViewById(R.id.layout_collage_main_tool_effect));
        ViewGroup list = activity.findViewById(R.id.acti_collage_hlv_effect);
        assertTrue(list.isShown());
        List<Bitmap> before = new ArrayList<>();
        for (CollageFrameView frame : frames(activity)) {
            // Copies are kept because applying an effect may replace or change the frame's bitmap,
            // and the expected image must start from the untouched photo.
            before.add(frame.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
        }
        // The first effect, then the second: each frame shows its photo with the second alone.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        click(row.getChildAt(0));
        click(row.getChildAt(1));
        // Asset for the second effect in the row; the expected image is that effect blended once
        // into the original photo.
        Bitmap effect = BitmapLoader.loadAsset(activity, "effect/large/effect_2.png");
        List<CollageFrameView> frames = frames(activity);
        for (int i = 0; i < frames.size(); i++) {
            Bitmap shown = drawn(frames.get(i));
            // Putting the expected blend into the frame and drawing it again gives the reference
            // image. A match proves the second tap replaced the first effect and did not stack on
            // it.
            frames.get(i).setBitmap(BitmapLoader.blend(activity, before.get(i), effect));
            assertTrue(shown.sameAs(drawn(frames.get(i))));
        }
    }
}
