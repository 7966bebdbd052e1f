/*
 * Shows an order-confirmation screen for a paid item and then creates a payment order through one
 * of three paths. On start it loads a pre-pay order, fills in the header, the title and one
 * selectable view per price option, and keeps the chosen option's time and price in fields. The
 * user picks a pay channel and ticks the agreement; the pay button then checks login and a bound
 * phone, loadEvaluation fetches the user's risk evaluation, and getAssetsInfo runs the risk checks
 * before it requests a free, Alipay or WeChat order. A "payFinish" event on RxManager closes the
 * screen after a short delay, and onActivityResult restarts the chain after a login result.
 */
package com.sysato.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.sysato.module.ColumnPrePayEntity;
import com.sysato.module.EvaluationEntity;
import com.sysato.module.GenPayOrderInfoBean;
import com.sysato.module.GenPayOrderInfoWXPayBean;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.DateUtils;
import com.sysato.utils.DialogUtils;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.ColumnPayItemView;
import com.sysato.view.ColumnPayItemView_;
import com.sysato.wxapi.AliPay;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @description: 确认订单
 * @fileName: ConfirmOrderActivity
 */
@EActivity(R.layout.activity_confirm_order)
public class ConfirmOrderActivity extends BaseActivity {
    //专栏
    @ViewById
    LinearLayout view_column;
    /**
     * Hidden in initViews; nothing else on this screen shows it again.
     */
    @ViewById
    LinearLayout view_flash;
    @ViewById
    TextView column_title;
    @ViewById
    ImageView iv_message;
    @ViewById
    ImageView iv_back;
    /**
     * Holds one ColumnPayItemView per price option and is emptied and refilled on every pre-pay
     * response.
     */
    @ViewById
    LinearLayout column_prepay;
    //订单
    @ViewById
    CircleImageView order_header;
    @ViewById
    TextView order_name;
    @ViewById
    TextView order_risk;
    @ViewById
    TextView order_num;
    @ViewById
    TextView order_price;
    /**
     * tvPayMoney is made visible by getMyAccountData only when the balance is below mMoney, and a
     * click on it opens the account screen.
     */
    @ViewById
    TextView tvPayMoney,tv_my_coins;
    /**
     * Each click toggles isCheck, and this view's left drawable shows the new state.
     */
    @ViewById
    TextView tvAgreeIcon;

    /**
     * Shown only when the loaded pre-pay data carries a non-empty agreement url.
     */
    @ViewById
    LinearLayout views_agreement;
    @ViewById
    TextView order_price_save_sec, order_price_save_third;
    @ViewById
    TextView order_first, order_sec, order_third;
    //底部
    @ViewById
    TextView pay_money;
    /**
     * ivWechatDot is index 0 and ivAlipayDot is index 1 in the array that selectItems builds, so
     * mSelectItems 0 means WeChat and 1 means Alipay.
     */
    @ViewById
    ImageView ivWechatDot;
    @ViewById
    ImageView ivAlipayDot;
    /**
     * These are indexes 0, 1 and 2 in the array that selectOrderItems builds from
     * mSelectOrderItems.
     */
    @ViewById
    ImageView ivMonthDot, ivQuarterDot, ivYearDot;
    //toolbar_statusbar
    @ViewById
    View status_bar_view;
    @ViewById
    TextView toolbar_username;
    @ViewById
    Toolbar toolbar1;

