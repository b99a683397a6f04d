// Replacement for the bubbleseekbar library's com.xw.repo.BubbleSeekBar (stubs/java/com/xw/repo):
// a working seek bar from min to max split into sectionCount sections, with the members the app
// calls. getConfigBuilder() gives a builder whose build() applies hideBubble / showSectionText /
// sectionTextPosition / showSectionMark; setCustomSectionTextArray lets the caller replace the texts
// shown at the section marks. While the thumb is dragged the listener gets onProgressChanged; when
// it is let go (snapped to the nearest mark if bsb_autoAdjustSectionMark is true) it gets
// getProgressOnActionUp and then getProgressOnFinally. setProgress moves the thumb and tells the
// listener onProgressChanged and getProgressOnFinally. Unless hidden, a bubble with the progress is
// shown above the thumb while it is dragged.
// Section text positions: 0 and 1 = the first and last texts under the ends of the track, 2 = each
// text under its own section mark.
// Layout attributes (res/values/attrs.xml): bsb_min, bsb_max, bsb_progress (float);
// bsb_sectionCount (integer); bsb_autoAdjustSectionMark (boolean); bsb_trackSize, bsb_thumbRadius,
// bsb_sectionTextSize (dimension); bsb_trackColor, bsb_secondTrackColor, bsb_thumbColor,
// bsb_sectionTextColor (color).
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class BubbleSeekBar extends View {

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /** Collects display options; build() applies them to the bar it came from. */
    public static final class ConfigBuilder {
        private final BubbleSeekBar mBar;
        private boolean mHideBubble;
        private boolean mShowSectionText;
        private boolean mShowSectionMark;
        private int mSectionTextPosition;

        ConfigBuilder(BubbleSeekBar bar) {
            mBar = bar;
            mHideBubble = bar.mHideBubble;
            mShowSectionText = bar.mShowSectionText;
            mShowSectionMark = bar.mShowSectionMark;
            mSectionTextPosition = bar.mSectionTextPosition;
        }

        public ConfigBuilder hideBubble() {
            mHideBubble = true;
            return this;
        }

        public ConfigBuilder showSectionText() {
            mShowSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextPosition(int position) {
            mSectionTextPosition = position;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            mShowSectionMark = true;
            return this;
        }

        public void build() {
            mBar.mHideBubble = mHideBubble;
            mBar.mShowSectionText = mShowSectionText;
            mBar.mShowSectionMark = mShowSectionMark;
            mBar.mSectionTextPosition = mSectionTextPosition;
            mBar.rebuildSectionTexts();
            mBar.requestLayout();
            mBar.invalidate();
        }
    }

    private static final int TEXT_BELOW_SECTION_MARK = 2;

    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private int mSectionCount = 10;
    private boolean mAutoAdjustSectionMark = false;
    private boolean mHideBubble = false;
    private boolean mShowSectionText = false;
    private boolean mShowSectionMark = false;
    private int mSectionTextPosition = 0;

    private float mTrackSize;
    private float mThumbRadius;
    private float mSectionTextSize;
    private int mTrackColor = 0xFFD7D7D7;
    private int mSecondTrackColor = 0xFF3498DB;
    private int mThumbColor = 0xFF3498DB;
    private int mSectionTextColor = 0xFF757575;

    private CustomSectionTextArray mCustomSectionTextArray;
    private SparseArray<String> mSectionTexts = new SparseArray<>();
    private OnProgressChangedListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackSize = 3f * density;
        mThumbRadius = 10f * density;
        mSectionTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, getResources().getDisplayMetrics());
        if (attrs != null) {
            mMin = readFloat(attrs, "bsb_min", mMin);
            mMax = readFloat(attrs, "bsb_max", mMax);
            mProgress = readFloat(attrs, "bsb_progress", mMin);
            mSectionCount = Math.max(1, readInt(attrs, "bsb_sectionCount", mSectionCount));
            mAutoAdjustSectionMark = readBoolean(attrs, "bsb_autoAdjustSectionMark", mAutoAdjustSectionMark);
            mTrackSize = readDimension(attrs, "bsb_trackSize", mTrackSize);
            mThumbRadius = readDimension(attrs, "bsb_thumbRadius", mThumbRadius);
            mSectionTextSize = readDimension(attrs, "bsb_sectionTextSize", mSectionTextSize);
            mTrackColor = readColor(attrs, "bsb_trackColor", mTrackColor);
            mSecondTrackColor = readColor(attrs, "bsb_secondTrackColor", mSecondTrackColor);
            mThumbColor = readColor(attrs, "bsb_thumbColor", mSecondTrackColor);
            mSectionTextColor = readColor(attrs, "bsb_sectionTextColor", mSectionTextColor);
        }
        if (mMax < mMin) {
            float t = mMin;
            mMin = mMax;
            mMax = t;
        }
        mProgress = clamp(mProgress);
        mTextPaint.setTextSize(mSectionTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        rebuildSectionTexts();
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mCustomSectionTextArray = customSectionTextArray;
        rebuildSectionTexts();
        requestLayout();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progressInt(), mProgress);
            mListener.getProgressOnFinally(this, progressInt(), mProgress);
        }
    }

    // --- values ---

    private float clamp(float v) {
        if (Float.isNaN(v)) return mMin;
        return Math.max(mMin, Math.min(mMax, v));
    }

    private int progressInt() {
        return Math.round(mProgress);
    }

    private float sectionValue(int section) {
        return mMin + section * (mMax - mMin) / mSectionCount;
    }

    private float nearestSectionValue(float v) {
        float span = mMax - mMin;
        if (span <= 0f) return mMin;
        int section = Math.round((v - mMin) / span * mSectionCount);
        return sectionValue(Math.max(0, Math.min(mSectionCount, section)));
    }

    private static String format(float v) {
        if (v == Math.rint(v)) return String.valueOf((int) v);
        return String.format(java.util.Locale.US, "%.1f", v);
    }

    void rebuildSectionTexts() {
        SparseArray<String> texts = new SparseArray<>();
        for (int i = 0; i <= mSectionCount; i++) {
            texts.put(i, format(sectionValue(i)));
        }
        if (mCustomSectionTextArray != null) {
            SparseArray<String> custom = mCustomSectionTextArray.onCustomize(mSectionCount, texts);
            if (custom != null) texts = custom;
        }
        mSectionTexts = texts;
    }

    // --- geometry ---

    private float halfTextWidth(int section) {
        if (!mShowSectionText) return 0f;
        String text = mSectionTexts.get(section);
        return text == null ? 0f : mTextPaint.measureText(text) / 2f;
    }

    private float trackLeft() {
        return getPaddingLeft() + Math.max(mThumbRadius, halfTextWidth(0));
    }

    private float trackRight() {
        float right = getWidth() - getPaddingRight() - Math.max(mThumbRadius, halfTextWidth(mSectionCount));
        return Math.max(trackLeft(), right);
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        float fraction = span <= 0f ? 0f : (value - mMin) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0f ? 0f : (x - trackLeft()) / width;
        return clamp(mMin + Math.max(0f, Math.min(1f, fraction)) * (mMax - mMin));
    }

    private float bubbleHeight() {
        return mHideBubble ? 0f : mSectionTextSize * 2.2f;
    }

    private float textHeight() {
        return mShowSectionText ? mSectionTextSize * 1.6f : 0f;
    }

    private float trackCenterY() {
        return getPaddingTop() + bubbleHeight() + mThumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (200 * getResources().getDisplayMetrics().density)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(bubbleHeight() + 2 * mThumbRadius + textHeight())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = trackCenterY();
        float thumbX = xOf(mProgress);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(mTrackColor);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (mShowSectionMark) {
            float markRadius = Math.max(mTrackSize, mThumbRadius / 3f);
            for (int i = 0; i <= mSectionCount; i++) {
                float value = sectionValue(i);
                mPaint.setColor(value <= mProgress ? mSecondTrackColor : mTrackColor);
                canvas.drawCircle(xOf(value), cy, markRadius, mPaint);
            }
        }

        if (mShowSectionText) {
            mTextPaint.setColor(mSectionTextColor);
            float textY = cy + mThumbRadius + mSectionTextSize * 1.2f;
            if (mSectionTextPosition == TEXT_BELOW_SECTION_MARK) {
                for (int i = 0; i <= mSectionCount; i++) {
                    String text = mSectionTexts.get(i);
                    if (text != null) canvas.drawText(text, xOf(sectionValue(i)), textY, mTextPaint);
                }
            } else {
                String first = mSectionTexts.get(0);
                String last = mSectionTexts.get(mSectionCount);
                if (first != null) canvas.drawText(first, trackLeft(), textY, mTextPaint);
                if (last != null) canvas.drawText(last, trackRight(), textY, mTextPaint);
            }
        }

        mPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, cy, mDragging ? mThumbRadius * 1.2f : mThumbRadius, mPaint);

        if (mDragging && !mHideBubble) {
            float bubbleRadius = bubbleHeight() / 2f;
            float bubbleY = getPaddingTop() + bubbleRadius;
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, mPaint);
            mTextPaint.setColor(0xFFFFFFFF);
            canvas.drawText(String.valueOf(progressInt()), thumbX,
                    bubbleY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDragging = true;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return false;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!mDragging) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) moveTo(event.getX());
                mDragging = false;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                if (mAutoAdjustSectionMark) {
                    float snapped = nearestSectionValue(mProgress);
                    if (snapped != mProgress) {
                        mProgress = snapped;
                        if (mListener != null) mListener.onProgressChanged(this, progressInt(), mProgress);
                    }
                }
                invalidate();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, progressInt(), mProgress);
                    mListener.getProgressOnFinally(this, progressInt(), mProgress);
                }
                return true;
            }
            default:
                return mDragging;
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (value != mProgress) {
            mProgress = value;
            invalidate();
            if (mListener != null) mListener.onProgressChanged(this, progressInt(), mProgress);
        } else {
            invalidate();
        }
    }

    // --- attributes declared in the app's res/values/attrs.xml, looked up by name ---

    private TypedArray obtain(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private int readInt(AttributeSet attrs, String name, int def) {
        TypedArray a = obtain(attrs, name);
        if (a == null) return def;
        try {
            return a.getInt(0, def);
        } finally {
            a.recycle();
        }
    }

    private float readFloat(AttributeSet attrs, String name, float def) {
        TypedArray a = obtain(attrs, name);
        if (a == null) return def;
        try {
            return a.getFloat(0, def);
        } finally {
            a.recycle();
        }
    }

    private float readDimension(AttributeSet attrs, String name, float def) {
        TypedArray a = obtain(attrs, name);
        if (a == null) return def;
        try {
            return a.getDimension(0, def);
        } finally {
            a.recycle();
        }
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        TypedArray a = obtain(attrs, name);
        if (a == null) return def;
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    private boolean readBoolean(AttributeSet attrs, String name, boolean def) {
        TypedArray a = obtain(attrs, name);
        if (a == null) return def;
        try {
            return a.getBoolean(0, def);
        } finally {
            a.recycle();
        }
    }
}
