/*
 * Shows the user's coin balance and a three-column grid of recharge packages, then starts a
 * payment for the chosen package. initView sets up the toolbar and refresh header and builds the
 * adapter, with a balance header and a confirm footer. It then calls initData, which loads the
 * balance and the package list. Pull-to-refresh repeats that load, and so does any "payFinish"
 * event received through the RxManager created in onResume. Tapping a package stores its price in
 * mMoney; the footer button opens a bottom dialog that sets mPayType, and its confirm button calls
 * getAssetsInfo to request an order for mMoney.
 */
package com.sysato.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.adapter.SelectPayMoneyAdapter;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.GenPayOrderInfoBean;
import com.sysato.module.GenPayOrderInfoWXPayBean;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.SectionMultipleRechargeConsumeItem;
import com.sysato.module.SelectMoneyBean;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.RecyclerViewSpacesItemDecoration;
import com.sysato.wxapi.AliPay;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 充值购买金币
 */
@EActivity(R.layout.activity_my_records_list)
public class MyAccountActivity extends BaseActivity<SingleControl> {
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SmartRefreshLayout refreshLayout;

    @ViewById
    LinearLayout emptyView;
    /**
     * Backing list shared with mAdapter. initAdapter creates it, initData clears and refills it,
     * and the item click reads the tapped entry's price from it.
     */
    List<SectionMultipleRechargeConsumeItem> list;
    /**
     * Replaced in initView by the header that refreshLayout already holds.
     */
    @ViewById
    ClassicsHeader mClassicsHeader;
    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_username, consume_record;
    @ViewById
    View status_bar_view;
    /**
     * Index into {ivWechatDot, ivAlipayDot} used by selectItems; only 0 or 1 are valid.
     */
    private int mSelectItems;
    /**
     * These dialog views are re-bound each time showRechargeDialog inflates a new dialog, so they
     * point at the latest one.
     */
    private ImageView ivWechatDot;
    private ImageView ivAlipayDot;
    private Button btConfirm;
    private Button btConfirmPay;
    private View accountHeader, accountFooter;
    /**
     * Balance text inside accountHeader; found in initAdapter and filled by getMyAccountData.
     */
    private TextView tvMyCoins;
    private LinearLayout llWebchat;
    private LinearLayout llAlipay;
    private SelectPayMoneyAdapter mAdapter;
    /**
     * Price of the chosen package as a string. An empty value means nothing is chosen, and the
     * confirm-pay button refuses to continue in that case.
     */
    private String mMoney = "";
    /**
     * Either "webchat" or "alipay". It is reset to "webchat" each time the dialog opens, and
     * getAssetsInfo branches on it.
     */
    private String mPayType;
    private int validIdx;
    /**
     * Replaced on every onResume and cleared on the next onResume and in onDestroy.
     */
    private RxManager mRxManager;

    @AfterViews
    void initViews() {
        initView();
    }

