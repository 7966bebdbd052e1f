// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh)
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The classic header, a state title and the time of the last refresh. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    private DateFormat mLastUpdateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.getDefault());
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
        setPadding(0, padding, 0, padding);
        // The header has only two text views; the library's ClassicsHeader also shows an arrow and
        // a progress image, which this stub leaves out.
        mTitleText = new TextView(context);
        mTitleText.setText("下拉可以刷新");
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText);
        addView(mLastUpdateText);
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdateText.setText(mLastUpdateFormat.format(time));
        mLastUpdateText.setVisibility(VISIBLE);
        return this;
    }

    public ClassicsHeader a(Date time) {
        return setLastUpdateTime(time);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        mLastUpdateFormat = format;
        if (mLastTime != null) {
            mLastUpdateText.setText(format.format(mLastTime));
        }
        return this;
    }

    public ClassicsHeader a(DateFormat format) {
        return setTimeFormat(format);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                mTitleText.setText("刷新完成");
                setLastUpdateTime(new Date());
                break;
        }
    }
}
