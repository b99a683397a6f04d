// Replacement for the simpleratingbar library's com.iarcuschin.simpleratingbar.SimpleRatingBar
// (stubs/java/com/iarcuschin): a working star rating view with the members the app calls. It draws
// numberOfStars stars, filled up to the rating (fractions fill part of a star). Touch changes the
// rating only when the bar is not an indicator and an OnRatingBarChangeListener is set, so bars
// that only show a hotel's stars leave touches to the row they sit in. Tapping the star that is
// already the rating clears the rating to 0. setRating tells the listener with fromUser = false.
// Layout attributes (res/values/attrs.xml): srb_numberOfStars (integer), srb_rating, srb_stepSize
// (float), srb_starSize, srb_starsSeparation (dimension), srb_fillColor, srb_borderColor,
// srb_emptyColor (color), srb_isIndicator (boolean).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private int mNumberOfStars = 5;
    private float mRating = 0f;
    private float mStepSize = 1f;
    private float mStarSize;
    private float mStarsSeparation;
    private int mFillColor = 0xFFFFB300;
    private int mBorderColor = 0xFFFFB300;
    private int mEmptyColor = 0x00000000;
    private boolean mIsIndicator = false;
    private OnRatingBarChangeListener mListener;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mDownX;
    private float mDownY;
    private float mRatingAtDown;
    private boolean mMoved;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 16f * density;
        mStarsSeparation = 2f * density;
        if (attrs != null) {
            mNumberOfStars = Math.max(1, readInt(attrs, "srb_numberOfStars", mNumberOfStars));
            mStepSize = readFloat(attrs, "srb_stepSize", mStepSize);
            mStarSize = readDimension(attrs, "srb_starSize", mStarSize);
            mStarsSeparation = readDimension(attrs, "srb_starsSeparation", mStarsSeparation);
            mFillColor = readColor(attrs, "srb_fillColor", mFillColor);
            mBorderColor = readColor(attrs, "srb_borderColor", mFillColor);
            mEmptyColor = readColor(attrs, "srb_emptyColor", mEmptyColor);
            mIsIndicator = readBoolean(attrs, "srb_isIndicator", mIsIndicator);
            mRating = normalize(readFloat(attrs, "srb_rating", mRating));
        }
        mFillPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setNumberOfStars(int numberOfStars) {
        if (numberOfStars < 1) numberOfStars = 1;
        if (numberOfStars == mNumberOfStars) return;
        mNumberOfStars = numberOfStars;
        if (mRating > mNumberOfStars) mRating = mNumberOfStars;
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    private float normalize(float rating) {
        if (Float.isNaN(rating) || rating < 0f) rating = 0f;
        if (rating > mNumberOfStars) rating = mNumberOfStars;
        return rating;
    }

    private void changeRating(float rating, boolean fromUser) {
        rating = normalize(rating);
        if (rating == mRating) return;
        mRating = rating;
        invalidate();
        if (mListener != null) {
            mListener.onRatingChanged(this, mRating, fromUser);
        }
    }

    // --- geometry ---

    /** The star size that fits the space the view was given. */
    private float drawnStarSize() {
        float size = mStarSize;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width > 0) {
            size = Math.min(size, (width - (mNumberOfStars - 1) * mStarsSeparation) / mNumberOfStars);
        }
        if (height > 0) {
            size = Math.min(size, height);
        }
        return Math.max(0f, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) Math.ceil(mNumberOfStars * mStarSize + (mNumberOfStars - 1) * mStarsSeparation)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(mStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = drawnStarSize();
        if (size <= 0f) return;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float left = getPaddingLeft();
        for (int i = 0; i < mNumberOfStars; i++) {
            float x = left + i * (size + mStarsSeparation);
            buildStar(x, top, size);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (mEmptyColor != 0 && fill < 1f) {
                mFillPaint.setColor(mEmptyColor);
                canvas.drawPath(mStarPath, mFillPaint);
            }
            if (fill > 0f) {
                mFillPaint.setColor(mFillColor);
                canvas.save();
                canvas.clipRect(x, top, x + size * fill, top + size);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
            mBorderPaint.setColor(mBorderColor);
            canvas.drawPath(mStarPath, mBorderPaint);
        }
    }

    /** A five-pointed star inside the square (x, y, size). */
    private void buildStar(float x, float y, float size) {
        mStarPath.reset();
        float inset = mBorderPaint.getStrokeWidth() / 2f;
        float cx = x + size / 2f;
        float cy = y + size / 2f + size * 0.05f;
        float outer = size / 2f - inset;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = (p % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (p == 0) mStarPath.moveTo(px, py);
            else mStarPath.lineTo(px, py);
        }
        mStarPath.close();
    }

    /** The rating a touch at x stands for, rounded up to the step size. */
    private float ratingAt(float x) {
        float size = drawnStarSize();
        float pitch = size + mStarsSeparation;
        if (pitch <= 0f) return mRating;
        float pos = x - getPaddingLeft();
        if (pos <= 0f) return 0f;
        int star = (int) (pos / pitch);
        float within = Math.min(1f, (pos - star * pitch) / Math.max(1f, size));
        float raw = star + within;
        float step = mStepSize > 0f ? mStepSize : 1f;
        return normalize((float) (Math.ceil(raw / step) * step));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || mListener == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mRatingAtDown = mRating;
                mMoved = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mMoved && Math.abs(event.getX() - mDownX) > slop) {
                    mMoved = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mMoved) {
                    changeRating(ratingAt(event.getX()), true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                setPressed(false);
                if (mMoved) {
                    changeRating(ratingAt(event.getX()), true);
                } else {
                    float tapped = ratingAt(event.getX());
                    // A tap on the star that already is the rating clears it.
                    changeRating(tapped == mRatingAtDown ? 0f : tapped, true);
                    performClick();
                }
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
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
