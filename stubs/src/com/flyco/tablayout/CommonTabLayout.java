// Stand-in for FlycoTabLayout (com.flyco.tablayout)
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs built from data; a tap selects the tab and tells the listener, setCurrentTab selects without
 * telling it.
 */
public class CommonTabLayout extends LinearLayout {
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    protected int mTextSelectColor = Color.parseColor("#ffffff");
    protected int mTextUnselectColor = Color.parseColor("#AAffffff");

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        List<String> titles = new ArrayList<>();
        // Only the titles are used, so no tab icons are shown, and an empty list just leaves the
        // row empty, where the library throws IllegalStateException for a null or empty list.
        for (CustomTabEntity entity : tabEntitys) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    protected void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.max(0, Math.min(mCurrentTab, titles.size() - 1)));
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Selection here only changes the selected state and the text colour; the library also
            // draws an indicator under the selected tab.
            tab.setSelected(i == currentTab);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentTab ? mTextSelectColor : mTextUnselectColor);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
