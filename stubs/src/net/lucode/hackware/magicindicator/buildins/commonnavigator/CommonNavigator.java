// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator)
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from its adapter with an indicator over them; in adjust mode the titles share the width,
 * otherwise the row scrolls sideways.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private boolean mFollowTouch = true;
    private boolean mEnablePivotScroll;
    private int mSelected;
    private final List<Rect> mPositions = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Whether the title row scrolls along while the pager is dragged (else only on selection). */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    /** Whether the selected title is scrolled to the middle of the row. */
    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    /**
     * This stub builds the title row right here, so setAdjustMode must come first; CommonNavigator
     * builds it when attached to a MagicIndicator and again on the adapter's notifyDataSetChanged,
     * which this adapter lacks.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        mScrollView = null;
        mPositions.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        onPageSelected(mSelected);
        onPageScrolled(mSelected, 0f, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            // Only each title's bounds are kept; CommonNavigator hands its indicator PositionData,
            // which also carries the bounds of each title's content.
            mPositions.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageScrolled(mSelected, 0f, 0);
        }
        if (changed) {
            scrollToTitle(mSelected, 0f, false);
        }
    }

    private IPagerTitleView title(int index) {
        View v = mTitleContainer == null ? null : mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t == null) {
                continue;
            }
            if (positionOffset == 0f) {
                if (i == position) {
                    t.onEnter(i, count, 1f, false);
                } else {
                    t.onLeave(i, count, 1f, false);
                }
            } else if (i == position) {
                // leftToRight is always true while the pager moves here; CommonNavigator works out
                // the drag direction and passes it.
                t.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                t.onEnter(i, count, positionOffset, true);
            }
        }
        if (mFollowTouch && positionOffset != 0f) {
            scrollToTitle(position, positionOffset, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t == null) {
                continue;
            }
            if (i == position) {
                t.onSelected(i, count);
            } else {
                t.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTitle(position, 0f, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Brings the title at position (moved on by offset towards the next one) into view. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (mScrollView == null || position < 0 || position >= mPositions.size()) {
            return;
        }
        Rect current = mPositions.get(position);
        Rect next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        int centerX = (int) (current.centerX() + (next.centerX() - current.centerX()) * offset);
        int width = mScrollView.getWidth();
        int x = mScrollView.getScrollX();
        if (mEnablePivotScroll) {
            // The pivot is always the middle of the row here; CommonNavigator lets setScrollPivotX
            // move it.
            x = centerX - width / 2;
        } else if (current.left < x) {
            x = current.left;
        } else if (current.right > x + width) {
            x = current.right - width;
        }
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
