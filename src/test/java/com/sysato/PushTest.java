/*
 * Covers push notifications and push registration. tap sends the notification-opened broadcast
 * with a title, an alert and a JSON extras payload, then takes the screen the app starts from the
 * application's queue; each test builds that screen from the intent and checks its page, sharing,
 * collecting and following against the server. setUp logs a user in through WebPageTest, so pages
 * add that user's id to their URL and collect or follow land on that user's record. The last test
 * reads the user's profile straight from the server to see the push registration id arrive.
 */
package com.sysato;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.activity.PushWebActivity;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the receiver opens a tapped notification's page; the registration id reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
        app = RuntimeEnvironment.getApplication();
        // The login happens before any tap, so the opened pages already see a user.
        WebPageTest.login();
    }

    /** What the push SDK sends the app when the user taps a notification; answers the screen it opens. */
    private Intent tap(String title, String extras) {
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, "点击查看全文").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // The receiver starts its screen from the application, so the application's queue is
        // polled rather than an activity's.
        AppTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationOpensThePushPageOnItsLinkWithShareAndCollect() {
        // This payload carries showruler as the string 1 and opens the push page; the next test's
        // payload carries show_rule as a number and opens the article page.
        Intent open = tap("早盘必读", "{\"weburl\":\"http://127.0.0.1/h5/article/1804\",\"product_type\":1,\"id\":\"1804\","
                + "\"classid\":\"14\",\"showruler\":\"1\"}");
        assertEquals(PushWebActivity.class.getName(), open.getComponent().getClassName());
        PushWebActivity page = Robolectric.buildActivity(PushWebActivity.class, open).setup().get();
        assertEquals("早盘必读", ((TextView) page.findViewById(R.id.title_content)).getText().toString());
        // The loaded URL starts with the article link followed by the logged-in user's id, 10021.
        assertTrue(WebPageTest.web(page, R.id.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/article/1804?userid=10021"));
        WebPageTest.assertWebRoom(page);
        assertEquals(100, ((WebView) page.findViewById(R.id.webView)).getSettings().getTextZoom());

        page.findViewById(R.id.iv_reward).performClick();
        // The share dialog is found by one of its views; the tap on that share answers with the
        // latest toast instead of sharing.
        WebPageTest.dialogWith(R.id.view_share_sina).findViewById(R.id.view_share_sina).performClick();
        assertEquals("请先安装微博客户端", ShadowToast.getTextOfLatestToast());
        ImageView collect = page.findViewById(R.id.collect);
        // tapLater is used rather than an immediate click, and the icon is then polled, since it
        // changes only once the server answers.
        WebPageTest.tapLater(collect);
        assertTrue(AppTestSupport.await(() -> WebPageTest.drawable(collect) == R.drawable.icon_collected));
        // The server, not just the icon, must show article 1804 collected for this user.
        assertEquals(1, WebPageTest.api().getEvaluateNumQuery(1, "1804").blockingFirst().getData().getIs_collect());
    }

    @Test
    public void payloadFieldsReachTheArticlePage() {
        Intent open = tap("盘后复盘", "{\"weburl\":\"http://127.0.0.1/h5/article/1802\",\"product_type\":1,\"id\":\"1802\","
                + "\"classid\":\"13\",\"show_rule\":1}");
        assertEquals(SpecialWebActivity.class.getName(), open.getComponent().getClassName());
        SpecialWebActivity page = Robolectric.buildActivity(SpecialWebActivity.class, open).setup().get();
        assertTrue(WebPageTest.web(page, R.id.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/article/1802?userid=10021"));

        TextView follow = page.findViewById(R.id.title_subcribe);
        WebPageTest.tapLater(follow);
        assertTrue(AppTestSupport.await(() -> "已关注".equals(follow.getText().toString())));
        page.findViewById(R.id.iv_reward).performClick();
        assertTrue(WebPageTest.dialogWith(R.id.view_share_qq) != null);
        ImageView collect = page.findViewById(R.id.collect);
        WebPageTest.tapLater(collect);
        assertTrue(AppTestSupport.await(() -> WebPageTest.drawable(collect) == R.drawable.icon_collected));
        assertEquals(1, WebPageTest.api().getEvaluateNumQuery(1, "1802").blockingFirst().getData().getIs_collect());
    }

    @Test
    public void registrationIdReachesTheServerOnceLoggedIn() {
        // init is called here, with the user already logged in from setUp, so the registration id
        // can be sent for that user.
        JPushInterface.init(app);
        String regId = JPushInterface.getRegistrationID(app);
        // Polls the profile until its JSON holds a reg_id field equal to the id the SDK reports.
        assertTrue(AppTestSupport.await(() -> serverProfile().contains("\"reg_id\":\"" + regId + "\"")));
    }

    /** The logged-in user's profile as the server answers it. */
    private String serverProfile() {
        // Posts the saved token as a form to the profile endpoint with a plain OkHttp client,
        // apart from the app's own API service.
        Request request = new Request.Builder()
                .url(AppTestSupport.server().baseUrl() + "e/extend/ahgapi/index.php?m=memberuser&c=memberuserinfobyuserid")
                .post(new FormBody.Builder().add("token", UserUtils.getUserToken()).build()).build();
        // try-with-resources closes the response after its body is read once as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // The checked IOException is wrapped so the method can be called inside await's
            // lambda.
            throw new IllegalStateException(e);
        }
    }
}