    /**
     * Order matters here: initAdapter must run before initData, because initData's callbacks write
     * into list and mAdapter, which initAdapter creates.
     */
    private void initView() {
        fitsLayoutOverlap();
        toolbar_username.setText("我的账户");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        Random random = new Random();
        // The offset is a random number of milliseconds below 7 × 24 × 60 × 60000 = 604,800,000,
        // that is under seven days. The header's last update time therefore lands somewhere in the
        // past week.
        int randomNum = random.nextInt(7 * 24 * 60 * 60000);
        this.mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        this.mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - randomNum));
        // Fixed pattern and CHINA locale, so the header reads like "更新于 03-15 14:20" whatever the
        // device language is.
        this.mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        consume_record.setVisibility(View.VISIBLE);
        consume_record.setText("充值记录");
        consume_record.setTextColor(Color.WHITE);
        initAdapter();
        initData();
        // A pull reloads both the balance and the package list through initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                refreshLayout1.h(500);
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        //微信支付完成刷新
        mRxManager.on("payFinish", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                initData();
            }
        });
    }

    //获取我的金币余额
    private void getMyAccountData() {
        // Sends an empty argument. Each response goes through bindToLifecycle and
        // handleWebDataLevelOne before reaching onSuccess.
        WebServiceManager.getInstance().getApiPostServiceN().getMyCoinsAccount("")
                .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        // Closes the loading dialog before the null check, so it is dismissed even
                        // when the entity is null.
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Appends the two-character suffix "金币", so the last two positions
                            // always hold it. For a balance of 120 the text "120金币" has length 5:
                            // positions 0–3 get 33dp and positions 3–5 get 20dp.
                            SpannableString spannableString = new SpannableString(stockIsShowEntity.getData()
                                    .getBalance() + "金币");
                            //设置不同的字体大小
                            spannableString.setSpan(new AbsoluteSizeSpan(33, true), 0, spannableString
                                            .length() - 2
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(20, true), spannableString.length() - 2
                                    , spannableString.length()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMyCoins.setTextColor(Color.parseColor("#010101"));
                            tvMyCoins.setText(spannableString);
                        }
                    }
                });
    }

    /**
     * Reloads both requests independently. Each response closes the loading dialog itself, and
     * neither waits for the other.
     */
    private void initData() {
        getMyAccountData();
        //获取金币列表
        WebServiceManager.getInstance().getApiPostServiceN().getCoinsList("").compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<SelectMoneyBean>(this) {
            @Override
            public void onSuccess(SelectMoneyBean stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Clearing first means a refresh replaces the list rather than appending to
                    // it. Each package is copied into a fresh DataBean holding only price and
                    // coin, with selected false, and is wrapped as item type 1.
                    list.clear();
                    List<SelectMoneyBean.DataBean> myMoneyEntities = stockIsShowEntity.getData();
                    for (int i = 0; i < myMoneyEntities.size(); i++) {
                        SelectMoneyBean.DataBean myMoneyEntity = new SelectMoneyBean.DataBean();
                        myMoneyEntity.setPrice(myMoneyEntities.get(i).getPrice());
                        myMoneyEntity.setCoin(myMoneyEntities.get(i).getCoin());
                        myMoneyEntity.setSelected(false);
                        list.add(new SectionMultipleRechargeConsumeItem(1, myMoneyEntity));
                    }
                    // The rebuilt items are all unselected, so any earlier choice is dropped.
                    // Without this reset the pay button could go on with a price that is no longer
                    // highlighted.
                    mMoney = "";
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        list = new ArrayList<>();
        // Three columns, vertical, not reversed.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL
                , false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // Spacing values by side, handed to RecyclerViewSpacesItemDecoration under these exact
        // keys.
        HashMap<String, Integer> hashMap = new HashMap<>();
        //间距上下左右
        hashMap.put("top_decoration", 36);
        hashMap.put("bottom_decoration", 36);
        hashMap.put("left_decoration", 24);
        hashMap.put("right_decoration", 24);

        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
        //设置布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectPayMoneyAdapter(this, R.layout
                .item_recharge_num, list);

        mAdapter.setHasStableIds(true);

        // Inflated with no parent, so it gets no layout params from a container; they are set
        // explicitly to full width and wrap-content height.
        accountHeader = View.inflate(ContextUtil.getContext(), R.layout.item_account_header_view, null);
        accountHeader.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                , RecyclerView.LayoutParams.WRAP_CONTENT));
        tvMyCoins = (TextView) accountHeader.findViewById(R.id.tv_my_coins);
        mAdapter.addHeaderView(accountHeader);

        accountFooter = View.inflate(ContextUtil.getContext(), R.layout.item_account_footer_view, null);
        accountFooter.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                , RecyclerView.LayoutParams.WRAP_CONTENT));
        btConfirmPay = (Button) accountFooter.findViewById(R.id.bt_confirm_pay);
        btConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from ClickFiter.filter drops the click entirely. Otherwise an
                // empty mMoney shows a toast, and any chosen price opens the pay dialog.
                if (!ClickFiter.filter()) {
                    if (TextUtils.equals("", mMoney)) {
                        ToastUtil.showToast("请选择充值金额!");
                    } else {
                        showRechargeDialog();
                    }
                }
            }
        });
        mAdapter.addFooterView(accountFooter);
        recyclerView.setAdapter(mAdapter);

        // Stores the tapped entry's price as a string; for example, a price of 6 becomes "6". The
        // position is used directly as an index into list.
        mAdapter.setOnItemsClickListener(new SelectPayMoneyAdapter.OnItemsClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                mMoney = list.get(position).getVideo().getPrice() + "";
            }
        });
    }

    /**
     * Builds a brand-new dialog on each call. After show, it marks index 0 and sets "webchat" as
     * the default, so an earlier choice of "alipay" does not carry over.
     */
    public void showRechargeDialog() {
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_recharge_item, null);
        ivWechatDot = (ImageView) dialog_view.findViewById(R.id.ivWechatDot);
        ivAlipayDot = (ImageView) dialog_view.findViewById(R.id.ivAlipayDot);
        llWebchat = (LinearLayout) dialog_view.findViewById(R.id.llWebchat);
        llAlipay = (LinearLayout) dialog_view.findViewById(R.id.llAlipay);
        btConfirm = (Button) dialog_view.findViewById(R.id.bt_confirm);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialog_view);
        dialog.show();
        //默认选中微信购买
        mSelectItems = 0;
        selectItems();
        mPayType = "webchat";
        // One listener serves the two pay-method rows and the confirm button, switching on the
        // view id.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llWebchat:
                        mSelectItems = 0;
                        selectItems();
                        mPayType = "webchat";
                        break;
                    case R.id.llAlipay:
                        mSelectItems = 1;
                        selectItems();
                        mPayType = "alipay";
                        break;
                    case R.id.bt_confirm:
                        // Without a bound phone the user is sent to the phone-linking screen
                        // instead of paying. The dialog is dismissed in both cases.
                        if (UserUtils.hasUserPhone()) {
                            getAssetsInfo();
                        } else {
                            ActivityUtil.goNewPhoneConnectedActivity(MyAccountActivity.this);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };
        llWebchat.setOnClickListener(listener);
        llAlipay.setOnClickListener(listener);
        btConfirm.setOnClickListener(listener);

        // Zero decor padding, the Animation style, full width and bottom gravity together make the
        // dialog a bottom sheet spanning the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * AndroidAnnotations wires these three ids to this method.
     */
    @Click({R.id.consume_record, R.id.view_back, R.id.text_go_where})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.consume_record:
                //充值记录
                ActivityUtil.goRechargeRecordsActivity(this);
                break;
            case R.id.text_go_where:
                // Opens the main screen and then finishes this one, so back does not return here.
                ActivityUtil.goMain(this);
                finish();
                break;
            case R.id.view_back:
                finish();
                break;
        }
    }

    //调起支付宝，或者微信支付
    private void getAssetsInfo() {
        // "alipay" requests an order for mMoney with "1". Any other value, including the "webchat"
        // default, takes the other branch with "2".
        if (TextUtils.equals(mPayType, "alipay")) {
            //获取我的支付宝购买商品信息
            WebServiceManager.getInstance().getApiPostServiceN().getCoinsPayByZfb(mMoney, "1")
                    .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<GenPayOrderInfoBean>(this) {
                        @Override
                        public void onSuccess(GenPayOrderInfoBean stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // mPayType is checked again because it may have changed while the
                            // request was in flight.
                            if (stockIsShowEntity != null && TextUtils.equals(mPayType, "alipay")) {
                                // Passes the activity and the sign returned for the order to the
                                // AliPay constructor.
                                AliPay aliPay = new AliPay(MyAccountActivity.this, stockIsShowEntity.getData().getSign());
                            }
                        }
                    });
        } else {
            //微信购买
            boolean isInstallWx = UMShareAPI.get(this).isInstall(this,
                    SHARE_MEDIA.WEIXIN);
            if (!isInstallWx) {
                ToastUtil.showToast("你还没有安装微信客户端，请选择其他支付方式");
            } else {
                WebServiceManager.getInstance().getApiPostServiceN().getCoinsPayByWx(mMoney, "2")
                        .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<GenPayOrderInfoWXPayBean>(this) {
                            @Override
                            public void onSuccess(GenPayOrderInfoWXPayBean stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null && TextUtils.equals(mPayType, "webchat")) {
                                    AliPay aliPay = new AliPay(MyAccountActivity.this);
                                    // Passes the appid, partnerid, prepayid, noncestr and
                                    // timestamp from order_arr, plus the sign from data, to
                                    // sendWxPayRequest.
                                    aliPay.sendWxPayRequest(stockIsShowEntity.getData().getOrder_arr().getAppid(),
                                            stockIsShowEntity.getData().getOrder_arr().getPartnerid(),
                                            stockIsShowEntity.getData().getOrder_arr().getPrepayid(),
                                            stockIsShowEntity.getData().getOrder_arr().getNoncestr(),
                                            stockIsShowEntity.getData().getOrder_arr().getTimestamp(),
                                            stockIsShowEntity.getData().getSign());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Resets both dots to pro_money_un, then marks the mSelectItems entry with pro_money_che. Both
     * dot fields must already be bound by showRechargeDialog, and mSelectItems must be 0 or 1.
     */
    private void selectItems() {
        ImageView[] ivs = {ivWechatDot, ivAlipayDot};
        for (int i = 0; i < 2; i++) {
            ivs[i].setImageResource(R.drawable.pro_money_un);
        }
        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    @Override
    protected void onDestroy() {
        // Clears the "payFinish" subscription so it cannot call initData after the screen is gone.
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * Uses status_bar_view when the layout has one and toolbar1 otherwise, passing the chosen view
     * to ImmersionBar.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, new View[]{status_bar_view});
        } else {
            ImmersionBar.a(this, new View[]{toolbar1});
        }
    }
}
