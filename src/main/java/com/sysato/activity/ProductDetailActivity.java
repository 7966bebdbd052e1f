/*
 * Shows a web page in a WebView for the address passed in the intent extras. After view injection,
 * initViews appends classid and WebUrlUtil parameters to the address, sets up the WebView clients,
 * then loads the page. The WebViewClient handles some links itself: a fixed https host, the weixin
 * scheme, tel links and in-app protocol links. The other links load in place. Back controls step
 * through web history before closing the screen. On each resume an RxManager listens for a "flush"
 * event that reloads the page and clears the history. A bottom share dialog sends a ShareEntity
 * through ShareUtil, which also receives activity results and is released in onDestroy.
 */
package com.sysato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.ShareEntity;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.MobClickUtil;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.TelUtil;
import com.sysato.utils.WebUrlUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 产品详情
 */
@EActivity(R.layout.product_detail_activity)
public class ProductDetailActivity extends BaseActivity<SingleControl> {
      public static final int ARTICLE_TYPE_PRODUCT_DETAIL = 0;//含含产品详情
      public static final int ARTICLE_TYPE_ADVISER = 1;//理财秘书活动
      public static final int ARTICLE_TYPE_FLASH = 2;//快讯
      public static final int ARTICLE_TYPE_RESEARCH = 3;//研报
      public static final int ARTICLE_TYPE_REFERENCE = 4;//投策参考
      public static final int ARTICLE_TYPE_AUDIO = 5;//音频详情
      public static final int ARTICLE_TYPE_CONFERENCE_CALL = 6;//个股电话会议
      public static final int ARTICLE_TYPE_FIELD_RESEARCH = 7;//个股实地调研
      /**
       * When true, initViews hides the title bar and shows the standalone back button instead.
       */
      @Extra
      boolean isshow;
      /**
       * Base page address; initViews and the flush handler both derive the loaded address from it
       * and classid.
       */
      @Extra
      String url;
      @Extra
      String title;
      @Extra
      String classid;
      @ViewById
      WebView contentWebView;

      @ViewById
      ImageView back;

      @ViewById
      LinearLayout relative;

      @ViewById
      LinearLayout titleBar;

      @ViewById
      TextView title_content;

      @ViewById
      TextView title_subcribe;

      @ViewById
      View status_bar_view;

      /**
       * The address last passed to loadUrl, after WebUrlUtil has added its parameters; the flush
       * handler rebuilds it.
       */
      private String urlParams;

      /**
       * Set by the flush handler and consumed by doUpdateVisitedHistory, so history is cleared
       * once, right after the reloaded page enters it.
       */
      private boolean needClearHistory;
      private RxManager mRxManager;
      /**
       * Only ever set to true, by onReceivedError; once any load fails, every later onPageFinished
       * takes the showNetError branch.
       */
      boolean isNetError = false;

      /**
       * Passes status_bar_view to ImmersionBar when the layout has one, otherwise passes titleBar.
       */
      private void fitsLayoutOverlap() {
            if (status_bar_view != null) {
                  ImmersionBar.c(this, status_bar_view);
            } else {
                  ImmersionBar.a(this, titleBar);
            }
      }

      @AfterViews
      void initViews() {
            // On API 21 and up, compatibility mode lets an https page load some http sub-resources
            // instead of blocking all of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            fitsLayoutOverlap();
            String params;
            if (!TextUtils.isEmpty(classid)) {
                  params = url + (url.contains("?") ? "&" : "?") + "classid=" + classid;
            } else {
                  params = url;
            }
            if (isshow) {//根据是否需要显示进行
                  titleBar.setVisibility(View.GONE);
                  back.setVisibility(View.VISIBLE);
            }
            // Reads the title extra straight from the intent and falls back to "详情" when it is
            // missing or empty.
            title_content.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "详情" : getIntent().getStringExtra("title"));
            urlParams = WebUrlUtil.buildWebUrlParams(params);
            // The clients and JavaScript settings must be in place before loadUrl, or the first
            // load would run without them.
            initWebView();
            contentWebView.loadUrl(urlParams);
      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Portrait leaves fullscreen and landscape enters it; any other orientation value
            // leaves the window flags unchanged.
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

