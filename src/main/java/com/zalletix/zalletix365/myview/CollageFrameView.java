/*
 * Draws one collage frame. setShape fixes the clip path, its bounds and a hit-test region.
 * setImage fits the photo to cover those bounds through mMatrix. onTouchEvent turns one- or
 * two-finger gestures into translate and scale steps on that matrix, and after each step clamp
 * stops the photo from uncovering the bounds. setShape must come before setImage, because the fit
 * uses mBounds.
 */
package com.zalletix.zalletix365.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One frame of the collage: a photo drawn clipped to the frame's shape (in the frame's own
 * coordinates). A drag pans and a two-finger pinch zooms the photo, which always keeps the shape's
 * bounds covered. A tap inside the shape reports onFrameTap; a touch outside it is not taken, so it
 * reaches the frames below.
 */
public class CollageFrameView extends View {
    public interface FrameListener {
        // A tap inside the shape.
        void onFrameTap();

        // The photo started to move or zoom.
        void onFrameSelected();
    }

    private static final int ACTIVE_COLOR = 0xFF29B6F6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    /**
     * The shape as a pixel region, used to decide whether a touch-down lands inside the frame.
     */
    private final Region mRegion = new Region();
    /**
     * The screen density, used to turn the outline widths from dp into pixels.
     */
    private final float mDensity;
    /**
     * How far a single finger must travel before a touch counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private Path mShape = new Path();
    // The shape in collage coordinates.
    private Path mPath;
    // The photo that setImage gave, and what the frame shows in its place.
    private Bitmap mImage, mBitmap;
    private FrameListener mListener;
    /**
     * mMoved is true once the current gesture has passed the slop or used two fingers. From then
     * on, lifting the finger does not count as a tap.
     */
    private boolean mBorder, mActive, mMoved;
    private int mBorderColor;
    /**
     * These hold the pointer centre at touch-down, and the centre and spread from the previous
     * event, so each move is applied as a difference.
     */
    private float mDownX, mDownY, mLastX, mLastY, mLastSpan;

    public CollageFrameView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setShape(Path shape) {
        mShape = shape;
        // The exact bounds are both the area the photo must cover and the clip for the hit region.
        shape.computeBounds(mBounds, true);
        Rect clip = new Rect();
        mBounds.roundOut(clip);
        // Region.setPath needs a clip region. The rounded-out bounds keep every pixel of the
        // shape.
        mRegion.setPath(shape, new Region(clip));
        invalidate();
    }

    public void setPath(Path path) {
        mPath = path;
    }

    // The photo, scaled to cover the shape's bounds and centred on them.
    public void setImage(Bitmap bitmap) {
        // Both the original and the shown bitmap are replaced, so any effect shown earlier is
        // dropped.
        mImage = mBitmap = bitmap;
        mMatrix.reset();
        if (bitmap != null) {
            // Taking the larger ratio makes the photo cover the bounds. For bounds of 300x200 and
            // a 600x600 photo, s = max(0.5, 0.333) = 0.5, which gives 300x300, centred by moving
            // it 150 left and 150 up from the bounds' centre.
            float s = Math.max(mBounds.width() / bitmap.getWidth(), mBounds.height() / bitmap.getHeight());
            mMatrix.setScale(s, s);
            mMatrix.postTranslate(mBounds.centerX() - bitmap.getWidth() * s / 2, mBounds.centerY() - bitmap.getHeight() * s / 2);
        }
        invalidate();
    }

    /**
     * This returns the original photo, not the effect currently shown, so effects are always
     * applied to the untouched photo.
     */
    public Bitmap getBitmap() {
        return mImage;
    }

    // Shows bitmap (an effect's result, of the photo's size) where the photo stands; the photo stays.
    public void setBitmap(Bitmap bitmap) {
        // The matrix is kept, so a bitmap of another size would be placed and scaled wrongly.
        mBitmap = bitmap;
        invalidate();
    }

    // A border of color along the shape when flag is set; the bitmap is not used.
    public void applyStyle(boolean flag, int color, Bitmap bitmap) {
        mBorder = flag;
        mBorderColor = color;
        invalidate();
    }

