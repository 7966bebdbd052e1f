/*
 * Shows a confirm-order screen for a paid item named by the intent's "id" extra, loading it from
 * one of two prepay endpoints chosen by the "type" extra and drawing its title, price, buyer
 * count, risk level and the user's coin balance. mMoney, filled by that load, is the value that
 * setPayMoney, getMyAccountData and the click handler all parse, so they only run once it holds a
 * decimal string. Paying goes through getAssetsInfo, which needs both the column toggle and the
 * agreement checkbox on before it spends account balance. An "payFinish" event subscription closes
 * the screen after a short delay for two result codes, and onResume refreshes the user's first
 * evaluation record.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.module.EvaluationEntity;
import com.sysato.module.FlashPrePayEntity;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.RegEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.DateUtils;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_confirm_order)
public class ConfirmFlashOrderActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    TextView toolbar_username;
    /**
     * initViews hides column_prepay and shows view_flash; a tap on view_flash flips isSelected.
     */
    @ViewById
    LinearLayout column_prepay, view_flash;
    @ViewById
    ImageView ivFlash;
    @ViewById
    ImageView ivAlipayDot;
    @ViewById
    ImageView ivWechatDot;
    /**
     * tv_my_coins shows the balance text built in getMyAccountData; pay_money shows the styled
     * total from setPayMoney.
     */
    @ViewById
    TextView tv_my_coins, pay_money;

    /**
     * Visible only when the balance is below the price; a tap opens the account screen to top up.
     */
    @ViewById
    TextView tvPayMoney;

    @ViewById
    TextView column_title;

    @ViewById
    CircleImageView order_header;

    @ViewById
    TextView order_name, order_price, order_num, order_risk, order_flash;
    @ViewById
    ImageView iv_message, iv_back;

    @ViewById
    TextView order_first;
    @ViewById
    TextView order_sec;
    @ViewById
    TextView order_price_save_sec;
    @ViewById
    TextView order_third;
    @ViewById
    TextView order_price_save_third;
    @ViewById
    LinearLayout view_column;
    @ViewById
    TextView tvAgreeIcon;

    @ViewById
    LinearLayout views_agreement;


    /**
     * Index into the {ivWechatDot, ivAlipayDot} array in selectItems, so it must be 0 or 1.
     */
    private int mSelectItems;
    /**
     * 支付方式
     */
    private String mPayType;
    /**
     * Copied from the loaded item and sent with the purchase request in getAssetsInfo.
     */
    int product_type;
    /**
     * Created in initViews and cleared in onDestroy, so the "payFinish" subscription lasts only as
     * long as this screen.
     */
    private RxManager mRxManager;

    /**
     * 是否选中栏目
     */
    private boolean isSelected = true;
    /**
     * 需要支付的金额
     */
    private String mMoney = "";
    /**
     * Built while the activity is constructed on the main thread, so messages run there; both
     * codes 0 and 1 end in finish(), each 200 ms after the "payFinish" event.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the evaluation fields reflect
        // the latest server data after the user visits other screens.
        WebServiceManager.getInstance().getApiPostServiceN().getEvaluation(UserUtils.getUserId()).compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<EvaluationEntity>(this) {
            @Override
            public void onSuccess(EvaluationEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                // A null or empty list leaves the earlier values of the four evaluation fields in
                // place.
                if (stockIsShowEntity.getData() != null && stockIsShowEntity.getData().size() != 0) {

                    showEntity = stockIsShowEntity;
                    create_time = stockIsShowEntity.getData().get(0).getCreate_time();
                    eval_type = stockIsShowEntity.getData().get(0).getEval_type();
                    Date date = DateUtils.strToDateLong(create_time);//将字符串转为时间日期
                    long testTimeSamp = date.getTime();
                    long currentTimeSamp = new Date().getTime();//时间戳
                    // Integer division truncates: created at 10:00:00 and now 10:45:30 gives
                    // 2,730,000 ms, then 2,730 s, then 45 minutes.
                    elapsedMinutes = (int) ((currentTimeSamp - testTimeSamp) / 1000 / 60);
                }
            }
        });
    }

    /**
     * These four fields are written only by the onResume callback, from the first record of the
     * evaluation list.
     */
    private int elapsedMinutes;
    private String create_time;
    private String eval_type;
    private EvaluationEntity showEntity;

    @AfterViews
    void initView() {
        // Views and the pay-type selection are set up first, then the network load starts; its
        // callback fills the labels set up here.
        initViews();
        initData();
    }

    private void initData() {
        // Type 1 uses getFlashOrderPrePayOrder; any other value, including a missing extra that
        // defaults to 0, uses getFlashEvaluatePrePayOrder. Both callbacks fill the screen the same
        // way.
        if (getIntent().getIntExtra("type", 0) == 1) {
            WebServiceManager.getInstance().getApiPostServiceN().getFlashOrderPrePayOrder(getIntent().getStringExtra("id")).compose(bindToLifecycle()).
                    compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FlashPrePayEntity>(this) {
                @Override
                public void onSuccess(FlashPrePayEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    if (stockIsShowEntity != null) {
                        // Kept for the agreement, risk and column clicks and for getAssetsInfo,
                        // which all read it through getData().
                        stockEntity = stockIsShowEntity;
                        views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                        column_title.setText(stockIsShowEntity.getData().getName());
                        product_type = stockIsShowEntity.getData().getProduct_type();
                        mMoney = stockIsShowEntity.getData().getPrice();
                        Glide.with(ConfirmFlashOrderActivity.this).load(stockIsShowEntity.getData().getCover()).into(order_header);
                        order_name.setText(stockIsShowEntity.getData().getTitle());
                        // Price "9.9" shows as "9.90元" and "10.005" as "10.01元" under HALF_UP; an
                        // empty or non-numeric price throws NumberFormatException here.
                        order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
                        order_num.setText(stockIsShowEntity.getData().getBuy_num() + "人已解锁");
                        order_risk.setText("产品评级：" + stockIsShowEntity.getData().getRisk_level());
                        // Uses the raw price string, so "9.9" appears unpadded here while
                        // order_price shows "9.90".
                        order_flash.setText(stockIsShowEntity.getData().getName() + "只需" + mMoney + "元");
                        // Both calls parse mMoney, so they must follow its assignment above.
                        setPayMoney();
                        getMyAccountData();
                    }
                }
            });
        } else {
            // Same handling as the type 1 branch, against the evaluate prepay endpoint.
            WebServiceManager.getInstance().getApiPostServiceN().getFlashEvaluatePrePayOrder(getIntent().getStringExtra("id")).compose(bindToLifecycle()).
                    compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<FlashPrePayEntity>(this) {
                @Override
                public void onSuccess(FlashPrePayEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    if (stockIsShowEntity != null) {
                        stockEntity = stockIsShowEntity;
                        views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                        column_title.setText(stockIsShowEntity.getData().getName());
                        product_type = stockIsShowEntity.getData().getProduct_type();
                        mMoney = stockIsShowEntity.getData().getPrice();
                        Glide.with(ConfirmFlashOrderActivity.this).load(stockIsShowEntity.getData().getCover()).into(order_header);
                        order_name.setText(stockIsShowEntity.getData().getTitle());
                        order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
                        order_num.setText(stockIsShowEntity.getData().getBuy_num() + "人已解锁");
                        order_risk.setText("产品评级：" + stockIsShowEntity.getData().getRisk_level());
                        order_flash.setText(stockIsShowEntity.getData().getName() + "只需" + mMoney + "元");
                        setPayMoney();
                        getMyAccountData();
                    }
                }
            });
        }
    }

    FlashPrePayEntity stockEntity;

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("确认订单");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        column_prepay.setVisibility(View.GONE);
        view_flash.setVisibility(View.VISIBLE);
        // Index 0 marks the WeChat dot, matching the "webchat" pay type set just below.
        mSelectItems = 0;
        selectItems();
        selectOrderItems();
        mPayType = "webchat";
        mRxManager = new RxManager();
        // Every "payFinish" event first re-posts "flush"; only "9000" and "8000" then queue a
        // delayed finish, and any other string leaves the screen open.
        mRxManager.on("payFinish", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                mRxManager.post("flush", "flush");
                if (TextUtils.equals(s, "9000")) {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessageDelayed(message, 200);
                } else if (TextUtils.equals(s, "8000")) {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessageDelayed(message, 200);
                }

            }
        });
    }

    @Click({R.id.view_back, R.id.view_flash, R.id.btnPay, R.id.llWebchat, R.id.llAlipay, R.id.tvAgreeIcon,
            R.id.tvAgreement, R.id.tvPayMoney, R.id.tvRisk})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btnPay:
                // A true result from ClickFiter.filter returns at once, skipping both the payment
                // checks and the refresh after the switch.
                if (ClickFiter.filter()) return;
                // Login is checked before a bound phone number, and only a logged-in user with a
                // phone reaches the balance purchase.
                if (UserUtils.isLogin()) {
                    if (UserUtils.hasUserPhone()) {
                        getAssetsInfo();
                    } else {
                        ActivityUtil.goNewPhoneConnectedActivity(this);
                    }
                } else {
                    ActivityUtil.goLogin(this);
                }
                break;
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
            case R.id.tvAgreeIcon://点击同意协议
                // The icon redraws from the new flag; only turning it on with a non-empty user id
                // calls getEvaluationDef, whose result is used only to close the loading dialog.
                isCheck = !isCheck;
                tvAgreeIcon.setCompoundDrawablesWithIntrinsicBounds(isCheck ? getResources().getDrawable(R.drawable.pro_money_che) : getResources().getDrawable(R.drawable.un_check), null, null, null);
                if (isCheck && StringUtils.isNotEmpty(UserUtils.getUserId()))
                    WebServiceManager.getInstance().getApiPostServiceN().getEvaluationDef(UserUtils.getUserId())
                            .compose(bindToLifecycle()).compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<EvaluationEntity>(this) {
                        @Override
                        public void onSuccess(EvaluationEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                        }
                    });
                break;
            case R.id.tvAgreement://点击协议
                // An empty agreement URL makes the tap do nothing.
                if (!TextUtils.isEmpty(stockEntity.getData().getAgreement_url()))
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getAgreement_url(), "示例应用付费内容订阅协议", "",
                            false, false, false);
                break;
            case R.id.tvPayMoney://点击去充值就去我的账户里充值
                ActivityUtil.goMyAccountActivity(this);
                break;
            case R.id.view_back:
                finish();
                break;
            case R.id.view_flash:
                // Flipping the toggle does not change the amount; mMoney is set again to the same
                // item price.
                isSelected = !isSelected;
                selectOrderItems();
                mMoney = stockEntity.getData().getPrice();
                break;
            case R.id.tvRisk://风险评估
                // An empty warning URL makes the tap do nothing.
                if (!TextUtils.isEmpty(stockEntity.getData().getWarning_url()))
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getWarning_url(), "风险评估", "",
                            false, false, false);
                break;
        }
        // Runs after every click, back included, once the price has loaded. It refetches the
        // balance and redraws both price labels, so mMoney must hold a decimal string here.
        if (TextUtils.isEmpty(mMoney)) {
            return;
        }
        getMyAccountData();
        setPayMoney();
        order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
    }

    private void setPayMoney() {
        // The first three characters are the "支付：" prefix. For price "9.9" the text is "支付：9.90元"
        // (length 8): 0–3 is the prefix at 13 dip in grey, and 3–8 is the amount plus "元" at 16
        // dip in red. Size is in dip because the second argument is true.
        SpannableString s1 = new SpannableString("支付：" + new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
        s1.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new AbsoluteSizeSpan(16, true), 3, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 3, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_money.setText(s1);
    }

    /**
     * 访问我的资产信息
     */
    private void getMyAccountData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyCoinsAccount("").compose(bindToLifecycle()).
                compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
            @Override
            public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                UiShowUtil.cancelDialog();
                if (stockIsShowEntity != null) {
                    // Balance and price are compared as doubles, and an equal balance counts as
                    // enough; the longer text adds a nine-character suffix whose last six
                    // characters are the bracketed note.
                    SpannableString s1 = new SpannableString((Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                            Double.parseDouble(mMoney)) ? "余额" + stockIsShowEntity.getData().getBalance() + "元" :
                            "余额" + stockIsShowEntity.getData().getBalance() + "元  (不足支付)");
                    s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Balance "5.00" with price "9.9" gives "余额5.00元  (不足支付)" of length 15:
                    // characters 2–9 ("5.00元" and two spaces) turn red, and 9–15 (the bracketed
                    // note) stay dark. When the balance is enough, red runs to the end and the
                    // next span is empty.
                    s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 2, (Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                            Double.parseDouble(mMoney)) ? s1.length() :
                            (s1.length() - 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), (Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                            Double.parseDouble(mMoney)) ? s1.length() :
                            (s1.length() - 6), s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_my_coins.setText(s1);
                    // The top-up link appears only when the balance is below the price.
                    tvPayMoney.setVisibility((Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                            Double.parseDouble(mMoney)) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 使用账户余额支付
     */
    private void getAssetsInfo() {
        // The column toggle is checked before the agreement, so only one toast shows per tap.
        if (!isSelected) {
            ToastUtil.showToast("请先选择栏目！");
        } else if (!isCheck) {
            ToastUtil.showToast("请先同意协议！");
        } else {
            // Sends the item id, the current mMoney, the item name, product_type and time to buy
            // with account coins.
            WebServiceManager.getInstance().getApiPostServiceN().getCoinsBuyShopping(stockEntity.getData().getId(), mMoney,
                    stockEntity.getData().getName(), product_type, time).compose(bindToLifecycle()).
                    compose(RxFlatMapFunctio.handleWebDataLevelOne()).subscribe(new WebObserve<RegEntity>(this) {
                @Override
                public void onSuccess(RegEntity stockIsShowEntity) {
                    UiShowUtil.cancelDialog();
                    // Only a true data flag posts "flush", shows the success toast and closes the
                    // screen; a false flag leaves it open with no message here.
                    if (stockIsShowEntity != null && stockIsShowEntity.isData()) {
                        mRxManager.post("flush", "flush");
                        ToastUtil.showToast("支付成功！");
                        finish();
                    }
                }
            });
        }
    }

    private int time;
    /**
     * Starts false, so the agreement icon must be tapped on before getAssetsInfo sends a purchase.
     */
    private boolean isCheck = false;

    private void selectItems() {
        // Both dots are reset before the chosen one is marked, so exactly one shows as checked; an
        // index outside 0–1 throws ArrayIndexOutOfBoundsException.
        ImageView[] ivs = {ivWechatDot, ivAlipayDot};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(R.drawable.un_check);
        }
        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * 是否选中栏目
     */
    private void selectOrderItems() {
        ivFlash.setImageResource(isSelected ? R.drawable.pro_money_che : R.drawable.un_check);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews created the manager.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @ViewById
    View status_bar_view;

    /**
     * 适配刘海屏
     */
    private void fitsLayoutOverlap() {
        // status_bar_view is null when the layout has no view with that id; the ImmersionBar call
        // then takes toolbar1 instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
