// Replacement for the swipe-reveal-layout library's com.chauthai.swipereveallayout.SwipeRevealLayout
// (stubs/java/com/chauthai): a row of two children, the first (e.g. a delete pane) lying behind at
// the right edge, the second (the row's content) on top. Dragging the second sideways (support
// ViewDragHelper), also with touches a row's own touch listener forwards to onTouchEvent, reveals
// the first; let go, it settles open or closed by fling or distance. The first child is invisible
// while the row is closed, so taps on a closed row never reach it. ViewBinderHelper keeps the state.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    /** Told when a drag opens or closes the row; used by ViewBinderHelper. */
    interface StateListener {
        void onStateChanged(boolean open);
    }

    private final ViewDragHelper mDragHelper;
    private boolean mOpen;
    /** The second child's offset from its closed place (0 closed, minus the first's width open). */
    private int mOffset;
    StateListener mStateListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return getChildCount() == 2 && child == getChildAt(1);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getChildAt(0).getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getChildAt(0).getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mOffset = left;
                showBehind();
                // A sideways drag is the row's: a scrolling parent may not take it over.
                if (-left > mDragHelper.getTouchSlop() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                float fling = 300 * getResources().getDisplayMetrics().density;
                boolean open = Math.abs(xvel) > fling ? xvel < 0 : -mOffset > getChildAt(0).getWidth() / 2;
                if (open != mOpen) {
                    mOpen = open;
                    if (mStateListener != null) mStateListener.onStateChanged(open);
                }
                if (mDragHelper.settleCapturedViewAt(open ? -getChildAt(0).getWidth() : 0, releasedChild.getTop())) {
                    ViewCompat.postOnAnimation(SwipeRevealLayout.this, mSettle);
                }
            }
        });
    }

    /** Moves a settling row on, one animation frame at a time. */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(false)) ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
        }
    };

    boolean isOpened() {
        return mOpen;
    }

    /** Opens or closes the row at once, telling no listener. */
    void setOpen(boolean open) {
        mDragHelper.abort();
        mOpen = open;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() != 2) return;
        View behind = getChildAt(0);
        behind.offsetLeftAndRight(getWidth() - getPaddingRight() - behind.getRight());
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mOffset = mOpen ? -behind.getWidth() : 0;
        }
        getChildAt(1).offsetLeftAndRight(mOffset);
        showBehind();
    }

    private void showBehind() {
        getChildAt(0).setVisibility(mOffset == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() == 2 && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() != 2) return false;
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
