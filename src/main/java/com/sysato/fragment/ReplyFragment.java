/*
 * Shows a paged list of question-and-answer rows under a header with three tabs. initViews finds
 * the views and builds the adapter, then initData asks load for page 1 of the current tab. Each
 * response becomes rows that either replace the list or are appended to it. Tab clicks reset the
 * shared index and page fields and reload. The adapter's load-more callback advances page and
 * appends. A "flush_myReply" message, received through the RxManager set up on the first resume,
 * switches to the user's own tab; onDestroy clears that manager.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.ReplyAdapter;
import com.sysato.module.DynamicEntity;
import com.sysato.module.ReplyEntity;
import com.sysato.module.SectionMultipleReplyItem;
import com.sysato.net.logic.ApiPostService;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreViewSec;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseFragmentNew implements View.OnClickListener {

    RecyclerView mRecyclerView;
    List<SectionMultipleReplyItem> list;
    /**
     * Scratch buffer reused by every response: it is cleared and refilled with the new rows before
     * they are handed to the adapter.
     */
    List<SectionMultipleReplyItem>
            alist = new ArrayList<>();
    /**
     * One-based page of the current tab; onClick resets it to 1 and loadMore raises it before each
     * append request.
     */
    private int page = 1;
    /**
     * Selects the endpoint in load: 1 new, 2 the user's own, and 0 or any other value hot.
     */
    private int index = 0;
    private List<DynamicEntity.DataBean.ListBean> data;
    private RxManager mRxManager;
    private BackTopView mTopView;

    private View headerReply;
    private LinearLayout view_reply;
    private TextView tvHotReply;
    private TextView tvNewReply;
    private TextView tvMyReply;
    private LinearLayout viewBottom;
    private LinearLayout emptyView;


    public static ReplyFragment newInstance() {
        ReplyFragment mFragment = new ReplyFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ReplyAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mTopView = view.findViewById(R.id.btn_to_top);
        emptyView = view.findViewById(R.id.emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pull gesture is disabled, so this spinner only covers the first request and is
        // hidden in onSuccess.
        mSwipeRefreshLayout.setRefreshing(true);

        mSwipeRefreshLayout.setEnabled(false);

        initAdapter();
    }

    @Override
    protected void initData() {
        load(false);
    }

    /**
     * Loads page `page` of the chosen list (index 0 hot, 1 new, 2 the user's own); each row is a
     * question and its answer (a question not yet answered is left out). A page of fewer than 10
     * rows ends load-more.
     */
    private void load(final boolean more) {
        ApiPostService api = WebServiceManager.getInstance().getApiPostServiceN();
        // Because the check falls through, every index other than 1 or 2 requests the hot list.
        Observable<ReplyEntity> call = index == 1 ? api.getNewReplyList(page)
                : index == 2 ? api.getMyReplyList(page) : api.getHotReplyList(page);
        call.compose(bindToLifecycle()).compose(RxFlatMapFunctio.<ReplyEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<ReplyEntity>(mActivity) {
                    @Override
                    public void onSuccess(ReplyEntity entity) {
                        UiShowUtil.cancelDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Pairs with fewer than two entries are skipped, so a page of 10 pairs
                        // with 3 unanswered questions yields 7 rows.
                        alist.clear();
                        for (List<ReplyEntity.DataBean> pair : entity.getData()) {
                            if (pair.size() > 1) {
                                alist.add(new SectionMultipleReplyItem(1, pair.get(0), pair.get(1)));
                            }
                        }
                        if (more) {
                            mAdapter.addData(alist);
                        } else {
                            // list is the same object given to the adapter in initAdapter, so it
                            // is refilled in place rather than replaced.
                            list.clear();
                            list.addAll(alist);
                            mAdapter.setNewData(list);
                        }
                        // This counts the raw pairs, not the kept rows: 10 pairs with 3 dropped
                        // still allows another page, while 9 pairs ends paging.
                        if (entity.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void initAdapter() {
        // load's replace branch clears this list, so it has to exist before the first load runs.
        list = new ArrayList<>();
        mAdapter = new ReplyAdapter(R.layout.item_mainqa, list);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        mAdapter.openLoadAnimation(1);


        headerReply = View.inflate(getContext(), R.layout.header_reply, null);
        headerReply.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(headerReply);

        view_reply = headerReply.findViewById(R.id.view_reply);
        viewBottom = headerReply.findViewById(R.id.view_bottom);
        tvHotReply = headerReply.findViewById(R.id.tvHotReply);
        tvNewReply = headerReply.findViewById(R.id.tvNewReply);
        tvMyReply = headerReply.findViewById(R.id.tvMyReply);

        tvHotReply.setOnClickListener(this);
        tvMyReply.setOnClickListener(this);
        tvNewReply.setOnClickListener(this);
        view_reply.setOnClickListener(this);

        // Keeps the header tabs visible even when the list is empty, so the user can still switch
        // tabs.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderFooterEmpty(true, true);

        // The layout's inner emptyView is forced visible so the placeholder appears whenever the
        // adapter has no rows.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_content, null, false);
        empty.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);

        mTopView.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());

        // vertical list divider
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // Divider height is the screen density plus 20 pixels; with a density of 3.0 this gives 23
        // pixels.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * The header tabs: hot, new and the user's own questions; the chosen one is highlighted and
     * loaded from its first page.
     */
    @Override
    public void onClick(View v) {
        // view_reply shares this listener but maps to -1, so clicks on it change nothing.
        int tab = v == tvHotReply ? 0 : v == tvNewReply ? 1 : v == tvMyReply ? 2 : -1;
        if (tab < 0) {
            return;
        }
        index = tab;
        page = 1;
        // Only the selected tab takes the title bar colour; the other two are greyed.
        TextView[] tabs = {tvHotReply, tvNewReply, tvMyReply};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.titlebar_color : R.color.black_999999));
        }
        load(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The RxManager is created and subscribed to "flush" once, on the first resume.
        if (mRxManager != null) {
            return;
        }
        mRxManager = new RxManager();
        //接受消息刷新
        mRxManager.on("flush", new Consumer<String>() {
            @Override
            public void accept(@NonNull final String msg) throws Exception {

                // Only this message is acted on; reusing onClick switches to tab 2, resets the
                // page and recolours the tabs exactly as a user tap would.
                if (TextUtils.equals(msg, "flush_myReply")) {
                    onClick(tvMyReply);

                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume may never have run, so the manager can still be null here.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    private void loadMore() {
        // The page is advanced before the request, so load fetches the next page and appends it
        // rather than replacing the list.
        page++;
        load(true);
    }


}
