/*
 * A row of equal-width text tabs with an optional indicator that slides to the selected tab.
 * setData rebuilds one TextView per title, tagged with its index, and selects tab 0. Taps and
 * selectPosition recolor every tab to the unselected style, highlight the chosen one, animate the
 * indicator and notify the listener. Indicator width is computed once after the next layout from
 * the view width and tab count. Colors, text size and the indicator switch are read only when tabs
 * are built or selected, so they take effect from the next setData or selection.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.utils.ScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tab_indicator_view)
public class TabIndicatorView extends RelativeLayout implements View.OnClickListener {

    /**
     * With this type each unselected tab gets an outlined background whose border uses
     * selectedBgColor.
     */
    public static final int TYPE_TWO = 2;

    private int type;

    // tab切换的垫片indicator
    @ViewById
    View indicator;

    @ViewById
    LinearLayout llContent;

    private OnTabIndicatorItemListener onTabIndicatorItemListener;

    // indicator自身的间距,需要左右都写
    private int indicatorPadding = (int) (15 * ScreenUtil.getScreenDensity());
    private int indicatorColor = 0xffc32531;

    private int selectedTxtColor = 0xffc32531;
    private int unSelectedTxtColor = 0xff000000;

    private int selectedBgColor = 0xffffffff;
    private int unSelectedBgColor = 0xffffffff;

    private int width;

    private int textSize = 15;

    /**
     * Indicator width: one tab's share of the inner width minus indicatorPadding on both sides.
     */
    private int itemWidth;//item的宽度

    private boolean isShowIndicator = true;

    /**
     * Starts at 0, so selecting tab 0 first does not animate.
     */
    private int lastPosition;//记录上次选择的position

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(String[] tabs) {
        if (tabs == null || tabs.length == 0) {
            return;
        }
        // Arrays.asList wraps the array without copying.
        setData(Arrays.asList(tabs));
    }

    public void setData(final List<String> dataList) {
        if (dataList == null || dataList.size() == 0)
            return;
        if (isShowIndicator) {
            // The listener removes itself after one layout pass, so the width is computed once per
            // setData call, when the view has its real size.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // indicator的初始化设定
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Example: with an inner width of 1080 px, 3 tabs, and indicatorPadding 45 px
                    // (density 3), this gives 1080 / 3 - 90 = 270 px.
                    itemWidth = (TabIndicatorView.this.getWidth() - TabIndicatorView.this.getPaddingLeft() - TabIndicatorView.this.getPaddingRight()) / dataList.size() - indicatorPadding * 2;
                    ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
                    rlp.width = itemWidth;
                    indicator.setLayoutParams(rlp);
                    rlp.setMargins(indicatorPadding, 0, 0, 0);
                }
            });
            indicator.setBackgroundColor(indicatorColor);

        }
        // Old tabs are removed so repeated calls replace rather than append.
        llContent.removeAllViews();
        TextView mTextView;
        for (int i = 0; i < dataList.size(); i++) {
            mTextView = new TextView(getContext());
            mTextView.setTextSize(textSize);
            // The tag carries the index that onClick reads back.
            mTextView.setTag(i);
            mTextView.setText(dataList.get(i));
            mTextView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row evenly among tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mTextView.setLayoutParams(lp);
            mTextView.setOnClickListener(this);
            llContent.addView(mTextView);
        }
        // Selecting tab 0 also notifies the listener, if one is set, for the new data.
        selectPosition(0);
    }

    // 颜色的来源来之于默认，或者设置
    private void reSetColor() {
        for (int i = 0; i < llContent.getChildCount(); i++) {
            switch (type) {
                case TYPE_TWO: {
                    GradientDrawable gd = new GradientDrawable();// 创建drawable
                    gd.setStroke(1, selectedBgColor);
                    gd.setColor(unSelectedBgColor);
                    llContent.getChildAt(i).setBackgroundDrawable(gd);
                    break;
                }
                default:
                    llContent.getChildAt(i).setBackgroundColor(unSelectedBgColor);
                    break;
            }

            ((TextView) llContent.getChildAt(i)).setTextColor(unSelectedTxtColor);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        selectPosition(position);

    }

    public void selectPosition(int position) {
        // Out-of-range positions are ignored with no listener call.
        if (position < 0 || position > llContent.getChildCount() - 1)
            return;
        reSetColor();
        ((TextView) llContent.getChildAt(position)).setTextColor(selectedTxtColor);
        // The selected tab gets a flat color even in style two, replacing the outline.
        llContent.getChildAt(position).setBackgroundColor(selectedBgColor);
        if (isShowIndicator && position != lastPosition) {
            float startX = indicator.getTranslationX();
            // Animates from the current offset to one tab step per position. With itemWidth 270
            // and padding 45, position 2 goes to (270 + 90) * 2 = 720 px, on top of the left
            // margin.
            ObjectAnimator.ofFloat(indicator, "translationX", new float[]{startX, (itemWidth + indicatorPadding * 2) * position}).setDuration(200).start();
        }
        lastPosition = position;
        // The listener fires even when the same tab is selected again.
        if (onTabIndicatorItemListener != null)
            onTabIndicatorItemListener.onItemClick(position);
    }

    public void setOnTabIndicatorItemListener(OnTabIndicatorItemListener onTabIndicatorItemListener) {
        this.onTabIndicatorItemListener = onTabIndicatorItemListener;
    }

    public OnTabIndicatorItemListener getOnTabIndicatorItemListener() {
        return onTabIndicatorItemListener;
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
    }

    // indicator颜色
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    // 未选中的背景颜色
    public void setUnSelectedBgColor(int unSelectedBgColor) {
        this.unSelectedBgColor = unSelectedBgColor;
    }

    // 选中的字体颜色
    public void setSelectedTxtColor(int selectedTxtColor) {
        this.selectedTxtColor = selectedTxtColor;
    }

    // 未选中的字体颜色
    public void setUnSelectedTxtColor(int unSelectedTxtColor) {
        this.unSelectedTxtColor = unSelectedTxtColor;
    }

    // 选中的背景颜色
    public void setSelectedBgColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    /**
     * Used only when setData builds tabs.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置边框
     *
     * @param width 线条宽度
     * @param color 线条颜色
     */
    public void setStroke(int width, int color) {
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setStroke(width, color);
        setBackgroundDrawable(gd);
        // Padding equal to the stroke width keeps the tabs inside the border.
        setPadding(width, width, width, width);
    }

    // indicator是否显示
    public void isShowIndicator(boolean isShow) {
        isShowIndicator = isShow;
        // Touches the indicator view, so it needs bound views; turning it off before setData also
        // skips the width calculation.
        indicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void applyStyleTwo(int textSize) {
        // Sets the type and colors used by reSetColor, and hides the indicator.
        type = TYPE_TWO;
        isShowIndicator(false);
        setTextSize(14);
        setSelectedTxtColor(0xffffffff);
        setUnSelectedTxtColor(0xff089fe6);
        setSelectedBgColor(0xff089fe6);
        setUnSelectedBgColor(0xffffffff);
        setStroke(1, 0xff089fe6);
    }

    public interface OnTabIndicatorItemListener {
        void onItemClick(int position);
    }
}
