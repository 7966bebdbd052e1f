package com.sysato.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.TelUtil;
import com.sysato.utils.WebUrlUtil;

/**
 * Base of the web detail screens: sets getLayoutId() as content, takes its R.id.webView (a
 * ScrollWebView) and loads the "url" extra through WebUrlUtil. ihaogu:// links go to
 * ActivityUtil.goActivityByProtocol; a failed load shows a tap-to-retry error view.
 */
public abstract class AWebActivity extends BaseActivity<SingleControl> {

    /**
     * Set in onCreate, so subclasses can use it once super.onCreate has returned; the layout's
     * R.id.webView must be a ScrollWebView or the assignment throws ClassCastException.
     */
    protected ScrollWebView webView;
    private TextView netErrorView;
    /**
     * Cleared when a page starts, set by a load error and read when the page finishes, so it
     * reflects only the current load.
     */
    private boolean isNetError;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    // False lets the WebView handle the load itself.
                    return false;
                }
                if (url.startsWith("tel:")) {
                    // Strips the four characters of "tel:", so "tel:123" dials "123".
                    TelUtil.goActionDial(AWebActivity.this, url.substring(4));
                    return true;
                }
                if (url.startsWith("weixin://")) {
                    try {
                        // If no installed app takes the link, the exception is caught; true is
                        // still returned so the WebView does not try to load the scheme itself.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returns true when the app handled the link itself.
                return ActivityUtil.goActivityByProtocol(AWebActivity.this, url, 1L);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isNetError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isNetError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is decided here, not in onReceivedError, so it matches the outcome
                // of the whole load.
                if (isNetError) {
                    showNetError();
                } else {
                    hideNetError();
                }
                // Runs for failed loads too, after the overlay has been updated.
                onPageLoaded(url);
            }
        });
        // A missing extra gives null, which loadUrl ignores, leaving the page blank.
        loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Loads url with the app's common parameters added; an empty url loads nothing.
     */
    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(WebUrlUtil.buildWebUrlParams(url));
        }
    }

    /**
     * Called when a page has finished loading.
     */
    protected void onPageLoaded(String url) {
    }

    /**
     * Hides the page and shows an error text over it; tapping the text reloads.
     */
    public void showNetError() {
        // The view hierarchy is rewrapped only on the first call; later calls just toggle
        // visibility.
        if (netErrorView == null) {
            netErrorView = new TextView(this);
            netErrorView.setText("网络异常，点击重新加载");
            netErrorView.setGravity(Gravity.CENTER);
            netErrorView.setBackgroundColor(Color.WHITE);
            netErrorView.setOnClickListener(v -> {
                hideNetError();
                webView.reload();
            });
            // The web view needs a parent ViewGroup here; the frame goes in at the web view's old
            // index with its old layout params, so it takes the same slot and size.
            ViewGroup parent = (ViewGroup) webView.getParent();
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            FrameLayout frame = new FrameLayout(this);
            // The web view and the error text share one frame in the web view's place.
            int index = parent.indexOfChild(webView);
            parent.removeView(webView);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added second, so the error text is drawn above the web view.
            frame.addView(netErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        netErrorView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the web view's layout in place while the text covers the frame.
        webView.setVisibility(View.INVISIBLE);
    }

    public void hideNetError() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is detached from its parent before destroy, as WebView.destroy expects.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * WebView that reports its scrolling.
     */
    public static class ScrollWebView extends WebView {
        /**
         * One listener at a time; setting another replaces it, and null stops the callbacks.
         */
        private OnScrollChangedListener onScrollChangedListener;

        public ScrollWebView(Context context) {
            super(context);
        }

        public ScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnScrollChangedListener(OnScrollChangedListener listener) {
            onScrollChangedListener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
            }
        }

        public interface OnScrollChangedListener {
            void onScrollChanged(int l, int t, int oldl, int oldt);
        }
    }
}
