/*
 * Couples a vertical scroll of the whole layout with the scrolling of the page inside it. The
 * scroll offset runs from 0 to the top view's height and is clamped in scrollTo; onMeasure makes
 * the content that tall plus the tab bar plus a pager sized to the rest. onInterceptTouchEvent
 * takes a vertical drag only when it should move the layout rather than the page, onTouchEvent
 * then scrolls by the finger's movement and starts an OverScroller fling on release, and
 * computeScroll steps that fling frame by frame. The three child views are looked up by id once
 * inflation has finished.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.sysato.R;

/**
 * Vertical layout of a top view, a tab bar and a pager filling the rest. Dragging up first scrolls
 * the top view away until the tab bar sticks at the top; after that the pager's page scrolls.
 * Dragging down brings the top view back once the page is scrolled to its start.
 */
public class StickyNavLayout extends LinearLayout {
    /**
     * Distance in pixels a finger must move before a move counts as a drag.
     */
    private final int touchSlop;
    private final int minFling;
    private final OverScroller scroller;
    private View top;
    private View nav;
    private View pager;
    private VelocityTracker velocity;
    /**
     * Last touch position; interception and touch handling both update it, so each scrollBy uses
     * only the movement since the previous event.
     */
    private float lastX, lastY;
    /**
     * Set once this layout has taken the gesture, cleared on up or cancel.
     */
    private boolean dragging;
    private boolean canScroll = true;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        top = findViewById(R.id.id_stickynavlayout_topview);
        nav = findViewById(R.id.id_stickynavlayout_indicator);
        pager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    /**
     * Off: the top view is shown again and stays put.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            scroller.abortAnimation();
            // Stops any running fling first, since computeScroll would otherwise keep moving the
            // layout after the reset to offset 0.
            scrollTo(0, 0);
        }
    }

    private int maxScroll() {
        // Before measuring, or without a top view, the range is 0 and the layout cannot scroll.
        return top == null ? 0 : top.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children normally so the tab bar's height and this layout's
        // height are known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pager != null && nav != null) {
            // The pager gets the full height under the tab bar, so the page fills the screen once
            // the top view has scrolled away.
            int navHeight = nav.getVisibility() == GONE ? 0 : nav.getMeasuredHeight();
            // The pager gets the layout's height minus the tab bar: a 1920 pixel layout with a 120
            // pixel bar gives a 1800 pixel pager.
            pager.getLayoutParams().height = getMeasuredHeight() - navHeight;
            // The second pass uses an exact height taller than the space given, so the content
            // reaches below the visible area by the top view's height; with a 600 pixel top view
            // that is 600 + 120 + 1800 = 2520.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    maxScroll() + navHeight + pager.getLayoutParams().height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, scrollBy and fling steps included, is clamped to 0..maxScroll; with a
        // maximum of 600 a request for 750 stops at 600.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // Only a mostly vertical move past the slop is considered, so sideways swipes stay
                // with the pager.
                if (canScroll && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(x - lastX)) {
                    boolean topHidden = getScrollY() >= maxScroll();
                    // Adding the scroll offset turns the touch point into content coordinates,
                    // which canScrollUp expects.
                    boolean pageAtStart = !canScrollUp(this, (int) x, (int) y + getScrollY());
                    // Up-drags are taken while the top view still shows; down-drags only while the
                    // layout is scrolled and the page under the finger is at its start. All other
                    // moves go to the children.
                    if ((!topHidden && dy < 0) || (dy > 0 && getScrollY() > 0 && pageAtStart)) {
                        dragging = true;
                        // Resetting lastY keeps the first scroll step from including the slop
                        // distance already moved.
                        lastY = y;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Whether some view under the point (in this view's content coordinates) can still scroll
     * towards its start.
     */
    private static boolean canScrollUp(ViewGroup group, int x, int y) {
        // Children are checked from last to first, so views drawn on top are asked first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - lastY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && canScroll) {
                    // A finger moving up makes lastY - y positive, which scrolls the content up.
                    scrollBy(0, (int) (lastY - y));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                if (dragging && canScroll && Math.abs(vy) > minFling) {
                    // The velocity is negated because a finger moving down, a positive vy, must
                    // lower scrollY; the fling is bounded to 0..maxScroll.
                    scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached from up through the fall-through as well; the tracker is recycled and
                // cleared so the next gesture obtains a fresh one.
                dragging = false;
                velocity.recycle();
                velocity = null;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the fling's current position and asks for another frame until the
            // scroller reports it has finished.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