      private void initWebView() {
            WebSettings settings = contentWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            // With LOAD_NO_CACHE every load, including the flush reload, fetches from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBuiltInZoomControls(true);
            settings.setDomStorageEnabled(true);

            contentWebView.setWebViewClient(new WebViewClient() {
                  @Override
                  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                        // doUpdateVisitedHistory fires after loadUrl has returned, so the flag set
                        // later in the flush handler is still seen here. Clearing history at this
                        // point makes back leave the screen instead of returning to pages loaded
                        // before the flush.
                        if (needClearHistory) {
                              needClearHistory = false;
                              view.clearHistory();
                        }
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        if (null != url) {
                              // Addresses under this host prefix are loaded again with an explicit
                              // Referer header instead of the WebView's default load.
                              if (url.startsWith("https://wx.tenpay.com")) {
                                    Map<String, String> extraHeaders = new HashMap<>();
                                    extraHeaders.put("Referer", "http://wv.company.example");
                                    view.loadUrl(url, extraHeaders);
                                    // Returning true stops the WebView from starting its own load
                                    // of the same URL after the explicit load with headers.
                                    return true;
                              } else if (url.startsWith("weixin://")) {
                                    // A weixin link is handed to whatever app handles ACTION_VIEW
                                    // for it. If none exists, the exception is printed and
                                    // swallowed. True is still returned, so the WebView never
                                    // tries to load the scheme itself.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    try {
                                          ProductDetailActivity.this.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                          e.printStackTrace();
                                    }
                                    return true;
                              } else if (url.startsWith("tel:")) {
                                    // Passes the substring from the colon onward, so "tel:10086"
                                    // becomes ":10086" before TelUtil.goActionDial sees it.
                                    TelUtil.goActionDial(ProductDetailActivity.this, url.substring(url.indexOf(":")));
                                    return true;
                              }
                        }
                        // Every other link is reported through MobClickUtil and then given to the
                        // protocol router with the same classid suffix rule as initViews. The
                        // router's boolean is returned: true means it handled the link and the
                        // WebView stays put, false lets the WebView load the link in place.
                        MobClickUtil.onEventByProtocol(ProductDetailActivity.this, url);
                        return ActivityUtil.goActivityByProtocol(ProductDetailActivity.this, TextUtils.isEmpty(classid) ? url : url + (url.contains("?") ? "&" : "?") + "classid=" + classid, 1L);
                  }

                  @Override
                  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // Marks the failure so that the following onPageFinished shows the error
                        // state.
                        closeLoading();
                        isNetError = true;
                  }

