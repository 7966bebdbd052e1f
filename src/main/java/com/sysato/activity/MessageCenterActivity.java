/*
 * Message-centre screen: after its views are bound it adjusts the top bar for the status bar, sets
 * the title and a white back icon, and closes when the back area is tapped.
 */
package com.sysato.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.gyf.immersionbar.ImmersionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.activity_message_center)
public class MessageCenterActivity extends BaseActivity<SingleControl> {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username;
    @ViewById
    View status_bar_view;

    @AfterViews
    void initViews() {
        // Runs once the annotated views are bound, so the fields used in initView are set by then.
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("消息中心");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
    }

    /**
     * Only view_back is handled; other ids fall through the switch and do nothing.
     */
    @Click({R.id.view_back})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
        }
    }

    /**
     * 是否让状态栏高度空出来
     */
    private void fitsLayoutOverlap() {
        // status_bar_view is passed when the layout contains it; otherwise toolbar1 is passed
        // instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
