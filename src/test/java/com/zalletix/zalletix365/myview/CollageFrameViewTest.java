/*
 * Tests CollageFrameView with a triangular shape. A two-colour photo is panned and zoomed by
 * synthetic multi-touch events and then drawn into a bitmap. Its pixels show that the photo keeps
 * covering the shape and that pixels outside the triangle stay transparent. A listener records
 * callbacks in mCalls, so the final assert can check the order of selection and tap reports.
 */
package com.zalletix.zalletix365.myview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.MotionEvent;

import com.zalletix.zalletix365.util.FrameShapes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class CollageFrameViewTest {
    private final StringBuilder mCalls = new StringBuilder();

    // An event of the given pointers: x, y, x, y...
    private static MotionEvent event(int action, float... xy) {
        // Pointers come in x, y pairs; an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their indexes, so the second finger is id 1 in every event of a
            // gesture.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Fingers start on the diagonal at cx - from and cx + from and end at cx - to and cx + to, so
     * the zoom factor is to / from about (cx, cx). For pinch(frame, 10, 5, 10) they go from (5, 5)
     * and (15, 15) to (0, 0) and (20, 20), which doubles the distance.
     */
    private void pinch(CollageFrameView frame, float cx, float from, float to) {
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx - from, cx - from));
        // The deprecated pointer-2 actions mark the second finger going down and up, which is why
        // deprecation warnings are suppressed.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_DOWN, cx - from, cx - from, cx + from, cx + from));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - to, cx - to, cx + to, cx + to));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_UP, cx - to, cx - to, cx + to, cx + to));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx - to, cx - to));
    }

    private static Bitmap draw(CollageFrameView frame) {
        // The bitmap matches the 100 x 100 layout, so pixel coordinates are view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void photoMovesAndZoomsButKeepsTheShapeCovered() {
        // A triangle at (10, 10) in the collage; the frame is its 100 x 100 bounds.
        Path path = new Path();
        path.moveTo(10, 10);
        path.lineTo(110, 10);
        path.lineTo(10, 110);
        path.close();
        CollageFrameView frame = new CollageFrameView(RuntimeEnvironment.getApplication());
        frame.setShape(FrameShapes.create(10, 10, 100, 100, path));
        frame.layout(0, 0, 100, 100);
        frame.setFrameListener(new CollageFrameView.FrameListener() {
            @Override
            public void onFrameTap() {
                mCalls.append("tap ");
            }

            @Override
            public void onFrameSelected() {
                mCalls.append("selected ");
            }
        });
        // Left half red, right half blue: covering the frame, red shows over x < 50.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        frame.setImage(photo);
        // View x 70 falls on photo x 120, inside the blue half (100 to 200).
        assertEquals(Color.BLUE, draw(frame).getPixel(70, 2));

        // Pinch out around (10, 10): the photo doubles and red reaches x = 90.
        pinch(frame, 10, 5, 10);
        assertEquals(Color.RED, draw(frame).getPixel(70, 2));

        // Pinching far in, then dragging far left: the blue half ends over the whole shape.
        pinch(frame, 50, 40, 4);
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, -480, 20));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_UP, -480, 20));
        Bitmap shown = draw(frame);
        // These three points lie inside the triangle. Blue at both x = 1 and x = 96 needs the
        // zoom-out stopped at a scale where the photo still covers the frame, and the drag stopped
        // with the blue half over it.
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
        assertEquals(Color.BLUE, shown.getPixel(1, 96));
        assertEquals(Color.BLUE, shown.getPixel(96, 1));
        // (90, 90) is beyond the triangle's long edge, so nothing is drawn there and its alpha is
        // 0.
        assertEquals(0, Color.alpha(shown.getPixel(90, 90)));

        // A tap inside the shape is reported; a touch outside it is left to the views below.
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        frame.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20, 20));
        // false means the touch outside the shape was not consumed, so the parent can pass it on.
        assertFalse(frame.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 90, 90)));
        // The touch at (90, 90) adds no callback.
        assertEquals("selected selected selected tap ", mCalls.toString());
    }
}
