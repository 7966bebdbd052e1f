/*
 * Shows a paged list of items fetched with getTopList for the id passed in its arguments, and
 * opens a column screen when an item with a non-empty bclassid is tapped. initViews finds the
 * views, turns on the loading spinner and calls initAdapter, which creates list and hands it to
 * the adapter as its data. initData and loadMore depend on list and mAdapter already existing.
 * initData loads a page and replaces the list, while loadMore appends further pages. Both read and
 * update mNextRequestPage, the page number the server returns for the next request.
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
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.ColumnListAdapter;
import com.sysato.module.SectionMultipleTopListItem;
import com.sysato.module.TopListEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ColumnListFragment extends BaseFragmentNew {


    RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Its data list is list; the item click handler looks items up by position in that same list.
     */
    private ColumnListAdapter mAdapter;
    private BackTopView mTopView;
    List<SectionMultipleTopListItem> list;
    List<SectionMultipleTopListItem> alist=new ArrayList<>();
    /**
     * Starts at 1 for the first request; after that it only takes the value of getNextpage from
     * each response.
     */
    private int mNextRequestPage = 1;


    /**
     * Builds the fragment with its request arguments; of the two, only id is read in this class,
     * as the category sent to getTopList.
     */
    public static ColumnListFragment newInstance(String classid,int id) {
        ColumnListFragment mFragment = new ColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putInt("id",id);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // The spinner shows during the first load while pull-to-refresh stays disabled; a page
        // response turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);

        initAdapter();
    }

    @Override
    protected void initData() {

        // Requests page mNextRequestPage for the current user and category, ties the call to the
        // fragment lifecycle, and passes the result through handleWebDataLevelOne before onSuccess
        // sees it.
        WebServiceManager.getInstance().getApiPostServiceN().getTopList(UserUtils.getUserId(),mNextRequestPage, getArguments().getInt("id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<TopListEntity>(mActivity) {
            @Override
            public void onSuccess(TopListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                mSwipeRefreshLayout.setRefreshing(false);

                if(stockIsShowEntity!=null){
                    // Clears the old items so this response replaces the list instead of adding to
                    // it.
                    list.clear();
                    mNextRequestPage=stockIsShowEntity.getData().getNextpage();
                    List<TopListEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                    for (TopListEntity.DataBean.ListBean dataBean:data) {
                        list.add(new SectionMultipleTopListItem(6,dataBean));
                    }
                    int size = list == null ? 0 : list.size();
                    mAdapter.setNewData(list);
                    // Fewer than 10 items counts as the last page: for example, 7 items calls
                    // loadMoreEnd so no more pages are requested, while 10 calls loadMoreComplete
                    // so scrolling to the end triggers loadMore again.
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

    private void initAdapter(){
        // Must run before mAdapter is built, because the same list instance becomes the adapter's
        // data and is indexed by position on click.
        list=new ArrayList<>();
        mAdapter = new ColumnListAdapter( R.layout.item_column_list, list);
        mTopView.setRecyclerView(mRecyclerView);
        //开启加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine),
                        PorterDuff.Mode.SRC_IN));

        // The divider height in pixels is screen density plus 20, so a density of 3.0 gives 23 px;
        // the SRC_IN filter above tints it with colorMainLine.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        //添加点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items without a bclassid do nothing when tapped.
                if(!TextUtils.isEmpty(list.get(position).getVideo().getBclassid())){
                    ActivityUtil.goColumnActivity(getActivity(),list.get(position).getVideo().getBclassid());


                }
            }
        });
    }

    private void loadMore() {

        // Sends the same request as initData, but the page number now comes from the previous
        // response.
        WebServiceManager.getInstance().getApiPostServiceN().getTopList(UserUtils.getUserId(),mNextRequestPage, getArguments().getInt("id"))
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<TopListEntity>(mActivity) {
            @Override
            public void onSuccess(TopListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();

                if(stockIsShowEntity!=null){
                    // alist is reused on each call, so clearing it keeps only this page's items
                    // before they are appended.
                    alist.clear();
                    mNextRequestPage=stockIsShowEntity.getData().getNextpage();
                    List<TopListEntity.DataBean.ListBean> data=stockIsShowEntity.getData().getList();
                    for (TopListEntity.DataBean.ListBean dataBean:data) {
                        alist.add(new SectionMultipleTopListItem(6,dataBean));
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

                    // The count comes from the raw response list, so an empty page gives 0 and
                    // nothing is appended.
                    int size = alist == null ? 0 : data.size();
                    if (size > 0) {
                        mAdapter.addData(alist);
                    }

                    mAdapter.notifyDataSetChanged();
                    // Same rule as the first load: fewer than 10 items ends paging, for example 4
                    // items calls loadMoreEnd(false).
                    if (size < 10) {

                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    // An empty page switches load-more off, so scrolling no longer triggers
                    // requests.
                    mAdapter.setEnableLoadMore(data.size() > 0 ? true : false);

                }
            }
        });


    }

    /**
     * Either replaces the adapter data (isRefresh) or appends a non-empty list. Fewer than 6 items
     * calls loadMoreEnd, passing isRefresh as its argument; 6 or more calls loadMoreComplete.
     */
    private void setData( boolean isRefresh,  List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 6) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
