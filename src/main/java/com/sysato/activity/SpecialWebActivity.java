/*
 * Shows a web page under a title bar with follow, collect, share, font-size and comment controls,
 * and keeps those controls in step with the server and with the page's script. onCreate reads the
 * intent extras and lets openClick replace them from a push or link payload, then works out which
 * controls are visible. onResume refreshes the collect state and the column message flag, and
 * subscribes once to named RxManager events. Click handlers call the web services and, on success,
 * update local state (is_collect, the follow label) and call javascript functions on the page. The
 * text zoom is kept in SPUtils under one key, read in onCreate and showFontDialog, and written
 * when the font dialog closes or on back after a change.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.sysato.activity.zixuangu.DensityUtils;
import com.sysato.activity.zixuangu.FontSizeView;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.activity.zixuangu.SPUtils;
import com.sysato.module.ColumnShareEntity;
import com.sysato.module.DiagnosticEvaluateEntity;
import com.sysato.module.EvaluateNumEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.MainNewRedEntity;
import com.sysato.module.ShareEntity;
import com.sysato.module.TouguJsonObject;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityStackControlUtil;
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
 * Extends AWebActivity, which supplies webView, bindToLifecycle, onPageLoaded and the layout hook,
 * and handles every title-bar and footer click in onClick.
 */
public class SpecialWebActivity extends AWebActivity implements View.OnClickListener {
    private ImageView title_right_icon, icon_service, title_left_icon;

    private TextView title_content, title_subcribe,  tv_cancel;

    private LinearLayout titleBar, view_comment;

    View statusBarView;

    private String title = "";

    /**
     * These flags start from intent extras and may be overwritten by openClick before onCreate
     * uses them to set visibility.
     */
    private boolean isshowCommit, isshow, isStrategyDetail, isClickable = true, isDiagnosticStock,showIcon;

    private boolean isShowShare, isToTop;

    /**
     * showruler == 2 hides the follow button even when isshow is set; product_type is sent to the
     * collect, share and evaluate-count services.
     */
    private int showruler, product_type;

    private RxManager mRxManager;

    /**
     * Set on the first onResume so later resumes do not register the same RxManager listeners
     * again.
     */
    private boolean isEventsSubscribed;

    private MessageView message;