                  @Override
                  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // Cancelling aborts the load on any certificate error; there is no path
                        // that proceeds past it.
                        sslErrorHandler.cancel();
                  }

                  @Override
                  public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        closeLoading();
                        // onPageFinished also runs after a failed load, so it chooses between
                        // error and normal display from the flag set in onReceivedError.
                        if (isNetError) {
                              showNetError();
                        } else {
                              hideNetError();
                        }
                  }
            });

            contentWebView.setWebChromeClient(new WebChromeClient() {
                  @Override
                  public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Loading is closed as soon as progress passes 50, which can happen before
                        // onPageFinished.
                        if (newProgress > 50) {
                              closeLoading();
                        }
                  }
            });

      }

      @Click({R.id.back, R.id.title_left_icon, R.id.title_right_icon, R.id.title_subcribe})
      void onClick(View mView) {
            // back and title_left_icon follow the same rule as onBackPressed: go back in web
            // history if possible, otherwise finish.
            switch (mView.getId()) {
                  case R.id.back:
                        if (contentWebView != null && contentWebView.canGoBack()) {
                              contentWebView.goBack();
                        } else {
                              finish();
                        }
                        break;
                  case R.id.title_left_icon:
                        if (contentWebView != null && contentWebView.canGoBack()) {
                              contentWebView.goBack();
                        } else {
                              finish();
                        }
                        break;
                  case R.id.title_right_icon:
                        // Shares a ShareEntity with fixed title and image fields, not data taken
                        // from the loaded page.
                        showShareDialog(new ShareEntity("", "wdwdwd", "https://media.example/d/file/p/2019/05-15/155195cdc043650a59.jpg", "https://media.example/d/file/p/2019/05-15/155195cdc043650a59.jpg"), this);
                        break;
                  case R.id.title_subcribe:
                        // Only changes this button's text, colour and background locally.
                        title_subcribe.setText("已关注");
                        title_subcribe.setTextColor(getResources().getColor(R.color.white));
                        title_subcribe.setBackground(getResources().getDrawable(R.drawable.details_title_subcrube));
                        break;
            }
      }

      public void closeLoading() {
            if (contentWebView != null) {
            }
      }

      public void showNetError() {

      }

      public void hideNetError() {
      }

      @Override
      public void onBackPressed() {
            if (contentWebView != null && contentWebView.canGoBack()) {
                  contentWebView.goBack();
            } else {
                  finish();
            }
      }

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Consumes the back key while the WebView has history; otherwise the key falls through
            // to the default handling, which ends in onBackPressed.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
                  contentWebView.goBack();
                  return true;
            }
            return super.onKeyDown(keyCode, event);
      }

      @Override
      protected void onDestroy() {

            if (contentWebView != null) {
                  // The WebView is detached from its parent and emptied before destroy, so it is
                  // no longer in the view tree when torn down.
                  ViewGroup parent = (ViewGroup) contentWebView.getParent();
                  if (parent != null) {
                        parent.removeView(contentWebView);
                  }

                  contentWebView.removeAllViews();

                  contentWebView.destroy();
                  contentWebView.setVisibility(View.GONE);
                  // A second destroy call is posted after the zoom-controls timeout.
                  long timeout = ViewConfiguration.getZoomControlsTimeout();
                  contentWebView.postDelayed(() -> contentWebView.destroy(), timeout);
            }
            // Clears the subscriptions of the RxManager made in the latest onResume.
            if (mRxManager != null) {
                  mRxManager.clear();
            }
            super.onDestroy();
            // Runs after super.onDestroy so that ShareUtil drops its hold on this activity last.
            ShareUtil.release(this);
      }

      @Override
      public void finish() {
            // Removes every child of the decor view before finishing, so the content vanishes at
            // once. Code that touches views after finish will find them detached.
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            view.removeAllViews();
            super.finish();
      }

      /**
       * 分享弹窗
       *
       */

      public void showShareDialog(ShareEntity shareEntity, Context context) {
            // The context is later cast to Activity for each share, so callers must pass an
            // Activity.
            View view = LayoutInflater.from(context).inflate(R.layout.umeng_custom_shareboard_item, null);
            Dialog dialog = new Dialog(context, R.style.common_dialog);
            dialog.setContentView(view);
            dialog.show();
            View.OnClickListener listener = new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        switch (v.getId()) {
                              case R.id.view_share_weixin_friends:
                                    // Each of the four options shares to its matching SHARE_MEDIA
                                    // target, and then the dialog is dismissed whichever option
                                    // was tapped.
                                    ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN);
                                    break;
                              case R.id.view_share_weixin_circle:
                                    ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                              case R.id.view_share_sina:
                                    ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.SINA);
                                    break;
                              case R.id.view_share_qq:
                                    ShareUtil.getInstance().openSingleShare((Activity) context, shareEntity, SHARE_MEDIA.QQ);
                                    break;
                        }
                        dialog.dismiss();
                  }
            };
            ViewGroup mViewWeixinCircle, mViewSina, mViewQQ, mViewFriends;
            mViewWeixinCircle = view.findViewById(R.id.view_share_weixin_circle);
            mViewSina = view.findViewById(R.id.view_share_sina);
            mViewQQ = view.findViewById(R.id.view_share_qq);
            mViewFriends = view.findViewById(R.id.view_share_weixin_friends);

            mViewSina.setOnClickListener(listener);
            mViewWeixinCircle.setOnClickListener(listener);
            mViewQQ.setOnClickListener(listener);
            mViewFriends.setOnClickListener(listener);

            // The window attributes are set after show and pushed back with setAttributes. This
            // makes the sheet full width and anchors it to the bottom edge.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.Animation); //添加动画
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = ViewGroup.LayoutParams.MATCH_PARENT; //如果不设置width，则width为wrap_content，只要能容得下就行。
            param.gravity = Gravity.BOTTOM;
            window.setAttributes(param);
      }


      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarded so that ShareUtil can finish the share flow when a target app returns a
            // result.
            ShareUtil.onActivityResult(this, requestCode, resultCode, data);
      }

      @Override
      protected void onResume() {
            super.onResume();
            // A new RxManager is created on every resume, after the previous one is cleared.
            // onDestroy clears only the most recent one.
            if (mRxManager != null) {
                  mRxManager.clear();
            }
            mRxManager = new RxManager();
            // Only an event whose payload equals "flush" reloads the page. The address is rebuilt
            // with the same classid and WebUrlUtil steps as initViews. needClearHistory is set
            // after loadUrl, which still works because the history callback runs later.
            mRxManager.on("flush", new Consumer<String>() {
                  @Override
                  public void accept(@NonNull String s) throws Exception {
                        if (TextUtils.equals(s, "flush")) {
                              String urlstr = TextUtils.isEmpty(classid) ? url : url + (url.contains("?") ? "&" : "?") + "classid=" + classid;
                              urlParams = WebUrlUtil.buildWebUrlParams(urlstr);
                              contentWebView.loadUrl(urlParams);
                              needClearHistory = true;
                        }
                  }
            });
      }

      @Override
      protected void initImmersionBar() {
            super.initImmersionBar();
            // Runs after the base hook; the second chain is given the titleBar view id and the
            // titlebar_color resource.
            ImmersionBar.a(this).f(true).a();
            ImmersionBar.a(this).p(R.id.titleBar).c(R.color.titlebar_color).a();
      }

}
