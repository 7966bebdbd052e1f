package com.sysato.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Back-to-top button for a RecyclerView: shown once the list has scrolled more than a screen
 * height, hidden again near the top; a tap scrolls the list back to its first row.
 */
public class BackTopView extends AppCompatImageView {
    private RecyclerView recyclerView;
    private int scrolled;

    public BackTopView(Context context) {
        this(context, null);
    }

    public BackTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
                scrolled = 0;
                setVisibility(GONE);
            }
        });
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        scrolled = 0;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scrolled = Math.max(0, scrolled + dy);
                if (!rv.canScrollVertically(-1)) {
                    scrolled = 0;
                }
                setVisibility(scrolled > getResources().getDisplayMetrics().heightPixels ? VISIBLE : GONE);
            }
        });
    }
}
