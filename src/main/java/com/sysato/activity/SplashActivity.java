/*
 * Runs the launch screen. It asks for phone-state, storage and audio permissions and shows a
 * privacy consent dialog on first open. It then fetches start-up ad data and either moves straight
 * on, or shows a full-screen ad with a skip countdown before opening the guide or main screen.
 * Control flows from initViews, through initPrivacyAgreement when needed, to initData and finally
 * goWhere. The ad entity fetched in initData is shared by the Handler, the Timer task and
 * getTimerTxt, which together tick the countdown once a second on the main thread; onDestroy
 * clears any pending handler work.
 */
package com.sysato.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.StartInfoEntity;
import com.sysato.net.Http;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.sysato.utils.permissions.OnPermission;
import com.sysato.utils.permissions.XXPermissions;
import com.sysato.view.BorderTextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @PackageName: com.sysato.activity
 */
@EActivity(R.layout.activity_splash_v2)
public class SplashActivity extends BaseActivity<SingleControl> {
    private static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Full-screen ad image; tapping it leaves the splash and then opens the ad's link.
     */
    @ViewById
    ImageView bg;
    /**
     * Skip button that shows the countdown; tapping it leaves at once through goWhere.
     */
    @ViewById
    BorderTextView timerView;

    /**
     * Start-up ad data; it stays null until the start-info request succeeds, and its ad_time
     * string is lowered by one on each countdown tick.
     */
    private StartInfoEntity.DataBean entity;

    /**
     * Delay in ms between starting the start-info request and deciding whether to show the ad. The
     * decision reads entity only once at this point, so a response that arrives later leaves
     * entity null for that check and the ad is skipped.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Countdown tick interval in ms; each tick lowers ad_time by one, so ad_time counts seconds.
     */
    private final int PERIOD = 1000;
    /**
     * Bound to the thread that creates the activity, so it can touch views; each message is one
     * countdown tick. Once ad_time is zero or below it leaves via goWhere, otherwise it redraws
     * the label, which also lowers ad_time. With ad_time "3" the label reads 3, 2 and 1 at 0, 1
     * and 2 seconds, and the tick at 3 seconds leaves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Integer.parseInt(entity.getAd_time()) <= 0) {
                goWhere();
            } else {
                timerView.setText(getTimerTxt());
            }
        }
    };

    /**
     * Runs on the Timer's background thread, so it only forwards an empty message to mHandler
     * instead of touching views.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendMessage(Message.obtain());
        }
    };
    /**
     * Scheduled once in initData and cancelled in goWhere and onDestroy; a cancelled Timer cannot
     * be scheduled again.
     */
    Timer timer = new Timer();

