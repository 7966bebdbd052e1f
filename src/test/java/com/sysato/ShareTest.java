/*
 * Checks sharing under Robolectric. ColumnShareUtils.putShare opens a share dialog over a host
 * activity, and the dialog's picture button starts a card screen. The tests build each card screen
 * either from the Intent that button queued or from an entity parsed with Gson. The assertions
 * show product type 1 leading to MainShareActivity_ for an article and 11 to ShareActivity_ for a
 * flash item. Cards are checked for their text and visibility flags; the article card is also
 * checked for its saved picture, media-scan broadcast and chat-share toast.
 */
package com.sysato;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysato.activity.MainShareActivity_;
import com.sysato.activity.ShareActivity_;
import com.sysato.module.MainArticleEntity;
import com.sysato.module.NewsShareEntity;
import com.sysato.utils.ColumnShareUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing: the share board and the picture cards of an article and of a flash item. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The activity the share dialog is shown over. flashCard and the last test also use it as the
     * context of the Intents they build.
     */
    private RxFragmentActivity host;

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.grantStartPermissions();
        host = WebPageTest.host();
    }

    /** Opens the share board of an item and taps its picture button; answers the card screen's intent. */
    private Intent sharePicture(int productType, String id) {
        ColumnShareUtils.putShare(host, productType, id);
        // Checking that the QQ button is shown confirms the dialog is up before the picture button
        // in the same dialog is tapped.
        AppTestSupport.assertShown(WebPageTest.dialogWith(R.id.view_share_pic).findViewById(R.id.view_share_qq));
        WebPageTest.dialogWith(R.id.view_share_pic).findViewById(R.id.view_share_pic).performClick();
        // Waits until an Intent is queued, then takes it with getNextStartedActivity, which
        // removes it so later checks don't see it again.
        AppTestSupport.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Fails with a ClassCastException if id names a view that isn't a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the visibility constant (VISIBLE, INVISIBLE or GONE) of the view with that id.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void articlePictureCardIsDrawnSavedAndHandedToTheShareSdk() {
        Intent open = sharePicture(1, "1901");
        assertEquals(MainShareActivity_.class.getName(), open.getComponent().getClassName());
        MainShareActivity_ card = Robolectric.buildActivity(MainShareActivity_.class, open).setup().get();
        assertEquals("红利资产的长期回报", text(card, R.id.tv_card_content));
        assertEquals(View.VISIBLE, shown(card, R.id.ivPicture));
        AppTestSupport.assertShown(card.findViewById(R.id.tv_card_content));

        // Saving writes into DCIM/Camera under external storage. The folder is created up front; a
        // false from mkdirs is accepted when the folder already exists.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        card.findViewById(R.id.tv_save_pic).performClick();
        // Only files ending in hgp.jpg count. Exactly one must exist, and it must have a non-zero
        // length.
        File[] saved = camera.listFiles((dir, name) -> name.endsWith("hgp.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("已保存至手机相册", ShadowToast.getTextOfLatestToast());
        // The first media-scanner broadcast sent by the application must point at the saved file's
        // path. get() throws if no such broadcast was sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(saved[0].getAbsolutePath(), scan.getData().getPath());

        card.findViewById(R.id.tv_save_chat).performClick();
        // Here the chat button ends in the install-client toast instead of a share.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashPictureCardShowsItsContentAndDate() {
        Intent open = sharePicture(11, "1902");
        assertEquals(ShareActivity_.class.getName(), open.getComponent().getClassName());
        ShareActivity_ card = Robolectric.buildActivity(ShareActivity_.class, open).setup().get();
        assertEquals("两市成交额连续三日突破万亿，北向资金尾盘加速流入。", text(card, R.id.tv_card_content));
        // The expected date is yesterday followed by a weekday from the seven-character string,
        // indexed by getDayOfWeek().getValue() - 1. Monday (1) maps to index 0 and Sunday (7) to
        // index 6.
        java.time.LocalDate day = java.time.LocalDate.now().minusDays(1);
        assertEquals(day + " 星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1), text(card, R.id.tv_card_date));
        assertEquals(View.VISIBLE, shown(card, R.id.tv_card_content));
        AppTestSupport.assertShown(card.findViewById(R.id.tv_card_content));
        assertEquals(View.GONE, shown(card, R.id.view_vip));
    }

    private ShareActivity_ flashCard(String json) {
        // Skips the share dialog: the JSON is parsed straight into NewsShareEntity.DataBean and
        // passed as the data extra, so the card shows only the fields given.
        Intent intent = new Intent(host, ShareActivity_.class).putExtra("data", new Gson().fromJson(json, NewsShareEntity.DataBean.class));
        return Robolectric.buildActivity(ShareActivity_.class, intent).setup().get();
    }

    @Test
    public void cardsAreBuiltFromTheEntitysFields() {
        // The prefix shared by the three flash cards. Each call appends show_rule, is_buy and
        // price and closes the object.
        String flash = "{\"content\":\"付费快讯\",\"publish_date\":\"2025-04-17\",\"week\":\"四\",\"qrcode\":\"\",";
        // show_rule 2 with is_buy 0 and a price gives a locked card: content gone, VIP view and
        // download layout shown. The date comes from publish_date and week, not from today.
        ShareActivity_ locked = flashCard(flash + "\"show_rule\":2,\"is_buy\":0,\"price\":\"1.00\"}");
        assertEquals(View.GONE, shown(locked, R.id.tv_card_content));
        assertEquals(View.VISIBLE, shown(locked, R.id.view_vip));
        assertEquals(View.VISIBLE, shown(locked, R.id.layoutPressDownLoad));
        assertEquals("2025-04-17 星期四", text(locked, R.id.tv_card_date));
        // With is_buy 1 the content is shown and the VIP view hidden.
        ShareActivity_ bought = flashCard(flash + "\"show_rule\":1,\"is_buy\":1,\"price\":\"1.00\"}");
        assertEquals(View.VISIBLE, shown(bought, R.id.tv_card_content));
        assertEquals(View.GONE, shown(bought, R.id.view_vip));
        // A price of "0" with show_rule 1 shows the content and hides the download layout.
        ShareActivity_ free = flashCard(flash + "\"show_rule\":1,\"is_buy\":0,\"price\":\"0\"}");
        assertEquals(View.VISIBLE, shown(free, R.id.tv_card_content));
        assertEquals(View.GONE, shown(free, R.id.layoutPressDownLoad));

        // The title's markup is stripped from the card text, and an empty cover hides the picture
        // view.
        MainArticleEntity.DataBean article = new Gson().fromJson("{\"title\":\"<i>无封面</i>的文章\",\"cover\":\"\",\"qrcode\":\"\"}",
                MainArticleEntity.DataBean.class);
        MainShareActivity_ card = Robolectric.buildActivity(MainShareActivity_.class,
                new Intent(host, MainShareActivity_.class).putExtra("data", article)).setup().get();
        assertEquals("无封面的文章", text(card, R.id.tv_card_content));
        assertEquals(View.GONE, shown(card, R.id.ivPicture));
    }
}
