// Small stand-in for the outside sticker library's StickerView (com.chinhnguyen.sticker.view):
// one movable, scalable, rotatable and flippable bitmap with corner controls drawn in code.
package com.chinhnguyen.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();
        void onEdit(StickerView sticker);
        void onTop(StickerView sticker);
    }

    // Control indexes, in the order of the corners: top-left, top-right, bottom-left, bottom-right.
    private static final int DELETE = 0, TOP = 1, FLIP = 2, RESIZE = 3;
    private static final String[] LETTERS = {"X", "T", "F", "R"};
    private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private final int mParentWidth, mParentHeight;
    private final float mRadius, mHitRadius;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mCorners = new float[8];
    private final boolean[] mVisible = {true, true, true, true};
    private Bitmap mBitmap;
    private OperationListener mListener;
    private boolean mInEdit, mRotate = true, mFlipped;
    private int mMode = NONE;
    private float mLastX, mLastY, mLastDist, mLastAngle, mMinLen;

    public StickerView(Context context, int parentWidth, int parentHeight) {
        super(context);
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 12 * density;
        mHitRadius = 24 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setBitmap(Bitmap bitmap, boolean isAddToCenter) {
        float s = place(bitmap, 0);
        if (s > 0 && isAddToCenter) {
            mMatrix.postTranslate((mParentWidth - bitmap.getWidth() * s) / 2,
                    (mParentHeight - bitmap.getHeight() * s) / 2);
        }
        invalidate();
    }

    // The flag is accepted for call compatibility and not used.
    public void setFixedBitmap(Bitmap bitmap, boolean unused) {
        float s = place(bitmap, mRadius);
        if (s > 0) {
            mMatrix.postTranslate(mParentWidth - mRadius - bitmap.getWidth() * s,
                    mParentHeight - mRadius - bitmap.getHeight() * s);
        }
        invalidate();
    }

    // Resets the matrix to a scale that fits the parent (minus margins) and returns it, or 0.
    private float place(Bitmap bitmap, float margin) {
        mBitmap = bitmap;
        mMatrix.reset();
        mFlipped = false;
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return 0;
        float s = 1;
        if (mParentWidth > 0 && mParentHeight > 0) {
            s = Math.min(s, Math.min((mParentWidth - 2 * margin) / bitmap.getWidth(),
                    (mParentHeight - 2 * margin) / bitmap.getHeight()));
        }
        s = Math.max(s, 0.01f);
        mMatrix.setScale(s, s);
        mMinLen = Math.min(2 * mHitRadius, Math.max(bitmap.getWidth(), bitmap.getHeight()) * s);
        return s;
    }

    public void setInEdit(boolean inEdit) { mInEdit = inEdit; invalidate(); }

    public void setOperationListener(OperationListener listener) { mListener = listener; }

    public void setVisibleDelete(boolean visible) { mVisible[DELETE] = visible; invalidate(); }

    public void setVisibleTop(boolean visible) { mVisible[TOP] = visible; invalidate(); }

    public void setVisibleFlip(boolean visible) { mVisible[FLIP] = visible; invalidate(); }

    // Overload of View.setRotation(float): false makes the corner control scale only.
    public void setRotation(boolean rotate) { mRotate = rotate; }

    // Maps the bitmap corners to view coordinates in on-screen order (left/right swap when flipped).
    private void mapCorners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float l = mFlipped ? w : 0, r = mFlipped ? 0 : w;
        float[] p = {l, 0, r, 0, l, h, r, h};
        mMatrix.mapPoints(mCorners, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (!mInEdit) return;
        mapCorners();
        int[] ring = {0, 1, 3, 2, 0}; // border: tl, tr, br, bl
        for (int k = 0; k < 4; k++) {
            int a = 2 * ring[k], b = 2 * ring[k + 1];
            canvas.drawLine(mCorners[a], mCorners[a + 1], mCorners[b], mCorners[b + 1], mBorderPaint);
        }
        float dy = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int i = 0; i < 4; i++) {
            if (!mVisible[i]) continue;
            float x = mCorners[2 * i], y = mCorners[2 * i + 1];
            mCirclePaint.setColor(COLORS[i]);
            canvas.drawCircle(x, y, mRadius, mCirclePaint);
            canvas.drawText(LETTERS[i], x, y + dy, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int c = mInEdit ? controlAt(x, y) : -1;
                if (c == DELETE && mListener != null) mListener.onDeleteClick();
                if (c == TOP && mListener != null) mListener.onTop(this);
                if (c == FLIP) {
                    mMatrix.preScale(-1, 1, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
                    mFlipped = !mFlipped;
                    invalidate();
                }
                if (c == RESIZE) {
                    float[] m = centre();
                    mLastDist = (float) Math.hypot(x - m[0], y - m[1]);
                    mLastAngle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
                    mMode = SCALE;
                }
                if (c >= 0) return true;
                if (!contains(x, y)) return false;
                if (!mInEdit && mListener != null) mListener.onEdit(this);
                mLastX = x;
                mLastY = y;
                mMode = DRAG;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                } else if (mMode == SCALE) {
                    scaleRotate(x, y);
                }
                invalidate();
                return mMode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
            default:
                return mMode != NONE;
        }
    }

    // Scales by the ratio of distances from the centre and rotates by the angle change.
    private void scaleRotate(float x, float y) {
        float[] m = centre();
        float dist = (float) Math.hypot(x - m[0], y - m[1]);
        float angle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
        if (mLastDist > 0 && dist > 0) {
            float f = dist / mLastDist;
            float[] v = {1, 0};
            mMatrix.mapVectors(v);
            float len = (float) Math.hypot(v[0], v[1]) * Math.max(mBitmap.getWidth(), mBitmap.getHeight());
            if (f < 1) f = Math.max(f, Math.min(1, mMinLen / len)); // keep a minimum size
            mMatrix.postScale(f, f, m[0], m[1]);
        }
        if (mRotate) mMatrix.postRotate(angle - mLastAngle, m[0], m[1]);
        mLastDist = dist;
        mLastAngle = angle;
    }

    // Centre of the transformed bitmap in view coordinates.
    private float[] centre() {
        float[] m = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        mMatrix.mapPoints(m);
        return m;
    }

    // Index of the visible control under (x, y), or -1.
    private int controlAt(float x, float y) {
        mapCorners();
        for (int i = 0; i < 4; i++) {
            if (mVisible[i] && Math.hypot(x - mCorners[2 * i], y - mCorners[2 * i + 1]) <= mHitRadius) {
                return i;
            }
        }
        return -1;
    }

    // Tests the point against the bitmap rect through the inverted matrix.
    private boolean contains(float x, float y) {
        if (!mMatrix.invert(mInverse)) return false;
        float[] p = {x, y};
        mInverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }
}
