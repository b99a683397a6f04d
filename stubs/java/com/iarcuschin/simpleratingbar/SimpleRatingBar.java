// Replacement for the simpleratingbar library's com.iarcuschin.simpleratingbar.SimpleRatingBar
// (stubs/java/com/iarcuschin): a plain star rating view with the members the app calls. It draws
// numberOfStars stars, filled up to the rating. Unless it is an indicator, a touch sets the rating
// to the star under the finger (rounded up to the step size); a tap on the star that already is
// the rating clears it to 0. The listener is told every change, with fromUser false for setRating.
// Layout attributes (res/values/attrs.xml): srb_numberOfStars (integer), srb_rating, srb_stepSize
// (float), srb_starSize (dimension), srb_isIndicator (boolean).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int COLOR = 0xFFFFB300;

    private int mNumberOfStars;
    private float mRating;
    private final float mStepSize;
    private final float mStarSize;
    private final boolean mIsIndicator;
    private OnRatingBarChangeListener mListener;
    private float mRatingAtDown;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumberOfStars = Math.max(1, (int) number(attrs, "srb_numberOfStars", 5f));
        float step = number(attrs, "srb_stepSize", 1f);
        mStepSize = step > 0f ? step : 1f;
        mStarSize = dimension(attrs, "srb_starSize", 16f * getResources().getDisplayMetrics().density);
        mIsIndicator = flag(attrs, "srb_isIndicator");
        mRating = Math.max(0f, Math.min(mNumberOfStars, number(attrs, "srb_rating", 0f)));
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(COLOR);
    }

    public void setNumberOfStars(int numberOfStars) {
        mNumberOfStars = Math.max(1, numberOfStars);
        mRating = Math.min(mRating, mNumberOfStars);
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    private void changeRating(float rating, boolean fromUser) {
        rating = Math.max(0f, Math.min(mNumberOfStars, rating));
        if (rating == mRating) return;
        mRating = rating;
        invalidate();
        if (mListener != null) mListener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize((int) Math.ceil(mNumberOfStars * mStarSize) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(mStarSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mNumberOfStars; i++) {
            float x = getPaddingLeft() + i * mStarSize;
            float y = getPaddingTop();
            star(x, y);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0f) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.save();
                canvas.clipRect(x, y, x + mStarSize * fill, y + mStarSize);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /** A five-pointed star in the square of side mStarSize at (x, y). */
    private void star(float x, float y) {
        mStar.reset();
        float r = mStarSize / 2f - mPaint.getStrokeWidth();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float radius = p % 2 == 0 ? r : r * 0.4f;
            float px = x + mStarSize / 2f + (float) (radius * Math.cos(angle));
            float py = y + mStarSize / 2f - (float) (radius * Math.sin(angle));
            if (p == 0) mStar.moveTo(px, py);
            else mStar.lineTo(px, py);
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !isEnabled()) return false;
        float stars = (event.getX() - getPaddingLeft()) / mStarSize;
        float rating = stars <= 0f ? 0f : (float) Math.ceil(stars / mStepSize) * mStepSize;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRatingAtDown = mRating;
                break;
            case MotionEvent.ACTION_MOVE:
                changeRating(rating, true);
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the star that is the rating (with no change on the way) clears it.
                changeRating(rating == mRatingAtDown && mRating == mRatingAtDown ? 0f : rating, true);
                break;
            default:
                break;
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

    private float dimension(AttributeSet attrs, String name, float def) {
        TypedArray a = attr(attrs, name);
        float value = a.getDimension(0, def);
        a.recycle();
        return value;
    }

    private boolean flag(AttributeSet attrs, String name) {
        TypedArray a = attr(attrs, name);
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }
}