    public boolean isActive() {
        return mActive;
    }

    public void setFrameActive(boolean active) {
        mActive = active;
        invalidate();
    }

    public void setFrameListener(FrameListener listener) {
        mListener = listener;
    }

    // Drops the photo and the listener of a frame that is being removed.
    public void pause() {
        // With mBitmap null, onTouchEvent refuses every touch and onDraw draws nothing inside the
        // clip.
        mImage = mBitmap = null;
        mListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is saved and restored so it does not leak into whatever draws on the canvas
        // next.
        canvas.save();
        canvas.clipPath(mShape);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        if (mBorder) {
            outline(canvas, mBorderColor, 4);
        }
        if (mActive) {
            outline(canvas, ACTIVE_COLOR, 3);
        }
        canvas.restore();
    }

    // The line is twice as wide as asked: the clip keeps only its half inside the shape.
    private void outline(Canvas canvas, int color, float dp) {
        mLinePaint.setColor(color);
        // For example, 3 dp at density 2 gives a 12 px stroke, of which 6 px stay visible inside
        // the clip.
        mLinePaint.setStrokeWidth(2 * dp * mDensity);
        canvas.drawPath(mShape, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A frame with no photo takes no touches. A touch-down outside the shape is refused, so
        // the touch goes on to frames below. Later events of the gesture only arrive here after
        // this view took the down.
        if (mBitmap == null || action == MotionEvent.ACTION_DOWN && !mRegion.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        // Centre and mean spread of the pointers that stay down.
        int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int n = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        // n is at least 1, because a pointer-up event still has another finger down.
        x /= n;
        y /= n;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                // The spread is the mean distance from the centre. For fingers at (0,0) and
                // (100,0), the centre is (50,0) and the spread is 50.
                span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / n;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = x;
            mDownY = y;
            mMoved = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A second finger starts a move at once. A single finger must first pass the slop.
            if (!mMoved && (n > 1 || Math.hypot(x - mDownX, y - mDownY) > mTouchSlop)) {
                mMoved = true;
                if (mListener != null) {
                    mListener.onFrameSelected();
                }
            }
            if (mMoved) {
                // The photo follows the change in the centre since the last event.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                // The zoom is the ratio of spreads and is centred on the fingers. mLastSpan is 0
                // after a one-finger event, so the first two-finger move only pans.
                if (n > 1 && mLastSpan > 0) {
                    mMatrix.postScale(span / mLastSpan, span / mLastSpan, x, y);
                }
                clamp();
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP && !mMoved && mListener != null) {
            mListener.onFrameTap();
        }
        // These values are updated on every event, including pointer down and up, so a change in
        // the finger count does not cause a jump on the next move.
        mLastX = x;
        mLastY = y;
        mLastSpan = span;
        // Taking the event keeps the rest of the gesture coming to this view.
        return true;
    }

    // Grows the photo to at least the shape's bounds and moves it back over them.
    private void clamp() {
        // This is where the photo sits now, in the frame's coordinates.
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        // s > 1 means the photo has become smaller than the bounds on some axis. For example, a
        // photo shown 240 wide over bounds 300 wide gives s = 1.25.
        float s = Math.max(mBounds.width() / r.width(), mBounds.height() / r.height());
        if (s > 1) {
            // The scale is anchored at the top-left corner, so r can be updated by arithmetic
            // instead of mapping it again.
            mMatrix.postScale(s, s, r.left, r.top);
            r.right = r.left + r.width() * s;
            r.bottom = r.top + r.height() * s;
        }
        // Because the photo is now at least as wide as the bounds, only one edge can be inside
        // them. The shift moves that edge back to the bounds.
        float dx = r.left > mBounds.left ? mBounds.left - r.left : r.right < mBounds.right ? mBounds.right - r.right : 0;
        float dy = r.top > mBounds.top ? mBounds.top - r.top : r.bottom < mBounds.bottom ? mBounds.bottom - r.bottom : 0;
        mMatrix.postTranslate(dx, dy);
    }
}
