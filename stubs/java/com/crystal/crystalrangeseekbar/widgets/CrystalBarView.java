// Part of the replacement for crystalrangeseekbar (stubs/java/com/crystal): the drawing, touch and
// values shared by the stand-ins for CrystalRangeSeekbar (two thumbs) and CrystalSeekbar (one
// thumb). Not a class of the library itself; package-private. Setters stage the bounds and start
// values, apply() puts the thumbs at the start values (the bounds where none is set); a touch moves
// the nearest thumb there, snapped to crs_steps, and the end of a touch reports the final values.
// Layout attributes (res/values/attrs.xml): crs_minValue, crs_maxValue, crs_minStartValue,
// crs_steps (float); crs_barColor, crs_barHighlightColor, crs_thumbColor (color).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class CrystalBarView extends View {

    float mMinValue, mMaxValue, mMinStartValue, mMaxStartValue = Float.NaN;
    int mThumbColor;
    /** The thumbs' values: [0] the (left) min thumb, [1] the max thumb of the range bar. */
    final float[] mValues = new float[2];
    private final int mThumbs;
    private final float mSteps;
    private final int mBarColor, mHighlightColor;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDragged = -1;

    CrystalBarView(Context context, AttributeSet attrs, int thumbs) {
        super(context, attrs);
        mThumbs = thumbs;
        mMinValue = number(attrs, "crs_minValue", 0f);
        mMaxValue = number(attrs, "crs_maxValue", 100f);
        mMinStartValue = number(attrs, "crs_minStartValue", Float.NaN);
        mSteps = number(attrs, "crs_steps", 0f);
        mBarColor = color(attrs, "crs_barColor", 0xFFD7D7D7);
        mHighlightColor = color(attrs, "crs_barHighlightColor", 0xFF3498DB);
        mThumbColor = color(attrs, "crs_thumbColor", mHighlightColor);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 12f * density;
        mPaint.setStrokeWidth(4f * density);
        applyConfiguration();
    }

    /** Tells the change listener the values. */
    abstract void valuesChanged();

    /** Tells the final-value listener, if the widget has one, the values. */
    void valuesFinal() {
    }

    /** Puts the thumbs at the staged start values and tells the change listener. */
    void applyConfiguration() {
        mValues[0] = snap(Float.isNaN(mMinStartValue) ? mMinValue : mMinStartValue);
        mValues[1] = Math.max(mValues[0], snap(Float.isNaN(mMaxStartValue) ? mMaxValue : mMaxStartValue));
        invalidate();
        valuesChanged();
    }

    /** The value clamped to the bounds and snapped to the steps. */
    private float snap(float value) {
        if (mSteps > 0f) value = mMinValue + Math.round((value - mMinValue) / mSteps) * mSteps;
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mRadius;
        float share = mMaxValue <= mMinValue ? 0f : (value - mMinValue) / (mMaxValue - mMinValue);
        return getPaddingLeft() + mRadius + share * width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float from = mThumbs == 2 ? xOf(mValues[0]) : xOf(mMinValue);
        float to = xOf(mValues[mThumbs - 1]);
        mPaint.setColor(mBarColor);
        canvas.drawLine(xOf(mMinValue), cy, xOf(mMaxValue), cy, mPaint);
        mPaint.setColor(mHighlightColor);
        canvas.drawLine(from, cy, to, cy, mPaint);
        mPaint.setColor(mThumbColor);
        for (int i = 0; i < mThumbs; i++) {
            canvas.drawCircle(xOf(mValues[i]), cy, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The nearest thumb; of two at one place, the one that can move towards the touch.
            float d0 = Math.abs(x - xOf(mValues[0])), d1 = Math.abs(x - xOf(mValues[1]));
            mDragged = mThumbs == 1 || d0 < d1 || (d0 == d1 && x < xOf(mValues[1])) ? 0 : 1;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mDragged < 0) return false;
        if (action != MotionEvent.ACTION_CANCEL) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mRadius;
            float share = width <= 0f ? 0f : (x - getPaddingLeft() - mRadius) / width;
            float value = snap(mMinValue + share * (mMaxValue - mMinValue));
            if (mThumbs == 2) value = mDragged == 0 ? Math.min(value, mValues[1]) : Math.max(value, mValues[0]);
            if (value != mValues[mDragged]) {
                mValues[mDragged] = value;
                invalidate();
                valuesChanged();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragged = -1;
            valuesFinal();
        }
        return true;
    }

    // Attributes of the app's res/values/attrs.xml, looked up by name.

    private TypedArray attr(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private float number(AttributeSet attrs, String name, float def) {
        TypedArray a = attr(attrs, name);
        float value = a.getFloat(0, def);
        a.recycle();
        return value;
    }

    private int color(AttributeSet attrs, String name, int def) {
        TypedArray a = attr(attrs, name);
        int value = a.getColor(0, def);
        a.recycle();
        return value;
    }
}
