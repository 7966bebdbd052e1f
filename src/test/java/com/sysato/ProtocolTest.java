/*
 * Checks that ActivityUtil.goActivityByProtocol turns each app link into the right screen with the
 * link's values as extras. Each link is followed from a host activity built through WebPageTest,
 * and follow asserts both that the call answered true and which screen was queued.
 * getNextStartedActivity removes the intent it answers, so each follow sees only its own start.
 * Other tests cover links that are refused or need login, links handed over by a web page's
 * WebViewClient, and the splash advert.
 */
package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.activity.ProductDetailActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.activity.SplashActivity_;
import com.sysato.activity.zixuangu.ZXGDetailActivity_;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's links (ihaogu://host?values): each host opens its screen with the link's values. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * Built fresh for each test in setUp, so no started intent from another test is left queued.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
        host = WebPageTest.host();
    }

    /** Follows the link and answers the screen it started. */
    private Intent follow(String link, Class<?> screen) {
        // The link is the assertion message, so a failure names which link broke.
        assertTrue(link, ActivityUtil.goActivityByProtocol(host, link, 1L));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(link, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void articleLinksOpenThePageWithTheLinksValues() {
        // product_type becomes an int extra and show_ruler the int extra showruler; url comes
        // last, and its own query part survives whole.
        Intent page = follow("ihaogu://send_uri?title=红利资产&classid=12&id=1901&product_type=1&show_ruler=1"
                + "&url=http://127.0.0.1/h5/article/1901?from=app", SpecialWebActivity.class);
        assertEquals("http://127.0.0.1/h5/article/1901?from=app", page.getStringExtra("url"));
        assertEquals("红利资产", page.getStringExtra("title"));
        assertEquals("12", page.getStringExtra("classid"));
        assertEquals("1901", page.getStringExtra("id"));
        assertEquals(1, page.getIntExtra("product_type", 0));
        assertEquals(1, page.getIntExtra("showruler", 0));

        // relate_article takes article_id as the id extra, and show_rule as showruler.
        page = follow("ihaogu://relate_article?article_id=1802&classid=13&product_type=1&show_rule=2"
                + "&url=http://127.0.0.1/h5/article/1802", SpecialWebActivity.class);
        assertEquals("1802", page.getStringExtra("id"));
        assertEquals("13", page.getStringExtra("classid"));
        assertEquals(2, page.getIntExtra("showruler", 0));
        // With article_id 0 the same host opens the product detail screen on the url instead of
        // the article page.
        page = follow("ihaogu://relate_article?article_id=0&url=http://127.0.0.1/h5/flash/1002", ProductDetailActivity_.class);
        assertEquals("http://127.0.0.1/h5/flash/1002", page.getStringExtra("url"));

        // A relative url is made absolute, so only its /comment/list ending is checked; this host
        // also sets the title and the isToTop flag.
        page = follow("ihaogu://showAllCommitList?article_id=1901&classid=12&product_type=1&show_rule=1&url=comment/list",
                SpecialWebActivity.class);
        assertEquals("评论", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/comment/list"));
        assertTrue(page.getBooleanExtra("isToTop", false));
    }

    @Test
    public void columnStockDiagnosisAndMainTabLinksOpenTheirScreens() {
        assertEquals("13", follow("ihaogu://clumn?classid=13", ColumnActivity_.class).getStringExtra("classid"));
        // The name value arrives under the stockName extra.
        Intent stock = follow("ihaogu://stock?code=600519&name=贵州茅台", ZXGDetailActivity_.class);
        assertEquals("600519", stock.getStringExtra("code"));
        assertEquals("贵州茅台", stock.getStringExtra("stockName"));

        // The url's own query, code=600519, is kept whole in the url extra.
        Intent diagnosis = follow("ihaogu://diagnostic_v2?url=http://127.0.0.1/h5/diagnose/analyze?code=600519", SpecialWebActivity.class);
        assertEquals("http://127.0.0.1/h5/diagnose/analyze?code=600519", diagnosis.getStringExtra("url"));
        assertEquals("智能诊股", diagnosis.getStringExtra("title"));
        assertTrue(diagnosis.getBooleanExtra("isDiagnosticStock", false));
        assertTrue(follow("ihaogu://new_diagnostic?url=diagnose/search", SpecialWebActivity.class).getStringExtra("url").endsWith("/diagnose/search"));
        assertEquals("提问", follow("ihaogu://fast_diagnose_stock?url=diagnose/ask", SpecialWebActivity.class).getStringExtra("title"));

        // A link with no values still sets the tab extras: position 3, child tab type 1.
        Intent main = follow("ihaogu://hu_shen", MainActivity_.class);
        assertEquals(3, main.getIntExtra("mainTabPosition", 0));
        assertEquals(1, main.getIntExtra("mainChildTabType", 0));
        // imgs is split at commas into the imageUrls array, and index becomes pos.
        Intent photos = follow("ihaogu://img?imgs=http://127.0.0.1/img/a.jpg,http://127.0.0.1/img/b.jpg&cururl=http://127.0.0.1/img/b.jpg&index=1",
                PhotoBrowserActivity.class);
        assertArrayEquals(new String[]{"http://127.0.0.1/img/a.jpg", "http://127.0.0.1/img/b.jpg"}, photos.getStringArrayExtra("imageUrls"));
        assertEquals(1, photos.getIntExtra("pos", 0));
        assertEquals("12", follow("ihaogu://clumn_buy?classid=12", ConfirmOrderActivity_.class).getStringExtra("classid"));
    }

    @Test
    public void purchaseLinksAskALoggedOutUserToLogInAndOtherLinksAreLeftToThePage() {
        // This test saves no user, so purchase and need_login links are sent to login.
        assertFalse(UserUtils.isLogin());
        follow("ihaogu://single_buy?id=1901&product_type=1", LoginActivity_.class);
        follow("ihaogu://need_login", LoginActivity_.class);
        assertFalse(ActivityUtil.goActivityByProtocol(host, "http://127.0.0.1/h5/article/1901", 1L));
        assertFalse(ActivityUtil.goActivityByProtocol(host, "ihaogu://no_such_host?id=1", 1L));
        // Both follows above took their intents, and the two refused links started nothing, so the
        // queue is now empty.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void linksFromAWebPageAndFromTheSplashAdvertOpenTheirScreens() {
        // Opens an article page so its WebViewClient can be given links.
        ActivityUtil.goSpecialWebDetail(host, WebPageTest.ARTICLE, "", "12", "1901", 1, true, true, false, 1);
        SpecialWebActivity page = WebPageTest.open(host, SpecialWebActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        // An answer of true means the page hands the link to the app instead of loading it; the
        // stock screen is then queued on the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ihaogu://stock?code=300750&name=宁德时代"));
        assertEquals("300750", shadowOf(page).getNextStartedActivity().getStringExtra("code"));
        // A follow link starts no screen; its collection value only updates the follow button's
        // text.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ihaogu://follow?collection=已关注"));
        TextView followButton = page.findViewById(R.id.title_subcribe);
        assertTrue(AppTestSupport.await(() -> "已关注".equals(followButton.getText().toString())));

        // Saved before the splash is built, since that is when the splash reads it.
        UserUtils.saveFirstOpen(false);
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        View bg = splash.findViewById(R.id.bg);
        // The advert's click listener is attached only after the advert loads, so the test waits
        // for it.
        assertTrue(AppTestSupport.await(() -> shadowOf(bg).getOnClickListener() != null));
        bg.performClick();
        // the advert's screen opens over the main screen (the last started comes first)
        Intent column = shadowOf(splash).getNextStartedActivity();
        assertEquals(ColumnActivity_.class.getName(), column.getComponent().getClassName());
        assertEquals("11", column.getStringExtra("classid"));
        assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
