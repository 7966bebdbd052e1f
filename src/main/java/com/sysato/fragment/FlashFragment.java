/*
 * Shows a paged list of flash entries in a RecyclerView and handles taps on the controls inside
 * each row. Nothing loads on its own: setPosition registers a listener for "data_flush" events,
 * and an event whose pos matches this fragment's position stores the date and tag id and calls
 * initData. initData fetches page 1 and replaces the list. Scrolling to the end calls loadMore,
 * which sends the page value from the last response and appends the rows it gets back. The date,
 * tag_id and page fields carry state from one request to the next. Row clicks branch on view id to
 * open detail screens, show a share dialog or toggle collection.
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.FlashAdapter;
import com.sysato.module.ColumnShareEntity;
import com.sysato.module.FlashEntity;
import com.sysato.module.FlashMultipleItem;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MessageEvent;
import com.sysato.module.ShareEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.DialogUtils;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreViewSec;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class FlashFragment extends BaseFragment {
    @ViewById
    LinearLayout emptyView;

    @ViewById
    BackTopView btn_to_top;

    @ViewById
    SwipeRefreshLayout swipeLayout;

    @ViewById
    RecyclerView recyclerView;

    FlashAdapter mAdapter;
    /**
     * Rows of the current list, handed to the adapter. The click handler reads the tapped row from
     * it by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<FlashMultipleItem> beanList = new ArrayList<>();
    /**
     * Reusable holder for the rows of a single loadMore response; it is cleared at the start of
     * each response.
     */
    private List<FlashMultipleItem> alist = new ArrayList<>();
    /**
     * Reset to 1 by initData and then overwritten with the page number the server returns, which
     * loadMore sends back unchanged.
     */
    private int page = 1;

    /**
     * Rows of the most recent response, from either initData or loadMore.
     */
    private List<FlashEntity.DataBean.ListBean> data;
    /**
     * Empty until a data_flush event supplies a date; loadMore reuses whatever value is stored
     * here.
     */
    private String date = "";

    //记录刷新数据的index
    private int mPosition;
    private RxManager mRxManager;

    private boolean mHasLoadedOnce;

    private boolean isPrepared;

    /**
     * Set true or false by setUserVisibleHint; lazyLoad clears it after it sets the loading flag.
     */
    private boolean isUIVisible;

    private int mScreenWidth = 0;

    /**
     * Set to the requested collect type before the request, then to 1 or 0 when the request
     * succeeds.
     */
    private int is_collect;

    /**
     * Called by the generated code once the views are bound, and before any data has arrived.
     */
    @AfterViews
    void initView() {
        initViews();
    }

    private void initViews() {
        /**
         * 初始化SwipeRefreshLayout进度条
         */
        swipeLayout.setRefreshing(true);
        // Disabled so the user cannot start a pull-to-refresh. Reloads come only from data_flush
        // events.
        swipeLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        // initAdapter attaches the same RecyclerView a second time.
        btn_to_top.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        /**
         * adapter初始化
         */
        initAdapter();
    }

    /**
     * The pager calls this when the page becomes visible or hidden; it only updates the visibility
     * flag and the lazy-load flags.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isUIVisible = true;
            lazyLoad();
        }else{
            isUIVisible = false;
        }
    }

    /**
     * Only flips flags. isLoading comes from BaseFragment. No request is made here, because data
     * arrives through data_flush events. Clearing isUIVisible stops a later call from setting the
     * flag again until the page is shown again.
     */
    private void lazyLoad(){
        if(!isLoading && isUIVisible){
            isLoading = true;
            isUIVisible = false;
        }
    }

    /**
     * Replaces the whole list with page 1 for the given date and tag id. If the response has fewer
     * than 10 rows, load-more is marked ended; otherwise it is marked complete so that scrolling
     * can request more.
     */
    private void initData(String date, String tag_id) {
        // Reset before the request so that this first-page request sends 1 whatever a previous
        // loadMore left behind.
        page=1;
        WebServiceManager.getInstance().getApiPostServiceN().getFlashList(page, date, tag_id)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<FlashEntity>(mActivity) {
                    /**
                     * 请求数据成功回调
                     *
                     */
                    @Override
                    public void onSuccess(FlashEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        swipeLayout.setRefreshing(false);
                        if (stockIsShowEntity != null) {
                            beanList.clear();
                            // An empty list for the chosen date shows a toast saying there is no
                            // data for that date. The empty list is still applied below, so the
                            // old rows disappear.
                            if(stockIsShowEntity.getData().getList().size()<=0){
                                ToastUtil.showToast("该日期暂无数据");
                            }
                            data = stockIsShowEntity.getData().getList();
                            page = stockIsShowEntity.getData().getPage();
                            // Rows that have a time value get item type 2 and all others get type
                            // 1; this type is what is passed to FlashMultipleItem.
                            for (FlashEntity.DataBean.ListBean mChildBean : data) {
                                if (StringUtils.isNotEmpty(mChildBean.getTime())) {
                                    beanList.add(new FlashMultipleItem(2, mChildBean));
                                } else {
                                    beanList.add(new FlashMultipleItem(1, mChildBean));
                                }
                            }

                            int size = beanList == null ? 0 : beanList.size();
                            mAdapter.setNewData(beanList);
                            // For example, a response with 7 rows calls loadMoreEnd and no further
                            // page is requested, while a response with 10 rows calls
                            // loadMoreComplete.
                            if (size < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // Load-more is switched back on after each first-page load, so a new
                            // date or tag can page again after an earlier list ended.
                            mAdapter.setEnableLoadMore(true);
                        }

                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提供给外部fragment设置需要数据的postion
     */
    public void setPosition(int position) {
        mPosition = position;

        Bundle arguments = getArguments();
        if (arguments != null) {
            //为了fragment重建时，能取出上次的记录
            arguments.putInt("position", position);
        }

        // The null check registers the listener only once, even though setPosition may be called
        // again; a second call changes the position and adds no second subscriber.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("data_flush", new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object s) throws Exception {
                    MessageEvent event = (MessageEvent) s;
                    // Events meant for other positions are ignored, and so are events for a page
                    // that is not added: one that a calendar pick replaced before the pager ever
                    // showed it has no list to load into. The event's message field is used as the
                    // tag id, and both it and the date are kept for later loadMore calls.
                    if (event.pos == getPosition() && isAdded()) {
                        date = event.date;
                        tag_id = event.message;
                        initData(date, tag_id);
                    }
                }
            });
        }
    }

    private String tag_id;

    /**
     * Prefers the value saved in the arguments and falls back to the field. For example, with
     * arguments holding position 2, it returns 2 even if mPosition was reset to 0 on recreation.
     */
    public int getPosition() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt("position", mPosition) : mPosition;
    }

    /**
     * Sets up the divider, the adapter, the load-more footer and all row-click handling. It runs
     * once from initViews.
     */
    private void initAdapter() {
        // A fresh list is created here and given to the adapter. initData later passes beanList to
        // setNewData, so the adapter and this field keep referring to the same list.
        beanList = new ArrayList<>();
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        ShapeDrawable mDrawable = new ShapeDrawable();//分隔线
        mDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider height is the screen density plus 20 pixels; for example, a density of 3.0
        // gives a height of 23.
        mDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(mDrawable);
        recyclerView.addItemDecoration(itemDecoration);

        btn_to_top.setRecyclerView(recyclerView);

        mAdapter = new FlashAdapter(R.layout.item_message, beanList);
        mAdapter.setEnableLoadMore(true);
        // Load-more requests use the current date field and tag_id, so they always follow the last
        // data_flush event.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore(date);
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With no item animator, the notifyItemChanged calls made after each tap redraw the row
        // without running the default change animation.
        recyclerView.setItemAnimator(null);

        mAdapter.setLoadMoreView(new CustomLoadMoreViewSec());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local variable hides the data field. It is the tapped item, read from the
                // adapter's list.
                FlashMultipleItem data = (FlashMultipleItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.message_content_news:
                        // Toggles the expanded state and marks the entry as read; the
                        // notifyItemChanged at the end of the handler redraws the row.
                        data.getVideo().setExpanded(!data.getVideo().isExpanded());
                        data.getVideo().setHasRead(true);
                        break;
                    case R.id.click_show_all:
                        // A relation link opens the product detail screen when its id is empty;
                        // otherwise it opens the special web detail screen, with three flags that
                        // are true when the id is not "0". show_rule must be integer text, or
                        // parseInt throws a NumberFormatException.
                        if (!TextUtils.isEmpty(beanList.get(position).getVideo().getRelation_info().getUrl())) {
                            if (StringUtils.isEmpty(beanList.get(position).getVideo().getRelation_info().getId())) {
                                ActivityUtil.goProductDetailActivity(getActivity(), beanList.get(position).getVideo().getRelation_info().getUrl());
                            } else {
                                ActivityUtil.goSpecialWebDetail(getActivity(), beanList.get(position).getVideo().getRelation_info().getUrl(), "", beanList.get(position).getVideo().getRelation_info().getClassid(), beanList.get(position).getVideo().getRelation_info().getId(),
                                        beanList.get(position).getVideo().getRelation_info().getProduct_type(), !TextUtils.equals("0", beanList.get(position).getVideo().getRelation_info().getId()), !TextUtils.equals("0", beanList.get(position).getVideo().getRelation_info().getId()), !TextUtils.equals("0", beanList.get(position).getVideo().getRelation_info().getId()),
                                        false, false, 1, Integer.parseInt(beanList.get(position).getVideo().getRelation_info().getShow_rule()));
                            }
                        }
                        break;
                    case R.id.view_evaluate:
                        if (StringUtils.isNotEmpty(beanList.get(position).getVideo().getUrl())) {
                            // The ninth argument is true when the price is not "0.00" and is_buy
                            // is 1, or when the price is "0.00", since && binds tighter than ||.
                            // For example, a price of "9.90" with is_buy 0 gives false.
                            ActivityUtil.goSpecialWebDetail(getActivity(), beanList.get(position).getVideo().getUrl(), "", "", beanList.get(position).getVideo().getId(),
                                    beanList.get(position).getVideo().getProduct_type(), false, false, !TextUtils.equals("0.00", beanList.get(position).getVideo().getPrice())
                                            && beanList.get(position).getVideo().getIs_buy() == 1 || TextUtils.equals("0.00", beanList.get(position).getVideo().getPrice()), false, true, beanList.get(position).getVideo().getIs_buy(), 2);
                        }
                        break;
                    case R.id.view_unlock_single:
                        // Opens the order confirmation screen for this entry with mode 1.
                        ActivityUtil.goConfirmFlashOrderActivity(getActivity(), beanList.get(position).getVideo().getId(), 1);
                        break;
                    case R.id.view_tougu_prepay:
                        // Uses the first comment's id with mode 0. get(0) needs comment_list to
                        // have at least one element.
                        if (StringUtils.isNotEmpty(beanList.get(position).getVideo().getComment_list().get(0).getId())) {
                            ActivityUtil.goConfirmFlashOrderActivity(getActivity(), beanList.get(position).getVideo().getComment_list().get(0).getId(), 0);
                        }
                        break;

                    case R.id.img_share:
                        // Fetches the share title, brief, url and image for this entry, then opens
                        // the share dialog with them plus the entry's product type and id.
                        WebServiceManager.getInstance().getApiPostServiceN().getColumnShare(beanList.get(position).getVideo().getId(), beanList.get(position).getVideo().getProduct_type()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<ColumnShareEntity>(getActivity()) {
                            /**
                             * 请求数据成功回调
                             *
                             */
                            @Override
                            public void onSuccess(ColumnShareEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    DialogUtils.getInstance().showShareDialog(new ShareEntity(stockIsShowEntity.getData().getBrief(), stockIsShowEntity.getData().getTitle(), stockIsShowEntity.getData().getUrl(), stockIsShowEntity.getData().getImg()), getActivity(), beanList.get(position).getVideo().getProduct_type(), beanList.get(position).getVideo().getId());
                                }
                            }

                        });
                        break;
                    case R.id.img_collect:
                        // When ClickFiter.filter() returns true the tap is dropped; the return
                        // skips the notifyItemChanged at the end of the handler.
                        if (!ClickFiter.filter()) {
                            if (UserUtils.isLogin()) {
                                // Collecting needs a logged-in user and is_buy equal to 1. A user
                                // who is not logged in is sent to the login screen instead.
                                if (beanList.get(position).getVideo().getIs_buy() == 1) {
                                    final int type;
                                    // The type sent is 1 to collect an entry that is currently not
                                    // collected (is_collect 0) and 2 to remove it; for example,
                                    // is_collect 1 sends type 2.
                                    if (beanList.get(position).getVideo().getIs_collect() == 0) {
                                        type = 1;
                                    } else {
                                        type = 2;
                                    }
                                    is_collect = type;
                                    WebServiceManager.getInstance().getApiPostServiceN()
                                            .putCollection(beanList.get(position).getVideo().getProduct_type(), beanList.get(position).getVideo().getId(), type)
                                            .compose(bindToLifecycle())
                                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                            .subscribe(new WebObserve<GoFollowEntity>(getActivity()) {
                                                /**
                                                 * 请求数据成功回调
                                                 *
                                                 */
                                                @Override
                                                public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                                    UiShowUtil.cancelDialog();
                                                    // The local flag and the row are changed only when
                                                    // the server returns true, so a refused request
                                                    // leaves the icon as it was.
                                                    if (stockIsShowEntity.isData()) {
                                                        if (type == 1) {
                                                            is_collect = 1;
                                                            beanList.get(position).getVideo().setIs_collect(1);
                                                        } else {
                                                            is_collect = 0;
                                                            beanList.get(position).getVideo().setIs_collect(0);
                                                        }
                                                        mAdapter.notifyItemChanged(position);
                                                    }
                                                }

                                            });
                                } else {
                                    return;
                                }
                            } else {
                                ActivityUtil.goLogin(getActivity());
                            }
                        } else {
                            return;
                        }
                        break;
                    case R.id.commit:
                        if (StringUtils.isNotEmpty(beanList.get(position).getVideo().getUrl())) {
                            // A free entry (price "0") or one that has been bought opens the web
                            // detail screen. Any other entry opens the product detail screen with
                            // the extra flag set to true.
                            if (!TextUtils.equals("0", beanList.get(position).getVideo().getPrice())
                                    &&
                                    beanList.get(position).getVideo().getIs_buy() == 1 || TextUtils.equals("0", beanList.get(position).getVideo().getPrice())) {
                                ActivityUtil.goSpecialWebDetail(getActivity(), beanList.get(position).getVideo().getUrl(), "", "", beanList.get(position).getVideo().getId(),
                                        beanList.get(position).getVideo().getProduct_type(), false, false, !TextUtils.equals("0", beanList.get(position).getVideo().getPrice())
                                                && beanList.get(position).getVideo().getIs_buy() == 1 || TextUtils.equals("0", beanList.get(position).getVideo().getPrice())
                                        , false, true, beanList.get(position).getVideo().getIs_buy(), 2);
                            } else {
                                ActivityUtil.goProductDetailActivity(getActivity(), beanList.get(position).getVideo().getUrl(), true);
                            }
                        }
                        break;
                    case R.id.ads_src:
                        // The ad url is read from the local tapped item, and the remaining fields
                        // from beanList at the same position. As with the relation link, show_rule
                        // must parse as an integer.
                        if (!TextUtils.isEmpty(data.getVideo().getAd().getUrl())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), beanList.get(position).getVideo().getAd().getUrl(), "", beanList.get(position).getVideo().getAd().getClassid(), beanList.get(position).getVideo().getAd().getId(),
                                    beanList.get(position).getVideo().getAd().getProduct_type(), true, true, true, false, false, 1, Integer.parseInt(beanList.get(position).getVideo().getAd().getShow_rule()));
                        }
                        break;
                }
                // Every case that does not return early reaches this line; it redraws the row with
                // R.id.collect as the change payload.
                mAdapter.notifyItemChanged(position, R.id.collect);
            }
        });
    }

    /**
     * Requests the next page using the page value from the last response and appends the returned
     * rows. The spinner is not touched here; only initData turns it off.
     */
    private void loadMore(String date) {
        WebServiceManager.getInstance().getApiPostServiceN().getFlashList(page, date, tag_id)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<FlashEntity>(mActivity) {
                    /**
                     * 请求数据成功回调
                     *
                     */
                    @Override
                    public void onSuccess(FlashEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            data = stockIsShowEntity.getData().getList();
                            page = stockIsShowEntity.getData().getPage();
                            for (FlashEntity.DataBean.ListBean mChildBean : data) {
                                if (StringUtils.isNotEmpty(mChildBean.getTime())) {
                                    alist.add(new FlashMultipleItem(2, mChildBean));
                                } else {
                                    alist.add(new FlashMultipleItem(1, mChildBean));
                                }
                            }
                            // The count is taken from the response list. For example, 4 new rows
                            // are appended and then loadMoreEnd stops further paging; 0 rows
                            // append nothing and also end paging.
                            int size = alist == null ? 0 : data.size();
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            // Refreshes the whole list once the new rows have been appended.
                            mAdapter.notifyDataSetChanged();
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
     * Opens the main screen and finishes the current activity.
     */
    @Click(R.id.text_go_where)
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(getActivity());
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the RxManager drops the data_flush subscription, so later events no longer call
        // initData on a destroyed fragment.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

}
