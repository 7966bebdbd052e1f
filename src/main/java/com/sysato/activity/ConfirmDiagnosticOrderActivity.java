/*
 * Shows a confirmation screen for buying a diagnostic product and places the order. After views
 * are injected, initViews sets default selections and subscribes to the "payFinish" event.
 * initData then loads the product and its price tiers into stockEntity, fills the header and draws
 * the amount and the balance. Clicks change the chosen tier (which updates mMoney and time), the
 * payment dot or the agreement flag. Pressing pay checks throttling, login, a bound phone and the
 * agreement, then places a free order or a coin purchase depending on whether the price is zero.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.sysato.module.DiagnosticPayEntity;
import com.sysato.module.EvaluationEntity;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.RegEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_confirm_order_diagnostic)
public class ConfirmDiagnosticOrderActivity extends BaseActivity {

    @ViewById
    CircleImageView order_header;

    @ViewById
    TextView column_title, order_risk, order_first, order_sec, order_third, order_price_save_sec, order_price_save_third, pay_money, tv_my_coins, tvPayMoney, toolbar_username, tvAgreeIcon;

    @ViewById
    ImageView ivWechatDot, ivAlipayDot, ivMonthDot, ivQuarterDot, ivYearDot, iv_back, iv_message;

    @ViewById
    LinearLayout views_agreement;

    @ViewById
    Toolbar toolbar1;

    @ViewById
    View status_bar_view;

    /**
     * mSelectItems indexes the two-entry payment-dot array in selectItems (0 wechat dot, 1 alipay
     * dot); mSelectOrderItems indexes the three-entry tier-dot array in selectOrderItems.
     */
    private int mSelectItems, mSelectOrderItems;
    /**
     * mMoney holds the selected tier's price as a decimal string; it starts empty, and the end of
     * onClick reads empty as "price not loaded yet".
     */
    private String mPayType, mMoney = "";
    /**
     * Product type from the loaded info, sent unchanged with both order requests.
     */
    int product_type;
    private RxManager mRxManager;
    /**
     * Null until the first successful initData response; the tier, risk and agreement clicks read
     * from it.
     */
    private DiagnosticPayEntity stockEntity;
    @Extra
    String classid;;
    /**
     * Duration value of the selected tier, taken from the same price entry as mMoney and sent with
     * the order.
     */
    private int time;

    /**
     * Views must be set up before initData, because its response writes into them and calls
     * setPayMoney and getMyAccountData.
     */
    @AfterViews
    void initView() {
        initViews();
        initData();
    }

    /**
     * The response fills the screen from price entries 0, 1 and 2 and preselects entry 0, which
     * matches the mSelectOrderItems = 0 default set in initViews.
     */
    private void initData() {
        WebServiceManager.getInstance().getApiPostServiceN().getDiagnosticPay("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<DiagnosticPayEntity>(this) {
                    @Override
                    public void onSuccess(DiagnosticPayEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity = stockIsShowEntity;
                            column_title.setText(stockIsShowEntity.getData().getInfo().getName());
                            // Seeds time and mMoney from the first tier, so paying without tapping
                            // a tier buys entry 0.
                            time = stockIsShowEntity.getData().getPrice().get(0).getTime();
                            product_type = stockIsShowEntity.getData().getInfo().getProduct_type();
                            mMoney = stockIsShowEntity.getData().getPrice().get(0).getPrice();
                            // The agreement row is hidden when the response has no agreement URL.
                            views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                            Glide.with(ConfirmDiagnosticOrderActivity.this).load(stockIsShowEntity.getData().getInfo().getCover()).into(order_header);
                            order_risk.setText("产品评级：" + stockIsShowEntity.getData().getInfo().getRisk_level());
                            order_first.setText(stockIsShowEntity.getData().getPrice().get(0).getText());
                            order_sec.setText("" + stockIsShowEntity.getData().getPrice().get(1).getText());
                            order_third.setText("" + stockIsShowEntity.getData().getPrice().get(2).getText());
                            // The price is drawn only after mMoney is set, because setPayMoney
                            // parses it as a BigDecimal and getMyAccountData compares the balance
                            // against it.
                            setPayMoney();
                            getMyAccountData();
                        }
                    }
                });
    }


    /**
     * Sets the defaults (wechat dot, first tier, mPayType "webchat") before any data arrives, so
     * the dots show a selection while loading.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("确认订单");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        mSelectItems = 0;
        selectItems();
        mSelectOrderItems = 0;
        mPayType = "webchat";
        selectOrderItems();
        mRxManager = new RxManager();
        // The "payFinish" event string selects a delayed handler message: "9000" posts what 0 and
        // "8000" posts what 1, each after 200 ms. Any other value is ignored and the screen stays
        // open.
        mRxManager.on("payFinish", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (TextUtils.equals(s, "9000")) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessageDelayed(msg, 200);
                } else if (TextUtils.equals(s, "8000")) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessageDelayed(msg, 200);
                }

            }
        });
    }


    /**
     * Both message codes close the activity; the 200 ms delay from the payFinish listener runs
     * before finish.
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


    /**
     * One handler for all tappable views. The switch updates state, and the tail after it redraws
     * the amount and reloads the balance.
     */
    @Click({R.id.view_back, R.id.view_first, R.id.view_sec, R.id.view_third, R.id.tvAgreeIcon, R.id.btnPay, R.id.tvAgreement, R.id.tvPayMoney, R.id.tvRisk, R.id.llAlipay, R.id.llWebchat})
    void onClick(View mView) {
        switch (mView.getId()) {
            // Pay goes through in order: click throttle, login, bound phone, then getAssetsInfo.
            // The agreement check happens inside getAssetsInfo.
            case R.id.btnPay:
                // ClickFiter.filter() returning true drops the tap; the early return also skips
                // the balance refresh at the end.
                if (!ClickFiter.filter()) {
                    if (!UserUtils.isLogin()) {
                        ActivityUtil.goLogin(this);
                    } else {
                        if (!UserUtils.hasUserPhone()) {
                            ActivityUtil.goNewPhoneConnectedActivity(ConfirmDiagnosticOrderActivity.this);
                        } else
                            getAssetsInfo();
                    }
                } else {
                    return;
                }
                break;
            case R.id.tvRisk:
                // Opens the risk page only when the loaded data has a warning URL.
                if (!TextUtils.isEmpty(stockEntity.getData().getWarning_url())) {
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getWarning_url(), "风险评估", "", false, false, false);
                }
                break;
            case R.id.llAlipay:
                mSelectItems = 1;
                selectItems();
                mPayType = "alipay";
                break;
            case R.id.llWebchat:
                mSelectItems = 0;
                selectItems();
                mPayType = "webchat";
                break;
            case R.id.view_back:
                finish();
                break;
            // The three tier cases copy time and mMoney from price entries 0, 1 or 2, matching the
            // month, quarter and year dots in selectOrderItems.
            case R.id.view_first:
                mSelectOrderItems = 0;
                selectOrderItems();
                time = stockEntity.getData().getPrice().get(0).getTime();
                mMoney = stockEntity.getData().getPrice().get(0).getPrice();
                break;
            case R.id.view_sec:
                mSelectOrderItems = 1;
                selectOrderItems();
                time = stockEntity.getData().getPrice().get(1).getTime();
                mMoney = stockEntity.getData().getPrice().get(1).getPrice();
                break;
            case R.id.view_third:
                mSelectOrderItems = 2;
                selectOrderItems();
                time = stockEntity.getData().getPrice().get(2).getTime();
                mMoney = stockEntity.getData().getPrice().get(2).getPrice();
                break;
            case R.id.tvAgreeIcon:
                isCheck = !isCheck;
                tvAgreeIcon.setCompoundDrawablesWithIntrinsicBounds(isCheck ? this.getResources().getDrawable(R.drawable.pro_money_che)
                        : this.getResources().getDrawable(R.drawable.un_check), null, null, null);
                // Only turning the agreement on, with a non-empty user id, triggers the evaluation
                // request; its success handler only dismisses the dialog.
                if (isCheck && StringUtils.isNotEmpty(UserUtils.getUserId()))
                    WebServiceManager.getInstance().getApiPostServiceN().getEvaluationDef(UserUtils.getUserId())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<EvaluationEntity>(this) {
                                @Override
                                public void onSuccess(EvaluationEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                }
                            });
                break;
            case R.id.tvAgreement:
                if (!TextUtils.isEmpty(stockEntity.getData().getAgreement_url())) {
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getAgreement_url(), "好股票付费内容订阅协议", "", false, false, false);
                }
                break;
            case R.id.tvPayMoney:
                ActivityUtil.goMyAccountActivity(this);
                break;
        }

        // Every handled click re-fetches the balance and redraws the amount, so the sufficiency
        // check follows the current tier. A throttled pay click returns before this and skips the
        // refresh, and so does any tap before the price has loaded.
        if (TextUtils.isEmpty(mMoney)) {
            return;
        }
        getMyAccountData();
        setPayMoney();
    }
    /**
     * Agreement state toggled by tvAgreeIcon; getAssetsInfo refuses to order while it is false.
     */
    private boolean isCheck = false;

    /**
     * Places the order for the selected tier using mMoney, time, product_type and the product name
     * from stockEntity.
     */
    private void getAssetsInfo() {
        if (!isCheck) {
            ToastUtil.showToast("请先同意协议！");
            return;
        }

        // Any price string that parses to zero (for example "0" or "0.00") takes the free-order
        // path; all others go through the coin purchase.
        if (Double.parseDouble(mMoney) == 0) {

            WebServiceManager.getInstance().getApiPostServiceN().getFreePayOrderInfo("", product_type, time, mMoney, stockEntity.getData().getInfo().getName())
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<PutCommitEntity>(this) {
                        @Override
                        public void onSuccess(PutCommitEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // On success, "flush" is posted through mRxManager before the
                                // toast and finish.
                                mRxManager.post("flush", "flush");
                                ToastUtil.showToast("支付成功！");
                                finish();
                            }
                        }
                    });
        } else {
            WebServiceManager.getInstance().getApiPostServiceN().getCoinsBuyShopping("", mMoney, stockEntity.getData().getInfo().getName(), product_type, time)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<RegEntity>(this) {
                        @Override
                        public void onSuccess(RegEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // The coin purchase counts as paid only when the response's
                                // isData() is true; otherwise the dialog is dismissed and the
                                // screen stays open.
                                if (stockIsShowEntity.isData()) {
                                    mRxManager.post("flush", "flush");
                                    ToastUtil.showToast("支付成功！");
                                    finish();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Redraws the amount line from mMoney; callers guarantee mMoney is non-empty first.
     */
    private void setPayMoney() {
        // Rounds to two places half-up, so "9.9" shows as "9.90" and "9.995" as "10.00".
        SpannableString s1 = new SpannableString("支付：" + new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
        // Span offsets 0..3 cover the three-character label before the number; the label is drawn
        // at 13sp grey and the amount with its unit at 16sp red.
        s1.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(new AbsoluteSizeSpan(16, true), 3, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 3, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pay_money.setText(s1);
    }

    /**
     * Fetches the coin balance and compares it as a double with mMoney to decide both the text and
     * whether tvPayMoney, which opens the account screen, is shown.
     */
    private void getMyAccountData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyCoinsAccount("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // When the balance is below the price, an eight-character suffix (two
                            // spaces and a bracketed note) is appended to the balance text.
                            SpannableString s1 = new SpannableString(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? "余额" + stockIsShowEntity.getData().getBalance() + "元" : "余额" + stockIsShowEntity.getData().getBalance() + "元" + "  (不足支付)");
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // The length-minus-6 offset keeps the last six characters, the
                            // bracketed note, out of the red span. Example: balance "5.00" with
                            // price "9.9" gives a 15-character text; red covers 2..9 and dark grey
                            // covers 9..15.
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 2, Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_my_coins.setText(s1);
                            // The account link appears only when the balance is insufficient; with
                            // enough balance the grey span at 320 is empty.
                            tvPayMoney.setVisibility(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? View.GONE : View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Resets both payment dots, then marks the one at mSelectItems; values outside 0..1 would go
     * past the array.
     */
    private void selectItems() {
        ImageView[] ivs = {ivWechatDot, ivAlipayDot};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(R.drawable.un_check);
        }
        // Exactly one payment dot is checked after each call.
        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Same reset-then-mark pattern over the three tier dots; mSelectOrderItems must be 0, 1 or 2.
     */
    private void selectOrderItems() {
        ImageView[] ivs = {ivMonthDot, ivQuarterDot, ivYearDot};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(R.drawable.un_check);
        }
        ivs[mSelectOrderItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * mRxManager is created in initViews, so the null check covers a destroy before the views were
     * set up; clear runs on the manager that holds the payFinish listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * Uses status_bar_view when the layout provides it, otherwise passes toolbar1.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }

}
