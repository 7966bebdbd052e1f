/*
 * Shows a web page opened from a push message. onCreate parses the intent's data URI string as
 * JSON, takes the page address, product type, id, rule flag and class id from its n_extras object
 * and the title from n_title, then sets up the title bar and loads the page. onClick handles the
 * title bar buttons, sending follow, collection and share requests and updating the buttons from
 * the replies. onResume subscribes once to the follow, isChangeStockInfo and hide_title events on
 * an RxManager, and onDestroy clears it. A Handler runnable keeps shaking the service icon after
 * loadNewData reports a message flag of 1.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysato.R;
import com.sysato.activity.zixuangu.FontSizeView;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.activity.zixuangu.SPUtils;
import com.sysato.module.ColumnShareEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MainNewRedEntity;
import com.sysato.module.ShareEntity;
import com.sysato.module.TouguJsonObject;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.AnimUtils;
import com.sysato.utils.ClickFiter;
import com.sysato.utils.KeyMapDailog;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.MessageView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 各种推送
 */
public class PushWebActivity extends AWebActivity implements View.OnClickListener {

    private MessageView message;
    private boolean isshow;
    private boolean isshowCommit;
    private ImageView title_left_icon, title_right_icon, icon_service;
    private boolean isStrategyDetail;
    private TextView title_subcribe;
    private LinearLayout titleBar, view_comment;
    private ImageView collect;
    private TextView tv_cancel;
    private RxManager mRxManager;
    /**
     * Set on the first onResume so the RxManager subscriptions are registered only once per
     * instance; every later resume returns before them.
     */
    private boolean isEventsSubscribed;
    /**
     * Collection state: 0 means not collected, so the next collect click sends type 1; any other
     * value sends type 2. Only a successful putCollection reply changes it.
     */
    private int is_collect;
    /**
     * Read from n_extras with getIntValue, which yields 0 when the key is absent; 0 blocks the
     * share request in onClick, and types 9 and 10 select the stricter comment bar rule in
     * onCreate.
     */
    private int product_type;
    private boolean isDiagnosticStock;
    private boolean isShowShare;
    /**
     * Text zoom multiplier loaded from preferences in onCreate, e.g. 1.15 gives setTextZoom(115);
     * the back button writes it back only when isChange is set.
     */
    private float fontSizeScale;
    private int currentIndex;
    private KeyMapDailog dialog;
    private int follow;
    View statusBarView;
    FontSizeView fsvFontSize;

    private String title = "";

    private boolean isClickable = true;