    /**
     * Handles the "follow" event posted from elsewhere: what 0 carries the label text, and only
     * the exact text "已关注" selects the followed background, while any other string resets the
     * button to "+关注".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        String htmlStr = (String) msg.obj;
                        if ("已关注".equals(htmlStr)) {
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
            }
        }
    };
    private String catalog = "";
    private String cover;
    private String id;

    private ImageView collect;
    /**
     * 0 means not collected; the collect click sends type 1 to collect when it is 0 and type 2
     * otherwise, and loadEvaluateFlush overwrites it from the server.
     */
    private int is_collect;
    private int follow;
    private String classid;//跟服务器交互的id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the WebView may load http sub-resources on an https page in
                // compatibility mode; earlier versions have no such setting.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // The custom density is applied before any view is looked up or measured, so the views
        // below use it.
        MyDisplayMetrics.setCustomDensity(this,getApplication());
        // The saved scale (1.0 if none) becomes the WebView text zoom, e.g. 1.125 gives
        // setTextZoom(112).
        fontSizeScale = (float) SPUtils.get(this,"字体大小调整",1.0f);
        webView.getSettings().setTextZoom( (int)(100 * fontSizeScale));
        title_content = (TextView) findViewById(R.id.title_content);
        statusBarView = findViewById(R.id.status_bar_view);
        // Needs statusBarView from the line above, since fitsLayoutOverlap chooses between it and
        // the title bar.
        fitsLayoutOverlap();
        titleBar = (LinearLayout) findViewById(R.id.titleBar);
        icon_service = (ImageView) findViewById(R.id.icon_service);
        title_right_icon = (ImageView) findViewById(R.id.title_right_icon);
        title_subcribe = (TextView) findViewById(R.id.title_subcribe);
        view_comment = (LinearLayout) findViewById(R.id.view_comment);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        collect = (ImageView) findViewById(R.id.collect);
        title_left_icon = (ImageView) findViewById(R.id.title_left_icon);
        title_right_icon.setImageResource(R.drawable.icon_search);
        isshowCommit = getIntent().getBooleanExtra("isshowCommit", false);
        isStrategyDetail = getIntent().getBooleanExtra("isStrategyDetail", false);
        product_type =  getIntent().getIntExtra("product_type",0);
        id = getIntent().getStringExtra("id");
        catalog = getIntent().getStringExtra("catalog");
        cover = getIntent().getStringExtra("cover");
        showruler = getIntent().getIntExtra("showruler", 0);
        isshow = getIntent().getBooleanExtra("isshow", false);
        showIcon = getIntent().getBooleanExtra("showIcon",true);
        isDiagnosticStock = getIntent().getBooleanExtra("isDiagnosticStock", false);
        isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        classid = getIntent().getStringExtra("classid");
        // Falls back to "" so the later title.equals call cannot meet null.
        title = StringUtils.isNotEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "";
        isToTop = getIntent().getBooleanExtra("isToTop", false);
        // A push payload (openClick) overrides the extras read above.
        openClick();
        // The follow button starts invisible and fades in with page scroll through the listener
        // below.
        title_subcribe.setAlpha(0);
        // The cancel text appears only when the title is exactly "提问".
        tv_cancel.setVisibility(title.equals("提问")?View.VISIBLE:View.GONE);
        icon_service.setOnClickListener(this);
        // The service icon appears only when a catalog was given, because its click and
        // loadNewData both need the catalog.
        icon_service.setVisibility(StringUtils.isNotEmpty(catalog) ? View.VISIBLE : View.GONE);

        title_left_icon.setImageResource(R.drawable.back_icon_wihte);

        // Diagnostic pages hide the title bar completely; the colours set here only matter if it
        // is shown again.
        if (isDiagnosticStock) {
            titleBar.setVisibility(View.GONE);
            titleBar.setBackgroundColor(Color.rgb(250, 140, 43));
            title_content.setTextColor(0xffB82B2A);
        } else {
            titleBar.setBackgroundColor(0xffB82B2A);
            title_content.setTextColor(0xffffffff);
        }

        // With isshow set, the follow button is hidden only for showruler 2; without isshow, the
        // else branch always hides it.
        if (isshow) {
            title_subcribe.setVisibility(showruler == 2 ? View.GONE : View.VISIBLE);
        }else{
            title_subcribe.setVisibility(isshow ? View.VISIBLE : View.GONE);
        }
        title_right_icon.setVisibility(isShowShare ? View.VISIBLE : View.GONE);

        // For product types 9 and 10 the comment bar needs both isStrategyDetail and isshowCommit;
        // every other type needs only isshowCommit.
        if (product_type==9||product_type==10){
            if (isStrategyDetail){
                view_comment.setVisibility(isshowCommit ? View.VISIBLE : View.GONE);
            }else{
                view_comment.setVisibility(View.GONE);
            }

        }else{
            view_comment.setVisibility(isshowCommit ? View.VISIBLE : View.GONE);
        }

