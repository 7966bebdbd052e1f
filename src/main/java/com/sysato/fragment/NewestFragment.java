/*
 * Shows one tag's feed of rows from getNewest in a RecyclerView, a page at a time, and turns taps
 * on rows and their child views into detail, photo, order, login, share and stock screens.
 * initViews shows a spinner and builds the adapter over the shared list. initData fills that list
 * with the first page, and the adapter's load-more callback runs loadMore to append later pages.
 * Both requests send mNextRequestPage and replace it with the page number from each response. The
 * collect button toggles a row's is_collect through putCollection and redraws that row.
 */
package com.sysato.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.adapter.DynamicAdapter;
import com.sysato.module.DynamicEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.SectionMultipleItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ColumnShareUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class NewestFragment extends BaseFragmentNew {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backing list handed to the adapter in initAdapter; initData clears and refills this same
     * object, and every click handler indexes it by adapter position.
     */
    List<SectionMultipleItem> list;
    private BackTopView mTopView;
    private DynamicAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Scratch list for one load-more page, reused across responses and appended to the adapter
     * rather than handed to it.
     */
    List<SectionMultipleItem> alist = new ArrayList<>();

    private List<DynamicEntity.DataBean.ListBean> data;
    /**
     * Starts at 1 for the first request; after every response it takes the page value the server
     * returned, so the server alone decides which page the next request asks for.
     */
    private int mNextRequestPage = 1;
    private int PageSize = 3;

    /**
     * "classid" (the tag's) and "type" go into every getNewest request. "id" (the column's classid)
     * goes to the detail page of a row and to the unlock-all button.
     */
    public static NewestFragment newInstance(int classid, String id, int type) {
        NewestFragment mFragment = new NewestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classid", classid);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initViews(View view) {
        mTopView = (BackTopView) view.findViewById(R.id.btn_to_top);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Shows the spinner while the pull gesture is disabled, so the user can never start a
        // refresh here. The first-page and load-more responses set it back to false.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);

        // Must run here, before any response arrives, because it creates list and mAdapter, which
        // initData's success handler uses directly.
        initAdapter();

    }

    @Override
    protected void initData() {
        // Sends classid and type from the arguments, falling back to 0 when they are missing,
        // along with mNextRequestPage. bindToLifecycle ties the subscription to this fragment's
        // lifecycle.
        WebServiceManager.getInstance().getApiPostServiceN().getNewest(getArguments().getInt("classid", 0)
                , mNextRequestPage, getArguments().getInt("type", 0)).compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<DynamicEntity>(mActivity) {

                    @Override
                    public void onSuccess(DynamicEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {

                            // Clearing in place keeps the adapter and the click handlers pointing
                            // at the same list that setNewData then receives.
                            list.clear();
                            mSwipeRefreshLayout.setRefreshing(false);
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            for (DynamicEntity.DataBean.ListBean result : data) {
                                // Each row is wrapped as SectionMultipleItem type 6, the type
                                // loadMore uses as well.
                                list.add(new SectionMultipleItem(6,result));
                            }
                            int size = list == null ? 0 : list.size();
                            mAdapter.setNewData(list);
                            // A first page of 7 rows ends load-more. One of 10 or more marks it
                            // complete, so scrolling to the bottom calls loadMore for the page in
                            // mNextRequestPage.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);//传true就是没有加载更多功能
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                            mAdapter.setEnableLoadMore(true);
                        }

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        list = new ArrayList<>();
        // The only adapter hook overridden here is onClickImage. It opens PhotoBrowserActivity
        // with every image URL of the row, the tapped URL and its position in that array.
        mAdapter = new DynamicAdapter(R.layout.item_main_bottom_type_six, list) {

            @Override
            protected void onClickImage(int position, String url, String[] urlList, ImageView imageView) {
                Intent intent = new Intent();
                intent.putExtra("imageUrls", urlList);
                intent.putExtra("curImageUrl", url);
                intent.putExtra("pos", position);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        };
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mTopView.setRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(
                getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider is a ShapeDrawable tinted colorMainLine through SRC_IN, with a height of
        // density plus 20 pixels: 23 pixels at density 3.0.
        float density = ScreenUtil.getScreenDensity();
        shapeDrawable.setIntrinsicHeight((int) (density + 20.0F));
        itemDecoration.setDrawable(shapeDrawable);

        mRecyclerView.addItemDecoration(itemDecoration);
        /*item点击事件*/
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a video URL ignore taps. The class id sent is the column's ("id"),
                // not the row's own class id.
                if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl()))
                ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(),
                        "", getArguments().getString("id"), list.get(position).getVideo().getId(),
                        list.get(position).getVideo().getProduct_type(), true, true, true,
                        false, false, list.get(position).getVideo().getIs_buy(), list.get(position).getVideo().getShow());
            }
        });

        /*Adapter child点击事件*/
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Unlike a row tap, this sends the row's own classid, passes true for the
                    // fifth flag and always 1 in place of the row's is_buy.
                    case R.id.commit://购买
                        if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl()))
                            ActivityUtil.goSpecialWebDetail(getActivity(), list.get(position).getVideo().getUrl(),
                                    "", list.get(position).getVideo().getClassid(), list.get(position).getVideo().getId(),
                                    list.get(position).getVideo().getProduct_type(), true, true, true,
                                    false, true, 1, list.get(position).getVideo().getShow());
                        break;
                    case R.id.view_unlock://全部解锁
                        // Unlocking everything uses the column id from the arguments, not the row.
                        // Logged-out users go to login instead.
                        if (UserUtils.isLogin()) {
                            ActivityUtil.goConfirmOrderActivity(getActivity(), getArguments().getString("id"));
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;
                    case R.id.view_unlock_single://单个解锁
                        if (UserUtils.isLogin()) {
                            // Unlocking one row sends that row's id and product_type to the
                            // pre-order screen.
                            ActivityUtil.goConfirmOrderPreActivity(getActivity(),
                                    list.get(position).getVideo().getId(), list.get(position).getVideo().getProduct_type());
                        } else {
                            ActivityUtil.goLogin(getActivity());
                        }
                        break;

                    case R.id.img_collect://收藏
                        // When ClickFiter.filter() returns true, the handler returns at once, so
                        // no request is made and the notifyItemChanged at the end is skipped.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                // The type is 1 when the row is not collected (is_collect 0) and 2
                                // otherwise. After a successful reply, type 1 sets is_collect to 1
                                // and type 2 sets it to 0. For example, is_collect 0 gives type 1
                                // and becomes 1.
                                final int type = list.get(position).getVideo().getIs_collect() == 0 ? 1 : 2;
                                WebServiceManager.getInstance().getApiPostServiceN().putCollection(list.get(position).getVideo().getProduct_type()
                                        , list.get(position).getVideo().getId()
                                        , type).compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<GoFollowEntity>(mActivity) {

                                            @Override
                                            public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                UiShowUtil.cancelDialog();
                                                if (stockIsShowEntity != null) {
                                                    if (type == 1) {
                                                        list.get(position).getVideo().setIs_collect(1);
                                                    } else {
                                                        list.get(position).getVideo().setIs_collect(0);
                                                    }
                                                    // This redraw comes only after the server replies;
                                                    // the notify at the end of the switch runs earlier,
                                                    // before the state changes.
                                                    mAdapter.notifyItemChanged(position);
                                                }

                                            }
                                        });
                            } else {
                                ActivityUtil.goLogin(getActivity());
                            }
                        } else {
                            return;
                        }
                        break;
                    case R.id.img_share://分享
                        // The activity is cast to RxFragmentActivity, so the host must be one. The
                        // id is sent as a string.
                        ColumnShareUtils.putShare((RxFragmentActivity) getActivity(),
                                list.get(position).getVideo().getProduct_type(), String.valueOf(list.get(position).getVideo().getId()));
                        break;
                    case R.id.text_stock_first:
                        // Names containing the full-width asterisk open nothing. The row must
                        // carry at least one stock entry here, and at least two for
                        // text_stock_sec, or get throws.
                        if (!list.get(position).getVideo().getStock().get(0).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo()
                            .getStock().get(0).getCodeX(), list.get(position).getVideo().getStock().get(0).getName());
                        break;
                    case R.id.text_stock_sec:
                        if (!list.get(position).getVideo().getStock().get(1).getName().contains("＊"))
                            ActivityUtil.goZXGDetailActivity(getActivity(), 1, list.get(position).getVideo()
                            .getStock().get(1).getCodeX(), list.get(position).getVideo().getStock().get(1).getName());
                        break;
                }
                // Redraws the tapped row after every child click except a filtered collect tap,
                // even when nothing in the row changed.
                mAdapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * Asks for the page stored by the last response, with the same classid and type as initData,
     * and appends the result instead of replacing it.
     */
    private void loadMore() {
        WebServiceManager.getInstance().getApiPostServiceN().getNewest(getArguments().getInt("classid", 0)
                , mNextRequestPage, getArguments().getInt("type", 0)).compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<DynamicEntity>(mActivity) {
                    @Override
                    public void onSuccess(DynamicEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // alist is reused, so the previous page's rows are removed before this
                            // page is built. addData receives only the new rows.
                            alist.clear();
                            mNextRequestPage = stockIsShowEntity.getData().getPage();
                            data = stockIsShowEntity.getData().getList();
                            for (DynamicEntity.DataBean.ListBean result : data) {
                                alist.add(new SectionMultipleItem(6,result));
                            }
                            // Also clears the spinner that initViews started, in case this
                            // response arrives before the first page does.
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The size counts the rows in this response, not all rows shown. For
                            // example, 4 rows are appended and then end load-more, while 10 rows
                            // are appended and let the next scroll request another page.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                // An empty page appends nothing. The notifyDataSetChanged that
                                // follows redraws the whole list either way.
                                mAdapter.addData(alist);
                            }
                            mAdapter.notifyDataSetChanged();

                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }

                            // A response with no rows turns load-more off entirely. Any rows, even
                            // fewer than 10, leave it enabled after loadMoreEnd.
                            mAdapter.setEnableLoadMore(data.size() > 0);
                        }
                    }
                });
    }


}