    /**
     * Main-thread handler with one case, what 0: msg.obj is the follow event's label string; the
     * followed label picks the pressed background, and any other text resets the button to its
     * follow state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The cast and view update are wrapped so a payload that is not a String only
                    // prints a stack trace instead of crashing the main thread.
                    try {
                        String isChecked = (String) msg.obj;
                        if ("已关注".equals(isChecked)) {
                            title_subcribe.setText("已关注");
                            title_subcribe.setBackgroundResource(R.drawable.column_btn_press);
                        } else {
                            title_subcribe.setText("+关注");
                            title_subcribe.setBackgroundResource(R.drawable.details_title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    };
    private TextView title_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mixed content compatibility mode lets an HTTPS page load some insecure subresources;
        // setMixedContentMode exists only from Lollipop, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 5.0   安卓版本大于等于21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

            }
        }
        MyDisplayMetrics.setCustomDensity(this, getApplication());
        // SPUtils.get returns an Object typed by its default, so 1.0f makes the cast to float
        // valid; the scale is then turned into a percent for WebSettings, 1.0f giving 100.
        fontSizeScale = (float) SPUtils.get(this, "字体大小调整", 1.0f);
        webView.getSettings().setTextZoom((int) (100 * fontSizeScale));
        title_content = findViewById(R.id.title_content);

        statusBarView = findViewById(R.id.status_bar_view);
        // Runs right after statusBarView is looked up, because fitsLayoutOverlap chooses its
        // branch on whether that view is null.
        fitsLayoutOverlap();
        titleBar = findViewById(R.id.titleBar);
        icon_service = (ImageView) findViewById(R.id.icon_service);


        title_right_icon = (ImageView) findViewById(R.id.title_right_icon);
        title_subcribe = (TextView) findViewById(R.id.title_subcribe);

        view_comment = (LinearLayout) findViewById(R.id.view_comment);

        tv_cancel = findViewById(R.id.tv_cancel);
        collect = findViewById(R.id.collect);
        title_left_icon = findViewById(R.id.title_left_icon);
        title_right_icon.setImageResource(R.drawable.icon_search);
        // intentData stays null when the intent carries no data URI; the parsed JSON must hold an
        // n_extras object, since obj and json are used without null checks.
        String intentData = null;
        if (getIntent().getData() != null) {
            intentData = getIntent().getData().toString();
        }
        JSONObject obj = TouguJsonObject.parseObject(intentData, JSONObject.class);
        Log.d("zzz", obj + "哈哈");
        JSONObject json = obj.getJSONObject("n_extras");
        // The page load starts before the flags are read; product_type, id, showruler and classid
        // come from the same n_extras object, while the title comes from the top-level n_title.
        loadUrl(json.getString("weburl"));
        product_type = json.getIntValue("product_type");
        id = json.getString("id");
        // With catalog empty, the service icon is hidden below and onResume skips loadNewData.
        catalog = "";
        cover = "";

        showruler = json.getString("showruler");
        isshowCommit = false;
        isStrategyDetail = false;
        isshow = false;
        showIcon = true;
        isDiagnosticStock = false;
        isShowShare = true;

        title = obj.getString("n_title");
        classid = json.getString("classid");


        // The follow button starts fully transparent and fades in as the page scrolls, via the
        // listener set at the end of onCreate.
        title_subcribe.setAlpha(0f);

        // The cancel button appears only when the pushed title equals the question label.
        tv_cancel.setVisibility("提问".equals(title) ? View.VISIBLE : View.GONE);
        icon_service.setOnClickListener(this);
        icon_service.setVisibility(StringUtils.isNotEmpty(catalog) ? View.VISIBLE : View.GONE);

        title_left_icon.setImageResource(R.drawable.back_icon_wihte);


        // isDiagnosticStock chooses between a hidden orange bar with red title text and the
        // default red bar with white title text.
        if (isDiagnosticStock) {
            titleBar.setVisibility(View.GONE);
            titleBar.setBackgroundColor(Color.rgb(250, 140, 43));
            title_content.setTextColor(0xffB82B2A);
        } else {
            titleBar.setBackgroundColor(0xffB82B2A);
            title_content.setTextColor(Color.WHITE);
        }


        // When isshow is set, a showruler of "2" hides the follow button and any other value shows
        // it; when isshow is not set the button stays hidden.
        if (isshow) {
            title_subcribe.setVisibility(showruler.equals("2") ? View.GONE : View.VISIBLE);
        } else {
            title_subcribe.setVisibility(isshow ? View.VISIBLE : View.GONE);
        }


        title_right_icon.setVisibility(isShowShare ? View.VISIBLE : View.GONE);

        // Product types 9 and 10 show the comment bar only on strategy detail pages that allow
        // comments; every other type follows isshowCommit alone.
        if (product_type == 9 || product_type == 10) {
            if (isStrategyDetail) {
                view_comment.setVisibility(isshowCommit ? View.VISIBLE : View.GONE);
            } else {
                view_comment.setVisibility(View.GONE);
            }
        } else {
            view_comment.setVisibility(isshowCommit ? View.VISIBLE : View.GONE);
        }

        // An empty or null n_title falls back to the default detail label.
        title_content.setText(TextUtils.isEmpty(title) ? "详情" : title);
        findViewById(R.id.title_subcribe).setOnClickListener(this);
        findViewById(R.id.title_left_icon).setOnClickListener(this);
        findViewById(R.id.title_right_icon).setOnClickListener(this);
        findViewById(R.id.iv_reward).setOnClickListener(this);
        findViewById(R.id.search_gupiao_edit).setOnClickListener(this);

        findViewById(R.id.iv_font_size).setOnClickListener(this);
        collect.setOnClickListener(this);
        view_comment.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        //title的显示
        int alphaHeight = (int) (150 * getResources().getDisplayMetrics().density);//titlebar显现的滑动广度

        // At density 2.0 alphaHeight is 300 px, so scrolling 150 px sets the follow button's alpha
        // to 150 / 300 = 0.5; returning to the top sets it back to 0.
        webView.setOnScrollChangedListener((l, t, oldl, oldt) -> {
            int scrollY = (webView.getScrollY() > alphaHeight ? alphaHeight : webView.getScrollY());
            if (scrollY == 0) {
                title_subcribe.setAlpha(0f);
            } else {
                title_subcribe.setAlpha(1f * webView.getScrollY() / alphaHeight);
            }
        });

        // Created last in onCreate; onResume subscribes through it, the collect reply posts
        // through it and onDestroy clears it.
        mRxManager = new RxManager();
    }

    /**
     * After the base class shows its error state, the back icon is rebound to finish directly,
     * replacing the onClick path that would first try the WebView history.
     */
    @Override
    public void showNetError() {
        super.showNetError();
        title_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private float scale;
    private String showruler;

    /**
     * 让标题栏避开状态栏
     */
    private void fitsLayoutOverlap() {
        // Passes the dedicated status bar spacer to ImmersionBar when the layout has one,
        // otherwise the title bar.
        if (statusBarView != null) {
            ImmersionBar.c(this, statusBarView);
        } else {
            ImmersionBar.a(this, titleBar);
        }
    }

    /**
     * Only when this is set does the back button save fontSizeScale to preferences before
     * finishing.
     */
    private boolean isChange;
    private boolean showIcon;

    /**
     * Portrait removes fullscreen and forces the status bar visible, landscape swaps the two flags
     * so the page runs fullscreen; each case clears one flag before adding the other so both are
     * never set together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    Handler handler = new Handler();
    /**
     * Shakes the service icon and reposts itself 1500 ms later, so it loops until
     * handler.removeCallbacks(runnable) runs in the service icon click.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnimUtils.getInstance().startShakeByPropertyAnim(icon_service, 10, 1000);
            handler.postDelayed(this, 1500);
        }
    };

    private String catalog = "";

    /**
     * 开启按钮动画
     */
    private void startAnimation() {
        // A zero delay runs the first shake on the next pass of the main loop; each call starts
        // its own repeating chain, and one removeCallbacks removes every pending post of this
        // runnable.
        handler.postDelayed(runnable, 0);
    }


    private int defaultPos;
    private String id;
    private String cover;

    private String classid;

    /**
     * Dispatches by view id; the follow and collect branches are throttled by ClickFiter.filter()
     * and send users who are not logged in to the login screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_subcribe:
                if (!ClickFiter.filter()) {
                    if (UserUtils.isLogin()) {
                        // The action is read from the button label: the followed label sends 0 to
                        // unfollow and any other text sends 1; classid must be a non-empty integer
                        // string for parseInt.
                        int follow = title_subcribe.getText().toString().equals("已关注") ? 0 : 1;
                        if (!TextUtils.isEmpty(classid)) {
                            WebServiceManager.getInstance().getApiPostServiceN().getFollow(
                                    Integer.parseInt(classid), follow)
                                    .compose(this.bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<GoFollowEntity>(this) {
                                        @Override
                                        public void onSuccess(GoFollowEntity lockChartEntity) {

                                            // The label changes only when isData() is true, but
                                            // the page's followOrAleardyFollow script is called
                                            // after every successful reply.
                                            UiShowUtil.cancelDialog();

                                            if (follow == 1) {

                                                if (lockChartEntity.isData()) {
                                                    title_subcribe.setText("已关注");
                                                    title_subcribe.setBackgroundResource(R.drawable.column_btn_press);

                                                    ToastUtil.showToast("关注成功");
                                                }
                                            } else {

                                                if (lockChartEntity.isData()) {
                                                    title_subcribe.setText("+关注");
                                                    title_subcribe.setBackgroundResource(R.drawable.details_title);
                                                    ToastUtil.showToast("取消关注");
                                                }

                                            }
                                            webView.loadUrl("javascript:window.followOrAleardyFollow()");
                                        }
                                    });
                        }

                    } else {   //未登录
                        ActivityUtil.goLogin(this);
                    }
                }
                break;
            case R.id.iv_reward:
                // Sharing needs a non-empty id and a non-zero product_type; the reply's brief,
                // title, url and image are passed to ShareEntity in that order.
                if (StringUtils.isNotEmpty(id) && product_type != 0) {
                    WebServiceManager.getInstance().getApiPostServiceN().getColumnShare(id, product_type)
                            .compose(this.bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<ColumnShareEntity>(this) {
                                @Override
                                public void onSuccess(ColumnShareEntity lockChartEntity) {
                                    UiShowUtil.cancelDialog();

                                    if (lockChartEntity != null) {
                                        showShareDialog(new ShareEntity(lockChartEntity.getData()
                                                .getBrief(), lockChartEntity.getData().getTitle(), lockChartEntity.getData().getUrl(), lockChartEntity.getData().getImg()), PushWebActivity.this);
                                    }
                                }
                            });
                }
                break;

            case R.id.title_left_icon:
                // Back first walks the WebView history; only when none is left does the activity
                // finish, saving the font scale when isChange is set.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                if (isChange) {
                    SPUtils.put(this, "字体大小调整", fontSizeScale);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.title_right_icon:
                // Opens the stock search web page with its fixed title, an empty third argument
                // and four false flags.
                ActivityUtil.goSpecialWebDetail(this, "https://app.stocks.example/searchStock", "智能诊股", "", false, false, false, false);
                break;

            case R.id.collect:
                if (!ClickFiter.filter()) {
                    if (UserUtils.isLogin()) {
                        // is_collect 0 sends type 1, anything else type 2; only a reply with
                        // isData() true flips is_collect and the icon, then posts flush_data on
                        // the flush event.
                        int type = is_collect == 0 ? 1 : 2;
                        WebServiceManager.getInstance().getApiPostServiceN().putCollection(product_type, id, type)
                                .compose(this.bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<GoFollowEntity>(this) {
                                    @Override
                                    public void onSuccess(GoFollowEntity lockChartEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (lockChartEntity.isData()) {
                                            if (type == 1) {
                                                is_collect = 1;
                                                collect.setImageResource(R.drawable.icon_collected);
                                            } else {
                                                is_collect = 0;
                                                collect.setImageResource(R.drawable.icon_collect_unpress);
                                            }

                                            mRxManager.post("flush", "flush_data");
                                        }
                                    }
                                });
                    } else {   //未登录
                        ActivityUtil.goLogin(this);


                    }
                }
                break;
            case R.id.icon_service:
                // Stops the shake loop and resets the icon first; the service screen opens only
                // when catalog is non-empty, with cover passed as is or as an empty string.
                handler.removeCallbacks(runnable);
                icon_service.setImageResource(R.drawable.icon_qa_normal);
                if (!StringUtils.isEmpty(catalog)) {
                    ActivityUtil.goServiceActivity(this, false, "", StringUtils.isNotEmpty(cover) ? cover : "", catalog);
                }

                break;

            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_special;
    }

    /**
     * Builds a full-width dialog anchored to the bottom from the share board layout; each of the
     * four target views starts a single-platform share through ShareUtil and then dismisses it.
     * context must be an Activity because the listener casts it.
     */
    public void showShareDialog(ShareEntity shareEntity, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.umeng_custom_shareboard_item, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_qq:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.QQ);
                        break;

                    case R.id.view_share_sina:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.SINA);
                        break;