    /**
     * Entry point after views are bound; nothing else starts until the permission request answers.
     */
    @AfterViews
    void initViews() {
        // Startup continues once any of the four permissions is granted. With some denied, a
        // toast says so first.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToastShort("获取权限成功，部分权限未正常授予");
                        }
                        // A first open needs consent before any network call; later opens go
                        // straight to loading.
                        if (UserUtils.isFirstOpen()) { // 第一次
                            initPrivacyAgreement();
                        } else {
                            initData();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is set the user is sent to the app's permission settings;
                        // otherwise only a toast shows and the splash stays open with nothing
                        // scheduled.
                        if (quick) {
                            XXPermissions.gotoPermissionSettings(SplashActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Shows the consent dialog with two tappable links inside its text. Agreeing continues to
     * initData, while the close button or a cancel finishes the activity.
     */
    private void initPrivacyAgreement() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View view = window.getDecorView();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        // Width is two thirds of the display, using integer division first: 1080 px gives 1080 / 3
        // * 2 = 720.
        lp.width = display.getWidth() / 3 * 2;
        // Outside taps can't dismiss it; Back cancels it, and the cancel listener finishes the
        // activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(dialog -> finish());
        alertDialog.getWindow().setAttributes(lp);
        // Both backgrounds are cleared so that only the custom layout's own background shows.
        view.setBackgroundColor(0);
        view.findViewById(android.R.id.content).setBackgroundColor(0);
        window.setContentView(R.layout.dialog_secret_info);
        TextView content = view.findViewById(R.id.dialog_news_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("欢迎您使用好股票！我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠，我们将通过《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况。我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。如您同意，请点击下方按钮开始接受我们的服务。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
        // Offsets 47–52 and 54–59 are fixed character positions in the literal above, so any
        // rewording means recounting them. Each range gets a color span and a clickable span.
        spannableString.setSpan(colorSpan, 47, 52, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff1E82D2"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityUtil.goSpecialWebDetail(SplashActivity.this, "https://app.example/userServiceAgreement", "好股票用户服务协议", "", false, false, false);
            }
        };
        spannableString.setSpan(clickableSpan, 47, 52, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff1E82D2"));
        spannableString.setSpan(colorSpan1, 54, 59, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff1E82D2"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityUtil.goSpecialWebDetail(SplashActivity.this, "https://app.example/privacyAgreement", "隐私政策", "", false, false, false);
            }
        };
        spannableString.setSpan(clickableSpan1, 54, 59, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops a tapped link from flashing a background.
        content.setHighlightColor(0x00000000);
        content.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.dialog_news_close).setOnClickListener(view1 -> {
            alertDialog.dismiss();
            finish();
        });
        // Agreeing starts loading and only dismisses the dialog; the activity stays open on this
        // path.
        view.findViewById(R.id.dialog_news_read).setOnClickListener(view1 -> {
            initData();
            alertDialog.dismiss();
        });
    }

    /**
     * Fires the start-info request, then independently waits SPLASH_DISPLAY_LENGTH before deciding
     * between leaving and showing the ad.
     */
    private void initData() {
        // A visitor token is requested only when none is stored; the start-info call does not wait
        // for it.
        if (!UserUtils.hasToken()) {
            Http.getTouristsToken();
        }

        WebServiceManager.getInstance().getApiPostServiceN().getStartInfo("").compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<StartInfoEntity>(this) {
                    @Override
                    public void onSuccess(StartInfoEntity startInfo) {
                        UiShowUtil.cancelDialog();
                        // A null response leaves entity null, which the delayed check treats as no
                        // ad.
                        if (startInfo != null) {
                            entity = startInfo.getData();
                        }
                    }
                });

        mHandler.postDelayed(() -> {
            // No data or no image URL means there is no ad to show.
            if (entity == null || TextUtils.isEmpty(entity.getAd_image())) {
                goWhere();
                return;
            }
            // Only addresses accepted by startWithHttp are loaded into bg; otherwise the layout's
            // own image stays, but the countdown still runs.
            if (StringUtils.startWithHttp(entity.getAd_image())) {
                Glide.with(this).load(entity.getAd_image()).into(bg);
            }
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goWhere runs first, so the next screen is started and the splash finished
                    // before the ad's link is opened.
                    goWhere();
                    ActivityUtil.goActivityByProtocol(SplashActivity.this, entity.getAd_url(), 1L);
                }
            });

            // Semi-transparent black pill; the radius is 15 dp turned into pixels, for example 45
            // px at density 3.
            timerView.setBgColor(0x55000000)
                    .setCornerRadius(15 * getResources().getDisplayMetrics().density)
                    .applyBackground();
            timerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goWhere();
                }
            });
            // The first tick fires immediately, so the label shows the full ad_time at once and
            // then drops by one each second.
            timer.scheduleAtFixedRate(timerTask, 0, PERIOD);
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Stops the countdown before leaving so later ticks cannot call goWhere again. First-open
     * users go to the guide and others to the main screen.
     */
    private void goWhere() {
        timer.cancel();
        timerTask.cancel();
        if (UserUtils.isFirstOpen()) {
            ActivityUtil.goGuide(this);
        } else {
            ActivityUtil.goMain(this);
        }
        finish();
    }

    /**
     * Builds "跳过 N" with the word in white and the number in gold, then lowers ad_time as a side
     * effect, so each call both renders and advances the countdown. The number starts at index 3,
     * after two characters and a space. Its span is one character long below 10 and two otherwise,
     * so N=12 colors 3 to 5.
     */
    private SpannableString getTimerTxt() {
        SpannableString ss = new SpannableString("跳过 " + entity.getAd_time());
        ss.setSpan(new ForegroundColorSpan(0xffffffff), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(0xfffdca4a);
        ss.setSpan(span, 3, 3 + (Integer.parseInt(entity.getAd_time()) < 10 ? 1 : 2),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        entity.setAd_time(Integer.parseInt(entity.getAd_time()) - 1 + "");
        return ss;
    }

    /**
     * On Lollipop and later the window draws under the status bar. The insets listener keeps the
     * default handling but zeroes the top inset, and the status bar color is set to transparent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDisplayMetrics.setCustomDensity(this, getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Forces a new insets pass so the listener applies to the current layout.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }


    @Override
    protected void onDestroy() {
        // Removing all callbacks drops both pending tick messages and the delayed ad decision, so
        // neither can run goWhere after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        timerTask.cancel();
        super.onDestroy();
    }
}
