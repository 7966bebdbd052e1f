/*
 * Shows the user's orders for one status tab as a paged list with pull-to-refresh, swipe-to-delete
 * and payment for unpaid orders. newInstance stores the status in the fragment arguments, and
 * every list request sends it together with page, a field shared by initData, loadMore, the
 * refresh listener and the handler that reacts to the "load" event. initViews finds the views and
 * then calls initAdapter, which needs the recycler view and back-to-top button already found.
 * initData and loadMore fill the adapter through list, the same list object the adapter was built
 * on. Row clicks open agreement pages, expand or collapse a row, or fetch payment data and start
 * the payment for that order.
 */
package com.sysato.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.adapter.MyOrderListAdapter;
import com.sysato.module.GenPayOrderInfoBean;
import com.sysato.module.GenPayOrderInfoWXPayBean;
import com.sysato.module.OrderListDeleteEntity;
import com.sysato.module.OrderListEntity;
import com.sysato.module.SectionMultipleOrderItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.sysato.view.SlideRecyclerView;
import com.sysato.wxapi.AliPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MyOrderListFragment extends BaseFragmentNew {
    private SlideRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader mClassicsHeader;
    private MyOrderListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; initData and the refresh listener clear
     * and refill this same object, so it must not be replaced after the adapter is built.
     */
    private List<SectionMultipleOrderItem> list;
    /**
     * Scratch list for one page in loadMore; it is cleared before each fill, so addData only ever
     * receives the rows of the latest response.
     */
    private List<SectionMultipleOrderItem> alist = new ArrayList<>();
    private RxManager mRxManager;
    /**
     * Page sent with the next list request; the refresh listener and the handler reset it to 1,
     * and each successful response overwrites it with the page the server reports.
     */
    private int page = 1;
    private BackTopView btn_to_top;

    /**
     * The status put here is read back by initData and loadMore, which fall back to 0 if it is
     * absent.
     */
    public static MyOrderListFragment newInstance(int status) {
        MyOrderListFragment mFragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_delete;
    }

    @Override
    protected void initViews(View inflate) {
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        mClassicsHeader = inflate.findViewById(R.id.mClassicsHeader);
        btn_to_top = inflate.findViewById(R.id.btn_to_top);
        // Refresh resets to page 1 and empties the list with a redraw before reloading, so the old
        // rows are gone while the request is still in flight.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.h(500);
                list.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = ((ClassicsHeader) refreshLayout.getRefreshHeader());
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new RxManager is created on every resume after the previous one is cleared; onDestroy
        // clears the one held last.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        // A "load" event whose payload is "load" is passed to mHandler as message 0 instead of
        // calling initData directly, so the reload runs on the handler's looper thread.
        mRxManager.on("load", new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                if (TextUtils.equals(s, "load")) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Requests the current page for this tab's status and replaces the rows rather than
        // appending them; page is then taken from the response, so the next loadMore asks for
        // whatever page the server returned.
        WebServiceManager.getInstance().getApiPostServiceN().getOrderList(getArguments().getInt("status", 0), page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<OrderListEntity>(getActivity()) {
            @Override
            public void onSuccess(OrderListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    list.clear();
                    page = stockIsShowEntity.getData().getPage();
                    List<OrderListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (OrderListEntity.DataBean.ListBean dataBean : data) {
                        list.add(new SectionMultipleOrderItem(1, dataBean));
                    }
                    int size;
                    if (list == null) {
                        size = 0;
                    } else {
                        size = list.size();
                    }
                    mAdapter.setNewData(list);
                    // Fewer than 10 rows ends paging. For example, 7 rows calls
                    // loadMoreEnd(false), while 10 rows only marks this load complete, so the
                    // adapter can ask for more when the list is scrolled to the end.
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

    private void initAdapter() {
        list = new ArrayList<>();
        mAdapter = new MyOrderListAdapter(R.layout.item_my_order, list);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mAdapter.setOnDeleteClickListener(new MyOrderListAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int position) {
                // A delete flag of 0 only shows a toast; any other value sends the delete request
                // for that order's id.
                if (list.get(position).getVideo().getDelete() == 0) {
                    ToastUtil.showToast("该订单不可以删除!");
                } else {
                    // The item is captured before the request. When the reply arrives, its index
                    // is looked up again, because rows may have moved or been cleared by a refresh
                    // in between; if it is no longer there, indexOf gives -1 and nothing is
                    // removed.
                    final SectionMultipleOrderItem item = list.get(position);
                    WebServiceManager.getInstance().getApiPostServiceN().getOrderListDelete(list.get(position).getVideo().getId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<OrderListDeleteEntity>(getActivity()) {
                        @Override
                        public void onSuccess(OrderListDeleteEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // The row is removed and the swipe menu closed only when the
                            // response's data flag is true.
                            if (stockIsShowEntity != null &&
                                    stockIsShowEntity.isData()) {
                                int index = mAdapter.getData().indexOf(item);
                                if (index >= 0) {
                                    mAdapter.remove(index);
                                }
                                mAdapter.notifyDataSetChanged();
                                mRecyclerView.closeMenu();
                                ToastUtil.showToast("删除成功!");
                            }
                        }
                    });
                }
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        btn_to_top.setRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider is the screen density plus 20 pixels tall. For example, a density of 3.0
        // gives 23 pixels.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 20));
        itemDecoration.setDrawable(shapeDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data at the clicked position. That is the
                // same list object the list field holds.
                SectionMultipleOrderItem data = (SectionMultipleOrderItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.text_risk:
                        // 风险评估
                        if (!TextUtils.isEmpty(data.getVideo().getWarning_agreement())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), data.getVideo().getWarning_agreement(), "风险评估", "", false, false, false);
                        }
                        break;
                    case R.id.text_pay_agreement:
                        // 服务协议
                        if (!TextUtils.isEmpty(data.getVideo().getSubscription_agreement())) {
                            ActivityUtil.goSpecialWebDetail(getActivity(), data.getVideo().getSubscription_agreement(), "好股票付费内容订阅协议", "", false, false, false);
                        }
                        break;
                    case R.id.order_status:
                        // Only rows whose status text is exactly "去支付" start a payment; their pay
                        // type and order number choose and fill the payment request.
                        if (data.getVideo().getStatus().equals("去支付")) {
                            getAssetsInfo(data.getVideo().getPay_type(), data.getVideo().getOrder_no());
                        }
                        break;
                        case R.id.click_show_all:
                        data.getVideo().setExpanded(true);
                        break;
                    case R.id.click_unshow_all:
                        data.getVideo().setExpanded(false);
                        break;
                }
                // Redraws after every child click so that changes to a row's expanded flag appear
                // at once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadMore() {
        // Fetches page for the same status and appends the rows after the current ones; unlike
        // initData, it never clears list.
        WebServiceManager.getInstance().getApiPostServiceN().getOrderList(getArguments().getInt("status", 0), page).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<OrderListEntity>(getActivity()) {
            @Override
            public void onSuccess(OrderListEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    page = stockIsShowEntity.getData().getPage();
                    alist.clear();
                    List<OrderListEntity.DataBean.ListBean> data = stockIsShowEntity.getData().getList();
                    for (OrderListEntity.DataBean.ListBean dataBean : data) {
                        alist.add(new SectionMultipleOrderItem(1, dataBean));
                    }
                    int size;
                    if (alist == null) {
                        size = 0;
                    } else {
                        // size counts the response's rows, which equals alist's size because every
                        // row was added one for one.
                        size = data.size();
                    }
                    if (size > 0) {
                        mAdapter.addData(alist);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (size < 10) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Load-more stays enabled only while the last page had rows, so an empty page
                    // both ends paging and turns it off.
                    mAdapter.setEnableLoadMore(data.size() > 0);
                }
            }
        });
    }

    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * built the fragment; message 0 reloads the first page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        page = 1;
                        initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the manager created by the last onResume, ending its "load" subscription.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * 获取支付订单信息并调起支付
     *
     * @param mPayType
     * @param order_num
     */
    private void getAssetsInfo(String mPayType, String order_num) {
        // The "支付宝" pay type requests signed order info with type "1" and passes the sign to
        // AliPay. Every other pay type requests WeChat pay info with type "2".
        if (TextUtils.equals(mPayType, "支付宝")) {
            WebServiceManager.getInstance().getApiPostServiceN()
                    .getGenPayOrderInfo("", order_num, "1", 0, 0, "0", "")
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<GenPayOrderInfoBean>(getActivity()) {
                        @Override
                        public void onSuccess(GenPayOrderInfoBean stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                if (TextUtils.equals(mPayType, "支付宝"))
                                    new AliPay(getActivity(), stockIsShowEntity.getData().getSign());
                            }
                        }
                    });
        } else {
            WebServiceManager.getInstance().getApiPostServiceN()
                    .getGenPayOrderWXPayInfo("", order_num, "2", 0, 0, "0", "")
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<GenPayOrderInfoWXPayBean>(getActivity()) {
                        @Override
                        public void onSuccess(GenPayOrderInfoWXPayBean stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // The WeChat request is sent only when the pay type is exactly
                                // "微信". Its fields come from the response's order_arr together
                                // with the response's sign.
                                if (TextUtils.equals(mPayType, "微信")) {
                                    AliPay aliPay = new AliPay(getActivity());
                                    aliPay.sendWxPayRequest(stockIsShowEntity.getData().getOrder_arr().getAppid(), stockIsShowEntity.getData().getOrder_arr().getPartnerid(),
                                            stockIsShowEntity.getData().getOrder_arr().getPrepayid(), stockIsShowEntity.getData().getOrder_arr().getNoncestr(), stockIsShowEntity.getData().getOrder_arr().getTimestamp(),
                                            stockIsShowEntity.getData().getSign());
                                }
                            }
                        }
                    });
        }
    }
}
