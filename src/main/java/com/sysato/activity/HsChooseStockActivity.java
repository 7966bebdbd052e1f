/*
 * Shows a stock-picking page: a header view with a title, description, up/flat/down bar, change
 * rates and a quote for one stock, above a list of stock rows. The list has two data sets, and the
 * `dataType` field picks which one is shown. initViews builds the adapter and its header, then
 * asks for the header data and the list data. Each list response clears and refills the shared
 * `list` field, which is the same instance the adapter renders. Pull-to-refresh, the two tab
 * clicks and "flush" events all re-run those requests. Row clicks read `list` at the clicked
 * position and branch on dataType to pick the entity getters, so the list contents must match the
 * current dataType.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.adapter.InstitutionalStrengthAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.HsChooseStockEntity;
import com.sysato.module.HsTopFiveStockEntity;
import com.sysato.module.HsTopStockEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.SectionMultipInstitutionalStrengthItem;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ScreenUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.BackTopView;
import com.sysato.view.CustomDividerItemDecoration;
import com.sysato.view.CustomLoadMoreView;
import com.sysato.view.v3.PercentBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_follow)
public class HsChooseStockActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    BackTopView btn_to_top;

    @ViewById
    ImageView iv_back;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    View status_bar_view;
    @ViewById
    TextView toolbar_username;

    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    RecyclerView recyclerViewList;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    LinearLayout bottom;
    @ViewById
    TextView text_read;
    @ViewById
    TextView text_sub;


    private String id;
    /**
     * Last header response, kept so text_sub can read the product type; it stays null until the
     * first header request succeeds.
     */
    HsChooseStockEntity stockEntity;
    private LinearLayoutManager mLayoutManager;
    /**
     * Cleared on every watchlist tap and given the stock code only when a removal request is sent.
     */
    List<String> stockList = new ArrayList();
    /**
     * Entity list from the latest-data response, replaced by each initData or loadMore reply.
     */
    private List<HsTopStockEntity.DataBean.ListBean> data;
    private InstitutionalStrengthAdapter mAdapter;
    /**
     * Reusable page buffer for loadMore; it is cleared before each page is converted into rows.
     */
    List<SectionMultipInstitutionalStrengthItem> alist = new ArrayList<>();

    /**
     * Backing list shared with the adapter: created in initAdapter, refilled in place by initData
     * and initFiveData, and indexed by the row click handlers.
     */
    List<SectionMultipInstitutionalStrengthItem> list;
    private PercentBarView barView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvNewest;
    private TextView tvMonth;
    private TextView tvDealRate;
    private TextView tvFiveDealRate;
    private TextView tvNowPrice;
    private TextView tvDealCount;
    private TextView tvHigh;
    private TextView tvLow;
    private TextView tvOpen;
    private TextView tvChange;
    private TextView tvNum;
    private TextView tvCount;
    private LinearLayout viewHsStock;

    /**
     * Page number sent with list requests; both initial loaders reset it to 1 before they request.
     */
    private int mNextRequestPage = 1;
    /**
     * Selects the list data set: 1 uses rows of types 5 and 6 read through getHsEntity and
     * getAdEntity, and 2 uses types 7 and 8 read through getFiveEntity and getAdFiveEntity.
     * Response handlers check it, so a late reply for the tab the user has left is dropped.
     */
    private int dataType = 1;
    /**
     * Created once, in the first onResume, and cleared in onDestroy.
     */
    private RxManager mRxManager;

    @AfterViews
    void initView() {
        initViews();
    }

    private void initViews() {
        fitsLayoutOverlap();
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // initAdapter must run before the two requests because their callbacks write into `list`,
        // `mAdapter` and the header TextViews, all of which are created there.
        initAdapter();
        initData("");
        initHeaderData("");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh header is closed after a 500 ms delay whether or not the requests
                // below have finished.
                refreshLayout.finishRefresh(500);
                initHeaderData("");
                // The refresh reloads only the data set of the tab that is currently selected.
                if (dataType == 1) {
                    initData("");
                } else {
                    initFiveData("");
                }
            }
        });
    }

    /**
     * 获取热门股票头信息数据（外层）
     */
    private void initHeaderData(String type) {
        // Only the entity is null-checked in the callback, so the data and nested objects are
        // assumed to be present whenever a response arrives.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getHsChooseStock(type)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<HsChooseStockEntity>(this) {
                    @Override
                    public void onSuccess(HsChooseStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Stored so the subscribe button can later read the product type from
                            // this response.
                            stockEntity = stockIsShowEntity;
                            tvTitle.setText(stockIsShowEntity.getData().getTitle());
                            toolbar_username.setText(stockIsShowEntity.getData().getTitle());
                            tvContent.setText(stockIsShowEntity.getData().getDesc());
                            // Three segments in fixed order: up count in red, flat count in grey,
                            // down count in green.
                            ArrayList<PercentBarView.PercentBarData> barViewData = new ArrayList<>();
                            barViewData.clear();
                            barViewData.add(new PercentBarView.PercentBarData(stockIsShowEntity.getData().getNumb().getUp(), 0xFFFF0000));
                            barViewData.add(new PercentBarView.PercentBarData(stockIsShowEntity.getData().getNumb().getFlat(), 0xFF666666));
                            barViewData.add(new PercentBarView.PercentBarData(stockIsShowEntity.getData().getNumb().getDown(), 0xFF00B95D));
                            // Margin, bar height, text margin and text size are each passed as dp
                            // values through ScreenUtil.dip2px before the data is set.
                            barView.setBarMargin(ScreenUtil.dip2px(HsChooseStockActivity.this, 2));
                            barView.setBarHeight(ScreenUtil.dip2px(HsChooseStockActivity.this, 8));
                            barView.setTextTopMargin(ScreenUtil.dip2px(HsChooseStockActivity.this, 10));
                            barView.setTextSize(ScreenUtil.dip2px(HsChooseStockActivity.this, 14));
                            barView.setDrawText(true);
                            barView.setData(barViewData);
                            //月涨跌幅率
                            tvDealRate.setText(stockIsShowEntity.getData().getMom().getDay() + "%");
                            tvFiveDealRate.setText(stockIsShowEntity.getData().getMom().getDay5() + "%");
                            tvDealRate.setTextColor(getColor(stockIsShowEntity.getData().getMom().getDay()));
                            tvFiveDealRate.setTextColor(getColor(stockIsShowEntity.getData().getMom().getDay5()));

                            tvNowPrice.setText(stockIsShowEntity.getData().getInfo().getCur());//当前价格
                            // Shows the change amount and change rate together, separated by two
                            // spaces, with a percent sign after the rate.
                            tvDealCount.setText(stockIsShowEntity.getData().getInfo().getChange() + "  " + stockIsShowEntity.getData().getInfo().getChangeRate() + "%");

                            tvNum.setText("量 " + stockIsShowEntity.getData().getInfo().getAmount());
                            tvCount.setText("额 " + stockIsShowEntity.getData().getInfo().getVolume());
                            // The listener is replaced on every header response and captures that
                            // response, so a tap opens the detail page for the most recently
                            // loaded code and name. The second argument here is 0, while list rows
                            // pass 1.
                            viewHsStock.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.goZXGDetailActivity(HsChooseStockActivity.this, 0, stockIsShowEntity.getData().getInfo().getCodeX(), stockIsShowEntity.getData().getInfo().getName());
                                }
                            });


                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            SpannableStringBuilder spannableStringTwo = new SpannableStringBuilder();
                            SpannableStringBuilder spannableStringThree = new SpannableStringBuilder();
                            // Each quote line is a one-character label, a space and a value.
                            String contentStock = "高 " + stockIsShowEntity.getData().getInfo().getHigh();
                            ForegroundColorSpan colorSpan;
                            ForegroundColorSpan colorSpanTwo;
                            ForegroundColorSpan colorSpanThree;
                            int colorGains = 0xFFFA4746;
                            spannableString.append(contentStock);
                            colorSpan = new ForegroundColorSpan(colorGains);
                            // The span starts at index 1, so the label character keeps the default
                            // colour and the space plus the value take the colour. For example, "高
                            // 12.34" has length 7, and the span covers indices 1 to 7. Being
                            // inclusive at the end, text appended later would also take the
                            // colour.
                            spannableString.setSpan(colorSpan, 1, contentStock.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvHigh.setText(spannableString);

                            contentStock = "低 " + stockIsShowEntity.getData().getInfo().getLow();
                            int colorLow = 0xFFFA4746;
                            spannableStringTwo.append(contentStock);
                            colorSpanTwo = new ForegroundColorSpan(colorLow);
                            spannableStringTwo.setSpan(colorSpanTwo, 1, contentStock.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvLow.setText(spannableStringTwo);
                            contentStock = "开 " + stockIsShowEntity.getData().getInfo().getOpen();

                            int colorOpen = 0xFFFA4746;
                            spannableStringThree.append(contentStock);
                            colorSpanThree = new ForegroundColorSpan(colorOpen);
                            spannableStringThree.setSpan(colorSpanThree, 1, contentStock.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvOpen.setText(spannableStringThree);
                            // The price and the change line share one colour, taken from the sign
                            // of the change string.
                            tvNowPrice.setTextColor(getColor(stockIsShowEntity.getData().getInfo().getChange()));
                            tvDealCount.setTextColor(getColor(stockIsShowEntity.getData().getInfo().getChange()));

                            // The bottom bar becomes visible only after a header response
                            // succeeds, so its button cannot be seen before stockEntity is set.
                            text_read.setText(stockIsShowEntity.getData().getText());
                            text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice() + "元起");
                            bottom.setVisibility(View.VISIBLE);
                            // The label set just above is always overwritten here: a "renew"
                            // wording when is_buy is true and a "subscribe" wording otherwise,
                            // both followed by the price. For example, a price of "99" becomes
                            // "…99元起".
                            if (stockIsShowEntity.getData().isIs_buy()) {
                                text_sub.setText("立即续费：" + stockIsShowEntity.getData().getPrice() + "元起");
                            } else {
                                text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice() + "元起");
                            }

                        }

                    }
                });
    }

    /*刷新5年周期强势股*/
    private void initFiveData(String type) {
        // The page number goes back to 1 because this request replaces the whole list instead of
        // appending to it.
        mNextRequestPage = 1;
        WebServiceManager.getInstance()//
                .getApiPostServiceN()//
                .getHsTopFiveStock(type, mNextRequestPage)//
                .compose(bindToLifecycle())//
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<HsTopFiveStockEntity>(this) {
                    @Override
                    public void onSuccess(HsTopFiveStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // The dataType check drops the reply if the user switched back to the
                        // other tab while the request was in flight.
                        if (stockIsShowEntity != null && dataType == 2) {
                            // Clearing the same instance the adapter holds keeps the activity and
                            // the adapter pointing at one list.
                            list.clear();
                            List<HsTopFiveStockEntity.DataBean.ListBean> flist = stockIsShowEntity.getData().getList();
                            // The list layout is one type-4 item, then one type-7 row per entity,
                            // then one type-8 ad row. For example, 3 entities give 5 items: index
                            // 0 is type 4, indices 1 to 3 are type 7, and index 4 is type 8, each
                            // shifted in the adapter by the header count.
                            list.add(new SectionMultipInstitutionalStrengthItem(4));
                            for (HsTopFiveStockEntity.DataBean.ListBean entity : flist) {
                                list.add(new SectionMultipInstitutionalStrengthItem(7, entity));
                            }
                            list.add(new SectionMultipInstitutionalStrengthItem(8, stockIsShowEntity.getData().getAd_info()));
                            int size = 0;
                            if (list == null) {
                                size = 0;
                            } else {
                                size = list.size();
                            }
                            mAdapter.setNewData(list);
                            // loadMoreEnd(false) tells the adapter there are no further pages
                            // while keeping its end footer shown, and load-more is then switched
                            // back on.
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * 获取热门股票数据（最新）
     */
    private void initData(String type) {
        // Same flow as initFiveData, but for dataType 1 with row types 5 and 6 and the
        // HsTopStockEntity model.
        mNextRequestPage = 1;
        WebServiceManager.getInstance()//
                .getApiPostServiceN()//
                .getHsTopStock(type, mNextRequestPage)//
                .compose(bindToLifecycle())//
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<HsTopStockEntity>(this) {
                    @Override
                    public void onSuccess(HsTopStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // A reply is applied only while the "latest" tab (dataType 1) is still
                        // selected.
                        if (stockIsShowEntity != null && dataType == 1) {
                            list.clear();
                            data = stockIsShowEntity.getData().getList();
                            list.add(new SectionMultipInstitutionalStrengthItem(4));
                            for (HsTopStockEntity.DataBean.ListBean entity : data) {
                                list.add(new SectionMultipInstitutionalStrengthItem(5, entity));
                            }
                            // The ad row goes last, after every stock row, matching the ad branch
                            // of the click handler.
                            list.add(new SectionMultipInstitutionalStrengthItem(6, stockIsShowEntity.getData().getAd_info()));
                            int size = 0;
                            if (list == null) {
                                size = 0;
                            } else {
                                size = list.size();
                            }
                            mAdapter.setNewData(list);
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(true);
                        }

                    }
                });
    }

    /**
     * 热门股票列表
     */
    private void initAdapter() {
        // Builds the list, its header and its decorations; must run before any request callback
        // touches `list` or the header views.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        list = new ArrayList<>();
        // The adapter receives the `list` instance itself, which the loaders later pass back
        // through setNewData.
        mAdapter = new InstitutionalStrengthAdapter(R.layout.item_hs_stock, list);
        // The header is inflated with no parent and added to the adapter below, so the adapter's
        // header count becomes 1. That count is the offset used when redrawing a single row.
        View viewStock = View.inflate(this, R.layout.item_hs_stock_header, null);
        barView = (PercentBarView) viewStock.findViewById(R.id.barView);
        tvTitle = (TextView) viewStock.findViewById(R.id.tvTitle);
        tvContent = (TextView) viewStock.findViewById(R.id.tvContent);
        tvNewest = (TextView) viewStock.findViewById(R.id.tvNewest);
        tvMonth = (TextView) viewStock.findViewById(R.id.tvMonth);
        tvDealRate = (TextView) viewStock.findViewById(R.id.tvDealRate);
        tvFiveDealRate = (TextView) viewStock.findViewById(R.id.tvFiveDealRate);
        tvNowPrice = (TextView) viewStock.findViewById(R.id.tvNowPrice);
        viewHsStock = (LinearLayout) viewStock.findViewById(R.id.viewHsStock);
        tvDealCount = (TextView) viewStock.findViewById(R.id.tvDealCount);
        tvHigh = (TextView) viewStock.findViewById(R.id.tvHigh);
        tvLow = (TextView) viewStock.findViewById(R.id.tvLow);
        tvOpen = (TextView) viewStock.findViewById(R.id.tvOpen);
        tvChange = (TextView) viewStock.findViewById(R.id.tvChange);
        tvNum = (TextView) viewStock.findViewById(R.id.tvNum);//量
        tvCount = (TextView) viewStock.findViewById(R.id.tvCount);
        // These header views are outside the activity layout, so this activity is registered as
        // their click listener directly.
        tvNewest.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        // The back-to-top button is given the recycler view it scrolls.
        btn_to_top.setRecyclerView(recyclerViewList);
        mAdapter.setEnableLoadMore(true);
        mAdapter.addHeaderView(viewStock);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });

        //设置列表项加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //设置列表的适配器
        recyclerViewList.setAdapter(mAdapter);
        // The custom footer replaces the adapter's default load-more view.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, 1);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // The divider is a ShapeDrawable tinted with colorMainLine through SRC_IN. Its height is
        // the screen density plus 1, truncated to int: density 3.0 gives 4 px and 2.75 gives 3 px.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1));
        itemDecoration.setDrawable(shapeDrawable);
        recyclerViewList.addItemDecoration(itemDecoration);

        /*列表触发器*/
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` is used directly as an index into `list`, the same list the adapter
                // renders. The row kind at that index is assumed to match the tapped child view
                // and the current dataType.
                switch (view.getId()) {
                    case R.id.ivAdPicture:
                        // Ad rows are routed by product_type. "1" with a non-empty classid opens a
                        // column, "15" opens live recommendations, and anything else opens a web
                        // detail page, but only when the URL is non-empty.
                        if (dataType == 1) {
                            if ("1".equals(list.get(position).getAdEntity().getProduct_type()) && StringUtils.isNotEmpty(list.get(position).getAdEntity().getClassid())) {
                                ActivityUtil.goColumnActivity(HsChooseStockActivity.this, list.get(position).getAdEntity().getClassid());
                            } else if ("15".equals(list.get(position).getAdEntity().getProduct_type())) {
                                ActivityUtil.goLiveRecommendActivity(HsChooseStockActivity.this);
                            } else {
                                if (!TextUtils.isEmpty(list.get(position).getAdEntity().getUrl())) {
                                    // Both product_type and show_rule go through Integer.parseInt,
                                    // so here they must be numeric strings; a non-numeric value
                                    // throws NumberFormatException.
                                    ActivityUtil.goSpecialWebDetail(HsChooseStockActivity.this, list.get(position).getAdEntity().getUrl(), "", list.get(position).getAdEntity().getClassid(), String.valueOf(list.get(position).getAdEntity().getProduct_id()), Integer.parseInt(list.get(position).getAdEntity().getProduct_type()), true, true, true, false, false, 1, Integer.parseInt(list.get(position).getAdEntity().getShow_rule()));
                                }
                            }
                        } else {
                            if ("1".equals(list.get(position).getAdFiveEntity().getProduct_type()) && StringUtils.isNotEmpty(list.get(position).getAdFiveEntity().getClassid())) {
                                ActivityUtil.goColumnActivity(HsChooseStockActivity.this, list.get(position).getAdFiveEntity().getClassid());
                            } else if ("15".equals(list.get(position).getAdFiveEntity().getProduct_type())) {
                                ActivityUtil.goLiveRecommendActivity(HsChooseStockActivity.this);
                            } else {
                                if (!TextUtils.isEmpty(list.get(position).getAdFiveEntity().getUrl())) {
                                    ActivityUtil.goSpecialWebDetail(HsChooseStockActivity.this, list.get(position).getAdFiveEntity().getUrl(), "", list.get(position).getAdFiveEntity().getClassid(), String.valueOf(list.get(position).getAdFiveEntity().getProduct_id()), Integer.parseInt(list.get(position).getAdFiveEntity().getProduct_type()), true, true, true, false, false, 1, Integer.parseInt(list.get(position).getAdFiveEntity().getShow_rule()));
                                }
                            }
                        }
                        break;
                    case R.id.viewAddSelfStock:
                        // The tap is handled only when ClickFiter.filter() returns false.
                        if (!ClickFiter.filter()) {
                            stockList.clear();
                            // The item is captured now because a refresh before the reply arrives
                            // can refill `list`, so the callback must not reuse `position`.
                            final SectionMultipInstitutionalStrengthItem clickedItem = list.get(position);
                            if (dataType == 1) {
                                // Names containing "*" are skipped: no add or remove request is
                                // sent.
                                if (!list.get(position).getHsEntity().getName().contains("*")) {
                                    // is_choose decides the direction: a chosen stock is removed
                                    // from the watchlist, and any other stock is added.
                                    if (list.get(position).getHsEntity().isIs_choose()) {
                                        stockList.add(list.get(position).getHsEntity().getCodeX());
                                        WebServiceManager.getInstance()//
                                                .getApiPostServiceN()//
                                                .getMyOptionalStocksDelete(list.get(position).getHsEntity().getCodeX())//
                                                .compose(bindToLifecycle())//
                                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                .subscribe(new WebObserve<PutCommitEntity>(HsChooseStockActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            // The choose flag changes only after the server call
                                                            // succeeds. A failed request leaves the row as it
                                                            // was. The item is the one captured at click time.
                                                            clickedItem.getHsEntity().setIs_choose(false);
                                                            int index = list.indexOf(clickedItem);
                                                            if (null != adapter && index >= 0) {
                                                                // The item's current index in list is used, but the
                                                                // adapter counts the header view as well. The header
                                                                // count is added so the right row is redrawn. For
                                                                // example, data index 2 with one header gives
                                                                // adapter position 3. Passing the view id as a
                                                                // payload asks the adapter for a partial rebind of
                                                                // that row.
                                                                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }
                                                    }
                                                });

                                    } else {
                                        WebServiceManager.getInstance()//
                                                .getApiPostServiceN()//
                                                .getMyOptionalStocksAdd(list.get(position).getHsEntity().getCodeX())//
                                                .compose(bindToLifecycle())//
                                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                .subscribe(new WebObserve<PutCommitEntity>(HsChooseStockActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            // Mirror of the removal callback: the flag is set to
                                                            // true only on success, and only the captured row is
                                                            // redrawn.
                                                            clickedItem.getHsEntity().setIs_choose(true);
                                                            int index = list.indexOf(clickedItem);
                                                            if (null != adapter && index >= 0) {
                                                                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }
                                                    }
                                                });

                                    }
                                }
                            } else {
                                // The dataType-2 branch repeats the same add/remove logic through
                                // getFiveEntity.
                                if (!list.get(position).getFiveEntity().getName().contains("*")) {
                                    if (list.get(position).getFiveEntity().isIs_choose()) {
                                        stockList.add(list.get(position).getFiveEntity().getCodeX());
                                        WebServiceManager.getInstance()//
                                                .getApiPostServiceN()//
                                                .getMyOptionalStocksDelete(list.get(position).getFiveEntity().getCodeX())//
                                                .compose(bindToLifecycle())//
                                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                .subscribe(new WebObserve<PutCommitEntity>(HsChooseStockActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            clickedItem.getFiveEntity().setIs_choose(false);
                                                            int index = list.indexOf(clickedItem);
                                                            if (null != adapter && index >= 0) {
                                                                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }
                                                    }
                                                });

                                    } else {
                                        WebServiceManager.getInstance()//
                                                .getApiPostServiceN()//
                                                .getMyOptionalStocksAdd(list.get(position).getFiveEntity().getCodeX())//
                                                .compose(bindToLifecycle())//
                                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                                .subscribe(new WebObserve<PutCommitEntity>(HsChooseStockActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            clickedItem.getFiveEntity().setIs_choose(true);
                                                            int index = list.indexOf(clickedItem);
                                                            if (null != adapter && index >= 0) {
                                                                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }
                                                    }
                                                });

                                    }
                                }
                            }
                        }
                        break;
                    case R.id.view_stock:
                        if (dataType == 1) {
                            // A row opens the detail page only if it has a non-empty code and a
                            // name without "*".
                            if (StringUtils.isNotEmpty(list.get(position).getHsEntity().getCodeX()) && !list.get(position).getHsEntity().getName().contains("*")) {
                                ActivityUtil.goZXGDetailActivity(HsChooseStockActivity.this, 1, list.get(position).getHsEntity().getCodeX(), list.get(position).getHsEntity().getName());
                            }
                        } else {
                            if (StringUtils.isNotEmpty(list.get(position).getFiveEntity().getCodeX()) && !list.get(position).getFiveEntity().getName().contains("*")) {
                                ActivityUtil.goZXGDetailActivity(HsChooseStockActivity.this, 1, list.get(position).getFiveEntity().getCodeX(), list.get(position).getFiveEntity().getName());
                            }
                        }
                        break;
                }
            }
        });

    }


    /**
     * Tracks whether tvContent is expanded; false means it is collapsed to its layout line limit.
     */
    boolean isChagne = false;

    /*加载更多*/
    private void loadMore(String type) {
        // Requests page mNextRequestPage of the latest data set through getApiPostServiceS and
        // appends the rows as type-5 items only, with no leading type-4 item and no ad row.
        WebServiceManager.getInstance()//
                .getApiPostServiceS()//
                .getHsTopStock(type, mNextRequestPage)//
                .compose(bindToLifecycle())//
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<HsTopStockEntity>(this) {
                    @Override
                    public void onSuccess(HsTopStockEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            alist.clear();
                            data = stockIsShowEntity.getData().getList();
                            for (HsTopStockEntity.DataBean.ListBean entity : data) {
                                alist.add(new SectionMultipInstitutionalStrengthItem(5, entity));
                            }
                            int size = 0;
                            if (alist == null) {
                                size = 0;
                            } else {
                                // size comes from the response list. For example, 10 entities
                                // append 10 rows and complete the load, while 0 entities append
                                // nothing and mark the end.
                                size = data.size();
                            }
                            if (size > 0) {
                                mAdapter.addData(alist);
                            }
                            // The whole adapter is notified even when nothing was appended.
                            mAdapter.notifyDataSetChanged();
                            if (size == 0) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null guard registers the "flush" listener only once, however many times the activity
        // resumes.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                    // Either "flush" or "flush_data" reloads the header and the current tab's
                    // list; any other value is ignored.
                    if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data")) {
                        initHeaderData("");
                        if (dataType == 1) {
                            initData("");
                        } else {
                            initFiveData("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here ends the "flush" subscription made in onResume.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is adjusted in onCreate, ahead of the @AfterViews setup that reads dp-based
        // sizes.
        MyDisplayMetrics.setCustomDensity(this, getApplication());
    }

    @Click
    void text_sub() {
        if (!ClickFiter.filter()) {
            // A logged-out user is sent to login and nothing else happens on that tap.
            if (!UserUtils.isLogin()) {
                ActivityUtil.goLogin(this);
                return;
            }
            // Before the header response arrives, or when its product type is 0, the tap does
            // nothing.
            if (stockEntity != null && stockEntity.getData() != null && stockEntity.getData().getProduct_type() != 0) {
                ActivityUtil.goConfirmOrderActivity(HsChooseStockActivity.this, stockEntity.getData().getProduct_type());
            }
        }
    }

    @Override
    @Click({R.id.text_go_where, R.id.view_back, 2131296874, R.id.tvNewest, R.id.tvMonth, R.id.tvContent})
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.text_go_where:
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.tvNewest:/*最近*/
                tvNewest.setBackgroundResource(R.drawable.bg_btn_institutonal_stock);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_uninstitutonal_stock);
                tvNewest.setTextColor(0xFFB82B2A);
                tvMonth.setTextColor(0xFF5D5D5D);
                // dataType is set before the request so that the response's dataType check accepts
                // it.
                dataType = 1;
                initData("");
                break;
            case R.id.tvMonth:/*月*/
                tvNewest.setBackgroundResource(R.drawable.bg_btn_uninstitutonal_stock);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_institutonal_stock);
                tvNewest.setTextColor(0xFF5D5D5D);
                tvMonth.setTextColor(0xFFB82B2A);
                dataType = 2;
                // The tab click passes "m" as the type, while refresh and flush call initFiveData
                // with "".
                initFiveData("m");
                break;
            case R.id.tvContent:/*说明*/
                // Toggle: while collapsed, the line limit is lifted to Integer.MAX_VALUE; while
                // expanded, it drops back to 4 lines.
                tvContent.setMaxLines(isChagne ? 4 : Integer.MAX_VALUE);
                isChagne = !isChagne;
                break;
        }
    }

    /**
     * Overloads the framework getColor(int) by taking a String. A "-" anywhere wins first, so
     * "-0.00" is green; "0.00" or an empty string is grey, and everything else is red.
     */
    private int getColor(String str) {
        int color;
        if (str.contains("-")) {
            color = Color.parseColor("#21803F");
        } else if ("0.00".equals(str) || StringUtils.isEmpty(str)) {
            color = Color.parseColor("#4D4D4D");
        } else {
            color = Color.parseColor("#FF0200");
        }
        return color;
    }

    /*沉浸式布局*/
    private void fitsLayoutOverlap() {
        // When the layout has a status bar placeholder, ImmersionBar sizes it to the status bar.
        // Otherwise the toolbar is adjusted as a title bar so it does not sit under the status
        // bar.
        if (status_bar_view != null) {
            ImmersionBar.setStatusBarView(this, status_bar_view);
        } else {
            ImmersionBar.setTitleBar(this, toolbar1);
        }
    }
}
