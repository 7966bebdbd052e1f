/*
 * Bottom navigation bar that inflates its layout into itself, attaches one shared click listener
 * to five tab containers and keeps one tab highlighted. A tap maps the container id to a
 * MAIN_TOOLS_TYPE constant. A new type is restyled through updateView and reported to
 * MainToolsListener, while a tap on the current type goes to the IMainRefresh callback instead.
 * lastType and lastView carry the selection from one updateView call to the next, and both
 * callbacks are skipped while unset.
 */
package com.sysato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.activity.MainActivity;

/**
 * @类名： BottomBar
 * @功能描述：底部工具条
 */
public class BottomBar extends LinearLayout {
    /**
     * Types 0 to 3 each have a highlight style in updateView; type 4 has none.
     */
    public static final int MAIN_TOOLS_TYPE_INDEX = 0;//首页
    public static final int MAIN_TOOLS_TYPE_SERVICE = 1;//服务
    public static final int MAIN_TOOLS_TYPE_ME = 2;//我的
    public static final int MAIN_TOOLS_TYPE_ZXG = 3;//自选股
    public static final int MAIN_TOOLS_TYPE_QUICK_MSG = 4;//快讯,不做展示区分

    private Context mContext;

    private MainToolsListener listener;

    private FrameLayout mFirst_bottom;
    private FrameLayout mSecond_bottom;
    private FrameLayout mThird_bottom;
    private FrameLayout mFouth_bottom;
    private FrameLayout mCenter_bottom;
    private TextView indexView, serviceView, zxgView, meView, lastView;

    /**
     * Starts at 0, which matches the index tab selected during init, and tells updateView which
     * unselected icon lastView gets back.
     */
    private int lastType;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout must be inflated before initId looks up children, and the containers must exist
     * before listeners are attached.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_bottom, this, true);
        initId();
        onBottomBarClick();
    }

    private void initId() {
        mFirst_bottom = (FrameLayout) findViewById(R.id.first);
        mSecond_bottom = (FrameLayout) findViewById(R.id.second);
        mThird_bottom = (FrameLayout) findViewById(R.id.third);
        mFouth_bottom = (FrameLayout) findViewById(R.id.fouth);
        mCenter_bottom = (FrameLayout) findViewById(R.id.center);
        indexView = (TextView) findViewById(R.id.main_bottom_tools_index);
        serviceView = (TextView) findViewById(R.id.main_bottom_tools_service);
        zxgView = (TextView) findViewById(R.id.main_bottom_tools_zxg);
        meView = (TextView) findViewById(R.id.main_bottom_tools_me);

        // lastView is still null here, so only the highlighting half of updateView runs.
        updateView(MAIN_TOOLS_TYPE_INDEX);
    }

    private void onBottomBarClick() {
        mFirst_bottom.setOnClickListener(myOnclickListener);
        mSecond_bottom.setOnClickListener(myOnclickListener);
        mThird_bottom.setOnClickListener(myOnclickListener);
        mFouth_bottom.setOnClickListener(myOnclickListener);
        mCenter_bottom.setOnClickListener(myOnclickListener);
    }

    private View.OnClickListener myOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int type = 0;
            switch (v.getId()) {
                case R.id.first:
                    type = MAIN_TOOLS_TYPE_INDEX;
                    break;
                case R.id.second:
                    type = MAIN_TOOLS_TYPE_SERVICE;
                    break;
                // The third container maps to ME (2) and the fourth to ZXG (3), so screen order
                // and constant order differ.
                case R.id.third:
                    type = MAIN_TOOLS_TYPE_ME;
                    break;
                case R.id.fouth:
                    type = MAIN_TOOLS_TYPE_ZXG;
                    break;
                // In updateView, type 4 dims the current tab without highlighting another.
                case R.id.center:
                    type = MAIN_TOOLS_TYPE_QUICK_MSG;
                    break;
            }


            // Example: with the index tab selected, a tap on the second container gives type 1, so
            // the index tab is dimmed, service is highlighted and onToolsClick(1, false) fires.
            // emptyFinish is always false from here. A re-tap on the selected tab calls goRefresh
            // instead, when a refresher is set and the view-id check passes.
            if (type != lastType) {
                updateView(type);
                if (listener != null) {
                    listener.onToolsClick(type, false);
                }
            } else if (iMainRefresh != null && v.getId() != R.id.main_bottom_tools_me) {
                if (iMainRefresh != null) {
                    iMainRefresh.goRefresh();
                }
            }

        }
    };

    /**
     * Outside code can also call this to move the highlight without notifying the listener. It
     * first restores lastView's unselected icon and color according to lastType, then gives the
     * new type's TextView its pressed icon and selected color. A type outside 0 to 3 still lands
     * in lastType, so no tab stays highlighted and the next call has nothing to restore.
     */
    public void updateView(int type) {

        if (lastView != null) {
            switch (lastType) {
                case MAIN_TOOLS_TYPE_INDEX:
                    lastView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.social
                            , 0, 0);
                    lastView.setTextColor(getResources().getColor(R.color.software_textColor_unselected));
                    break;
                case MAIN_TOOLS_TYPE_SERVICE:
                    lastView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.news
                            , 0, 0);
                    lastView.setTextColor(getResources().getColor(R.color.software_textColor_unselected));
                    break;
                case MAIN_TOOLS_TYPE_ME:
                    lastView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video
                            , 0, 0);
                    lastView.setTextColor(getResources().getColor(R.color.software_textColor_unselected));
                    break;
                case MAIN_TOOLS_TYPE_ZXG:
                    lastView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stock
                            , 0, 0);
                    lastView.setTextColor(getResources().getColor(R.color.software_textColor_unselected));
                    break;
            }
        }

        switch (type) {
            case MAIN_TOOLS_TYPE_INDEX:
                indexView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.social_press
                        , 0, 0);
                indexView.setTextColor(getResources().getColor(R.color.software_textColor_selected));
                lastView = indexView;
                break;
            case MAIN_TOOLS_TYPE_SERVICE:
                serviceView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.news_press
                        , 0, 0);
                serviceView.setTextColor(getResources().getColor(R.color.software_textColor_selected));
                lastView = serviceView;
                break;
            case MAIN_TOOLS_TYPE_ME:
                meView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_press
                        , 0, 0);
                meView.setTextColor(getResources().getColor(R.color.software_textColor_selected));
                lastView = meView;
                break;
            case MAIN_TOOLS_TYPE_ZXG:
                zxgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stock_press
                        , 0, 0);
                zxgView.setTextColor(getResources().getColor(R.color.software_textColor_selected));
                lastView = zxgView;
                break;
        }

        lastType = type;

    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setListener(MainToolsListener listener) {
        this.listener = listener;
    }

    /**
     * 底部工具条点击事件接口
     */
    public interface MainToolsListener {

        public void onToolsClick(int type, boolean emptyFinish);

    }

    private MainActivity.IMainRefresh iMainRefresh;

    /**
     * Receives re-taps on the selected tab; null turns them off.
     */
    public void setIMainRefresh(MainActivity.IMainRefresh iMainRefresh) {
        this.iMainRefresh = iMainRefresh;
    }
}
