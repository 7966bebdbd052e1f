/*
 * Shows a screen of institution-rated stocks: a header with the title, description and rating
 * counts, one row per stock, a trailing ad row, and a bottom bar with a subscribe or renew button.
 * initData requests page 1 for a dataType ("" for the latest view, "m" for the monthly one). Its
 * callback fills the header and bottom bar, then rebuilds the shared list that the adapter
 * displays. Row child clicks add or remove a stock from the watchlist, open stock details or
 * follow an ad. An RxManager "flush" event and pull-to-refresh both rerun initData.
 */
package com.sysato.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.adapter.InstitutionalStrengthAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.module.InstitutionalStrengthEntity;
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
public class InstitutionalStrenghtActivity extends BaseActivity implements View.OnClickListener{

    /**
     * May be absent from the layout, so it can stay null; fitsLayoutOverlap checks for that before
     * choosing which view to pass on.
     */
    @ViewById
    View status_bar_view;
    @ViewById
    Toolbar toolbar1;
    /**
     * Stays hidden until initData gets a successful response.
     */
    @ViewById
    LinearLayout bottom;
    @ViewById
    RecyclerView recyclerViewList;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    BackTopView btn_to_top;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    ImageView iv_back;

    //需要变换的页面上的文字内容
    @ViewById
    TextView toolbar_username;
    /**
     * Filled from the response text in initData.
     */
    @ViewById
    TextView text_read;
    /**
     * Bound by name to the text_sub() click method. Its label switches between subscribe and renew
     * depending on is_buy.
     */
    @ViewById
    TextView text_sub;

    /**
     * These live in the header inflated by initAdapter, not in the activity layout, so they are
     * looked up by hand and stay null until initAdapter runs.
     */
    private TextView tvTitle,tvContent,tvNewest,tvMonth,tvRateTitle,tvRateNum;
    private TextView  tvCompanyNum,tvRaseNum,tvConsistencyRise;
    private InstitutionalStrengthAdapter mAdapter;
    /**
     * Cleared before each delete request and given that one stock code, so it holds at most one
     * entry.
     */
    List<String>stockList=new ArrayList<>();
    /**
     * The same instance is handed to the adapter and is later cleared and refilled in place, so
     * click positions from the adapter index directly into it.
     */
    List<SectionMultipInstitutionalStrengthItem>list;
    /**
     * Holds one page of rows for loadMore before they are appended to the adapter.
     */
    List<SectionMultipInstitutionalStrengthItem>alist=new ArrayList<>();

    /**
     * Rows from the most recent response of either loader.
     */
    private   List<InstitutionalStrengthEntity.DataBean.ListBean> data;
    private LinearLayoutManager mLayoutManager;

    /**
     * initData resets this to 1 and sends it as the page number; loadMore sends its current value.
     */
    private int mNextRequestPage=1;
    /**
     * Created on the first onResume only and cleared in onDestroy.
     */
    private RxManager mRxManager;

    /**
     * The last successful initData response. text_sub() reads its product_type.
     */
    InstitutionalStrengthEntity stockEntity;

    @AfterViews
    void initView(){
        initViews();
    }

