/*
 * Shows a fixed page of user terms under a toolbar and, when the user taps either the back area or
 * the confirm button, calls ActivityUtil.goMain and closes itself. AndroidAnnotations builds a
 * generated subclass that inflates the layout, injects the @ViewById fields and only then runs
 * initViews, so all view work waits for injection.
 */
package com.sysato.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.base.BaseActivity;
import com.sysato.utils.ActivityUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_instructions)
public class UserInstructionsActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username, content;
    @ViewById
    View status_bar_view;

    @AfterViews
    void initViews() {
        initView();
    }


    private void initView() {
        // The bar is set up first, then the title, back icon and body text are filled; the terms
        // are a hard-coded string, not a resource.
        fitsLayoutOverlap();
        toolbar_username.setText("用户须知");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);

        content.setText("欢迎使用好股票,请您仔细阅读以下服务条款。如您在提交信息时点击“我知道了”,即表示您与好股票已达成协议并自愿接受本服务条款的所有内容。\n" +
                "1、好股票平台所有行情数据、个股资讯、要闻内参等内容仅供参考,部分转自第三方媒体和机构,好股票并不保证其完全的准确性、真实性和有效性。用户据此操作,风险自担。\n" +
                "2、好股票推荐的专栏直播、社区交流、组合策略等公开内容,仅代表用户个人观点,仅供参考。投资者据此操作造成的损失,好股票不承担任何责任。\n" +
                "3、好股票平台上所有付费产品和服务,均由具备专业证券投资咨询资质的第三方投顾机构提供,且均不承诺收益，请在付费时仔细阅读服务条款。\n" +
                "4、用户注册后可在相关板块留言点评,留言和发布信息时需遵守法律法规,遵守公序良俗,不传播虚假消息,不试图操纵市场,不使用侮辱性语言,好股票有对用户禁言、拉黑,以及对所发信息予以删除和修改的权力。");
    }

    private void fitsLayoutOverlap() {
        // status_bar_view is optional in the layout; when it is absent the toolbar is handed to
        // ImmersionBar instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }

    @Click({R.id.view_back, R.id.ok})
    void onClick(View mView) {
        // Both ids take the same path: go to the main screen, then finish so this page does not
        // stay on the back stack.
        switch (mView.getId()) {
            case R.id.view_back:
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.ok:
                ActivityUtil.goMain(this);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the generated AndroidAnnotations subclass calls
        // setContentView only after this method returns, so the layout is inflated with the
        // adjusted density.
        MyDisplayMetrics.setCustomDensity(this, getApplication());
    }
}
