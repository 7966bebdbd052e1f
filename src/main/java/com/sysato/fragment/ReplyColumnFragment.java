/*
 * Shows a reply list for the classflag argument beneath a header of three tabs, plus an ask
 * button. initViews reads the arguments and builds the adapter, header and empty view through
 * initAdapter, and initData then loads one page into the shared list, turning each response
 * element into one row. Tab taps in onClick reset page to 1, record the tab in index and move the
 * highlight color, and only the third tab shows the ask button. onResume subscribes once to the
 * "flush" event, and onDestroy clears that subscription.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.ReplyAdapter;
import com.sysato.module.ReplyEntity;
import com.sysato.module.SectionMultipleReplyItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreViewSec;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReplyColumnFragment extends BaseFragmentNew implements View.OnClickListener {

    RecyclerView mRecyclerView;
    /**
     * Backing rows of the adapter, passed to its constructor and again to setNewData; the
     * child-click handler reads it by position.
     */
    List<SectionMultipleReplyItem> list;
    List<SectionMultipleReplyItem> alist = new ArrayList<>();
    private ReplyAdapter mAdapter;
    private int page = 1;
    private LinearLayout emptyView;
    private BackTopView mTopView;
    /**
     * classflag selects the reply list and is added to the ask page address; classid is passed
     * along to that page.
     */
    private String classid, classflag;
    private TextView tvHotReply, tvNewReply, tvMyReply, emptyContent;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created on the first onResume and cleared in onDestroy; once it is non-null, later resumes
     * do not subscribe again.
     */
    private RxManager mRxManager;
    private ImageView tvToTeply;
    /**
     * Selected tab, set in onClick: 0 for tvHotReply, 1 for tvNewReply, 2 for tvMyReply.
     */
    private int index;
    private View headerReply;
    private LinearLayout viewBottom;

    public static ReplyColumnFragment newInstance(String classid, String classflag) {
        ReplyColumnFragment mFragment = new ReplyColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putString("classflag", classflag);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        classid = getArguments().getString("classid");
        classflag = getArguments().getString("classflag");
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mTopView = view.findViewById(R.id.btn_to_top);
        tvToTeply = view.findViewById(R.id.tv_to_reply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();

    }

    @Override
    protected void initData() {
        // Loads page for classflag and replaces the adapter data. Each response element is a list
        // whose first two entries form one row, so every element needs at least two entries.
        WebServiceManager.getInstance().getApiPostServiceCMS().getCombineReplyList(classflag, page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ReplyEntity>(mActivity) {
            @Override
            public void onSuccess(ReplyEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (stockIsShowEntity != null) {
                    list.clear();
                    List<List<ReplyEntity.DataBean>> data = stockIsShowEntity.getData();
                    for (int i = 0; i < data.size(); i++) {
                        list.add(new SectionMultipleReplyItem(1, data.get(i).get(0), data.get(i).get(1)));
                    }
                    int size = list == null ? 0 : list.size();
                    mAdapter.setNewData(list);
                    // Fewer than 10 rows marks the end of paging: 4 rows calls loadMoreEnd(false),
                    // while 10 rows calls loadMoreComplete.
                    if (size < 10) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new ReplyAdapter(R.layout.item_mainqa, list);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        headerReply = View.inflate(getContext(), R.layout.header_reply, null);
        // With these flags the tab header and the footer stay visible while the empty view is
        // showing, instead of being hidden by it.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_order, null, false);
        empty.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        emptyContent = empty.findViewById(R.id.empty_content);
        emptyContent.setText("暂无问答");
        mAdapter.setEmptyView(empty);
        // A view inflated with no parent has no layout params, so these make the header span the
        // full width and wrap its content height.
        headerReply.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        headerReply.findViewById(R.id.view_reply).setVisibility(View.GONE);
        viewBottom = headerReply.findViewById(R.id.view_bottom);
        tvHotReply = headerReply.findViewById(R.id.tvHotReply);
        tvNewReply = headerReply.findViewById(R.id.tvNewReply);
        tvMyReply = headerReply.findViewById(R.id.tvMyReply);
        tvHotReply.setOnClickListener(this);
        tvMyReply.setOnClickListener(this);
        tvNewReply.setOnClickListener(this);
        // The ask button belongs to the fragment layout, not the header, but shares the same
        // onClick handler.
        tvToTeply.setOnClickListener(this);
        mAdapter.addHeaderView(headerReply);
        mRecyclerView.setAdapter(mAdapter);
        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());
        final CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        final ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the screen density plus 20 pixels, truncated to int: a density of 2.75
        // gives 22 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.view_unpay:
                        // This child reacts only for logged-out users, sending them to login.
                        if (!UserUtils.isLogin()) {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.staffContent:
                        // Toggles the expanded flag of the first reply in the pair; the
                        // notifyDataSetChanged below redraws it.
                        boolean isExpanded = list.get(position).getVideo1().isExpanded();
                        list.get(position).getVideo1().setExpanded(!isExpanded);
                        break;

                }
                // Runs for every child click, including ids that match no case.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The RxManager subscribes to "flush" once, on the first resume. "flush_myReply" behaves
        // like tapping the own-replies tab.
        if (mRxManager != null) {
            return;
        }
        mRxManager = new RxManager();
        mRxManager.on("flush", new Consumer<String>() {
            @Override
            public void accept(@NonNull String msg) throws Exception {

                // Any other message on "flush" is ignored.
                if (TextUtils.equals(msg, "flush_myReply"))
                    onClick(tvMyReply);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            // Disposes the "flush" subscription; mRxManager stays null if the fragment never
            // resumed.
            mRxManager.clear();
        }
    }

    private void loadMore() {
    }

    @Override
    public void onClick(View v) {
        // Every click, the ask button included, restarts paging at page 1.
        page = 1;
        switch (v.getId()) {
            case R.id.tvHotReply:
                index = 0;
                tvToTeply.setVisibility(View.GONE);
                tvHotReply.setTextColor(getResources().getColor(R.color.titlebar_color));
                tvNewReply.setTextColor(getResources().getColor(R.color.black_999999));
                tvMyReply.setTextColor(getResources().getColor(R.color.black_999999));
                break;
            case R.id.tvNewReply:
                index = 1;
                tvToTeply.setVisibility(View.GONE);
                tvHotReply.setTextColor(getResources().getColor(R.color.black_999999));
                tvMyReply.setTextColor(getResources().getColor(R.color.black_999999));
                tvNewReply.setTextColor(getResources().getColor(R.color.titlebar_color));
                break;
            case R.id.tvMyReply:
                index = 2;
                // The ask button is visible only while the tvMyReply tab (index 2) is selected.
                tvToTeply.setVisibility(View.VISIBLE);
                tvHotReply.setTextColor(getResources().getColor(R.color.black_999999));
                tvNewReply.setTextColor(getResources().getColor(R.color.black_999999));
                tvMyReply.setTextColor(getResources().getColor(R.color.titlebar_color));
                break;
            case R.id.tv_to_reply:
                // Logged-in users open the ask page with classflag as its classname parameter;
                // everyone else goes to login.
                if (UserUtils.isLogin())
                    ActivityUtil.goSpecialWebDetail(mActivity, "https://app.example/question?classname=" + classflag, "提问", classid, false, false, false, false);
                else ActivityUtil.goLogin(getActivity());
                break;
        }
    }
}
