// Part of the replacement for crystalrangeseekbar (stubs/java/com/crystal): the drawing, touch and
// value handling shared by the stand-ins for CrystalRangeSeekbar (two thumbs) and CrystalSeekbar
// (one thumb). Not a class of the library itself; package-private.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

abstract class CrystalBarView extends View {

    // Configuration, staged by the setters and taken into effect by apply().
    float mMinValue = 0f;
    float mMaxValue = 100f;
    float mMinStartValue = Float.NaN;
    float mMaxStartValue = Float.NaN;
    float mSteps = 0f;

    // What is shown and reported: values[0] is the (left) min thumb, values[1] the max thumb.
    final float[] mValues = new float[2];

    int mBarColor = 0xFFD7D7D7;
    int mBarHighlightColor = 0xFF3498DB;
    int mLeftThumbColor = 0xFF3498DB;
    int mRightThumbColor = 0xFF3498DB;
    float mBarHeight;
    float mThumbDiameter;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mDraggedThumb = -1;

    CrystalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 4f * density;
        mThumbDiameter = 24f * density;
        if (attrs != null) {
            mMinValue = readFloat(attrs, "crs_minValue", mMinValue);
            mMaxValue = readFloat(attrs, "crs_maxValue", mMaxValue);
            mMinStartValue = readFloat(attrs, "crs_minStartValue", mMinStartValue);
            mMaxStartValue = readFloat(attrs, "crs_maxStartValue", mMaxStartValue);
            mSteps = readFloat(attrs, "crs_steps", mSteps);
            mBarColor = readColor(attrs, "crs_barColor", mBarColor);
            mBarHighlightColor = readColor(attrs, "crs_barHighlightColor", mBarHighlightColor);
            mLeftThumbColor = readColor(attrs, "crs_thumbColor", mLeftThumbColor);
            mRightThumbColor = mLeftThumbColor;
            mBarHeight = readDimension(attrs, "crs_barHeight", mBarHeight);
            mThumbDiameter = readDimension(attrs, "crs_thumbDiameter", mThumbDiameter);
        }
        commit();
    }

    /** 2 for the range bar, 1 for the single bar. */
    abstract int thumbCount();

    /** Tells the change listener the current values. */
    abstract void notifyValueChanged();

    /** Tells the final-value listener (if the widget has one) the current values. */
    abstract void notifyFinalValue();

    /** Takes the staged configuration into effect, places the thumbs and tells the listener. */
    void applyConfiguration() {
        commit();
        invalidate();
        notifyValueChanged();
    }

    private void commit() {
        float lo = low();
        float hi = high();
        mValues[0] = clampSnap(Float.isNaN(mMinStartValue) ? lo : mMinStartValue);
        mValues[1] = clampSnap(Float.isNaN(mMaxStartValue) ? hi : mMaxStartValue);
        if (thumbCount() == 2 && mValues[1] < mValues[0]) {
            mValues[1] = mValues[0];
        }
    }

    float low() {
        return Math.min(mMinValue, mMaxValue);
    }

    float high() {
        return Math.max(mMinValue, mMaxValue);
    }

    private float clampSnap(float v) {
        float lo = low();
        float hi = high();
        if (Float.isNaN(v)) v = lo;
        if (mSteps > 0f) {
            v = lo + Math.round((v - lo) / mSteps) * mSteps;
        }
        return Math.max(lo, Math.min(hi, v));
    }

    private float barLeft() {
        return getPaddingLeft() + mThumbDiameter / 2f;
    }

    private float barRight() {
        return Math.max(barLeft(), getWidth() - getPaddingRight() - mThumbDiameter / 2f);
    }

    private float xOf(int thumb) {
        float span = high() - low();
        float fraction = span <= 0f ? (thumb == 1 ? 1f : 0f) : (mValues[thumb] - low()) / span;
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private float valueAt(float x) {
        float width = barRight() - barLeft();
        float fraction = width <= 0f ? 0f : (x - barLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return clampSnap(low() + fraction * (high() - low()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (200 * getResources().getDisplayMetrics().density)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(Math.max(mThumbDiameter, mBarHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mBarHeight / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBarColor);
        mRect.set(barLeft(), cy - half, barRight(), cy + half);
        canvas.drawRoundRect(mRect, half, half, mPaint);

        float from = thumbCount() == 2 ? xOf(0) : barLeft();
        float to = thumbCount() == 2 ? xOf(1) : xOf(0);
        mPaint.setColor(mBarHighlightColor);
        mRect.set(from, cy - half, to, cy + half);
        canvas.drawRoundRect(mRect, half, half, mPaint);

        float radius = mThumbDiameter / 2f;
        mPaint.setColor(mLeftThumbColor);
        canvas.drawCircle(xOf(0), cy, radius, mPaint);
        if (thumbCount() == 2) {
            mPaint.setColor(mRightThumbColor);
            canvas.drawCircle(xOf(1), cy, radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedThumb = nearestThumb(x);
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedThumb < 0) return false;
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDraggedThumb < 0) return false;
                moveThumb(x);
                endDrag();
                notifyFinalValue();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDraggedThumb < 0) return false;
                endDrag();
                notifyFinalValue();
                return true;
            default:
                return mDraggedThumb >= 0;
        }
    }

    private int nearestThumb(float x) {
        if (thumbCount() == 1) return 0;
        float d0 = Math.abs(x - xOf(0));
        float d1 = Math.abs(x - xOf(1));
        if (d0 == d1) {
            // Both thumbs at one place: take the one that can move towards the touch.
            return x > xOf(1) ? 1 : 0;
        }
        return d0 < d1 ? 0 : 1;
    }

    private void moveThumb(float x) {
        float v = valueAt(x);
        if (thumbCount() == 2) {
            if (mDraggedThumb == 0) v = Math.min(v, mValues[1]);
            else v = Math.max(v, mValues[0]);
        }
        if (v != mValues[mDraggedThumb]) {
            mValues[mDraggedThumb] = v;
            invalidate();
            notifyValueChanged();
        }
    }

    private void endDrag() {
        mDraggedThumb = -1;
        setPressed(false);
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    // --- attributes declared in the app's res/values/attrs.xml, looked up by name ---

    private int attrId(String name) {
        return getResources().getIdentifier(name, "attr", getContext().getPackageName());
    }

    private float readFloat(AttributeSet attrs, String name, float def) {
        int id = attrId(name);
        if (id == 0) return def;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.hasValue(0) ? a.getFloat(0, def) : def;
        } finally {
            a.recycle();
        }
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        int id = attrId(name);
        if (id == 0) return def;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    private float readDimension(AttributeSet attrs, String name, float def) {
        int id = attrId(name);
        if (id == 0) return def;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getDimension(0, def);
        } finally {
            a.recycle();
        }
    }
}
