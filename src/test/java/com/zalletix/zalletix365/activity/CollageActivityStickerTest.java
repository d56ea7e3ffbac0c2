/*
 * Drives the editor's Sticker, Add Photo and Add Text tools across their helper screens, and
 * checks how many StickerView children the sticker layer holds afterwards. Each helper screen is
 * built with Robolectric from the intent the editor started, driven, and its result handed back
 * with receiveResult, which stands in for the system's return trip. The last test sends hand-made
 * gestures into the layer and locates each sticker's body and corner controls from the layer's
 * centre and the sticker's known size.
 */
package com.zalletix.zalletix365.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.chinhnguyen.photopicker.PhotoPickerActivity;
import com.chinhnguyen.sticker.view.StickerView;
import com.piclens.photopiclens.activity.AddTextActivity;
import com.piclens.photopiclens.activity.EditActivity;
import com.piclens.photopiclens.activity.StickerActivity;
import com.piclens.photopiclens.utils.Constants;
import com.zalletix.photocollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's sticker, photo sticker and text jobs, and the sticker touch rules in its sticker layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityStickerTest {
    /**
     * Set by startEditor; every helper below reads it, so each test calls startEditor first.
     */
    private CollageActivity mEditor;
    /**
     * The layer that holds the stickers; it already contains one fixed text sticker when the
     * editor starts.
     */
    private ViewGroup mLayer;

    private String photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Written to the app's files folder; the same name always gives the same path, so names
        // must differ within a test.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * The editor gets two photos on a two-frame square template; the 300 ms idle lets delayed
     * start-up work finish.
     */
    private void startEditor() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg"));
        photos.add(photo("b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra("multi", photos).putExtra("svgFirst", "collage/square/2/t1.svg");
        mEditor = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        mLayer = (ViewGroup) mEditor.findViewById(R.id.acti_collage_layout_add_sticker);
    }

    /**
     * Taps the view and runs what the tap posted; returns the next activity the screen started, or
     * null if none was started.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts only StickerView children, so other views in the layer are ignored.
     */
    private int stickers() {
        int n = 0;
        for (int i = 0; i < mLayer.getChildCount(); i++) {
            if (mLayer.getChildAt(i) instanceof StickerView) n++;
        }
        return n;
    }

    // Picks sticker `position` on the sticker screen and hands the result back to the editor.
    private void addSticker(int position) {
        Intent started = click(mEditor, R.id.layout_collage_main_tool_sticker);
        assertEquals(StickerActivity.class.getName(), started.getComponent().getClassName());
        StickerActivity screen = Robolectric.buildActivity(StickerActivity.class, started).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.acti_sticker_gv);
        // A null view is enough here because the grid's item listener is driven by the position.
        grid.performItemClick(null, position, position);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The data is null: the editor gets the chosen bitmap from Constants.bitmapSticker, which
        // the sticker screen sets, and not from the intent.
        shadowOf(mEditor).receiveResult(started, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle(); // lays the new sticker out
    }

    // One gesture through the sticker layer; returns whether its down was consumed.
    private boolean touch(float x, float y, float toX, float toY) {
        boolean down = mLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mLayer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        mLayer.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
        return down;
    }

    @Test
    public void stickerScreenResultBecomesSticker() throws Exception {
        startEditor();
        // The count before any tool is used is 1.
        assertEquals(1, stickers()); // the fixed text sticker
        addSticker(1);
        // The chosen sticker bitmap is 64 pixels wide; the last test relies on this size through h
        // = 32.
        assertEquals(64, Constants.bitmapSticker.getWidth());
        assertEquals(2, stickers());
    }

    @Test
    public void editedPhotoBecomesStickerAndBackAddsNothing() throws Exception {
        startEditor();
        Intent picker = click(mEditor, R.id.layout_collage_main_tool_add_photo);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("c.jpg"));
        shadowOf(mEditor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // After the picker returns, the editor opens the editor screen at once for the first
        // picked path, passed as "path_photo".
        Intent edit = shadowOf(mEditor).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked.get(0), edit.getStringExtra("path_photo"));

        // The same intent is used to build two separate editor screens, one to test Back and one
        // to test Done.
        EditActivity back = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // A cancelled result must leave the layer with only the fixed sticker.
        shadowOf(mEditor).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals(1, stickers());

        EditActivity done = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        done.findViewById(R.id.acti_edit_bt_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        Intent result = shadowOf(done).getResultIntent();
        // Done writes the edited image to a file and returns its path under "edit_result"; the
        // file must exist when the editor reads it.
        assertTrue(new File(result.getStringExtra("edit_result")).isFile());
        shadowOf(mEditor).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals(2, stickers());
    }

    @Test
    public void typedTextBecomesStickerAndEmptyTextIsNotReturned() throws Exception {
        startEditor();
        Intent started = click(mEditor, R.id.layout_collage_main_tool_AddText);
        assertEquals(AddTextActivity.class.getName(), started.getComponent().getClassName());
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, started).setup().get();
        screen.findViewById(R.id.acti_add_text_bt_ok).performClick();
        // OK with an empty field must keep the screen open, so no result is returned for empty
        // text.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.acti_add_text_et)).setText("Hello");
        screen.findViewById(R.id.acti_add_text_bt_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The text comes back as PNG bytes under "textImage"; one line of "Hello" decodes wider
        // than it is tall.
        byte[] png = result.getByteArrayExtra("textImage");
        Bitmap text = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(text.getWidth() > text.getHeight());
        // The same value is used for x and y.
        float c = mLayer.getWidth() - 5; // just past the fixed sticker's bottom-right corner
        assertTrue(touch(c, c, c, c)); // its control: the fixed sticker is selected
        shadowOf(mEditor).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals(2, stickers());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(touch(c, c, c, c)); // the new sticker took the selection from it
    }

    @Test
    public void touchSelectsMovesScalesAndControlsDeleteAndTop() throws Exception {
        startEditor();
        addSticker(0);
        // A new sticker is appended as the last child, so it can be taken right after it is added.
        StickerView a = (StickerView) mLayer.getChildAt(mLayer.getChildCount() - 1);
        addSticker(2);
        StickerView b = (StickerView) mLayer.getChildAt(mLayer.getChildCount() - 1);
        float cx = mLayer.getWidth() / 2f, cy = mLayer.getHeight() / 2f, h = 32;
        // A touch beside every bitmap passes through; a drag moves the selected b off a.
        assertFalse(touch(cx, cy - 3 * h, cx, cy - 3 * h));
        assertTrue(touch(cx, cy, cx + 3 * h, cy));
        // Touching the unselected a selects it; then its corner control scales it to twice its size.
        assertTrue(touch(cx, cy, cx, cy));
        assertFalse(touch(cx - 1.5f * h, cy, cx - 1.5f * h, cy));
        assertTrue(touch(cx + h, cy + h, cx + 2 * h, cy + 2 * h));
        assertTrue(touch(cx - 1.5f * h, cy, cx - 1.5f * h, cy));
        // Top moves a last; delete at its top-left corner removes a only.
        touch(cx + 2 * h, cy - 2 * h, cx + 2 * h, cy - 2 * h);
        assertSame(a, mLayer.getChildAt(mLayer.getChildCount() - 1));
        touch(cx - 2 * h, cy - 2 * h, cx - 2 * h, cy - 2 * h);
        assertEquals(2, stickers());
        // Delete removes a from the layer entirely; the fixed sticker and b remain, with b now the
        // last child.
        assertEquals(-1, mLayer.indexOfChild(a));
        assertSame(b, mLayer.getChildAt(mLayer.getChildCount() - 1));
    }
}
