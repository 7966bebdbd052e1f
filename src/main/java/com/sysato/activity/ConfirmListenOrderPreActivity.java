/*
 * Shows a confirm-order screen for paying to read one private answer, chosen by the answerid
 * extra, and pays for it through getCoinsBuyShopping. After views are bound, initView sets up the
 * toolbar, the default payment dot and a payFinish subscription, then initData loads the pre-pay
 * order and fills the screen, storing stockEntity, mMoney, column_id and ptype. mMoney drives both
 * the pay label from setPayMoney and the balance line from getMyAccountData, which are refreshed
 * after most handled clicks. Paying requires login, a bound phone and a ticked agreement box, and
 * on success posts a flush event and closes the screen.
 */
package com.sysato.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.QuestionPrePayEntity;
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

@EActivity(R.layout.activity_confirm_listen_order_pre)
public class ConfirmListenOrderPreActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar1;
    @ViewById
    ImageView ivWechatDot, ivAlipayDot;
    @ViewById
    TextView order_price, order_risk, pay_money,
            tv_my_coins, tvPayMoney, toolbar_username, order_title, tv_reply_name, tv_reply_content, tvAgreeIcon;
    @ViewById
    LinearLayout view_column, views_agreement;
    @ViewById
    ImageView iv_back, iv_message;
    @ViewById
    CircleImageView ivReplyHeader;
    /**
     * Product type copied from the loaded order; the purchase request reads the type from
     * stockEntity rather than from this field.
     */
    int ptype;
    /**
     * Filled from the launching intent; answerid selects the order loaded in initData and is sent
     * again with the purchase request.
     */
    @Extra
    String title, answerid;
    int time;
    String column_id = "";
    /**
     * Sent as the order name argument of the purchase request.
     */
    String payName = "偷听";
    @ViewById
    View status_bar_view;
    private QuestionPrePayEntity stockEntity;
    /**
     * mMoney starts empty and is set from the loaded order; onClick treats the empty value as not
     * loaded yet and skips the price and balance refresh.
     */
    private String mPayType, mMoney = "";
    /**
     * mSelectItems indexes the two-entry dot array in selectItems, so only 0 and 1 are valid;
     * mSelectOrderItems is only reset in initViews.
     */
    private int mSelectItems, mSelectOrderItems;
    private RxManager mRxManager;
    /**
     * Both message codes close the screen; the payFinish listener posts them with a 200 ms delay,
     * and this handler runs finish on the looper it was created with.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @AfterViews
    void initView() {
        // Order matters: initViews sets the default selection and the payFinish subscription
        // before initData starts the network load whose callback writes to the views.
        initViews();
        initData();
    }

    private void initData() {
        // bindToLifecycle ties the request to this activity's lifecycle, and the response passes
        // through handleWebDataLevelOne before onSuccess.
        WebServiceManager.getInstance().getApiPostServiceN().getQuestionPrePayOrder(answerid)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<QuestionPrePayEntity>(this) {
                    @Override
                    public void onSuccess(QuestionPrePayEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            stockEntity = stockIsShowEntity;
                            // mMoney must be set before setPayMoney and getMyAccountData at the
                            // end of this callback, since both parse it as a number; a price of
                            // 9.995 is shown as 10.00元 by the scale-2 HALF_UP rounding on the next
                            // lines.
                            mMoney = stockIsShowEntity.getData().getPrice();
                            order_title.setText("支付" + stockIsShowEntity.getData().getPrice() + "元偷看ta的私密回复");
                            tv_reply_name.setText(stockEntity.getData().getClassX().getName());
                            tv_reply_content.setText(stockIsShowEntity.getData().getQuestion_content());
                            order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
                            column_id = stockIsShowEntity.getData().getClassX().getId();
                            order_risk.setText("产品评级：" + stockIsShowEntity.getData().getEvaluation_product_level() + "风险");
                            if (StringUtils.isNotEmpty(stockIsShowEntity.getData().getClassX().getCover())) {
                                Glide.with(ConfirmListenOrderPreActivity.this)
                                        .load(stockIsShowEntity.getData().getClassX().getCover())
                                        .into(ivReplyHeader);
                            } else {
                                Glide.with(ConfirmListenOrderPreActivity.this)
                                        .load(Integer.valueOf(R.drawable.column_def))
                                        .into(ivReplyHeader);
                            }
                            // The agreement row is hidden when the order carries no agreement URL.
                            views_agreement.setVisibility(TextUtils.isEmpty(stockIsShowEntity.getData().getAgreement_url()) ? View.GONE : View.VISIBLE);
                            ptype = stockIsShowEntity.getData().getProduct_type();
                            setPayMoney();
                            getMyAccountData();
                        }

                    }
                });
    }

    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setText("确认订单");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        // Index 0 marks the WeChat dot, matching the default mPayType set just below.
        mSelectItems = 0;
        selectItems();
        mSelectOrderItems = 0;
        mPayType = "webchat";
        mRxManager = new RxManager();
        // Only the two result strings checked below schedule a close; any other value posted on
        // payFinish is ignored.
        mRxManager.on("payFinish", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (TextUtils.equals(s, "9000")) {
                    Message mes = new Message();
                    mes.what = 0;
                    mHandler.sendMessageDelayed(mes, 200);
                } else if (TextUtils.equals(s, "8000")) {
                    Message mes = new Message();
                    mes.what = 1;
                    mHandler.sendMessageDelayed(mes, 200);
                }

            }
        });
    }


    @Click({R.id.view_back, R.id.llWebchat, R.id.llAlipay, R.id.btnPay, R.id.tvAgreeIcon, R.id.tvAgreement,
            R.id.tvPayMoney, R.id.tvRisk
    })
    void onClick(View mView) {
        // Every handled click except a filtered pay tap, or any tap before the price has loaded,
        // falls through to the balance refresh and price redraw at the end, including back.
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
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
            case R.id.btnPay:
                if (!ClickFiter.filter()) {
                    if (UserUtils.isLogin()) {
                        if (UserUtils.hasUserPhone()) {// 已绑定手机号
                            getAssetsInfo();
                        } else {
                            //绑定手机号
                            ActivityUtil.goNewPhoneConnectedActivity(this);
                        }
                    } else {
                        //去登录
                        ActivityUtil.goLogin(this);
                    }
                } else {
                    // repeated click: skip the refresh below
                    return;
                }
                break;
            case R.id.tvAgreeIcon:
                // isCheck gates getAssetsInfo; ticking the box also requests getEvaluationDef for
                // a user with an id, and that callback only closes the dialog.
                isCheck = !isCheck;
                Drawable right = isCheck ? getResources().getDrawable(R.drawable.pro_money_che) :
                        getResources().getDrawable(R.drawable.un_check);
                tvAgreeIcon.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                if (isCheck) {
                    if (StringUtils.isNotEmpty(UserUtils.getUserId())) {
                        WebServiceManager.getInstance().getApiPostServiceN().getEvaluationDef(UserUtils.getUserId())
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<EvaluationEntity>(ConfirmListenOrderPreActivity.this) {
                                    @Override
                                    public void onSuccess(EvaluationEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                    }
                                });
                    }
                }
                break;
            case R.id.tvAgreement:
                if (!TextUtils.isEmpty(stockEntity.getData().getAgreement_url()))
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getAgreement_url(), "好股票付费内容订阅协议", "", false, false, false);
                break;
            case R.id.tvPayMoney:
                ActivityUtil.goMyAccountActivity(this);
                break;
            case R.id.tvRisk:
                if (!TextUtils.isEmpty(stockEntity.getData().getWarning_url()))
                    ActivityUtil.goSpecialWebDetail(this, stockEntity.getData().getWarning_url(), "风险评估", "", false, false, false);
                break;

        }
        if (TextUtils.isEmpty(mMoney)) {
            return;
        }
        getMyAccountData();
        setPayMoney();
        // Redrawn on every counted click with the same rounding as initData, so a price of 12.345
        // shows as 12.35元.
        order_price.setText(new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
    }

    private void setPayMoney() {
        // Spans 0 to 3 cover the three-character label in grey at 13sp, and 3 to the end cover the
        // amount in red at 16sp; for mMoney "5" the amount part reads 5.00元.
        SpannableString s = new SpannableString("支付：" + new BigDecimal(mMoney).setScale(2, RoundingMode.HALF_UP) + "元");
        s.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new AbsoluteSizeSpan(16, true), 3, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 3, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_money.setText(s);
    }

    private void getAssetsInfo() {
        // The agreement box must be ticked before any request is sent; the login and phone checks
        // have already passed in onClick.
        if (!isCheck) {
            ToastUtil.showToast("请先同意协议！");
            return;
        }
        // The product type comes from stockEntity and the amount from mMoney, both filled when the
        // order loaded.
        WebServiceManager.getInstance().getApiPostServiceN().getCoinsBuyShopping(answerid,
                mMoney, payName, stockEntity.getData().getProduct_type(),time)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<RegEntity>(this) {
                    @Override
                    public void onSuccess(RegEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        // Only a response whose data flag is true counts as paid: it posts flush
                        // to RxManager subscribers, shows a toast and closes; any other response
                        // leaves the screen open.
                        if (stockIsShowEntity != null && stockIsShowEntity.isData()) {
                            mRxManager.post("flush", "flush");
                            ToastUtil.showToast("支付成功！");
                            finish();
                        }
                    }
                });
    }

    private void getMyAccountData() {
        WebServiceManager.getInstance().getApiPostServiceN().getMyCoinsAccount("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            // Balance and price are compared as doubles, and each span boundary
                            // and the top-up link visibility repeat the same comparison. With
                            // balance 3 and price 5 the note is appended, the two-character label
                            // is dark grey, 3元 plus the two spaces are red, and the last six
                            // characters, the bracketed note, are dark grey again.
                            SpannableString s = Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ?
                                    new SpannableString("余额" + stockIsShowEntity.getData().getBalance() + "元") :
                                    new SpannableString("余额" + stockIsShowEntity.getData().getBalance() + "元  (不足支付)");
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#B82B2A")), 2,
                                    Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s.length() : s.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                                    Double.parseDouble(stockIsShowEntity.getData().getBalance()) >= Double.parseDouble(mMoney) ? s.length() : s.length() - 6, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_my_coins.setText(s);
                            // The top-up link appears only when the balance is below the price.
                            tvPayMoney.setVisibility(Double.parseDouble(stockIsShowEntity.getData().getBalance()) >=
                                    Double.parseDouble(mMoney) ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    private void selectItems() {
        // Clears both dots, then marks the one at mSelectItems, so the selected dot is always the
        // only highlighted one.
        ImageView[] ivs = new ImageView[]{ivWechatDot, ivAlipayDot};

        for (int i = 0; i < 2; ++i) {
            ivs[i].setImageResource(R.drawable.pro_money_un);
        }

        ivs[mSelectItems].setImageResource(R.drawable.pro_money_che);
    }

    /**
     * Agreement checkbox state, toggled by tvAgreeIcon; it starts unticked, so paying is blocked
     * until the user ticks it.
     */
    private boolean isCheck = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mRxManager is created only in initViews.
        if (mRxManager != null) mRxManager.clear();
    }


    private void fitsLayoutOverlap() {
        // Uses status_bar_view when the layout has one, otherwise the toolbar.
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }


}
