/*
 * Detects single taps on a RecyclerView with a GestureDetector fed from onInterceptTouchEvent,
 * then reports the tapped child with its adapter position. It never consumes events, so scrolling
 * and clicks on child views keep working.
 */
package com.sysato.utils.recyclerview.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps on the items of a RecyclerView into ASimpleOnItemClickListener.onItemClick with the
 * item's adapter position.
 */
public class ASimpleOnItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;
    private final ASimpleOnItemClickListener listener;
    /**
     * Set on every intercepted event; until the first one arrives, taps are ignored.
     */
    private RecyclerView recyclerView;

    public ASimpleOnItemTouchListener(Context context, ASimpleOnItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // getChildAdapterPosition gives NO_POSITION for a child being removed or not
                    // yet laid out, so such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        ASimpleOnItemTouchListener.this.listener.onItemClick(child, position);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false lets the RecyclerView and its children go on handling every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
