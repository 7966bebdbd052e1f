/*
 * Lets a row of this RecyclerView slide left to uncover a menu that sits as the row's last child.
 * On each gesture, touch interception decides which row may slide and whether the gesture is a
 * horizontal slide. A slide is then handled here by scrolling that row's content, and other
 * gestures go to normal list scrolling. On release a Scroller animates the row fully open or shut,
 * driven frame by frame through computeScroll.
 */
package com.sysato.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * RecyclerView whose rows slide left to reveal a menu. A row's root is scrolled sideways; its last
 * child is the menu, laid out past the right edge. One row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * The row last touched, which may be open; any earlier row is closed before another is picked
     * up.
     */
    private ViewGroup slideView;
    /**
     * The width of that row's menu, which is how far the row can slide; 0 means the current touch
     * cannot slide.
     */
    private int menuWidth;
    private float firstX, firstY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any open or close animation where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                View touched = findChildViewUnder(x, y);
                // Touching a different row snaps the open row shut at once.
                if (slideView != null && touched != slideView) {
                    slideView.scrollTo(0, 0);
                }
                // Only a view group with at least two children can slide, and its last child's
                // width sets how far.
                if (touched instanceof ViewGroup && ((ViewGroup) touched).getChildCount() > 1) {
                    slideView = (ViewGroup) touched;
                    menuWidth = slideView.getChildAt(slideView.getChildCount() - 1).getWidth();
                } else if (touched != slideView) {
                    menuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - firstX, dy = y - firstY;
                // A move that passes the touch slop and is more horizontal than vertical is taken
                // over as a slide, so the row handles it instead of the list.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    return true;
                } else if (slideView != null && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    slideView.scrollTo(0, 0);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When no slide is in progress, events go to normal RecyclerView handling.
        if (!sliding || slideView == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll, clamped between 0 and menuWidth: with
                // a menuWidth of 200, a scroll of 50, a lastX of 300 and an x of 250, the result
                // is 100. At the first handled move lastX is still the down position, so all the
                // travel since the down applies at once.
                int target = (int) Math.max(0, Math.min(menuWidth, slideView.getScrollX() + lastX - x));
                slideView.scrollTo(target, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu width it opens fully, otherwise it closes.
                int scrollX = slideView.getScrollX();
                // With a menuWidth of 200, a scroll of 120 animates 80 px to fully open in 250 ms,
                // while a scroll of 90 animates back to 0.
                int end = scrollX > menuWidth / 2 ? menuWidth : 0;
                scroller.startScroll(scrollX, 0, end - scrollX, 0, 250);
                invalidate();
                // Cleared so the next gesture starts in plain list mode.
                sliding = false;
                break;
            default:
                break;
        }
        // While a slide is in progress, every event is consumed.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset() && slideView != null) {
            slideView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Slides the open row, if any, back shut.
     */
    public void closeMenu() {
        // Only a row that is not already shut is animated back, over 250 ms.
        if (slideView != null && slideView.getScrollX() != 0) {
            scroller.startScroll(slideView.getScrollX(), 0, -slideView.getScrollX(), 0, 250);
            invalidate();
        }
    }
}