    /**
     * Product id sent to getPrePayOrder and to every order-creation request in getAssetsInfo.
     */
    @Extra
    String classid;
    /**
     * The values 18 and 19 make initData call getDataCenterPrePayOrder with this value; any other
     * value loads by classid.
     */
    @Extra
    int data_type;
    /**
     * Index into the two pay dots, so it must stay 0 or 1; it is set in step with mPayType.
     */
    private int mSelectItems;
    /**
     * Index into the three period dots, so it must stay 0 to 2.
     */
    private int mSelectOrderItems;
    /**
     * Either "webchat" or "alipay"; getAssetsInfo and the order callbacks compare against exactly
     * these strings.
     */
    private String mPayType;
    private RxManager mRxManager;
    /**
     * Price string of the selected option. It starts empty so that the formatting at the end of
     * onClick is skipped before data arrives; once set, Double.parseDouble and BigDecimal parse
     * it, so it must be numeric.
     */
    private String mMoney = "";
    /**
     * Set only when the evaluation response has at least one record.
     */
    private EvaluationEntity showEntity;
    /**
     * Creation time of the first evaluation record, parsed by DateUtils.strToDateLong to get the
     * age of the evaluation.
     */
    private String create_time;
    /**
     * Type of the first evaluation record; getAssetsInfo compares it with "保守型" to block the
     * purchase.
     */
    private String eval_type;
    /**
     * Whole minutes between create_time and now. It stays 0 until a non-empty evaluation response
     * arrives.
     */
    private int minutesSinceEvaluation;
    /**
     * The payFinish listener sends messages 0 and 1 with a 200 ms delay, and both make the handler
     * finish the activity; any other what value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // finish is wrapped so that an exception is only printed and does not
                        // escape handleMessage.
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

    @AfterViews
    void initView() {
        initViews();
        initData();
    }


    /**
     * Fetches the user's evaluation list, copies the first record's type and age into fields, and
     * then always calls getAssetsInfo. When the list is empty, the fields keep their earlier
     * values, which are null and 0 on the first call.
     */
    private void loadEvaluation() {
        WebServiceManager
                .getInstance()
                .getApiPostServiceN()
                .getEvaluation(UserUtils.getUserId())
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<EvaluationEntity>(this) {
                    @Override
                    public void onSuccess(EvaluationEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity.getData() == null || stockIsShowEntity.getData().size() == 0) {
                        } else {
                            showEntity = stockIsShowEntity;
                            create_time = stockIsShowEntity.getData().get(0).getCreate_time();
                            eval_type = stockIsShowEntity.getData().get(0).getEval_type();
                            Date evalDate = DateUtils.strToDateLong(create_time);
                            long result = evalDate.getTime();
                            Date nowDate = new Date();
                            long nowL = nowDate.getTime();
                            // Milliseconds are divided down to whole minutes, truncating; an
                            // evaluation created 90 minutes ago gives 5,400,000 / 1000 / 60 = 90.
                            long minutes = (nowL - result) / 1000 / 60;
                            minutesSinceEvaluation = (int) minutes;
                        }
                        // Placed outside the if/else, so the order flow goes on whether or not the
                        // list was empty.
                        getAssetsInfo();
                    }
                });
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Latest pre-pay response. It is null until initData's callback runs, and the agreement, risk
     * and order code all read it through getData().
     */
    ColumnPrePayEntity stockEntity;
    /**
     * time value of the selected price option; it is sent with each order request.
     */
    private int time;
    /**
     * Product type from the pre-pay info; it is passed to every order-creation request.
     */
    int product_type;

    /**
     * Builds "支付：<mMoney>元" with the three-character label at 13sp in one colour and the rest at
     * 16sp in another; with mMoney "9.90" the text has length 8, so the spans are 0–3 and 3–8.
     */
    private void setPayMoney() {
        SpannableString s1 = new SpannableString("支付：" + mMoney + "元");
        s1.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new AbsoluteSizeSpan(16, true), 3, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 3, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_money.setText(s1);
    }

    /**
     * Holds the last item view built in initData's loop; itemViews keeps all of them.
     */
    private ColumnPayItemView shareIndexView;

    /**
     * Picks the pre-pay endpoint from data_type; both branches handle the response the same way,
     * setting stockEntity, time, product_type and mMoney and rebuilding the price options.
     */
    private void initData() {
        if (data_type == 18 || data_type == 19) {
            WebServiceManager
                    .getInstance()
                    .getApiPostServiceN()
                    .getDataCenterPrePayOrder(data_type)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<ColumnPrePayEntity>(this) {
                        @Override
                        public void onSuccess(ColumnPrePayEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                stockEntity = stockIsShowEntity;
                                views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                                column_title.setText(stockIsShowEntity.getData().getText());
                                // The first price option is the default: time and mMoney come from
                                // index 0, which matches the option that the loop below marks as
                                // selected.
                                time = stockIsShowEntity.getData().getPrice().get(0).getTime();
                                product_type = stockIsShowEntity.getData().getInfo().getProduct_type();
                                mMoney = stockIsShowEntity.getData().getPrice().get(0).getPrice();
                                Glide.with(ConfirmOrderActivity.this).load(stockIsShowEntity.getData().getInfo().getImg()).into(order_header);//头像
                                order_name.setText(stockIsShowEntity.getData().getInfo().getName());//名字
                                //价格
                                order_price.setText(mMoney + "元");
                                // A column_type of "1" gives a "人已订阅" suffix after the buy count;
                                // any other value, null included, gives "人已解锁".
                                order_num.setText("1".equals(stockIsShowEntity.getData().getInfo().getColumn_type()) ? stockIsShowEntity.getData().getInfo().getBuy_num() + "人已订阅" : stockIsShowEntity.getData().getInfo().getBuy_num() + "人已解锁");
                                order_risk.setText("产品评级：" + stockIsShowEntity.getData().getInfo().getRisk_level());

                                // Both the list and the container are emptied before the rebuild
                                // so that the item views in itemViews line up by index with the
                                // price list, which the click callback depends on.
                                itemViews.clear();
                                column_prepay.removeAllViews();
                                for (int index = 0; index < stockIsShowEntity.getData().getPrice().size(); index++) {
                                    shareIndexView = ColumnPayItemView_.build(ConfirmOrderActivity.this);
                                    column_prepay.addView(shareIndexView);
                                    itemViews.add(shareIndexView);
                                    shareIndexView.setTag(index);
                                    ColumnPrePayEntity.DataBean.PriceBean priceBean = stockIsShowEntity.getData().getPrice().get(index);
                                    // Only index 0 starts as selected, which keeps exactly one
                                    // option selected.
                                    priceBean.setSelected(index == 0 ? true : false);
                                    shareIndexView.setData(priceBean);
                                    // A click copies the time and price of the option at postion,
                                    // marks that option selected, and clears only the options that
                                    // were selected before, so only those views are updated. It
                                    // then shows the price with two decimals and refreshes the pay
                                    // line.
                                    shareIndexView.setOnItemClick(new ColumnPayItemView.MyItemClick() {
                                        @Override
                                        public void onItemClick(View view, int postion) {
                                            time = stockEntity.getData().getPrice().get(postion).getTime();
                                            mMoney = stockEntity.getData().getPrice().get(postion).getPrice();
                                            for (int j = 0; j < stockIsShowEntity.getData().getPrice().size(); j++) {
                                                if (postion == j) {
                                                    stockIsShowEntity.getData().getPrice().get(postion).setSelected(true);
                                                    ColumnPayItemView itemView = itemViews.get(postion);
                                                    itemView.updateSelected(true);
                                                } else {
                                                    if (stockIsShowEntity.getData().getPrice().get(j).isSelected()) {
                                                        stockIsShowEntity.getData().getPrice().get(j).setSelected(false);
                                                        ColumnPayItemView itemView = itemViews.get(j);
                                                        itemView.updateSelected(false);
                                                    }
                                                }
                                            }
                                            //价格
                                            order_price.setText(new BigDecimal(mMoney).
                                                    setScale(2, RoundingMode.HALF_UP) + "元");
                                            setPayMoney();
                                        }
                                    });
                                }
                                // Sets the initial pay line from the first option's price after
                                // all the item views exist.
                                setPayMoney();
                            }
                        }
                    });

        } else {
            // Non-18/19 data_type: loads the pre-pay order by classid; the handling below mirrors
            // the other branch.
            WebServiceManager
                    .getInstance()
                    .getApiPostServiceN()
                    .getPrePayOrder(classid)
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<ColumnPrePayEntity>(this) {
                        @Override
                        public void onSuccess(ColumnPrePayEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                stockEntity = stockIsShowEntity;
                                views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                                column_title.setText(stockIsShowEntity.getData().getText());
                                time = stockIsShowEntity.getData().getPrice().get(0).getTime();
                                product_type = stockIsShowEntity.getData().getInfo().getProduct_type();
                                mMoney = stockIsShowEntity.getData().getPrice().get(0).getPrice();
                                Glide.with(ConfirmOrderActivity.this).load(stockIsShowEntity.getData().getInfo().getImg()).into(order_header);//头像
                                order_name.setText(stockIsShowEntity.getData().getInfo().getName());//名字
                                //价格
                                order_price.setText(mMoney + "元");
                                order_num.setText("1".equals(stockIsShowEntity.getData().getInfo().getColumn_type()) ? stockIsShowEntity.getData().getInfo().getBuy_num() + "人已订阅" : stockIsShowEntity.getData().getInfo().getBuy_num() + "人已解锁");
                                order_risk.setText("产品评级：" + stockIsShowEntity.getData().getInfo().getRisk_level());

                                // Clears the container and the list before the rebuild, as the
                                // other branch does, so that itemViews indexes match the price
                                // list.
                                column_prepay.removeAllViews();
                                itemViews.clear();
                                for (int index = 0; index < stockIsShowEntity.getData().getPrice().size(); index++) {
                                    shareIndexView = ColumnPayItemView_.build(ConfirmOrderActivity.this);
                                    column_prepay.addView(shareIndexView);
                                    itemViews.add(shareIndexView);
                                    shareIndexView.setTag(index);
                                    ColumnPrePayEntity.DataBean.PriceBean priceBean = stockIsShowEntity.getData().getPrice().get(index);
                                    priceBean.setSelected(index == 0 ? true : false);
                                    shareIndexView.setData(priceBean);
                                    shareIndexView.setOnItemClick(new ColumnPayItemView.MyItemClick() {
                                        @Override
                                        public void onItemClick(View view, int postion) {
                                            // Reads from stockEntity, which was set to this same
                                            // response earlier in this callback.
                                            time = stockEntity.getData().getPrice().get(postion).getTime();
                                            mMoney = stockEntity.getData().getPrice().get(postion).getPrice();
                                            for (int j = 0; j < stockIsShowEntity.getData().getPrice().size(); j++) {
                                                if (postion == j) {
                                                    stockIsShowEntity.getData().getPrice().get(postion).setSelected(true);
                                                    ColumnPayItemView itemView = itemViews.get(postion);
                                                    itemView.updateSelected(true);
                                                } else {
                                                    if (stockIsShowEntity.getData().getPrice().get(j).isSelected()) {
                                                        stockIsShowEntity.getData().getPrice().get(j).setSelected(false);
                                                        ColumnPayItemView itemView = itemViews.get(j);
                                                        itemView.updateSelected(false);
                                                    }
                                                }
                                            }
                                            //价格
                                            order_price.setText(new BigDecimal(mMoney).
                                                    setScale(2, RoundingMode.HALF_UP) + "元");
                                            setPayMoney();
                                        }
                                    });
                                }
                                setPayMoney();
                            }
                        }
                    });
        }
    }

    /**
     * Item views in the same order as the price list; onItemClick indexes it with postion.
     */
    private ArrayList<ColumnPayItemView> itemViews = new ArrayList<ColumnPayItemView>();
    /**
     * Agreement flag. It starts false, so btnPay shows the agreement toast until the user ticks
     * the box.
     */
    private boolean isCheck = false;

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("确认订单");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        view_flash.setVisibility(View.GONE);
        column_prepay.setVisibility(View.VISIBLE);

        // WeChat is the default: index 0 and "webchat" are set together so that the dot and the
        // channel agree.
        mSelectItems = 0;
        selectItems();
        mSelectOrderItems = 0;
        mPayType = "webchat";


        // Subscribes to "payFinish". A "flush" event is always posted first, then the result
        // string decides whether the screen closes.
        mRxManager = new RxManager();
        mRxManager.on("payFinish", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                mRxManager.post("flush", "flush");
                // Only "9000" and "8000" close the screen, by sending message 0 or 1 delayed by
                // 200 ms; any other value leaves the screen open.
                if (TextUtils.equals(s, "9000")) {
                    Message m = new Message();
                    m.what = 0;
                    mHandler.sendMessageDelayed(m, 200);
                } else if (TextUtils.equals(s, "8000")) {
                    Message m = new Message();
                    m.what = 1;
                    mHandler.sendMessageDelayed(m, 200);
                }
            }
        });
    }

    /**
     * After the switch, every case that does not return refreshes the formatted price and the pay
     * line; btnPay's early returns skip that refresh.
     */
    @Click({R.id.llWebchat, R.id.llAlipay, R.id.view_first, R.id.view_sec,
            R.id.view_third, R.id.btnPay, R.id.tvAgreeIcon, R.id.tvAgreement, R.id.tvRisk, R.id.view_back, R.id.tvPayMoney})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.tvAgreeIcon:
                isCheck = !isCheck;
                tvAgreeIcon.setCompoundDrawablesWithIntrinsicBounds(isCheck ? getResources().getDrawable(R.drawable.pro_money_che) : getResources().getDrawable(R.drawable.un_check), null, null, null);
                // Runs only when the box has just been ticked and a user id exists; the success
                // callback only cancels the loading dialog.
                if (isCheck && StringUtils.isNotEmpty(UserUtils.getUserId())) {
                    WebServiceManager
                            .getInstance()
                            .getApiPostServiceN()
                            .getEvaluationDef(UserUtils.getUserId())
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<EvaluationEntity>(this) {
                                @Override
                                public void onSuccess(EvaluationEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                }
                            });
                }
                break;
            case R.id.tvAgreement:
                // Reads stockEntity, so it relies on the pre-pay response having arrived; an empty
                // agreement url makes the click do nothing.
                if (!TextUtils.isEmpty(stockEntity.getData().getAgreement_url())) {

                    ActivityUtil.goSpecialWebDetail(ConfirmOrderActivity.this,
                            stockEntity.getData().getAgreement_url(),
                            "好股票付费内容订阅协议",
                            "",
                            false, false, false);
                }
                break;
            case R.id.tvPayMoney:
                ActivityUtil.goMyAccountActivity(this);
                break;
            case R.id.tvRisk:
                // Opens the warning page only when the url is non-empty; like the agreement case,
                // it needs stockEntity to be loaded.
                if (!TextUtils.isEmpty(stockEntity.getData().getWarning_url())) {
                    ActivityUtil.goSpecialWebDetail(this,
                            stockEntity.getData().getWarning_url(),
                            "风险评估",
                            "",
                            false, false, false);
                }
                break;
            case R.id.btnPay:
                // When ClickFiter.filter() returns true, the click is dropped through the return
                // below; otherwise the agreement, login and phone checks follow in that order.
                if (!ClickFiter.filter()) {
                    if (!isCheck) {
                        ToastUtil.showToast("请先同意协议！");
                        return;
                    }
                    if (UserUtils.isLogin()) {
                        // loadEvaluation fills eval_type and minutesSinceEvaluation when its
                        // response arrives, and then runs getAssetsInfo, which reads them.
                        if (UserUtils.hasUserPhone()) {
                            loadEvaluation();
                        } else {
                            ActivityUtil.goNewPhoneConnectedActivity(this);
                        }
                    } else {
                        // Not logged in leads to the login flow; onActivityResult restarts the
                        // order chain when request code 200 returns RESULT_OK.
                        ActivityUtil.goLoginPay(this);
                    }
                } else {
                    return;
                }
                break;
            case R.id.llWebchat:
                // Switching the channel updates the dot index and the mPayType string together.
                mSelectItems = 0;
                selectItems();
                mPayType = "webchat";
                break;
            case R.id.llAlipay:
                mSelectItems = 1;
                selectItems();
                mPayType = "alipay";
                break;
            default:
                break;
        }
        //价格
        if (StringUtils.isNotEmpty(mMoney)) {
            order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
        }
        setPayMoney();
    }

    /**
     * Shows the coin balance against the current price: "余额<balance>元" when it covers mMoney, or
     * with "  (不足支付)" appended when it does not. For balance "5.00" and mMoney "9.90", the text
     * has 15 characters; 0–2 is the first colour, 2–9 the red, and the last six, "(不足支付)", the
     * first colour again.
     */
    private void getMyAccountData() {
        WebServiceManager
                .getInstance()
                .getApiPostServiceN()
                .getMyCoinsAccount("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Balance and price are compared as doubles, so both strings must
                            // parse as numbers or parseDouble throws.
                            SpannableString s1 = new SpannableString(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? "余额" + stockIsShowEntity.getData().getBalance() + "元" : "余额" + stockIsShowEntity.getData().getBalance() + "元  (不足支付)");
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 2, Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s1.length() : s1.length() - 6, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_my_coins.setText(s1);
                            // The recharge entry is shown only in the not-enough case.
                            tvPayMoney.setVisibility(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Final step before ordering. For a column_type of "2", it blocks a conservative evaluation
     * type and an evaluation older than a year, showing a dialog and returning. It then creates a
     * free order, an Alipay order or a WeChat order, depending on the price and mPayType.
     */
    private void getAssetsInfo() {
        //1为订阅 2为解锁
        if (stockEntity.getData().getInfo().getColumn_type() != null && StringUtils.isNotEmpty(stockEntity.getData().getInfo().getColumn_type()) && "2".equals(stockEntity.getData().getInfo().getColumn_type())) {
            if ("保守型".equals(eval_type)) {
                DialogUtils.getInstance().dialogCheckIsVip(ConfirmOrderActivity.this, "风险评估确认", "你的风险等级为保守型的投资者，购买产品存在风险，请重新确定风险等级", "去测评");
                return;
            } else {
                // The limit is 60 * 24 * 365 = 525,600 minutes; an evaluation 400 days old is
                // 576,000 minutes, so the dialog asks the user to test again.
                if (minutesSinceEvaluation > (60 * 24 * 365)) {
                    DialogUtils.getInstance().dialogCheckIsVip(ConfirmOrderActivity.this, "风险评估确认", "您的投资风险承受能力结果已失效，请重新测评", "去测评");
                    return;
                }
            }
        }
        // A price that parses to zero, such as "0" or "0.00", takes the free-order request; its
        // success posts "flush", shows a toast and closes the screen without any payment client.
        if (Double.parseDouble(mMoney) == 0) {
            WebServiceManager
                    .getInstance()
                    .getApiPostServiceN()
                    .getFreePayOrderInfo(classid, product_type, time, mMoney, stockEntity.getData().getInfo().getName())
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                    .subscribe(new WebObserve<PutCommitEntity>(this) {
                        @Override
                        public void onSuccess(PutCommitEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            if (stockIsShowEntity != null) {
                                mRxManager.post("flush", "flush");
                                ToastUtil.showToast("支付成功！");
                                finish();
                            }
                        }
                    });
        } else {
            // The Alipay request sends "1" and the WeChat request sends "2" in the same argument
            // position; the returned sign is handed to a new AliPay.
            if (TextUtils.equals(mPayType, "alipay")) {
                WebServiceManager
                        .getInstance()
                        .getApiPostServiceN()
                        .getGenPayOrderInfo(classid, "", "1", product_type, time, mMoney, stockEntity.getData().getInfo().getName())
                        .compose(bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<GenPayOrderInfoBean>(this) {
                            @Override
                            public void onSuccess(GenPayOrderInfoBean stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    // mPayType is checked again because the user can switch
                                    // channels while the request is in flight; the response is
                                    // acted on only if the channel is still Alipay.
                                    if (TextUtils.equals(mPayType, "alipay")) {
                                        AliPay alipay = new AliPay(ConfirmOrderActivity.this, stockIsShowEntity.getData().getSign());
                                    }
                                }
                            }
                        });
            } else {
                // Checks through UMShareAPI that the WeChat client is installed, and returns
                // before any order request if it is not.
                boolean isInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    ToastUtil.showToast("你还没有安装微信客户端，请选择其他支付方式");
                    return;
                }
                WebServiceManager
                        .getInstance()
                        .getApiPostServiceN()
                        .getGenPayOrderWXPayInfo(classid, "", "2", product_type, time, mMoney, stockEntity.getData().getInfo().getName())
                        .compose(bindToLifecycle())
                        .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                        .subscribe(new WebObserve<GenPayOrderInfoWXPayBean>(this) {
                            @Override
                            public void onSuccess(GenPayOrderInfoWXPayBean stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity != null) {
                                    // Same re-check as the Alipay path: a WeChat response is used
                                    // only while mPayType is still "webchat".
                                    if (TextUtils.equals(mPayType, "webchat")) {
                                        AliPay alipay = new AliPay(ConfirmOrderActivity.this);
                                        // Passes appid, partnerid, prepayid, noncestr and
                                        // timestamp from order_arr, plus the top-level sign, to
                                        // sendWxPayRequest.
                                        alipay.sendWxPayRequest(stockIsShowEntity.getData().getOrder_arr().getAppid(),
                                                stockIsShowEntity.getData().getOrder_arr().getPartnerid(),
                                                stockIsShowEntity.getData().getOrder_arr().getPrepayid(),
                                                stockIsShowEntity.getData().getOrder_arr().getNoncestr(),
                                                stockIsShowEntity.getData().getOrder_arr().getTimestamp(),
                                                stockIsShowEntity.getData().getSign());
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Resets both pay dots to unchecked, then checks the one at mSelectItems; any value outside
     * 0–1 would throw ArrayIndexOutOfBoundsException.
     */
    private void selectItems() {
        ImageView[] ivs = {ivWechatDot, ivAlipayDot};
        for (int i = 0; i < 2; i++) {
            ivs[i].setImageResource(R.drawable.un_check);
        }
        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Same pattern for the three period dots; mSelectOrderItems must be 0 to 2.
     */
    private void selectOrderItems() {
        ImageView[] ivs = {ivMonthDot, ivQuarterDot, ivYearDot};
        for (int i = 0; i < 3; i++) {
            ivs[i].setImageResource(R.drawable.un_check);
        }
        ivs[mSelectOrderItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Calls clear on the RxManager from initViews; the null check covers a destroy that happens
     * before initViews ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * Passes status_bar_view to ImmersionBar when the layout provides it, and toolbar1 otherwise.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar
                    .c(this, status_bar_view);
        } else {
            ImmersionBar
                    .a(this, toolbar1);
        }
    }

    /**
     * After request 200 returns RESULT_OK, it restarts the order chain the same way btnPay does,
     * but only if the user is now logged in and stockEntity is loaded, because getAssetsInfo reads
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            //登录和绑定手机号码
            if (UserUtils.isLogin() && stockEntity != null) {
                //手机是否已绑定
                if (UserUtils.hasUserPhone()) {
                    loadEvaluation();
                } else {
                    ActivityUtil.goNewPhoneConnectedActivity(ConfirmOrderActivity.this);
                }
            }
        }
    }
}
