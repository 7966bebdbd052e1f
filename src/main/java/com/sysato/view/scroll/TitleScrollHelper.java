/*
 * Moves a target view's translationY in step with content scrolling, which can come from an
 * AppBarLayout offset or from a RecyclerView. A positive dy pushes the translation down toward the
 * lower bound of the translation range. A negative dy pushes it up toward the upper bound, and the
 * result is clamped to that bound. Moving down happens only while the content offset lies in the
 * scrollable range, or when no range is set. Moving up has no such condition. Until
 * setScrollTarget and setTitleTranslationRange have both been called, events are received but
 * change nothing.
 */
package com.sysato.view.scroll;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TitleScrollHelper {

    // 内容滚动方向 - 无滚动
    private static final int CONTENT_SCROLL_DIRECTION_NONE = 0;

    // 内容滚动方向 - 向上滚动
    private static final int CONTENT_SCROLL_DIRECTION_DOWN = 1;

    // 内容滚动方向 - 向下滚动
    private static final int CONTENT_SCROLL_DIRECTION_UP = 2;

    // 滚动目标View
    private View mScrollTarget;

    // 标题可以滚动的范围区间
    private RangeF mTitleScrollableRange;

    // 标题可以平移的范围
    private RangeF mTitleTranslationRange;

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private RecyclerView.OnScrollListener mOnScrollListener;

    public void setScrollTarget(View target) {

        mScrollTarget = target;
    }

    public void setTitleScrollableRange(int contentOffsetMin, int contentOffsetMax) {
        mTitleScrollableRange = new RangeF(contentOffsetMin, contentOffsetMax);
    }

    public void setTitleTranslationRange(int translationMin, int translationMax) {

        mTitleTranslationRange = new RangeF(translationMin, translationMax);
    }

    /**
     * For example, with a translation range of [-100, 0] and a translation of 0, dy = 10 gives
     * scrollToHideTitle(-10) and the translation becomes max(-100, -10) = -10. A following dy =
     * -30 gives scrollToShowTitle(30), and the translation becomes min(0, 20) = 0. A dy of 0 does
     * nothing.
     */
    public void onContentScrolled(float dy,float contentOffset) {

        switch (getContentVerticalScrollDirection(dy)) {
            case CONTENT_SCROLL_DIRECTION_DOWN: // 列表向上滚动
                if (isTitleScrollable(contentOffset)) {
                    scrollToHideTitle(-dy);
                }
                break;
            case CONTENT_SCROLL_DIRECTION_UP:   // 列表向下滚动
                scrollToShowTitle(-dy);
                break;
        }
    }

    /**
     * 获取内容的垂直滚动方向
     */
    private int getContentVerticalScrollDirection(float dy) {

        if (dy > 0) {
            return CONTENT_SCROLL_DIRECTION_DOWN;
        } else if (dy < 0) {
            return CONTENT_SCROLL_DIRECTION_UP;
        }
        return CONTENT_SCROLL_DIRECTION_NONE;
    }

    /**
     * 无限制区间或者处于某个区间，都需要滚动标题
     */
    private boolean isTitleScrollable(float contentOffset) {

        // A null range means moving the target down is allowed at any content offset.
        return mTitleScrollableRange == null || mTitleScrollableRange.within(contentOffset);
    }

    /**
     * 向上滚动到完全显示标题
     *
     * @param scrollValue 滚动的像素
     */
    private void scrollToShowTitle(float scrollValue) {

        View target = mScrollTarget;
        if (target != null && mTitleTranslationRange != null) {
            float currentTranslationY = target.getTranslationY();
            float maxTranslationY = mTitleTranslationRange.upper();
            // A translation already at or above the upper bound is left unchanged rather than
            // pulled back into the range.
            if (currentTranslationY < maxTranslationY) {
                currentTranslationY = Math.min(maxTranslationY, currentTranslationY + scrollValue);
                target.setTranslationY(currentTranslationY);
            }
        }
    }

    /**
     * 向下滚动到完全隐藏标题
     *
     * @param scrollValue 滚动的像素
     */
    private void scrollToHideTitle(float scrollValue) {
        View target = mScrollTarget;
        if (target != null && mTitleTranslationRange != null) {
            float currentTranslationY = target.getTranslationY();
            float minTranslationY = mTitleTranslationRange.lower();
            // A translation already at or below the lower bound is left unchanged, so repeated
            // positive dy never pushes it past the bound.
            if (currentTranslationY > minTranslationY) {
                currentTranslationY = Math.max(minTranslationY, currentTranslationY + scrollValue);
                target.setTranslationY(currentTranslationY);
            }
        }
    }

    /**
     * Removing the listener first means that binding the same layout twice still registers only
     * one listener.
     */
    public void bind(AppBarLayout appBarLayout) {
        unbind(appBarLayout);
        appBarLayout.addOnOffsetChangedListener(getOnOffsetChangedListener());
    }

    public void bind(RecyclerView recyclerView) {
        unbind(recyclerView);
        recyclerView.addOnScrollListener(getOnScrollListener());
    }

    private AppBarLayout.BaseOnOffsetChangedListener getOnOffsetChangedListener() {
        if (mOnOffsetChangedListener == null) {
            mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

                // Starts at 0, so the first callback treats the whole offset as a single step.
                private int mLastOffset;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // AppBarLayout offsets are 0 when expanded and negative when collapsing. For
                    // example, going from 0 to -20 gives dy = 20, which moves the target down, and
                    // -20 is passed on as the content offset to check against the scrollable
                    // range.
                    onContentScrolled(-(verticalOffset - mLastOffset), verticalOffset);
                    mLastOffset = verticalOffset;
                }
            };
        }
        return mOnOffsetChangedListener;
    }

    private RecyclerView.OnScrollListener getOnScrollListener() {

        if (mOnScrollListener == null) {
            mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    // A RecyclerView supplies no content offset here, so the range's own lower
                    // bound is passed. That value lies within any range whose lower bound is no
                    // greater than its upper bound, so dy from a RecyclerView can always move the
                    // target down.
                    onContentScrolled(dy, mTitleScrollableRange != null ? mTitleScrollableRange.lower() : 0);
                }
            };
        }
        return mOnScrollListener;
    }

    /**
     * Nothing is removed if the listener was never created, that is, if bind was never called.
     */
    public void unbind(RecyclerView recyclerView) {
        if (mOnScrollListener != null) {
            recyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    public void unbind(AppBarLayout appBarLayout) {
        if (mOnOffsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }
}
