/*
 * Makes a list that, once given an adapter with more than three items, smoothly scrolls to the
 * last item after one second and then back to the first. While this runs it does not intercept
 * touches. The scroll listener watches for idle states: the first idle schedules the return to
 * position 0 after 300 ms, and the next idle ends auto scrolling. Only
 * AutoScrollLinearLayoutManager is accepted as layout manager.
 */
package com.sysato.receiver;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sysato.utils.AutoScrollLinearLayoutManager;

public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * Cleared when the return scroll settles or when an adapter has three or fewer items.
     */
    private boolean autoScrolling = true;

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Belongs to this one listener and is never reset, so only the first idle of the
            // view's lifetime schedules the return to the top.
            boolean firstScroll = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After scrolling to the end, scroll back to the top once, then stop auto scrolling
                if (autoScrolling && newState == SCROLL_STATE_IDLE) {
                    if (firstScroll) {
                        firstScroll = false;
                        recyclerView.postDelayed(
                                () -> recyclerView.smoothScrollToPosition(0),
                                300
                        );
                    } else {
                        autoScrolling = false;
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false while auto scrolling leaves touches to the children instead of taking
        // them as a drag of the list.
        return autoScrolling ? false : super.onInterceptTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // For example, 4 items schedule a scroll to index 3 after 1000 ms; 3 or fewer leave the
        // list still and touch handling normal.
        if (adapter != null && adapter.getItemCount() > 3) {
            autoScrolling = true;
            postDelayed(
                    () -> smoothScrollToPosition(adapter.getItemCount() - 1),
                    1000
            );
        } else {
            autoScrolling = false;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // A null layout also fails this check and throws.
        if (!(layout instanceof AutoScrollLinearLayoutManager)) {
            throw new IllegalArgumentException("The only AutoScrollLinearLayoutManager is supported!");
        }
        super.setLayoutManager(layout);
    }
}