        title_content.setText(TextUtils.isEmpty(title)?"详情":title);
        findViewById(R.id.title_subcribe).setOnClickListener(this);
        findViewById(R.id.title_left_icon).setOnClickListener(this);
        findViewById(R.id.title_right_icon).setOnClickListener(this);
        findViewById(R.id.iv_reward).setOnClickListener(this);
        findViewById(R.id.search_gupiao_edit).setOnClickListener(this);
        findViewById(R.id.iv_font_size).setOnClickListener(this);
        collect.setOnClickListener(this);
        view_comment.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // 150dp in pixels, e.g. 450 at density 3; the follow button reaches full opacity at this
        // scroll offset.
        final int scrollDistance = (int)(150* getResources().getDisplayMetrics().density);
        webView.setOnScrollChangedListener((l, t, oldl, oldt) -> {
            // Caps the offset at scrollDistance, but the clamped value is only used to test for
            // zero.
            int scroll = webView.getScrollY() > scrollDistance
                    ? scrollDistance : webView.getScrollY();
            if (scroll == 0) {
                title_subcribe.setAlpha(0);
            } else {
                // Alpha grows with the raw scroll, e.g. scrollY 225 with scrollDistance 450 gives
                // 0.5.
                title_subcribe.setAlpha(1f *webView.getScrollY() / scrollDistance);
            }

        });
        mRxManager = new RxManager();
        // A "dialog" event opens a comment input; sending it posts the text as an evaluation, and
        // on success the input is dismissed and the page's getUserEvaluationListData script is
        // called to reload the list.
        mRxManager.on( "dialog", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                dialog = new KeyMapDailog("在这里发布评价...", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        WebServiceManager.getInstance().getApiPostServiceN().getDiagnosticEvaluate("3",inputText)
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<DiagnosticEvaluateEntity>(SpecialWebActivity.this) {
                            @Override
                            public void onSuccess(DiagnosticEvaluateEntity stockIsShowEntity) {
                                UiShowUtil.cancelDialog();
                                if (stockIsShowEntity!=null){
                                    // The dismiss goes through the dialog field, which holds this
                                    // input until the next "dialog" event replaces it.
                                    SpecialWebActivity.this.dialog.dismiss();
                                    SpecialWebActivity.this.webView.loadUrl("javascript:window.getUserEvaluationListData()");
                                }

                            }
                        });

                    }
                });
                dialog.show(getSupportFragmentManager(),"comment");
            }
        });

    }

    @Override
    public void showNetError() {
        super.showNetError();
        // After a network error the back button no longer goes back in web history; it finishes
        // the page, first opening the main screen when the page came from a push or link payload
        // (data set).
        title_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(data)){
                    ActivityUtil.goMain(SpecialWebActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * Holds the raw push or link payload read by openClick; null or empty means the page was
     * opened normally.
     */
    String data = null;
    /**
     * Reads the payload from the intent URI or, failing that, from the JMessageExtra extra, and
     * parses its n_extras object.
     */
    private void openClick() {
        if (getIntent().getData()!=null){
            data =  getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(data)&&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            data = bundle.getString("JMessageExtra");
        }
        if (!StringUtils.isEmpty(data)){
            JSONObject  touguJsonObject = TouguJsonObject.parseObject(data,JSONObject.class);
            JSONObject jsonObject = touguJsonObject.getJSONObject("n_extras");
            // The payload's product_type decides the flags below: 0 turns the comment bar off, and
            // 11 turns the follow button off.
            product_type = jsonObject.getIntValue("product_type");
            title = "详情" ;
            id = jsonObject.getString("id");
            classid = jsonObject.getString("classid");
            isShowShare = true;
            isshowCommit = jsonObject.getIntValue("product_type") == 0 ? false : true;
            isshow = jsonObject.getIntValue("product_type")  == 11 ? false : true;
            // show_rule arrives as a string and is converted with Integer.parseInt, so it must
            // hold digits.
            showruler = Integer.parseInt(jsonObject.getString("show_rule"));
            showIcon = false;
        }

    }

    /**
     * Passes the dedicated status-bar view to ImmersionBar when the layout has one, and the title
     * bar otherwise.
     */
    private void fitsLayoutOverlap() {
        if (statusBarView != null) {
            ImmersionBar.c(this, statusBarView);
        } else {
            ImmersionBar.a(this, titleBar);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 取消全屏设置
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   //全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }


    Handler handler = new Handler();
    /**
     * Shakes the service icon and posts itself again every 1500 ms, so it keeps running until
     * removeCallbacks stops it in the icon click or in onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnimUtils.getInstance().startShakeByPropertyAnim(icon_service, 10, 1000);
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * Removing any pending run first keeps only one shake loop alive when loadNewData starts it on
     * several resumes.
     */
    private void startAnimation() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.collect:
                // ClickFiter.filter drops rapid repeated taps so that only one collect request is
                // sent.
                if (ClickFiter.filter()) {
                    return;
                }
                if (UserUtils.isLogin()) {
                    int type = is_collect == 0 ? 1 : 2;
                    WebServiceManager.getInstance().getApiPostServiceN().putCollection(product_type, id, type)
                            .compose(bindToLifecycle())
                            .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                            .subscribe(new WebObserve<GoFollowEntity>(this) {
                                @Override
                                public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                    UiShowUtil.cancelDialog();
                                    if (stockIsShowEntity.isData()) {
                                        if (type == 1) {
                                            is_collect = 1;
                                            collect.setImageResource(R.drawable.icon_collected);
                                        } else {
                                            is_collect = 0;
                                            collect.setImageResource(R.drawable.icon_collect_unpress);
                                        }
                                        // Posts "flush" so other screens listening on that event
                                        // can reload after the collect state changes.
                                        mRxManager.post("flush","flush_data");

                                    }
                                }
                            });
                } else {
                    ActivityUtil.goLogin(this);
                }
                break;
            case R.id.iv_reward:
                if (StringUtils.isNotEmpty(id)) {
                    // Share data is requested only with a non-empty id and a non-zero
                    // product_type; otherwise the tap does nothing.
                    if (product_type !=0) {
                        WebServiceManager.getInstance().getApiPostServiceN().getColumnShare(id, product_type)
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<ColumnShareEntity>(this) {
                                    @Override
                                    public void onSuccess(ColumnShareEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (stockIsShowEntity != null) {
                                            showShareDialog(new ShareEntity(stockIsShowEntity.getData().getBrief(), stockIsShowEntity.getData().getTitle(), stockIsShowEntity.getData().getUrl(), stockIsShowEntity.getData().getImg()),SpecialWebActivity.this);
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.title_left_icon:
                // Back steps through the WebView history first; only when there is none does it
                // leave the page.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // A font change not yet saved is written here, and this path finishes without
                    // the main-activity check used in the else branch.
                    if (isChange){
                        SPUtils.put(SpecialWebActivity.this,"字体大小调整",fontSizeScale);
                        finish();
                    }else{
                        // If no main activity is on the stack, for example when opened from a
                        // push, the main screen is started before finishing.
                        if (!ActivityStackControlUtil.hasMainActivity()){
                            ActivityUtil.goMain(this);
                        }
                        finish();
                    }

                }
                break;

            case R.id.icon_service:
                // Opening the service stops the shake loop and resets the icon to its no-message
                // image.
                handler.removeCallbacks(runnable);
                icon_service.setImageResource(R.drawable.icon_qa_normal);
                if (!StringUtils.isEmpty(catalog)) {
                    ActivityUtil.goServiceActivity(this, false, "", StringUtils.isNotEmpty(cover)?cover:"", catalog);
                }
                break;

            case R.id.iv_font_size:
                showFontDialog();
                break;

            case R.id.title_subcribe:
                if (ClickFiter.filter()) {
                    return;
                }
                if (!UserUtils.isLogin()) {
                    ActivityUtil.goLogin(this);
                } else {
                    // The label decides the request: "已关注" sends 0 to unfollow, and any other text
                    // sends 1 to follow.
                    int follow = title_subcribe.getText().toString().equals("已关注") ? 0 : 1;
                    // classid must be non-empty and numeric, because it is passed through
                    // Integer.parseInt.
                    if (!TextUtils.isEmpty(classid)) {
                        WebServiceManager.getInstance().getApiPostServiceN().getFollow(Integer.parseInt(classid), follow)
                                .compose(bindToLifecycle())
                                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                .subscribe(new WebObserve<GoFollowEntity>(this) {
                                    @Override
                                    public void onSuccess(GoFollowEntity stockIsShowEntity) {
                                        UiShowUtil.cancelDialog();
                                        if (follow == 1) {
                                            if (stockIsShowEntity.isData()) {
                                                title_subcribe.setText("已关注");
                                                title_subcribe.setBackgroundResource(R.drawable.column_btn_press);
                                                ToastUtil.showToast("关注成功");
                                            }
                                        } else {
                                            if (stockIsShowEntity.isData()) {
                                                title_subcribe.setText("+关注");
                                                title_subcribe.setBackgroundResource(R.drawable.details_title);
                                                ToastUtil.showToast("取消关注");
                                            }
                                        }
                                        //跟h5交互 关注状态
                                        SpecialWebActivity.this.webView.loadUrl("javascript:window.followOrAleardyFollow()");
                                    }
                                });
                    }
                }
                break;

            case R.id.title_right_icon:
                // Opens a fixed stock-search page through goSpecialWebDetail with its share,
                // comment and other flags set to false.
                ActivityUtil.goSpecialWebDetail(this, "https://app.stockhub.example/searchStock", "智能诊股", "", false,  false, false,false);
                break;
            case R.id.tv_cancel:
                finish();
                break;

        }
    }

    private void scrollToTop() {
        webView.loadUrl("javascript:window.scroll_to_top()");
    }

    @Override
    protected void onPageLoaded(String url) {
        // isToTop is cleared before scrolling, so only the first page load after creation scrolls
        // to the top.
        if (isToTop) {
            isToTop = false;
            scrollToTop();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_special;
    }





    /**
     * Shows a full-width bottom sheet with four share targets; each target shares shareEntity to
     * its platform and then closes the sheet, and context must be an Activity because of the
     * casts.
     */
    public void showShareDialog(ShareEntity shareEntity, Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.umeng_custom_shareboard_item, null);

        final Dialog dialog = new Dialog(context, R.style.common_dialog);//弹出的窗体
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_sina:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.SINA);
                        break;
                    case R.id.view_share_weixin_circle:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.view_share_qq:
                        ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.QQ);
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
        mViewSina.setOnClickListener(onClickListener);
        mViewWeixinCircle.setOnClickListener(onClickListener);
        mViewQQ.setOnClickListener(onClickListener);
        mViewFriends.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }


    /**
     * dialog holds the comment input from the "dialog" event, so its send callback can dismiss it.
     */
    private KeyMapDailog dialog;
    FontSizeView fsvFontSize;
    private float scale;
    private int defaultPos;
    private boolean isChange;
    /**
     * Current text scale, set from SPUtils in onCreate and from the font dialog position, and
     * saved when isChange is true.
     */
    private float fontSizeScale;
    private int currentIndex;
    /**
     * Shows a bottom-sheet slider whose position p sets the scale to 0.875 + p * 0.125 and applies
     * it to the WebView at once.
     */
    public void showFontDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.change_font_size, null);

        final Dialog dialog = new Dialog(this, R.style.common_dialog);//弹出的窗体
        dialog.setContentView(view);
        dialog.show();
        fsvFontSize = (FontSizeView) view.findViewById(R.id.fsv_font_size);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.Animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        fsvFontSize.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                int systemSize = (int) getResources().getDimensionPixelSize(R.dimen.sp_stander);
                // Position 0 gives 0.875, 1 gives 1.0 and 2 gives 1.125, so text zoom becomes 87,
                // 100 or 112.
                fontSizeScale = (float)(0.875d + position * 0.125d);
                double percent = (int)DensityUtils.px2sp(SpecialWebActivity.this,systemSize) * fontSizeScale;
                // isChange compares against the position the dialog opened with, so moving back to
                // it counts as no change.
                isChange = position!=defaultPos;
                webView.getSettings().setTextZoom( (int)(100 * fontSizeScale));
            }
        });

        scale = (float) SPUtils.get(this,"字体大小调整",1.0f);


        if (scale > 0.5){
            // Inverts the position formula, e.g. a saved 1.125 gives (1.125 - 0.875) / 0.125 = 2;
            // a value of 0.5 or less falls back to position 1.
            defaultPos = (int)((scale-0.875) / 0.125);
        }else{
            defaultPos = 1;
        }

        fsvFontSize.setDefaultPosition(defaultPos);

        // The scale is written only on dismiss and only if it changed, so merely opening and
        // closing the dialog leaves the stored value alone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isChange){
                    SPUtils.put(SpecialWebActivity.this,"字体大小调整",fontSizeScale);
                }
            }
        });

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with comments shown refreshes the collect state and, given a catalog, the
        // column message flag, so changes made on other screens show up here.
        if (isshowCommit){
            loadEvaluateFlush();
            if (!StringUtils.isEmpty(catalog)) {
                loadNewData(catalog);
            }
        }
        // The events below are subscribed once, on the first resume.
        if (isEventsSubscribed) {
            return;
        }
        isEventsSubscribed = true;
        // Follow changes arrive as events and are applied to the button 500 ms later through
        // mHandler.
        mRxManager.on("follow", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = s;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
        mRxManager.on("isChangeStockInfo", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // A "isChangeStockInfo" event is passed on to the page by calling its
                // isChangeStockInfo script.
                webView.loadUrl("javascript:window.isChangeStockInfo()");

            }
        });
        mRxManager.on("hide_title", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                titleBar.setVisibility(View.GONE);
            }
        });

        // The "evaluate" listener is added only if isshowCommit is true on the first resume, since
        // this block never runs again.
        if (isshowCommit){
            mRxManager.on("evaluate", new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    loadEvaluateFlush();

                }
            });

        }


    }

    /**
     * Asks for the evaluation counts of this product and id, and uses only is_collect from the
     * reply to set the collect flag and icon.
     */
    private void loadEvaluateFlush() {
        WebServiceManager.getInstance().getApiPostServiceN().getEvaluateNumQuery(product_type,id)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<EvaluateNumEntity>(SpecialWebActivity.this) {
                    @Override
                    public void onSuccess(EvaluateNumEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity !=null){
                            is_collect = stockIsShowEntity.getData().getIs_collect();
                            collect.setImageResource(is_collect==0?R.drawable.collect_icon_grey:R.drawable.collect_icon_press);
                        }

                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Clears the RxManager subscriptions and stops the shake loop so no callback touches views
        // after destruction.
        super.onDestroy();
        if (mRxManager != null)
            mRxManager.clear();//RxJava 解除订阅
        handler.removeCallbacks(runnable);
    }


//沉浸式状态栏设置
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.a(this).f(true).a();
        ImmersionBar.a(this).p(R.id.titleBar).c(R.color.titlebar_color).a();//头部区域沉浸
    }


    private void loadNewData(String classFlag) {//判断栏目是否更新
        // The service expects 1 for a logged-in user and 2 otherwise.
        int isLogin = UserUtils.isLogin() ? 1 : 2;
        WebServiceManager.getInstance().getApiGetServiceCMS().getColumnNewData(classFlag, 1, isLogin)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MainNewRedEntity>(this) {
                    @Override
                    public void onSuccess(MainNewRedEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            icon_service.setImageResource(stockIsShowEntity.getData().getMessage_flag() == 1 ? R.drawable.icon_qa_mess :R.drawable.icon_qa_normal);
                            // A message_flag of 1 shows the message icon and starts the repeating
                            // shake; any other value shows the normal icon and leaves a running
                            // loop alone.
                            if (stockIsShowEntity.getData().getMessage_flag() ==1){
                                startAnimation();
                            }
                        }
                    }
                });
    }

}
