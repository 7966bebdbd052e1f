// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh)
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * A layout holding a header and its content; pulling the content down past the header height (or autoRefresh)
 * starts a refresh and calls the listener.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag = true;
    private boolean mEnableHeaderTranslationContent = true;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = new ClassicsHeader(getContext());
            addView(mRefreshHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    // ---------------------------------------------------------------- settings

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout a(SimpleMultiPurposeListener listener) {
        return setOnMultiPurposeListener(listener);
    }

    /** This layout has no footer: load-more is only remembered. */
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout b(boolean enable) {
        return setEnableLoadmore(enable);
    }

    /** Short name c(boolean), taken as the over-scroll-drag switch (only remembered). */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }

    public SmartRefreshLayout c(boolean enable) {
        return setEnableOverScrollDrag(enable);
    }

    /** Short name d(boolean): whether the content moves down with the header. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        requestLayout();
        return this;
    }

    public SmartRefreshLayout d(boolean enable) {
        return setEnableHeaderTranslationContent(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnableRefresh = enabled;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    // ---------------------------------------------------------------- refresh

    /** Opens the header and calls the refresh listener, as a completed pull would. */
    public boolean autoRefresh() {
        if (mState == RefreshState.Refreshing || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        // The header jumps straight to its full height and the refresh listener is called at once;
        // the library animates the header open instead.
        moveSpinner(headerHeight(), false);
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    setState(RefreshState.RefreshFinish);
                    // The state passes through RefreshFinish to None in one step and the header
                    // closes at once; the library keeps the finish state for the header's finish
                    // delay and then animates the close.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout h(int delayed) {
        return finishRefresh(delayed);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    private int headerHeight() {
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        if (header == null) {
            return 0;
        }
        if (header.getMeasuredHeight() == 0) {
            header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return header.getMeasuredHeight();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = Math.max(0, spinner);
        int height = headerHeight();
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderMoving(mRefreshHeader, dragging, height == 0 ? 0 : mSpinner / (float) height,
                    mSpinner, height, height * 3);
        }
        requestLayout();
    }

    // ---------------------------------------------------------------- touch

    private boolean contentCanScrollUp() {
        return mContent != null && mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || !isEnabled() || mState == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > touchSlop && !contentCanScrollUp()) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveSpinner((int) ((ev.getY() - mDownY) / 2), true);
                setState(mSpinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
        }
        return true;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean header = mRefreshHeader != null && child == mRefreshHeader.getView();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childHeightSpec = header
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (!header) {
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                top = getPaddingTop() + mSpinner - child.getMeasuredHeight();
            } else if (mEnableHeaderTranslationContent) {
                top += mSpinner;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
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
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
