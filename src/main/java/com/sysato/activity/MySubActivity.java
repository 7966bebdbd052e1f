/*
 * Lists the columns the user follows in a pull-to-refresh RecyclerView and lets each row be
 * followed or unfollowed in place. initView sets up the header, then initAdapter creates the
 * shared list and a MySubAdapter over it, then initData fetches the follow list and refills that
 * same list. Tapping a row opens its column by classid. Tapping the text_sub child sends a follow
 * or unfollow for that row and, when isData() is true, flips the row's is_follow flag before
 * redrawing.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MySubAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.adapter.helper.OnStartDragListener;
import com.sysato.base.control.SingleControl;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MyFollowEntity;
import com.sysato.module.SectionMultipleSubItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_records_list)
public class MySubActivity extends BaseActivity<SingleControl> implements OnStartDragListener {

    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    SmartRefreshLayout refreshLayout;
    private MySubAdapter mAdapter;
    @ViewById
    RelativeLayout view_root;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    @ViewById
    View status_bar_view;
    @ViewById
    ImageView iv_back;
    private ItemTouchHelper mItemTouchHelper;

    @AfterViews
    void initViews() {

        initView();
    }

    /**
     * Backing list shared with mAdapter. initAdapter hands this instance to the adapter, and
     * initData clears and refills it rather than replacing it.
     */
    List<SectionMultipleSubItem> list;
    private void initView() {
        fitsLayoutOverlap();
        view_root.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar_username.setText("我的关注");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        //下拉刷新头显示随机的上次更新时间（一周以内）
        int value = new Random().nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.a(new Date(System.currentTimeMillis() - value));
        //设置自定义更新日期格式
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initAdapter has to run before initData, because the fetch callback clears list and calls
        // mAdapter, and both are created there.
        initAdapter();
        initData();
        // Each pull-to-refresh repeats initData, which rebuilds the list from a fresh response.
        refreshLayout.a(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.h(500);
                initData();
            }
        });

    }

    /**
     * Fetches the follow list and, on a non-null entity, rebuilds list from getColumn_list(). A
     * null entity leaves list and emptyView unchanged.
     */
    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyFollowList(1)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyFollowEntity>(this) {
                    @Override
                    public void onSuccess(MyFollowEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // emptyView shows only when the column list is empty.
                            emptyView.setVisibility(stockIsShowEntity.getData().getColumn_list().size()>
                                    0&&stockIsShowEntity.getData().getColumn_list().size()>0?View.GONE:View.VISIBLE);

                            list.clear();
                            List<MyFollowEntity.DataBean.ColumnListBean> columnListBean=stockIsShowEntity.getData().getColumn_list();

                                emptyView.setVisibility(columnListBean.size() > 0 ? View.GONE : View.VISIBLE);

                            for (MyFollowEntity.DataBean.ColumnListBean mColumnListBean : columnListBean) {
                                // Each column is wrapped as a SectionMultipleSubItem with item
                                // type 1.
                                list.add(new SectionMultipleSubItem(1, mColumnListBean));
                            }



                            if (list != null) {
                                int length = list.size();
                            }
                            // The adapter gets back the same list instance. Load-more is then
                            // ended and disabled, so no further page is requested.
                            mAdapter.setNewData(list);
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                        }

                    }

                });
    }

    @Click({R.id.view_back, R.id.text_go_where})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.text_go_where:
                // Opens the main screen and finishes this one, so going back does not return here.
                ActivityUtil.goMain(this);
                finish();
                break;
        }
    }

    private void initAdapter() {
        list = new ArrayList<>();
        // The last argument passes this activity as the OnStartDragListener.
        mAdapter = new MySubAdapter(this, R.layout.item_my_sub, list, this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable drawable = new ShapeDrawable();
        // SRC_IN tints the divider shape with colorMainLine.
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the density from ScreenUtil plus 20, truncated to an int. For example,
        // a density of 3.0 gives 23 px.
        drawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity()+20));
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose classid is null or empty do nothing on tap.
                if(!TextUtils.isEmpty(list.get(position).getVideo().getClassid()))
                ActivityUtil.goColumnActivity(MySubActivity.this,list.get(position).getVideo().getClassid());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.text_sub:
                        // Taps for which ClickFiter.filter() returns true are ignored. A
                        // logged-out user is sent to login instead of the request going out.
                        if (!ClickFiter.filter()) {
                            if (!UserUtils.isLogin()) {
                                ActivityUtil.goLogin(MySubActivity.this);
                            } else{
                                // Requests the opposite of the row's state: is_follow 1 sends 0,
                                // and any other value sends 1. classid has to parse as an int, or
                                // parseInt throws before the request is made.
                                final int followValue=list.get(position).getVideo().getIs_follow()==1?0:1;
                                WebServiceManager.getInstance().getApiPostServiceN()
                                        .getFollow(Integer.parseInt(list.get(position).getVideo().getClassid()),followValue)
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(MySubActivity.this) {
                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                // The local flag changes only when isData() is true,
                                                // while the adapter is redrawn either way. position
                                                // is the index captured at tap time.
                                                if(followValue==1){
                                                    if(stockIsShowEntity.isData()){
                                                        list.get(position).getVideo().setIs_follow(1);
                                                        ToastUtil.showToast("关注成功");
                                                    }
                                                }else if(stockIsShowEntity.isData()){
                                                    list.get(position).getVideo().setIs_follow(0);
                                                    ToastUtil.showToast("取消关注");
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        }
                        break;
                }
            }
        });

    }
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < 6) {
//没有更多数据了
            mAdapter.loadMoreEnd(isRefresh);//true is gone,false is visible
        } else {
            mAdapter.loadMoreComplete();
        }
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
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
