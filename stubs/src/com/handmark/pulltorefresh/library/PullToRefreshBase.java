// Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library): pulling calls the
// listener, and onRefreshComplete (short name f) hides the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout wrapping a refreshable view; pulling it down at its top or up at its end (as the mode
 * allows) shows a label and calls the OnRefreshListener2.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY; this stub has only these four values.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int touchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The library reads the mode from the ptrMode attribute; here attrs go only to LinearLayout
     * and createRefreshableView, so the mode stays PULL_FROM_START until setMode is called.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText("正在载入...");
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public final void f() {
        onRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > touchSlop && mMode.showHeader() && !mRefreshableView.canScrollVertically(-1)) {
                mPull = 1;
            } else if (dy < -touchSlop && mMode.showFooter() && !mRefreshableView.canScrollVertically(1)) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPull == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // The library moves the content with the finger and refreshes once the header is
            // pulled past its height. Here nothing moves, and only a release more than three touch
            // slops from the down point starts a refresh.
            boolean far = Math.abs(ev.getY() - mDownY) > 3 * touchSlop;
            if (far) {
                startRefresh(mPull > 0);
            }
            mPull = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mPull = 0;
        }
        return true;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
