/*
 * Shows a two-tab screen whose tabs hold a SubscribeFragment and an UnLockFragment, each placed in
 * R.id.flData. initView builds both fragments and shows tab 0. The tab buttons then call
 * switchFragment and recolour the labels and underlines to mark the active tab.
 */
package com.sysato.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.fragment.SubscribeFragment;
import com.sysato.fragment.SubscribeFragment_;
import com.sysato.fragment.UnLockFragment;
import com.sysato.fragment.UnLockFragment_;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_services)
public class MyServicesActivity extends BaseActivity<SingleControl> {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username,tvServiceLock,tvServiceUnLock;
    @ViewById
    View line_sub, line_lock,status_bar_view;

    @ViewById
    ImageView iv_back;

    /**
     * mSubscribeFragment is index 0 of mFragmentList and mUnLockFragment is index 1, matching the
     * arguments the tab clicks pass to switchFragment.
     */
    private SubscribeFragment mSubscribeFragment;
    private UnLockFragment mUnLockFragment;

    private ArrayList<Fragment> mFragmentList;
    /**
     * Index of the fragment now shown, which switchFragment hides when moving to another.
     */
    private int indexFragment=0;

    @AfterViews
    void initViews() {
        initView();
    }

    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("我的服务");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        mFragmentList = new ArrayList<>();
        mSubscribeFragment = SubscribeFragment_.builder().build();
        mUnLockFragment = UnLockFragment_.builder().build();
        mFragmentList.add(mSubscribeFragment);
        mFragmentList.add(mUnLockFragment);
        switchFragment(0);
    }

    @Click({R.id.view_back, R.id.tvServiceLock, R.id.tvServiceUnLock})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            // Re-tapping the active tab passes the same index, so once the fragment is attached
            // the transaction adds nothing and only the labels are recoloured again.
            case R.id.tvServiceLock:
                switchFragment(0);
                tvServiceLock.setTextColor(this.getResources().getColor(R.color.titlebar_color));
                tvServiceUnLock.setTextColor(this.getResources().getColor(R.color.black_999999));
                line_sub.setVisibility(View.VISIBLE);
                line_lock.setVisibility(View.GONE);
                break;
            case R.id.tvServiceUnLock:
                switchFragment(1);
                tvServiceLock.setTextColor(this.getResources().getColor(R.color.black_999999));
                tvServiceUnLock.setTextColor(this.getResources().getColor(R.color.titlebar_color));
                line_sub.setVisibility(View.GONE);
                line_lock.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the current fragment and adds or shows the chosen one. The first call,
     * switchFragment(0), finds from == to not yet added, so it adds it. checked has to be 0 or 1
     * because the list holds two fragments.
     */
    public void switchFragment(int checked) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment from = mFragmentList.get(indexFragment);
        Fragment to = mFragmentList.get(checked);
        if (from != to) {
            if (!to.isAdded()) {
                // 隐藏当前的, 添加下一个到Activity中
                ft.hide(from).add(R.id.flData, to);
            } else {
                //  隐藏当前的, 显示下一个
                ft.hide(from).show(to);
            }
        } else {
            if (!to.isAdded()) {
                // 当Fragment为空时添加
                ft.add(R.id.flData, to).show(to);
            }
        }
        // Commits even after the state is saved instead of throwing, but the change can be lost on
        // restore.
        ft.commitAllowingStateLoss();
        // Updated after the commit so the next switch hides the fragment just shown.
        indexFragment = checked;
    }
    /**
     * Uses status_bar_view when the layout has it, and toolbar1 otherwise.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);//解决状态栏和布局重叠问题，任选其一
        } else {
            ImmersionBar.a(this, toolbar1);//解决状态栏和布局重叠问题，任选其一
        }
    }
}
