// Replacement for the bubbleseekbar library's com.xw.repo.BubbleSeekBar (stubs/java/com/xw/repo):
// a plain seek bar from bsb_min to bsb_max in bsb_sectionCount sections, with the members the app
// calls. The thumb stops at the section marks. It draws the track, the marks and the section texts
// (setCustomSectionTextArray may replace them) under their marks when the ConfigBuilder turns them
// on; it never shows a bubble, so hideBubble() and sectionTextPosition() change nothing. A drag
// tells the listener onProgressChanged as the thumb moves, then getProgressOnActionUp and
// getProgressOnFinally when it is let go; setProgress tells onProgressChanged and getProgressOnFinally.
// Layout attributes (res/values/attrs.xml): bsb_min, bsb_max, bsb_progress (float),
// bsb_sectionCount (integer), bsb_trackColor, bsb_secondTrackColor, bsb_thumbColor (color).
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /** Display options, applied to the bar as they are set. */
    public final class ConfigBuilder {
        public ConfigBuilder hideBubble() {
            return this;
        }

        public ConfigBuilder showSectionText() {
            mShowSectionText = true;
            return this;
        }

        /**
         * The position argument is ignored and the texts always sit under their marks, unlike the
         * library, where this choice can also place them at the sides of the track.
         */
        public ConfigBuilder sectionTextPosition(int position) {
            return this;
        }

        public ConfigBuilder showSectionMark() {
            mShowSectionMark = true;
            return this;
        }

        /**
         * Options here take effect as soon as each builder method runs, and build only asks for a
         * new layout and redraw; in the library, the builder's options reach the bar only when
         * build() is called.
         */
        public void build() {
            requestLayout();
            invalidate();
        }
    }

    private final float mMin, mMax;
    private final int mSectionCount;
    private final int mTrackColor, mSecondTrackColor, mThumbColor;
    private final float mRadius;
    private float mProgress;
    private boolean mShowSectionText, mShowSectionMark;
    private SparseArray<String> mTexts = new SparseArray<>();
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMin = number(attrs, "bsb_min", 0f);
        mMax = Math.max(mMin, number(attrs, "bsb_max", 100f));
        mSectionCount = Math.max(1, (int) number(attrs, "bsb_sectionCount", 10f));
        mTrackColor = color(attrs, "bsb_trackColor", 0xFFD7D7D7);
        mSecondTrackColor = color(attrs, "bsb_secondTrackColor", 0xFF3498DB);
        mThumbColor = color(attrs, "bsb_thumbColor", mSecondTrackColor);
        mProgress = snap(number(attrs, "bsb_progress", mMin));
        float density = getResources().getDisplayMetrics().density;
        mRadius = 10f * density;
        mPaint.setTextSize(13f * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(3f * density);
        for (int i = 0; i <= mSectionCount; i++) {
            mTexts.put(i, String.valueOf(Math.round(sectionValue(i))));
        }
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mTexts = customSectionTextArray.onCustomize(mSectionCount, mTexts);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        mProgress = snap(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, Math.round(mProgress), mProgress);
            mListener.getProgressOnFinally(this, Math.round(mProgress), mProgress);
        }
    }

    private float sectionValue(int section) {
        return mMin + section * (mMax - mMin) / mSectionCount;
    }

    /** The section mark nearest to the value. */
    private float snap(float value) {
        float share = mMax == mMin ? 0f : (value - mMin) / (mMax - mMin);
        return sectionValue(Math.max(0, Math.min(mSectionCount, Math.round(share * mSectionCount))));
    }

    /** Room at each end of the track for the thumb and the end texts. */
    private float inset() {
        float text = 0f;
        if (mShowSectionText) {
            for (int i : new int[]{0, mSectionCount}) {
                if (mTexts.get(i) != null) text = Math.max(text, mPaint.measureText(mTexts.get(i)) / 2f);
            }
        }
        return Math.max(mRadius, text);
    }

    private float xOf(float value) {
        float left = getPaddingLeft() + inset();
        float width = getWidth() - getPaddingRight() - inset() - left;
        return left + (mMax == mMin ? 0f : (value - mMin) / (mMax - mMin)) * width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float text = mShowSectionText ? mPaint.getTextSize() * 1.6f : 0f;
        int height = (int) Math.ceil(2 * mRadius + text) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + mRadius;
        mPaint.setColor(mTrackColor);
        canvas.drawLine(xOf(mMin), cy, xOf(mMax), cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        canvas.drawLine(xOf(mMin), cy, xOf(mProgress), cy, mPaint);
        for (int i = 0; i <= mSectionCount; i++) {
            float x = xOf(sectionValue(i));
            if (mShowSectionMark) {
                mPaint.setColor(sectionValue(i) <= mProgress ? mSecondTrackColor : mTrackColor);
                canvas.drawCircle(x, cy, mRadius / 2f, mPaint);
            }
            if (mShowSectionText && mTexts.get(i) != null) {
                mPaint.setColor(0xFF757575);
                canvas.drawText(mTexts.get(i), x, cy + mRadius + mPaint.getTextSize() * 1.2f, mPaint);
            }
        }
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(xOf(mProgress), cy, mRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float left = xOf(mMin), right = xOf(mMax);
        float share = right <= left ? 0f : (event.getX() - left) / (right - left);
        float value = snap(mMin + share * (mMax - mMin));
        if (value != mProgress && action != MotionEvent.ACTION_CANCEL) {
            mProgress = value;
            invalidate();
            if (mListener != null) mListener.onProgressChanged(this, Math.round(mProgress), mProgress);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mListener != null) {
            mListener.getProgressOnActionUp(this, Math.round(mProgress), mProgress);
            mListener.getProgressOnFinally(this, Math.round(mProgress), mProgress);
        }
        return true;
    }

    // Attributes of the app's res/values/attrs.xml, looked up by name.

    private TypedArray attr(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    /** A float or integer attribute. */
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
