/*
 * Robolectric tests that open the app's article page (SpecialWebActivity) and news detail page
 * (ProductDetailActivity_) and check what they show and do. Each test starts a page from an empty
 * Host activity through ActivityUtil, then open() rebuilds the page from the intent that was
 * queued. The article tests first log in the seed user with the app's own login request. Checks go
 * through Robolectric shadows: the last URL a WebView loaded, the next started intent, shown
 * dialogs and toasts. Helpers poll with AppTestSupport.await because the pages update after
 * network answers and queued work.
 */
package com.sysato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.ProductDetailActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.activity.zixuangu.FontSizeView;
import com.sysato.module.LoginEntity;
import com.sysato.net.logic.ApiPostService;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.ActivityStackControlUtil;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.KeyMapDailog;
import com.sysato.utils.UserUtils;
import com.sysato.view.chaui.activity.QuestionActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article pages: SpecialWebActivity (toolbar, comment box, font size, message icon, back) and ProductDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String PHONE = "13500135021";
    static final String ARTICLE = "http://127.0.0.1/h5/article/1901";

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
    }

    /** Logs in this area's seed user through the app's login request. */
    static void login() {
        // blockingFirst waits for the Rx answer, so the user is saved before any page reads it.
        // The first test expects this user's id, 10021, in the article link.
        LoginEntity login = api().goLogin(PHONE, "", "123456").blockingFirst();
        UserUtils.saveUser(login.getData().getUserid(), login.getData().getToken(), PHONE, 1);
    }

    static ApiPostService api() {
        // The same service serves login and the read-back of collect state, so checks see what the
        // server stored, not only what the screen shows.
        return WebServiceManager.getInstance().getApiPostServiceN();
    }

    /** A plain screen that starts the page under test. */
    public static class Host extends RxFragmentActivity {
    }

    static RxFragmentActivity host() {
        // setup() runs create, start and resume, so the host is ready to start other activities.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the oldest queued intent off the shadow's queue. Checking the class name first
        // fails the test if the launcher started some other screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the page the extras the launcher put in.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The last shown dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        // The dialog may appear only after queued work, so this polls before the final lookup.
        AppTestSupport.await(() -> find(id) != null);
        return find(id);
    }

    private static Dialog find(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest one holding the id wins. The isShowing
        // check skips dismissed dialogs that are still in the list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Asserts that the page's web view has most of the screen: the room between the title bar and
     * the bar below it (Robolectric gives a WebView itself no bounds).
     */
    static void assertWebRoom(Activity page) {
        // The reward icon's parent is taken as the bar below the web view.
        View bottomBar = (View) page.findViewById(R.id.iv_reward).getParent();
        AppTestSupport.assertShown(bottomBar);
        // On an 800 px tall window, the gap between the title bar's bottom and this bar's top must
        // be over 400 px.
        int room = bottomBar.getTop() - page.findViewById(R.id.titleBar).getBottom();
        assertTrue("web view room " + room + "px", room > page.getWindow().getDecorView().getHeight() / 2);
    }

    static int drawable(ImageView view) {
        // Gives 0 when there is no drawable, so a polled comparison stays false instead of
        // throwing.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static ShadowWebView web(Activity page, int id) {
        return shadowOf((WebView) page.findViewById(id));
    }

    /** Taps are filtered when they come within 300 ms of the last one (ClickFiter). */
    static void tapLater(View view) {
        // Waits past the filter window first, so the click is not dropped as a repeat of an
        // earlier tap.
        AppTestSupport.waitOutTapFilter();
        view.performClick();
    }

    private SpecialWebActivity openArticle(Activity from) {
        // The title and article id passed here are what the tests check later, in the title bar
        // and in the collect query.
        ActivityUtil.goSpecialWebDetail(from, ARTICLE, "红利资产", "12", "1901", 1, true, true, true, false, true, 1);
        return open(from, SpecialWebActivity.class);
    }

    @Test
    public void articlePageShowsItsLinkAndTitleScrollsToTheCommentsThenCollectsAndFollows() {
        login();
        SpecialWebActivity page = openArticle(host());
        assertEquals("红利资产", ((TextView) page.findViewById(R.id.title_content)).getText().toString());
        // The page adds the logged-in user's id and token to the article link as query parameters.
        assertTrue(web(page, R.id.webView).getLastLoadedUrl().startsWith(ARTICLE + "?userid=10021&token="));
        WebView webView = page.findViewById(R.id.webView);
        assertWebRoom(page);
        // Robolectric loads nothing, so the finish callback is fired by hand. The page answers by
        // loading a javascript URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, ARTICLE);
        assertEquals("javascript:window.scroll_to_top()", shadowOf(webView).getLastLoadedUrl());

        ImageView collect = page.findViewById(R.id.collect);
        // The icon is grey only after the page has asked the server. Tapping it turns the icon to
        // collected.
        assertTrue(AppTestSupport.await(() -> drawable(collect) == R.drawable.collect_icon_grey));
        tapLater(collect);
        assertTrue(AppTestSupport.await(() -> drawable(collect) == R.drawable.icon_collected));
        // Reads is_collect back from the server, so the test covers the stored state and not only
        // the icon.
        assertEquals(1, api().getEvaluateNumQuery(1, "1901").blockingFirst().getData().getIs_collect());

        TextView follow = page.findViewById(R.id.title_subcribe);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tapLater(follow);
        assertTrue(AppTestSupport.await(() -> "已关注".equals(follow.getText().toString())));
        // Following also tells the page's script, through a javascript URL.
        assertEquals("javascript:window.followOrAleardyFollow()", web(page, R.id.webView).getLastLoadedUrl());
    }

    @Test
    public void articlePageSharesTakesACommentAndKeepsTheFontSize() {
        login();
        SpecialWebActivity page = openArticle(host());
        AppTestSupport.assertShown(page.findViewById(R.id.iv_reward));
        page.findViewById(R.id.iv_reward).performClick();
        AppTestSupport.assertShown(dialogWith(R.id.view_share_weixin_friends).findViewById(R.id.view_share_weixin_friends));
        // Robolectric has no WeChat app, so sharing there only shows the install toast.
        dialogWith(R.id.view_share_weixin_friends).findViewById(R.id.view_share_weixin_friends).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // the page asks for the comment box through its link
        WebView webView = page.findViewById(R.id.webView);
        // True means the page handled this custom link itself instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ihaogu://publish_rating"));
        AppTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("comment") != null);
        // The comment box is a fragment tagged "comment"; its dialog holds the text field and the
        // commit button.
        Dialog box = ((KeyMapDailog) page.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        AccountTest.typeOnePast(box.findViewById(R.id.et_comment), 200);
        ((EditText) box.findViewById(R.id.et_comment)).setText("复利讲得清楚");
        box.findViewById(R.id.tv_commit).performClick();
        // After a commit the page reloads its evaluation list through JavaScript and closes the
        // box.
        assertTrue(AppTestSupport.await(() -> "javascript:window.getUserEvaluationListData()".equals(shadowOf(webView).getLastLoadedUrl())));
        assertFalse(box.isShowing());

        page.findViewById(R.id.iv_font_size).performClick();
        Dialog fontDialog = dialogWith(R.id.fsv_font_size);
        FontSizeView slider = fontDialog.findViewById(R.id.fsv_font_size);
        AppTestSupport.await(() -> slider.getWidth() > 0);
        // Converts a 40 dp margin at each end to pixels and picks the point three fifths along the
        // track between them. With width 1000 and density 1, x = 40 + 3 × 920 / 5 = 592. The test
        // expects that point to give a text zoom of 125.
        float left = 40 * slider.getResources().getDisplayMetrics().density;
        float x = left + 3 * (slider.getWidth() - 2 * left) / 5;
        // The arguments are down time, event time, action, x, y and meta state. A single
        // ACTION_DOWN is enough here.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        assertEquals(125, webView.getSettings().getTextZoom());
        fontDialog.dismiss();
        // Runs the main looper's queued work, so the dismissal finishes before the next page
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh page opened from this one still has zoom 125, so the chosen size outlives the
        // page.
        SpecialWebActivity next = openArticle(page);
        assertEquals(125, ((WebView) next.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    @Test
    public void questionIconShowsNewMessagesAndBackWalksHistoryThenOpensMain() {
        login();
        // Clears the app's activity stack first. The last step expects back, with no web history,
        // to open MainActivity_.
        ActivityStackControlUtil.finishProgram();
        Activity from = host();
        // The "jzxp" passed here comes back as the classFlag extra of the question screen.
        ActivityUtil.goSpecialWebDetail(from, true, "http://127.0.0.1/img/col_12.png", "jzxp", ARTICLE, "", "12", "1901", 1, true, true, 1);
        SpecialWebActivity page = open(from, SpecialWebActivity.class);
        ImageView service = page.findViewById(R.id.icon_service);
        assertEquals(View.VISIBLE, service.getVisibility());
        // The icon switches to the new-message drawable only once the server's answer arrives,
        // hence the polling.
        assertTrue(AppTestSupport.await(() -> drawable(service) == R.drawable.icon_qa_mess));
        service.performClick();
        Intent question = shadowOf(page).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("jzxp", question.getStringExtra("classFlag"));

        ShadowWebView web = web(page, R.id.webView);
        // Faked history: the first back press goes back once in the web view. The second, with no
        // history left, starts MainActivity_ and finishes the page.
        web.setCanGoBack(true);
        page.findViewById(R.id.title_left_icon).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        page.findViewById(R.id.title_left_icon).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void newsDetailShowsItsTitleRoutesLinksAndReloadsOnFlush() {
        Activity from = host();
        String url = "http://127.0.0.1/h5/flash/1002";
        ActivityUtil.goNewsDetailV2(from, "央行开展逆回购操作", url);
        ProductDetailActivity_ page = open(from, ProductDetailActivity_.class);
        assertEquals("央行开展逆回购操作", ((TextView) page.findViewById(R.id.title_content)).getText().toString());
        WebView webView = page.findViewById(R.id.contentWebView);
        // The link gets a userid parameter even though this test never logs in.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url + "?userid="));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:95555"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95555", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "ihaogu://clumn?classid=12"));
        Intent column = shadowOf(page).getNextStartedActivity();
        assertEquals(ColumnActivity_.class.getName(), column.getComponent().getClassName());
        assertEquals("12", column.getStringExtra("classid"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/h5/flash/1003"));

        page.findViewById(R.id.title_right_icon).performClick();
        // Robolectric has no QQ app, so sharing there only shows the install toast.
        dialogWith(R.id.view_share_qq).findViewById(R.id.view_share_qq).performClick();
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // Loading a blank page first means the next check can only pass if the flush event reloads
        // the news link.
        webView.loadUrl("about:blank");
        new RxManager().post("flush", "flush");
        assertTrue(AppTestSupport.await(() -> shadowOf(webView).getLastLoadedUrl().startsWith(url)));
    }
}
