// Replacement for the swipe-reveal-layout library's com.chauthai.swipereveallayout.SwipeRevealLayout
// (stubs/java/com/chauthai): a working row layout with two children. The first child is the
// secondary view (e.g. a delete button) lying behind; the second is the main view on top. Dragging
// the main view sideways (support ViewDragHelper) reveals the secondary view; let go, it settles
// open or closed by distance or fling. Touches forwarded to onTouchEvent by a row's own touch
// listener drive it the same way. While the row is closed the secondary view is kept invisible, so
// taps on the row never reach it. Make it the row layout's root, so the row's touch listener sees
// the events first.
// Layout attribute (res/values/attrs.xml): srl_dragEdge (enum left|right, default right): the edge
// the secondary view sits at.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public class SwipeRevealLayout extends ViewGroup {

    /** Told by the layout when it decides to open or close; used by ViewBinderHelper. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean open);
    }

    private static final int DRAG_EDGE_LEFT = 1;
    private static final int DRAG_EDGE_RIGHT = 2;
    private static final int MIN_FLING_DP_PER_S = 300;

    private int mDragEdge = DRAG_EDGE_RIGHT;
    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private final float mMinFlingVelocity;

    /** The state the layout is in or settling to. */
    private boolean mOpen;
    /** The main view's horizontal offset from its closed place while dragged or settling. */
    private int mMainOffset;
    private StateListener mStateListener;
    private float mDownX;
    private float mDownY;
    private boolean mDisallowedParent;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int id = getResources().getIdentifier("srl_dragEdge", "attr", context.getPackageName());
            if (id != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
                mDragEdge = a.getInt(0, DRAG_EDGE_RIGHT) == DRAG_EDGE_LEFT ? DRAG_EDGE_LEFT : DRAG_EDGE_RIGHT;
                a.recycle();
            }
        }
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinFlingVelocity = MIN_FLING_DP_PER_S * getResources().getDisplayMetrics().density;
    }

    // --- children ---

    private View mainView() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    private View secondaryView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private int secondaryWidth() {
        View secondary = secondaryView();
        if (secondary == null) return 0;
        MarginLayoutParams lp = (MarginLayoutParams) secondary.getLayoutParams();
        return secondary.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int openOffset() {
        return mDragEdge == DRAG_EDGE_RIGHT ? -secondaryWidth() : secondaryWidth();
    }

    private int closedLeft() {
        View main = mainView();
        MarginLayoutParams lp = (MarginLayoutParams) main.getLayoutParams();
        return getPaddingLeft() + lp.leftMargin;
    }

    // --- state (used by ViewBinderHelper) ---

    void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    boolean isOpened() {
        return mOpen;
    }

    /** Opens or closes the row; without animation it jumps there at once. */
    void setOpen(boolean open, boolean animate, boolean notify) {
        View main = mainView();
        if (animate && main != null && ViewCompat.isLaidOut(this)) {
            changeState(open, notify);
            if (mDragHelper.smoothSlideViewTo(main, closedLeft() + (open ? openOffset() : 0), main.getTop())) {
                postSettleStep();
            }
        } else {
            mDragHelper.abort();
            changeState(open, notify);
            mMainOffset = open ? openOffset() : 0;
            requestLayout();
            invalidate();
        }
    }

    private void changeState(boolean open, boolean notify) {
        boolean changed = open != mOpen;
        mOpen = open;
        if (changed && notify && mStateListener != null) {
            mStateListener.onStateChanged(this, open);
        }
    }

    // --- measure and layout ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = mainView();
        View secondary = secondaryView();
        int width = 0;
        int height = 0;
        if (main != null) {
            measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) main.getLayoutParams();
            width = main.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = main.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (secondary != null) {
            measureChildWithMargins(secondary, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) secondary.getLayoutParams();
            width = Math.max(width, secondary.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (main == null) {
                height = secondary.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));

        // Children asking for match_parent get the content box; the secondary view is as tall as
        // the row.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            boolean matchWidth = lp.width == LayoutParams.MATCH_PARENT;
            boolean matchHeight = lp.height == LayoutParams.MATCH_PARENT;
            if (!matchWidth && !matchHeight) continue;
            int w = matchWidth
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int h = matchHeight
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = mainView();
        View secondary = secondaryView();
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mMainOffset = mOpen ? openOffset() : 0;
        }
        int right = r - l - getPaddingRight();
        if (secondary != null) {
            MarginLayoutParams lp = (MarginLayoutParams) secondary.getLayoutParams();
            int top = getPaddingTop() + lp.topMargin;
            int left = mDragEdge == DRAG_EDGE_RIGHT
                    ? right - lp.rightMargin - secondary.getMeasuredWidth()
                    : getPaddingLeft() + lp.leftMargin;
            secondary.layout(left, top, left + secondary.getMeasuredWidth(), top + secondary.getMeasuredHeight());
        }
        if (main != null) {
            MarginLayoutParams lp = (MarginLayoutParams) main.getLayoutParams();
            int top = getPaddingTop() + lp.topMargin;
            int left = closedLeft() + mMainOffset;
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        updateSecondaryVisibility();
    }

    /** A fully covered secondary view is hidden, so taps on the closed row never reach it. */
    private void updateSecondaryVisibility() {
        View secondary = secondaryView();
        if (secondary == null || secondary.getVisibility() == GONE) return;
        int wanted = mMainOffset == 0 ? INVISIBLE : VISIBLE;
        if (secondary.getVisibility() != wanted) secondary.setVisibility(wanted);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // --- touch ---

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (secondaryView() == null || !isEnabled()) return false;
        trackParentDisallow(ev);
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (secondaryView() == null || !isEnabled()) return false;
        trackParentDisallow(event);
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /** Keeps a scrolling parent from taking the gesture once it is a sideways drag. */
    private void trackParentDisallow(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDisallowedParent = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (!mDisallowedParent && dx > mTouchSlop && dx > dy) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    mDisallowedParent = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDisallowedParent) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                    mDisallowedParent = false;
                }
                break;
            default:
                break;
        }
    }

    /** Moves a settling main view on, one animation frame at a time. */
    private final Runnable mSettleStep = new Runnable() {
        @Override
        public void run() {
            mSettlePosted = false;
            if (mDragHelper.continueSettling(false)) {
                postSettleStep();
            }
        }
    };
    private boolean mSettlePosted;

    private void postSettleStep() {
        if (!mSettlePosted) {
            mSettlePosted = true;
            ViewCompat.postOnAnimation(this, mSettleStep);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView() && secondaryView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return secondaryWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = closedLeft();
            int open = closed + openOffset();
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainOffset = left - closedLeft();
            updateSecondaryVisibility();
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (Math.abs(xvel) > mMinFlingVelocity) {
                open = mDragEdge == DRAG_EDGE_RIGHT ? xvel < 0 : xvel > 0;
            } else {
                open = Math.abs(mMainOffset) > secondaryWidth() / 2;
            }
            changeState(open, true);
            if (mDragHelper.settleCapturedViewAt(closedLeft() + (open ? openOffset() : 0), releasedChild.getTop())) {
                postSettleStep();
            }
        }
    }
}