    /**
     * initAdapter must run before initData, because the success callback writes to the header
     * TextViews and to list, and both are created in initAdapter.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("机构强势股");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        initAdapter();
        initData("");
    }

    /**
     * Loads the first page for dataType and replaces the whole list. For 3 returned rows, list
     * becomes [type 1, type 2, type 2, type 2, type 9], where the last item carries the ad info.
     * The header and bottom bar are rewritten on each success.
     */
    private void initData(final String dataType) {
        mNextRequestPage=1;
        WebServiceManager.getInstance().getApiPostServiceN().getInstitutionalStrength(dataType, mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<InstitutionalStrengthEntity>(this) {
                            @Override
                            public void onSuccess(InstitutionalStrengthEntity stockIsShowEntity) {
                                // Dismisses any dialog shown by UiShowUtil before the views are
                                // updated.
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    stockEntity=stockIsShowEntity;
                                    tvTitle.setText(stockIsShowEntity.getData().getTitle());
                                    toolbar_username.setText(stockIsShowEntity.getData().getTitle());
                                    tvContent.setText(stockIsShowEntity.getData().getDesc());
                                    tvCompanyNum.setText(stockIsShowEntity.getData().getRated());
                                    tvRaseNum.setText(stockIsShowEntity.getData().getAll_report_number());
                                    // The uniformity value gets a percent sign, so 80 is shown as
                                    // "80%".
                                    tvConsistencyRise.setText(stockIsShowEntity.getData().getUniformity()+"%");
                                    text_read.setText(stockIsShowEntity.getData().getText());
                                    text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice() + "元起");
                                    bottom.setVisibility(View.VISIBLE);
                                    // This overrides the label set two lines above: buyers see the
                                    // renew wording and everyone else the subscribe wording, both
                                    // with the price.
                                    if (stockIsShowEntity.getData().isIs_buy()) {
                                        text_sub.setText("立即续费："+ stockIsShowEntity.getData().getPrice() + "元起");
                                    } else {
                                        text_sub.setText("立即订阅：" + stockIsShowEntity.getData().getPrice() + "元起");
                                    }

                                    // Clearing the adapter's own list here keeps later positions
                                    // consistent with what setNewData shows.
                                    list.clear();
                                    data = stockIsShowEntity.getData().getList();
                                    list.add(new SectionMultipInstitutionalStrengthItem(1));
                                    for (InstitutionalStrengthEntity.DataBean.ListBean entity : data) {
                                        list.add(new SectionMultipInstitutionalStrengthItem(2, entity));
                                    }
                                    //adapter 中 增加一个广告页Item
                                    list.add(new SectionMultipInstitutionalStrengthItem(9,stockIsShowEntity.getData().getAd_info()));
                                    int size = list == null ? 0 : list.size();

                                    // Passes the same list reference back. loadMoreEnd(false)
                                    // marks that no further pages follow and keeps the end footer
                                    // visible.
                                    mAdapter.setNewData(list);
                                    mAdapter.loadMoreEnd(false);
                                    mAdapter.setEnableLoadMore(true);
                                }
                            }
                        }

                );
        // The listener given here calls h(500) on the layout and then reloads with the dataType
        // captured by this call, so after switching to "m" a pull reloads the monthly data.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.h(500);
                initData(dataType);
            }
        });
    }

    /**
     * Builds the layout manager, the backing list, the adapter with its inflated header, the
     * divider and the row child-click handling.
     */
    private void initAdapter() {
        mLayoutManager=new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        list = new ArrayList<>();

        mAdapter=new InstitutionalStrengthAdapter(R.layout.item_institutional_strength,list);
        // Inflated with no parent and added below as the adapter header, which puts it at adapter
        // position 0, ahead of every list item.
        View viewStock=View.inflate(this,R.layout.item_institutional_header,null);
        tvTitle=viewStock.findViewById(R.id.tvTitle);
        tvContent=viewStock.findViewById(R.id.tvContent);
        tvNewest=viewStock.findViewById(R.id.tvNewest);
        tvMonth=viewStock.findViewById(R.id.tvMonth);
        tvRateTitle=viewStock.findViewById(R.id.tvRateTitle);
        tvRateNum=viewStock.findViewById(R.id.tvRateNum);
        // Routes these header views to onClick(View), since the activity itself is the listener.
        tvNewest.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvCompanyNum=viewStock.findViewById(R.id.tvCompanyNum);
        tvRaseNum=viewStock.findViewById(R.id.tvRaseNum);
        tvConsistencyRise=viewStock.findViewById(R.id.tvConsistencyRise);
        btn_to_top.setRecyclerView(recyclerViewList);
        mAdapter.setEnableLoadMore(true);
        // Because of this header, adapter positions equal list index plus getHeaderLayoutCount().
        mAdapter.addHeaderView(viewStock);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//渐显
        recyclerViewList.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // SRC_IN tints the plain shape with the line color so the divider takes that color.
        shapeDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorMainLine), PorterDuff.Mode.SRC_IN));
        // The divider is density plus one pixel, truncated: a density of 3.0 gives 4 px and 2.75
        // gives 3 px.
        shapeDrawable.setIntrinsicHeight((int) (ScreenUtil.getScreenDensity() + 1f));
        itemDecoration.setDrawable(shapeDrawable); //把分割线添加进去
        recyclerViewList.addItemDecoration(itemDecoration);

        // position is a data index into list, with the header not counted, which is why the notify
        // calls below add the header count back.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.ivAdPicture:
                        // Ads are routed by product_type. "1" with a non-empty classid opens a
                        // column, and "15" opens live recommendations. Anything else opens a web
                        // page, and only when a url is present. For example, type "1" with an
                        // empty classid falls through to the web page with type 1.
                        // Integer.parseInt throws NumberFormatException when product_type or
                        // show_rule is not numeric.
                        if ("1".equals(list.get(position).getInsAdEntity().getProduct_type()) && StringUtils.isNotEmpty(list.get(position).getInsAdEntity().getClassid())) {
                            ActivityUtil.goColumnActivity(InstitutionalStrenghtActivity.this, list.get(position).getInsAdEntity().getClassid());
                        } else if ("15".equals(list.get(position).getInsAdEntity().getProduct_type())) {
                            ActivityUtil.goLiveRecommendActivity(InstitutionalStrenghtActivity.this);
                        } else {
                            if (!TextUtils.isEmpty(list.get(position).getInsAdEntity().getUrl()))
                                ActivityUtil.goSpecialWebDetail(InstitutionalStrenghtActivity.this,list.get(position).getInsAdEntity().getUrl(),"",
                                        list.get(position).getInsAdEntity().getClassid(),
                                        String.valueOf(list.get(position).getInsAdEntity().getProduct_id()),Integer.parseInt(list.get(position).getInsAdEntity().getProduct_type()),true,true,true,false,false,1,
                                        Integer.parseInt(list.get(position).getInsAdEntity().getShow_rule()));
                        }


                        break;
                    case R.id.viewAddSelfStock:
                        // Nothing happens unless ClickFiter.filter() returns false.
                        if (!ClickFiter.filter()) {
                            // Rows whose security name contains "*" cannot be added or removed.
                            if (list.get(position).getInsEntity().getSECURITYNAME().contains("*"))
                                return;
                            stockList.clear();
                            // Toggles watchlist membership: a chosen stock is deleted and any
                            // other is added. The local is_choose flag changes only after the
                            // server reports success.
                            if (list.get(position).getInsEntity().isIs_choose()) {
                                stockList.add(list.get(position).getInsEntity().getSECURITYCODE());
                                WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocksDelete(list.get(position).getInsEntity().getSECURITYCODE())
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<PutCommitEntity>(InstitutionalStrenghtActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            list.get(position).getInsEntity().setIs_choose(false);
                                                            if (adapter != null) {
                                                                // Refreshes only this row, using the payload
                                                                // R.id.tvAddSelfStock. With one header, data
                                                                // position 2 becomes adapter row 3.
                                                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }
                                                    }
                                                }

                                        );
                            } else {
                                WebServiceManager.getInstance().getApiPostServiceN().getMyOptionalStocksAdd(list.get(position).getInsEntity().getSECURITYCODE())
                                        .compose(bindToLifecycle())
                                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                        .subscribe(new WebObserve<PutCommitEntity>(InstitutionalStrenghtActivity.this) {
                                                    @Override
                                                    public void onSuccess(PutCommitEntity stockIsShowEntity) {
                                                        UiShowUtil.cancelDialog();
                                                        if (stockIsShowEntity != null) {
                                                            list.get(position).getInsEntity().setIs_choose(true);
                                                            if (adapter != null) {
                                                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), R.id.tvAddSelfStock);
                                                            }
                                                        }

                                                    }
                                                }

                                        );
                            }
                        }
                        break;

                        // Opens the stock detail page, but only when the code is non-empty and the
                        // name has no full-width "＊".
                        case R.id.view_stock:
                        if (StringUtils.isNotEmpty(list.get(position).getInsEntity().getSECURITYCODE()) && !list.get(position).getInsEntity().getSECURITYNAME().contains("＊")){
                            ActivityUtil.goZXGDetailActivity(InstitutionalStrenghtActivity.this,1,list.get(position).getInsEntity().getSECURITYCODE(),list.get(position).getInsEntity().getSECURITYNAME());

                        }
                        break;


                }
            }
        });
    }


    /**
     * Fetches page mNextRequestPage through getApiPostServiceS and appends its rows as type-2
     * items after the existing ones, so the ad item from initData is not moved.
     */
    private void loadMore(String dataType) {

        WebServiceManager.getInstance().getApiPostServiceS().getInstitutionalStrength(dataType,mNextRequestPage)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<InstitutionalStrengthEntity>(this) {
                            @Override
                            public void onSuccess(InstitutionalStrengthEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    alist.clear();
                                    data = stockIsShowEntity.getData().getList();
                                    for (InstitutionalStrengthEntity.DataBean.ListBean entity : data){
                                        alist.add(new SectionMultipInstitutionalStrengthItem(2,entity));
                                    }
                                    // The count comes from the returned rows: 10 rows are appended
                                    // and the page is marked complete, while 0 rows mark the end
                                    // of loading.
                                    int size = alist==null?0:data.size();
                                    if (size > 0) {
                                        mAdapter.addData(alist);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    if (size == 0) {
                                        mAdapter.loadMoreEnd(false);
                                    } else  {
                                        mAdapter.loadMoreComplete();
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                }
                            }
                        }

                );

    }

    /**
     * Goes to login when no user is logged in. Otherwise it opens order confirmation only when a
     * response has been loaded with a non-zero product_type.
     */
    @Click
    void text_sub() {
        if (!ClickFiter.filter()) {
            if (!UserUtils.isLogin()) {
                ActivityUtil.goLogin(this);
            } else {
                if (stockEntity!=null&&stockEntity.getData()!=null&&stockEntity.getData().getProduct_type()!=0) {
                    ActivityUtil.goConfirmOrderActivity(this, stockEntity.getData().getProduct_type());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from adding duplicate "flush" subscriptions.
        if (mRxManager == null) {
            mRxManager = new RxManager();
            mRxManager.on("flush", new Consumer<String>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                    // Either event string reloads page 1 with an empty dataType.
                    if (TextUtils.equals(s, "flush") || TextUtils.equals(s, "flush_data"))
                        initData("");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscriptions made in onResume.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    @Click({R.id.text_go_where,R.id.tvContent,R.id.view_back,R.id.tvNewest,R.id.tvMonth,R.id.iv_back})
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_go_where:
                ActivityUtil.goMain(InstitutionalStrenghtActivity.this);
                finish();
                break;
            case R.id.tvContent:
                // The first tap sets unlimited lines because isChagne starts false; the next tap
                // limits the text to 4 lines, and so on.
                tvContent.setMaxLines(isChagne?4:Integer.MAX_VALUE);
                isChagne=!isChagne;
                break;
            // Highlights the month tab (text 0xFFB82B2A, the other tab 0xFF5D5D5D), reloads with
            // "m" and switches the rating labels to one-month wording.
            case R.id.tvMonth:
                tvNewest.setBackgroundResource(R.drawable.bg_btn_uninstitutonal_stock);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_institutonal_stock);
                tvNewest.setTextColor(0xFF5D5D5D);
                tvMonth.setTextColor(0xFFB82B2A);
                initData("m");
                tvRateTitle.setText("近1月评级公司");
                tvRateNum.setText("近1月评级数量");
                break;
            // The reverse of the month case: reloads with "" and uses five-day wording.
            case R.id.tvNewest:
                tvNewest.setBackgroundResource(R.drawable.bg_btn_institutonal_stock);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_uninstitutonal_stock);
                tvNewest.setTextColor(0xFFB82B2A);
                tvMonth.setTextColor(0xFF5D5D5D);
                initData("");
                tvRateTitle.setText("近5日评级公司");
                tvRateNum.setText("近5日评级数量");
                break;
            case R.id.view_back:
                finish();
                break;
        }
    }
    /**
     * Tracks whether tvContent is currently expanded; it starts false.
     */
    boolean isChagne=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied at creation so views inflated afterwards, including the header built in
        // initAdapter, use the custom density.
        MyDisplayMetrics.setCustomDensity(this, getApplication());
    }

    /**
     * Passes status_bar_view to ImmersionBar when the layout has one, and toolbar1 otherwise.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
