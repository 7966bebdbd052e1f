/*
 * Shows a confirm-order screen that loads a pre-pay quote for the item named by the extras, lets
 * the user choose between that single item and three column-subscription periods, and pays for the
 * choice from a coin balance or through a free-order request when the price is zero. initData
 * fills the labels and seeds the purchase state (id, product_type, time, payName, mMoney). onClick
 * rewrites that state as rows are tapped, and getAssetsInfo sends it. The balance line is fetched
 * again after each change so its "insufficient" wording matches the current mMoney. A "payFinish"
 * event subscription and a delayed Handler close the screen after an external payment result, and
 * onDestroy clears that subscription.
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

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.module.EvaluationEntity;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.PrePayEntity;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_confirm_order_pre)
public class ConfirmOrderPreActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    LinearLayout views_agreement, view_column;
    @ViewById
    ImageView iv_back, ivWechatDot, ivAlipayDot, iv_message, ivMonthDotPre, ivMonthDot, ivQuarterDot, ivYearDot;
    @ViewById
    TextView toolbar_username, order_title, order_price, order_price_first, order_price_sec, order_price_third, order_price_save_sec,
            order_price_save_third, order_type, order_num, order_risk, tv_my_coins, pay_money, tvPayMoney, tvAgreeIcon;
    /**
     * id, title and product_type arrive as extras and go into the first pre-pay request; row taps
     * later overwrite id and product_type, so after a tap they describe the chosen purchase rather
     * than the launch arguments.
     */
    @Extra
    String id;
    @Extra
    String title;
    @Extra
    int product_type;
    @ViewById
    View status_bar_view;
    /**
     * column_id, columnName, column_type and ptype are copied from the pre-pay response so that
     * row taps can switch between the single item and the column without a new request.
     */
    String column_id = "";
    private String mPayType;
    /**
     * mSelectItems indexes the two-element pay-method dot array (0 or 1); mSelectOrderItems
     * indexes the four-element period dot array (0 to 3), so values outside those ranges would
     * overrun the arrays.
     */
    private int mSelectItems, mSelectOrderItems;
    private RxManager mRxManager;
    private PrePayEntity stockEntity;
    String payName = "";
    /**
     * mMoney holds the price string of the currently chosen option; it stays empty until the
     * pre-pay response arrives, and onClick's shared tail stops early while it is empty.
     */
    private String columnName, mMoney = "";
    /**
     * time is the subscription length taken from the chosen column price entry; it stays 0 for the
     * single item and is sent with both payment requests.
     */
    int time, ptype, column_type;
    /**
     * Messages arrive here from the payFinish subscriber with a 200 ms delay; both what 0 and what
     * 1 close the screen, and any other value is ignored.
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
                default:
                    break;
            }
        }
    };
    /**
     * Agreement checkbox state; getAssetsInfo refuses to place any order until this is true.
     */
    private boolean isCheck = false;

    /**
     * Views are wired first so the selection dots and the payFinish subscription exist before the
     * asynchronous pre-pay request fills in the labels.
     */
    @AfterViews
    void initView() {
        initViews();
        initData();

    }

    /**
     * Requests the pre-pay quote with the launch extras; the handler stores the response in
     * stockEntity, which later taps read for prices and links.
     */
    private void initData() {
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getPrePayOrder(title, id, product_type)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<PrePayEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<PrePayEntity>(this) {
                    @Override
                    public void onSuccess(PrePayEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity = stockIsShowEntity;
                            payName = stockIsShowEntity.getData().getInfo().getTitle();
                            columnName = stockEntity.getData().getColumn_info().getName();
                            // mMoney must be set before setPayMoney and getMyAccountData run,
                            // because both parse it as a number.
                            mMoney = stockIsShowEntity.getData().getInfo().getPrice();
                            order_title.setText(stockIsShowEntity.getData().getInfo().getTitle());
                            // Price is rounded half-up to two places, e.g. "9.9" shows as "9.90元"
                            // and "12.345" as "12.35元".
                            order_price.setText(new BigDecimal(mMoney).
                                    setScale(2, RoundingMode.HALF_UP) + "元");
                            column_id = stockIsShowEntity.getData().getColumn_info().getId();
                            order_type.setText(stockIsShowEntity.getData().getText());
                            order_num.setText(stockIsShowEntity.getData().getInfo().getBuy_num() + "人已解锁");
                            order_risk.setText("产品评级：" + stockIsShowEntity.getData().getInfo().getRisk_level());
                            views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                            // The whole column section is hidden when the column price list is
                            // empty, so its rows cannot be tapped in that case.
                            view_column.setVisibility(stockIsShowEntity.getData().
                                    getColumn_info().getPrice().size() == 0 ? View.GONE : View.VISIBLE);
                            ptype = stockIsShowEntity.getData().getInfo().getProduct_type();
                            column_type = stockIsShowEntity.getData().getColumn_info().getProduct_type();
                            // The three period rows show entries 0, 1 and 2 of the column price
                            // list; onClick uses the same indexes for view_sec, view_third and
                            // view_last.
                            if (stockIsShowEntity.getData().getColumn_info().getPrice().size() > 0) {
                                order_price_first.setText("订阅栏目" +
                                        stockIsShowEntity.getData().getColumn_info().getPrice().get(0).getText());
                                order_price_sec.setText("订阅栏目" + stockIsShowEntity.getData().
                                        getColumn_info().getPrice().get(1).getText());
                                order_price_third.setText("订阅栏目" +
                                        stockIsShowEntity.getData().getColumn_info().getPrice().get(2).getText());
                                // compareTo returns 1 only when save is greater than zero, so a
                                // save of "0" hides the label and "10" shows it; entry 0 has no
                                // save label at all.
                                order_price_save_sec.setVisibility(new BigDecimal(
                                        stockIsShowEntity.getData().getColumn_info().getPrice().get(1).getSave()).compareTo(BigDecimal.ZERO) == 1 ? View.VISIBLE : View.GONE);
                                order_price_save_third.setVisibility(new BigDecimal(
                                        stockIsShowEntity.getData().getColumn_info().getPrice().get(2).getSave()).compareTo(BigDecimal.ZERO) == 1 ? View.VISIBLE : View.GONE);
                            }

                            setPayMoney();
                            getMyAccountData();
                        }
                    }
                });
    }

    /**
     * Both selections start at index 0, the first pay method and the single-item row, which
     * matches time starting at 0 and the single-item price loaded by initData.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("确认订单");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        //微信
        mSelectItems = 0;
        selectItems();
        mSelectOrderItems = 0;
        mPayType = "webchat";
        selectOrderItems();

        // Every payFinish event re-posts "flush" whatever its value; only "9000" and "8000"
        // schedule the delayed close, so any other value leaves the screen open.
        mRxManager = new RxManager();
        mRxManager.
                on("payFinish", new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        mRxManager.post("flush", "flush");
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
     * One handler serves every clickable row; apart from a filtered pay tap or a tap before the
     * pre-pay data has loaded, each branch falls
     * through to the shared tail that refreshes the balance line and both price labels from
     * mMoney.
     */
    @Click({R.id.view_back, R.id.llWebchat, R.id.llAlipay, R.id.btnPay,
            R.id.view_first, R.id.view_sec,
            R.id.view_third, R.id.view_last,
            R.id.tvRisk, R.id.tvAgreement, R.id.tvPayMoney, R.id.tvAgreeIcon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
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
            // Toggles the agreement icon; when it becomes checked and a user id exists, an
            // evaluation request is sent whose success handler only dismisses the loading dialog.
            case R.id.tvAgreeIcon:
                isCheck = !isCheck;
                tvAgreeIcon.setCompoundDrawablesWithIntrinsicBounds(isCheck ? getResources().getDrawable(R.drawable.pro_money_che) : getResources().getDrawable(R.drawable.un_check), null, null, null);
                if (isCheck && StringUtils.isNotEmpty(UserUtils.getUserId())) {
                    WebServiceManager.getInstance()
                            .getApiPostServiceN()
                            .getEvaluationDef(UserUtils.getUserId())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.<EvaluationEntity>handleWebDataLevelOne())
                            .subscribe(new WebObserve<EvaluationEntity>(this) {
                                @Override
                                public void onSuccess(EvaluationEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                }
                            });
                }
                break;
            case R.id.tvAgreement:
                // The agreement page opens only when the response carried a non-empty URL;
                // stockEntity is read directly, so it is assumed to be loaded by the time this row
                // is tapped.
                if (!TextUtils.isEmpty(stockEntity.getData().getAgreement_url())) {
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getAgreement_url(), "好股票付费内容订阅协议", "", false, false, false);
                }
                break;
            case R.id.tvRisk:
                if (!TextUtils.isEmpty(stockEntity.getData().getWarning_url())) {
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getWarning_url(), "风险评估", "", false, false, false);
                }
                break;
            case R.id.tvPayMoney:
                ActivityUtil.goMyAccountActivity(this);
                break;
            // A tap caught by ClickFiter returns at once and skips the shared tail; otherwise a
            // logged-out user goes to login, a user without a phone goes to phone binding, and
            // only then is the order placed.
            case R.id.btnPay:
                //点击防抖 多次点击直接过滤
                if (!ClickFiter.filter()) {
                    if (UserUtils.isLogin()) {
                        if (UserUtils.hasUserPhone()) {
                            getAssetsInfo();
                        } else {
                            //绑定手机
                            ActivityUtil.goNewPhoneConnectedActivity(this);
                        }
                    } else {
                        ActivityUtil.goLogin(this);
                    }
                } else {
                    return;
                }
                break;
            // Restores every purchase field to the single item from the stored response, undoing a
            // column choice; time goes back to 0.
            case R.id.view_first:
                mSelectOrderItems = 0;
                selectOrderItems();
                time = 0;
                mMoney = stockEntity.getData().getInfo().getPrice();
                product_type = ptype;
                payName = stockEntity.getData().getInfo().getTitle();
                id = stockEntity.getData().getInfo().getId();
                break;

            // view_sec, view_third and view_last each point id and product_type at the column and
            // take time and price from entries 0, 1 and 2 respectively.
            case R.id.view_sec:
                id = column_id;
                product_type = column_type;
                mSelectOrderItems = 1;
                payName = columnName;
                time = stockEntity.getData().getColumn_info().getPrice().get(0).getTime();
                selectOrderItems();
                mMoney = stockEntity.getData().getColumn_info().getPrice().get(0).getPrice();
                break;
            case R.id.view_third:
                id = column_id;
                product_type = column_type;
                mSelectOrderItems = 2;
                payName = columnName;
                time = stockEntity.getData().getColumn_info().getPrice().get(1).getTime();
                selectOrderItems();
                mMoney = stockEntity.getData().getColumn_info().getPrice().get(1).getPrice();
                break;
            case R.id.view_last:
                id = column_id;
                product_type = column_type;
                mSelectOrderItems = 3;
                payName = columnName;
                selectOrderItems();
                time = stockEntity.getData().getColumn_info().getPrice().get(2).getTime();
                mMoney = stockEntity.getData().getColumn_info().getPrice().get(2).getPrice();
                break;

            default:

                break;
        }
        // Before the quote loads mMoney is "", so taps on the selection rows change only local
        // state and skip the balance and price refresh.
        if (TextUtils.isEmpty(mMoney)) {
            return;
        }
        // The balance is fetched again because the "insufficient" text and the top-up link depend
        // on the newly chosen mMoney.
        getMyAccountData();
        order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");

        setPayMoney();
    }

    /**
     * Builds the pay label with the same two-place half-up rounding as order_price; the first
     * three characters are the prefix "支付：", styled grey and smaller, and the amount from index 3
     * on is larger and orange.
     */
    private void setPayMoney() {

        SpannableString s1 = new SpannableString("支付：" + new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
        s1.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new AbsoluteSizeSpan(16, true), 3, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5522")), 3, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_money.setText(s1);
    }

    /**
     * Fetches the coin account and rewrites the balance line, comparing the balance with mMoney as
     * it stands when the response arrives.
     */
    private void getMyAccountData() {
        WebServiceManager.getInstance()
                .getApiPostServiceN()
                .getMyCoinsAccount("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyCoinsAccountEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Balance and price are compared as doubles; with balance "5" and
                            // mMoney "9.9" the text becomes "余额5元  (不足支付)", while balance "20"
                            // gives "余额20元".
                            SpannableString s1 = new SpannableString(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ?
                                    "余额" + stockIsShowEntity.getData().getBalance() + "元" : "余额" + stockIsShowEntity.getData().getBalance() + "元  (不足支付)");
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The first two characters stay dark; the orange span ends at the full
                            // length when the balance is enough, or six characters short
                            // otherwise, which leaves exactly the six-character "(不足支付)" suffix in
                            // the dark colour that the next span applies.
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5522")), 2, Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                                    Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                                    Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_my_coins.setText(s1);
                            // The top-up link is shown only when the balance is below the price;
                            // tapping it opens the account screen.
                            tvPayMoney.setVisibility(Double.parseDouble(stockIsShowEntity.getData().getBalance())
                                    >= Double.parseDouble(mMoney) ? View.GONE : View.VISIBLE);

                        }

                    }
                });

    }

    /**
     * Places the order for the current purchase fields once the agreement is checked, choosing the
     * request by price.
     */
    private void getAssetsInfo() {
        //支付协议
        if (!isCheck) {
            ToastUtil.showToast("请先同意协议！");
        } else if (Double.parseDouble(mMoney) == 0) {
            WebServiceManager.getInstance()
                    .getApiPostServiceN()
                    .getFreePayOrderInfo(id, product_type, time, mMoney, payName)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.<PutCommitEntity>handleWebDataLevelOne())
                    .subscribe(new WebObserve<PutCommitEntity>(this) {
                        @Override
                        public void onSuccess(PutCommitEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                // Posting "flush" before finishing lets other subscribers to that
                                // event refresh after the purchase.
                                mRxManager.post("flush", "flush");
                                ToastUtil.showToast("支付成功！");
                                finish();
                            }
                        }
                    });

        } else {
            WebServiceManager.getInstance()
                    .getApiPostServiceN()
                    .getCoinsBuyShopping(id, mMoney, payName, product_type, time
                    )
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.<RegEntity>handleWebDataLevelOne())
                    .subscribe(new WebObserve<RegEntity>(this) {
                        @Override
                        public void onSuccess(RegEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // The coin purchase counts as paid only when the response reports
                            // true; otherwise the screen stays open after the dialog is dismissed.
                            if (stockIsShowEntity != null && stockIsShowEntity.isData()) {
                                mRxManager.post("flush", "flush");

                                ToastUtil.showToast("支付成功！");
                                finish();
                            }
                        }
                    });
        }
    }


    /**
     * Resets both pay-method dots to unchecked, then marks the one at mSelectItems, so exactly one
     * is shown checked.
     */
    private void selectItems() {
        ImageView[] ivs = {ivWechatDot, ivAlipayDot};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(R.drawable.pro_money_un);
        }
        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Same reset-then-mark pattern for the four option dots, driven by mSelectOrderItems.
     */
    private void selectOrderItems() {
        ImageView[] ivs = {ivMonthDotPre, ivMonthDot, ivQuarterDot, ivYearDot};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(R.drawable.pro_money_un);
        }
        ivs[mSelectOrderItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Clearing the RxManager ends the payFinish subscription so that no later event reaches this
     * finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {//清除订阅关系
            mRxManager.clear();
        }
    }

    /**
     * 沉浸式布局重叠，修正 topView 位置
     * <p>
     * 需要重叠的 View
     */
    private void fitsLayoutOverlap() {
        // The status-bar placeholder view is passed when the layout provides one; otherwise the
        // toolbar is passed instead.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }
}