                    case R.id.view_share_weixin_circle:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;

                    case R.id.view_share_weixin_friends:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN);
                        break;
                }
                dialog.dismiss();
            }
        };

        ViewGroup mViewWeixinCircle = (ViewGroup) view.findViewById(R.id.view_share_weixin_circle);
        ViewGroup mViewSina = (ViewGroup) view.findViewById(R.id.view_share_sina);
        ViewGroup mViewQQ = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup mViewFriends = (ViewGroup) view.findViewById(R.id.view_share_weixin_friends);


        mViewSina.setOnClickListener(listener);
        mViewWeixinCircle.setOnClickListener(listener);
        mViewQQ.setOnClickListener(listener);
        mViewFriends.setOnClickListener(listener);

        // Window settings follow show(); zeroing the decor padding keeps the MATCH_PARENT width
        // from being inset at the screen edges.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The service icon's message flag is refreshed on every resume when comments are shown and
        // a catalog is known, before the one-time subscription guard.
        if (isshowCommit && !StringUtils.isEmpty(catalog)) {
            loadNewData(catalog);
        }
        // The events below are subscribed once, on the first resume.
        if (isEventsSubscribed) {
            return;
        }
        isEventsSubscribed = true;
        //关注文章启用
        mRxManager.on("follow", new Consumer<String>() {

            @Override
            public void accept(@NonNull String strings) throws Exception {

                // The event's string payload is passed as msg.obj to mHandler's what 0 branch
                // after 500 ms.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = strings;
                mHandler.sendMessageDelayed(msg, 500);
                //（检测isChecked状态，并为视图赋值）
            }
        });
        //通知网页刷新股票信息
        mRxManager.on("isChangeStockInfo", new Consumer<String>() {

            @Override
            public void accept(@NonNull String strings) throws Exception {
                // Asks the page to run its isChangeStockInfo script; the event's payload string is
                // not used.
                webView.loadUrl("javascript:window.isChangeStockInfo()");
            }
        });

        mRxManager.on("hide_title", new Consumer<String>() {
            @Override
            public void accept(@NonNull String strings) throws Exception {
                // Hides the whole title bar; no code in this class shows it again.
                titleBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mRxManager is only assigned at the end of onCreate.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.a(this).f(true).a();
        ImmersionBar.a(this).p(R.id.titleBar).c(R.color.titlebar_color).a();
    }

    /**
     * Sends 1 as the login flag for a logged-in user and 2 otherwise, with the second argument
     * fixed at 1.
     */
    private void loadNewData(String classFlag) {

        int isLogin = UserUtils.isLogin() ? 1 : 2;
        WebServiceManager.getInstance().getApiGetServiceCMS().getColumnNewData(classFlag, 1, isLogin)
                .compose(this.bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MainNewRedEntity>(this) {
                    @Override
                    public void onSuccess(MainNewRedEntity lockChartEntity) {
                        UiShowUtil.cancelDialog();
                        if (lockChartEntity != null) {
                            // message_flag 1 shows the new-message icon and starts the shake loop;
                            // any other value shows the normal icon but does not stop a loop that
                            // is already running.
                            icon_service.setImageResource(lockChartEntity.getData().getMessage_flag() == 1 ? R.drawable.icon_qa_mess : R.drawable.icon_qa_normal);
                            if (lockChartEntity.getData().getMessage_flag() == 1) {
                                startAnimation();
                            }
                        }
                    }
                });
    }
}
