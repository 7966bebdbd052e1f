/*
 * Shows the market screen's two tabs: the user's self-selected stock list and the HuShen list,
 * switched by the two title buttons. Each tab press sets currentPosition and calls selectPosition.
 * That call repaints the title through showTitle, creates the matching child fragment the first
 * time and adds it to the container, and on later presses shows the existing child. For the
 * self-selected tab, the fragment's own hidden and resume callbacks start and stop the child's
 * periodic reload. The child list reports back through showEditAction whether the edit button
 * should appear.
 */
package com.sysato.fragment.v3;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.activity.MainActivity;
import com.sysato.activity.zixuangu.SearchGuPiaoActivityV2_;
import com.sysato.fragment.BaseFragment;
import com.sysato.fragment.zixuangu.MainOptionFragmentV2;
import com.sysato.fragment.zixuangu.MainOptionFragmentV2_;
import com.sysato.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * @function:主页面的行情界面
 * @desc:
 * 通过标题按钮切换自选股和沪深
 */
@EFragment(R.layout.market_fragment)
public class MarketFragment extends BaseFragment implements MainActivity.IMainRefresh {

    /**
     * Bound by AndroidAnnotations to the views in market_fragment whose ids match these field
     * names, so they are only usable from initViews onward.
     */
    @ViewById
    ConstraintLayout title;
    @ViewById
    TextView stock;
    @ViewById
    TextView huShen;
    @ViewById
    ImageView search;
    @ViewById
    FrameLayout container;
    @ViewById
    TextView manager;

    private int normalColor = Color.WHITE;
    /**
     * Fill colour of the selected tab and text colour of the unselected one; normalColor (white)
     * plays the opposite role, so the two tabs always swap colours.
     */
    private int selectedColor = 0xFFFF5522;
    private float density;
    //圆角数组，设置按钮圆角
    private float[] leftRoundRadius;
    private float[] rightRoundRadius;
    //描边宽度
    private int strokeWidth;


    /**
     * Starts at 1, so the HuShen tab is the one built and shown when the views first come up.
     */
    private int currentPosition = 1; //0 代表自选股 1代表沪深
    /**
     * Set only at the end of initViews. setCurrentPosition uses it so it never touches views that
     * are not yet bound, and selectPosition uses it to skip startTask on the first build.
     */
    private boolean isInitViews = false;
    boolean isShowEdit = false;

    /**
     * Stay null until their tab is first selected; the null check in selectPosition decides
     * between adding and showing.
     */
    Fragment stockFragment;
    Fragment huShenFragment;

    @AfterViews
    void initViews() {
        density = getResources().getDisplayMetrics().density;
        strokeWidth = (int) getDensity();
        //为按钮设置不同的圆角数
        leftRoundRadius = new float[]{14 * density, 14 * density, 0F, 0F, 0F, 0F, 14 * density, 14 * density};
        rightRoundRadius = new float[]{0f, 0f, 14 * density, 14 * density, 14 * density, 14 * density, 0f, 0f};
        // Runs while isInitViews is still false, so a self-selected list built here does not get
        // startTask from this path.
        selectPosition(currentPosition);
        isInitViews = true;
    }

    /**
     * 自选股、沪深 切换
     */
    @Click({R.id.huShen, R.id.stock})
    void onClickTab(View mView) {
        // An id outside the two handled ones leaves currentPosition unchanged and only repaints
        // the current tab.
        switch (mView.getId()) {
            case R.id.huShen:
                currentPosition = 1;
                break;
            case R.id.stock:
                currentPosition = 0;
                break;
        }
        selectPosition(currentPosition);
    }

    /**
     * 切换股票和沪深界面
     */
    public void selectPosition(int position) {
        showTitle(position);
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "stock_self");
                if (stockFragment == null) {
                    stockFragment = new MainOptionFragmentV2_();
                    addFragment(stockFragment, "stockFragment");
                    // Polling is started right away only for a list created after setup, for
                    // example through setCurrentPosition(0) or a tab press.
                    if (isInitViews) {
                        ((MainOptionFragmentV2) stockFragment).startTask();
                    }
                } else {
                    showFragment(stockFragment);
                }
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "hushed");
                if (huShenFragment == null) {
                    huShenFragment = new HuShenFragment_();
                    addFragment(huShenFragment, "huShenFragment");
                } else {
                    showFragment(huShenFragment);
                }
                break;
        }
    }

    /**
     * Opens the stock search screen for a result with request code 23, passing pid 0 and type 1,
     * the same extras the empty-list add button uses.
     */
    @Click
    void search() {
        MobclickAgent.onEvent(getActivity(), "marketSearch");
        startActivityForResult(new Intent(getActivity(), SearchGuPiaoActivityV2_.class)
                .putExtra("pid", 0L)
                .putExtra("type", 1), 23);
    }

    /**
     * 进入自选股编辑界面
     */
    @Click
    void manager() {
        MobclickAgent.onEvent(getActivity(), "stock_manage");
        // Casts stockFragment, which exists by the time the button is visible, because showTitle
        // and showEditAction only show it after the self-selected tab has been chosen.
        ActivityUtil.goZXGEditActivity(getActivity(),
                ((MainOptionFragmentV2_) stockFragment).getDataList());
    }

    /**
     * 设置标题显示
     */
    public void showTitle(int position) {
        switch (position) {
            case 0:
                stock.setTextColor(normalColor);
                huShen.setTextColor(selectedColor);
                setShape(stock, leftRoundRadius, selectedColor);
                setShape(huShen, rightRoundRadius, normalColor);
                // The edit button shows only on the self-selected tab and only when the last flag
                // from showEditAction was true; the HuShen tab always hides it.
                manager.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
                search.setVisibility(View.VISIBLE);
                break;
            case 1:
                stock.setTextColor(selectedColor);
                huShen.setTextColor(normalColor);
                setShape(stock, leftRoundRadius, normalColor);
                setShape(huShen, rightRoundRadius, selectedColor);
                manager.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setShape(View mView, float[] roundRadius, int fillColor) {
        // A new drawable is built on every call, so each tab keeps its own fill and corner radii
        // without sharing state.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadii(roundRadius);
        mView.setBackgroundDrawable(gd);
    }

    /**
     * Contract for children that can reload on demand; goRefresh forwards to whichever child is
     * current.
     */
    public interface IRefresh {
        void gotoRefresh();
    }

    /**
     * 控制是否显示编辑按钮
     */
    public void showEditAction(boolean isShow) {
        // Kept so showTitle can restore the button's visibility when the user returns to the
        // self-selected tab.
        isShowEdit = isShow;
        manager.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    @Override
    public void goRefresh() {
        // Forwards a refresh from the main activity only when the current child implements
        // IRefresh.
        if (lastFragment != null && lastFragment instanceof IRefresh) {
            ((IRefresh) lastFragment).gotoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the self-selected tab polls, so its timer is stopped when this fragment is hidden
        // and restarted when it is shown again.
        if (currentPosition == 0) {
            if (hidden) {
                ((MainOptionFragmentV2) lastFragment).stopTask();
            } else {
                ((MainOptionFragmentV2) lastFragment).startTask();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the self-selected list's polling on resume, matching the child's own stopTask
        // in onPause.
        if (currentPosition == 0) {
            ((MainOptionFragmentV2) lastFragment).startTask();
        }
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Before initViews the new position is only stored, and initViews then applies it on its
        // first selectPosition call.
        if( isInitViews){
            selectPosition(currentPosition);
        }
    }

}
