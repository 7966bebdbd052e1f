/*
 * Builds the help-and-feedback screen: a list of frequently asked questions with a header of
 * account actions and a footer of service and suggestion actions. AndroidAnnotations injects the
 * views and then calls initView, which sizes the area under the status bar, builds the adapter
 * around the shared list and starts the request. When the response arrives, the list is refilled
 * and the adapter is told to redraw. Clicks on the header and footer entries, plus the back view,
 * all go through onClick, which sends users who are not logged in to login first.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.FeedBackAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.FeedBackEntity;
import com.sysato.module.SectionMultipleFeedBackItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.CustomDividerItemCommenDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feed_back)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SwipeRefreshLayout swipeLayout;
    @ViewById
    View status_bar_view;
    private FeedBackAdapter mAdapter;
    /**
     * Backing list owned by the activity and handed to the adapter, so filling it and calling
     * notifyDataSetChanged is how new rows appear.
     */
    List<SectionMultipleFeedBackItem> list;

    @AfterViews
    void initView() {

        initViews();

    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("帮助与反馈");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off, so the list is loaded once, from initData.
        swipeLayout.setEnabled(false);
        // The adapter must be built before the request starts, because the success callback clears
        // list and notifies mAdapter, and both are created in initAdapter.
        initAdapter();
        initData();
    }

    private void initData() {
        // bindToLifecycle ties the subscription to the activity, so onSuccess is not delivered
        // after the screen has gone.
        WebServiceManager.getInstance().getApiPostServiceN().getFeedBackList("1", "help-back-faq")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<FeedBackEntity>handleWebDataLevelOne()).subscribe(new WebObserve<FeedBackEntity>(this) {
            @Override
            public void onSuccess(FeedBackEntity stockIsShowEntity) {

                // The dialog is dismissed before the null check, so it also closes when the
                // response has no entity.
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Clearing first means a repeated response replaces the rows instead of
                    // appending duplicates.
                    list.clear();
                    // Only the first element of data is read; its sptext entries become the rows,
                    // each wrapped with item type 1.
                    List<FeedBackEntity.DataBean.SptextBean> data = stockIsShowEntity.getData().get(0).getSptext();
                    for (FeedBackEntity.DataBean.SptextBean dataBean : data) {
                        list.add(new SectionMultipleFeedBackItem(1, dataBean));
                    }
                    mAdapter.notifyDataSetChanged();

                    //数据全部加载完毕
                    if (list.size() < 6) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        //成功获取更多数据
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new FeedBackAdapter(R.layout.item_feed_back, list);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setHasStableIds(true);

        // Inflated with no parent, because the adapter attaches them as header and footer rows
        // that sit outside the positions of list.
        View headerView = View.inflate(this, R.layout.item_feed_back_header, null);
        View footerView = View.inflate(this, R.layout.item_feed_back_footer, null);
        View change_phone = headerView.findViewById(R.id.change_phone);
        View change_password = headerView.findViewById(R.id.change_password);

        View consume_service = footerView.findViewById(R.id.consume_service);
        View suggest_feedback = footerView.findViewById(R.id.suggest_feedback);

        change_phone.setOnClickListener(this);
        change_password.setOnClickListener(this);
        consume_service.setOnClickListener(this);
        suggest_feedback.setOnClickListener(this);
        mAdapter.setHeaderView(headerView);
        mAdapter.setFooterView(footerView);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());


        CustomDividerItemCommenDecoration divider = new
                CustomDividerItemCommenDecoration(this, DividerItemDecoration.VERTICAL);//显示分割线

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        PorterDuffColorFilter porterDuffColorFilter =
                new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine),
                        PorterDuff.Mode.SRC_IN);
        shapeDrawable.setColorFilter(porterDuffColorFilter);
        //分割线的高度
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        divider.setDrawable(shapeDrawable);

        recyclerView.addItemDecoration(divider);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into list, and the page opened is the URL of that
                // row's video.
                ActivityUtil.goSpecialWebDetail(FeedbackActivity.this, list.get(position).getVideo().getUrl(), "帮助与反馈", "", false, false, false);
            }
        });
    }

    @Click({R.id.view_back, R.id.suggest_feedback})
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back://左侧返回按键
                finish();
                break;
            case R.id.change_phone:
                // A logged-in user with a stored phone goes to check that phone, one without a
                // phone is asked to link one, and a guest goes to login.
                if (UserUtils.isLogin()) {
                    if (UserUtils.hasUserPhone()) {
                        ActivityUtil.goCheckPhoneConnectedActivity(FeedbackActivity.this, UserUtils.getUserPhone());
                    } else {
                        ActivityUtil.goNewPhoneConnectedActivity(FeedbackActivity.this);
                    }
                } else {
                    ActivityUtil.goLogin(FeedbackActivity.this);
                }
                break;
            case R.id.change_password:
                // Changing the password needs the stored phone, so a user without one is sent to
                // link a phone first.
                if (UserUtils.isLogin()) {
                    if (UserUtils.hasUserPhone()) {
                        ActivityUtil.goSetPwd(FeedbackActivity.this, UserUtils.getUserPhone(), "修改密码", true);
                    } else {
                        ActivityUtil.goNewPhoneConnectedActivity(FeedbackActivity.this);
                    }
                } else {
                    ActivityUtil.goLogin(FeedbackActivity.this);
                }
                break;
            case R.id.consume_service:
                if (UserUtils.isLogin()) {
                    ActivityUtil.goCustomServiceActivity(this, "400-000-0000");
                } else {
                    ActivityUtil.goLogin(FeedbackActivity.this);
                }
                break;
            case R.id.suggest_feedback:
                if (UserUtils.isLogin()) {
                    ActivityUtil.goSpecialWebDetail(FeedbackActivity.this, "https://app.example/feedBack", "意见反馈", "", false, false, false);
                } else {
                    ActivityUtil.goLogin(FeedbackActivity.this);
                }
                break;
        }
    }

    /**
     * If the layout has a status-bar placeholder view, ImmersionBar sizes it to the status bar;
     * otherwise the toolbar itself is adjusted so it does not sit under the status bar.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.setStatusBarView(this, status_bar_view);
        } else {
            ImmersionBar.setTitleBar(this, toolbar1);
        }
    }
}
