/*
 * Drives the app's purchase screens end to end in Robolectric against the test server from
 * AppTestSupport. Most tests log in a fresh user, have ActivityUtil start a screen from a bare
 * host activity, build the started intent as a real activity, tap through its views, and then
 * check both the screen's text and what the server's API reports afterwards. The helpers share
 * static state: PHONES hands out a new phone for each login, OPENED keeps each controller that
 * open builds, and LISTENER keeps the event-bus subscriptions made by events. tearDown destroys
 * and clears both, so no listener outlives its test. PayTask.testPaid is reset before and after
 * each test, so only a test that sets it sees paid billing.
 */
package com.sysato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sysato.activity.ConfirmDiagnosticOrderActivity_;
import com.sysato.activity.ConfirmFlashOrderActivity_;
import com.sysato.activity.ConfirmListenOrderPreActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.ConfirmOrderPreActivity_;
import com.sysato.activity.DialogActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.MyAccountActivity_;
import com.sysato.activity.NewPhoneConnectedActivity_;
import com.sysato.activity.RechargeRecordsActivity_;
import com.sysato.activity.SetPassWordActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.module.CoinRechargeRecordsListEntity;
import com.sysato.module.LoginEntity;
import com.sysato.module.OrderListEntity;
import com.sysato.net.logic.ApiPostService;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.rx.RxManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.UserUtils;
import com.sysato.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlocking content: the order screens, billing (unpaid unless a test says paid), coins and their records. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * incrementAndGet advances before returning, so the first login uses 13512340001 and the next
     * 13512340002; within one JVM run no phone repeats, so each login makes a new user with no
     * coins.
     */
    private static final AtomicLong PHONES = new AtomicLong(13512340000L);
    /**
     * Filled only by open and emptied only by closeAll; host() controllers are not added, so those
     * stay alive.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /**
     * One RxManager holds every subscription made by events, so a single clear in closeAll ends
     * them all.
     */
    private static final RxManager LISTENER = new RxManager();
    /** What AliPay tells of the billing stand-in's unpaid answer. */
    static final String UNPAID = "支付失败payResult用户取消";

    @Before
    public void setUp() {
        // Called only for its effect; the returned server is reached later through the same call.
        AppTestSupport.server();
        // Each test starts on unpaid billing; a test that wants success sets the flag itself,
        // after its screen has loaded.
        PayTask.testPaid = false;
    }

    @After
    public void tearDown() {
        // Reset again after the test, so a failing paid test cannot leave the flag set for the
        // next one.
        PayTask.testPaid = false;
        closeAll();
    }

    static ApiPostService api() {
        // Every server read and write made by these helpers goes through this one service, so
        // assertions see the same data the screens used.
        return WebServiceManager.getInstance().getApiPostServiceN();
    }

    /** Logs a new user in by verify code (a new phone makes a new user with no coins); answers the user id. */
    static String login() {
        String phone = String.valueOf(PHONES.incrementAndGet());
        // blockingFirst waits for the answer, so the code exists on the server before
        // lastVerifyCode reads it back.
        api().sendVerifyCode(phone, 1).blockingFirst();
        // The code is read straight from the server by phone rather than from any message; the
        // third login argument is left empty.
        LoginEntity.DataBean u = api().goLogin(phone, AppTestSupport.server().lastVerifyCode(phone), "").blockingFirst().getData();
        // Saving id, token and phone is what makes later screens treat the user as logged in
        // through UserUtils.
        UserUtils.saveUser(u.getUserid(), u.getToken(), phone, 1);
        return u.getUserid();
    }

    static Activity host() {
        // setup takes the bare activity through create, start and resume so ActivityUtil can start
        // screens from it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Intent started(Activity from) {
        // peekNextStartedActivity leaves the intent queued while polling, covering a start that
        // comes after the caller returns; getNextStartedActivity then removes it, so the following
        // call sees only the next start.
        AppTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The intent's extras reach the screen during setup, which is when it reads them and
        // starts loading.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Destroys the screens a test opened, so that their event listeners stop. */
    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.destroy();
        }
        OPENED.clear();
        LISTENER.clear();
    }

    static String text(View root, int id) {
        // Casts without checking, so the id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean toasted(String text) {
        // Polls through AppTestSupport.await until a toast with exactly this text has shown, and
        // answers whether it did.
        return AppTestSupport.await(() -> ShadowToast.showedToast(text));
    }

    /** Taps a pay button: the app lets one tap through per 300 ms. */
    static void payTap(View v) {
        // Waiting out the filter first lets one test tap pay twice in a row, as the coin purchase
        // test does, without the second tap being dropped.
        AppTestSupport.waitOutTapFilter();
        v.performClick();
    }

    /** Lays a list out so that its rows exist. */
    static RecyclerView lay(RecyclerView list) {
        // A RecyclerView creates views only for rows that fit, so a 1080 by 8000 px exact size
        // lets the short lists here lay out every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The laid-out row of the list whose view id shows the text, or null. */
    static View row(RecyclerView list, int id, String text) {
        lay(list);
        // Only children that exist after layout are searched; a row lying past 8000 px would be
        // answered as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            // Rows of another layout, where findViewById gives null or a non-text view, are
            // skipped by the instanceof check.
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static OrderListEntity.DataBean.ListBean firstOrder(int status) {
        // Status 1 holds orders waiting for payment and status 2 orders in service, as the tests
        // use them; taking entry 0 relies on the newest order coming first.
        return api().getOrderList(status, 1).blockingFirst().getData().getList().get(0);
    }

    /** The payloads posted on the app's event bus under name from now on (until closeAll). */
    static List<String> events(String name) {
        // The subscription must be made before the action under test, or events it posts are
        // missed; tests read the list through await.
        List<String> seen = new ArrayList<>();
        LISTENER.on(name, (Consumer<String>) seen::add);
        return seen;
    }

    @Test
    public void columnOrderShowsItsPriceTiersAndAnAlipayPurchaseStaysUnpaid() throws Exception {
        login();
        Activity from = host();
        ActivityUtil.goConfirmOrderActivity(from, "11");
        ConfirmOrderActivity_ order = open(ConfirmOrderActivity_.class, started(from));
        ViewGroup tiers = order.findViewById(R.id.column_prepay);
        // The tiers come from the server, so their three rows appear only after the load
        // completes.
        assertTrue(AppTestSupport.await(() -> tiers.getChildCount() == 3));
        AppTestSupport.assertFirstRowShown(tiers);
        assertEquals("涨停先锋", text(order.getWindow().getDecorView(), R.id.order_name));
        assertEquals("3256人已订阅", text(order.getWindow().getDecorView(), R.id.order_num));
        assertEquals("支付：99.00元", text(order.getWindow().getDecorView(), R.id.pay_money));
        // A click on a tier row recomputes the pay label from that tier's price.
        tiers.getChildAt(2).performClick();
        assertEquals("支付：998.00元", text(order.getWindow().getDecorView(), R.id.pay_money));

        order.findViewById(R.id.tvAgreement).performClick();
        // Taken straight from the queue without waiting, since the agreement link starts its page
        // on the click itself.
        Intent agreement = shadowOf(order).getNextStartedActivity();
        assertEquals(SpecialWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/agreement/pay.html", agreement.getStringExtra("url"));

        // Pick Alipay and tick the agreement before paying; without the tick the pay tap would not
        // reach billing.
        order.findViewById(R.id.llAlipay).performClick();
        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        assertTrue(toasted(UNPAID));
        // The order is kept even though billing answered unpaid, priced at the tier chosen last.
        OrderListEntity.DataBean.ListBean unpaid = firstOrder(1);
        assertEquals("涨停先锋", unpaid.getSubject());
        assertEquals("998.00", unpaid.getPrice());
        assertEquals("去支付", unpaid.getStatus());
        assertEquals("支付宝", unpaid.getPay_type());
    }

    @Test
    public void aConservativeInvestorIsStoppedBeforeAnUnlockOrder() throws Exception {
        AccountTest.login("13500135051");
        Activity from = host();
        ActivityUtil.goConfirmOrderActivity(from, "13");
        ConfirmOrderActivity_ order = open(ConfirmOrderActivity_.class, started(from));
        assertTrue(AppTestSupport.await(() -> ((ViewGroup) order.findViewById(R.id.column_prepay)).getChildCount() > 0));
        order.findViewById(R.id.llAlipay).performClick();
        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        // the evaluation is read before the order: this user's stops it
        assertTrue(AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && "风险评估确认".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title))));
        // No unpaid toast shows that billing was never reached.
        assertFalse(ShadowToast.showedToast(UNPAID));
    }

    @Test
    public void paidBillingReachesPayFinishAndUnlocksTheColumn() throws Exception {
        String userid = login();
        // Subscribed before the pay tap, since the tap posts the event.
        List<String> payFinish = events("payFinish");
        Activity from = host();
        ActivityUtil.goConfirmOrderActivity(from, "12");
        ConfirmOrderActivity_ order = open(ConfirmOrderActivity_.class, started(from));
        assertTrue(AppTestSupport.await(() -> ((ViewGroup) order.findViewById(R.id.column_prepay)).getChildCount() == 3));
        // Set only after the tiers have loaded, just before the tap that bills.
        PayTask.testPaid = true;
        order.findViewById(R.id.llAlipay).performClick();
        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        assertTrue(toasted("支付成功"));
        assertTrue(AppTestSupport.await(() -> payFinish.contains("9000") && order.isFinishing()));

        String no = firstOrder(1).getOrder_no();
        // True and then false pins that the payment is reported once only, so the order was billed
        // a single time.
        assertTrue(AppTestSupport.server().billingPaid(no));
        assertFalse(AppTestSupport.server().billingPaid(no));
        // A paid order moves from status 1 to status 2, in service.
        assertEquals("服务中", firstOrder(2).getStatus());
        assertEquals("价值精选", api().getMyServerList(userid, "1", 1).blockingFirst().getData().getList().get(0).getName());
        // The diagnostic list's second advert is flagged bought once the column is paid.
        assertEquals(1, api().getDiagnosticStocks("").blockingFirst().getData().getAd_list().get(1).getIs_buy());
    }

    @Test
    public void shortCoinsAreRefusedAndOpenMyAccount() throws Exception {
        login();
        Activity from = host();
        ActivityUtil.goConfirmOrderPreActivity(from, "1801", 1);
        ConfirmOrderPreActivity_ order = open(ConfirmOrderPreActivity_.class, started(from));
        View root = order.getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> text(root, R.id.tv_my_coins).endsWith("(不足支付)")));
        assertEquals("算力板块午后异动，光模块龙头再创新高", text(root, R.id.order_title));
        assertEquals("6.00元", text(root, R.id.order_price));
        // The recharge link shows only while the balance is short; the paid test checks it is gone
        // at 30.00.
        assertEquals(View.VISIBLE, order.findViewById(R.id.tvPayMoney).getVisibility());

        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        assertTrue(toasted("金币余额不足，请先充值"));
        order.findViewById(R.id.tvPayMoney).performClick();
        assertEquals(MyAccountActivity_.class.getName(), started(order).getComponent().getClassName());
    }

    @Test
    public void myAccountShowsCoinsAndTiersAndBuyingCoinsEndsUnpaid() throws Exception {
        login();
        Activity from = host();
        ActivityUtil.goMyAccountActivity(from);
        MyAccountActivity_ account = open(MyAccountActivity_.class, started(from));
        RecyclerView tiers = account.findViewById(R.id.recyclerView);
        // The 648 tier row is waited for because the tiers load from the server.
        assertTrue(AppTestSupport.await(() -> row(tiers, R.id.tv_money, "648元") != null));
        AppTestSupport.assertFirstRowShown(tiers);
        // The coin balance sits in a row of the same list, which text finds through the list
        // itself.
        assertEquals("0金币", text(tiers, R.id.tv_my_coins));
        row(tiers, R.id.tv_money, "30元").findViewById(R.id.bac_select_money).performClick();
        // lay is called again because selecting a tier can rebind rows, and the confirm button
        // lives in a list row.
        payTap(lay(tiers).findViewById(R.id.bt_confirm_pay));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertTrue(toasted("你还没有安装微信客户端，请选择其他支付方式"));
        payTap(lay(tiers).findViewById(R.id.bt_confirm_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.llAlipay).performClick();
        pay.findViewById(R.id.bt_confirm).performClick();
        assertTrue(toasted(UNPAID));

        account.findViewById(R.id.consume_record).performClick();
        RechargeRecordsActivity_ records = open(RechargeRecordsActivity_.class, started(account));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> row(list, R.id.tv_recharge_money, "30") != null));
        AppTestSupport.assertFirstRowShown(list);
        assertEquals("余额：0.00", text(list, R.id.tv_lost_money));
        // The server's own balance stays at 0, agreeing with the record's 0.00.
        assertEquals("0", api().getMyCoinsAccount("").blockingFirst().getData().getBalance());
    }

    @Test
    public void coinsRechargedThroughPaidBillingBuyTheItemAndLowerTheBalance() throws Exception {
        String userid = login();
        // Set before anything opens, since this test only ever bills as paid.
        PayTask.testPaid = true;
        List<String> payFinish = events("payFinish");
        Activity from = host();
        ActivityUtil.goMyAccountActivity(from);
        MyAccountActivity_ account = open(MyAccountActivity_.class, started(from));
        RecyclerView tiers = account.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> row(tiers, R.id.tv_money, "30元") != null));
        row(tiers, R.id.tv_money, "30元").findViewById(R.id.bac_select_money).performClick();
        payTap(lay(tiers).findViewById(R.id.bt_confirm_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.llAlipay).performClick();
        pay.findViewById(R.id.bt_confirm).performClick();
        assertTrue(AppTestSupport.await(() -> payFinish.contains("9000")));
        CoinRechargeRecordsListEntity.DataBean.ListBean recharge = api().getCoinsPayRecordsList(1).blockingFirst().getData().getList().get(0);
        // Status 1 marks the recharge as paid.
        assertEquals("1", recharge.getStatus());
        assertTrue(AppTestSupport.server().billingPaid(recharge.getOrder_no()));

        ActivityUtil.goConfirmOrderPreActivity(from, "1801", 1);
        ConfirmOrderPreActivity_ order = open(ConfirmOrderPreActivity_.class, started(from));
        View root = order.getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> "余额30.00元".equals(text(root, R.id.tv_my_coins))));
        // With 30.00 covering the 6.00 price, the recharge link is hidden.
        assertEquals(View.GONE, order.findViewById(R.id.tvPayMoney).getVisibility());
        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        assertTrue(toasted("支付成功！"));
        assertTrue(AppTestSupport.await(order::isFinishing));

        assertEquals("24.00", api().getMyCoinsAccount("").blockingFirst().getData().getBalance());
        CoinRechargeRecordsListEntity.DataBean.ListBean spent = api().getCoinsPayRecordsList(1).blockingFirst().getData().getList().get(0);
        assertEquals("-6.00", spent.getAmount());
        assertEquals("24.00", spent.getBalance());
        // Status 1 from the free-article check shows the article is now unlocked for this user.
        assertEquals(1, api().getFreeArticle("1801", userid).blockingFirst().getData().getStatus());
    }

    @Test
    public void theOtherOrderScreensShowWhatIsBoughtAndItsPrice() {
        login();
        Activity from = host();
        ActivityUtil.goConfirmFlashOrderActivity(from, "1003", 1);
        ConfirmFlashOrderActivity_ flash = open(ConfirmFlashOrderActivity_.class, started(from));
        View root = flash.getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> "主力追踪只需1.00元".equals(text(root, R.id.order_flash))));
        assertEquals("宁德时代发布一季报", text(root, R.id.order_name));
        assertEquals("86人已解锁", text(root, R.id.order_num));

        ActivityUtil.goConfirmFlashOrderActivity(from, "1101", 0);
        // Opened over the earlier flash screen; both stay in OPENED until closeAll.
        View comment = open(ConfirmFlashOrderActivity_.class, started(from)).getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> "业绩超预期，关注储能业务放量。".equals(text(comment, R.id.order_name))));

        ActivityUtil.goConfirmDiagnosticOrderActivity(from);
        ConfirmDiagnosticOrderActivity_ diagnostic = open(ConfirmDiagnosticOrderActivity_.class, started(from));
        View d = diagnostic.getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> "智能诊股".equals(text(d, R.id.column_title))));
        assertEquals("支付：19.90元", text(d, R.id.pay_money));
        // Selecting the third diagnostic option changes the pay label at once, with no server
        // wait.
        diagnostic.findViewById(R.id.view_third).performClick();
        assertEquals("支付：168.00元", text(d, R.id.pay_money));

        ActivityUtil.goConfirmListenOrderPreActivity(from, "801");
        View listen = open(ConfirmListenOrderPreActivity_.class, started(from)).getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> "支付1.00元偷看ta的私密回复".equals(text(listen, R.id.order_title))));
        assertEquals("涨停先锋", text(listen, R.id.tv_reply_name));
        assertEquals("半导体板块回调后还能上车吗？", text(listen, R.id.tv_reply_content));
    }

    @Test
    public void payingLoggedOutOpensLoginAndWithoutPhoneOpensPhoneBinding() throws Exception {
        // Empty id, token and phone with 0 mean logged out.
        UserUtils.saveUser("", "", "", 0);
        Activity from = host();
        ActivityUtil.goConfirmOrderActivity(from, "11");
        ConfirmOrderActivity_ order = open(ConfirmOrderActivity_.class, started(from));
        assertTrue(AppTestSupport.await(() -> ((ViewGroup) order.findViewById(R.id.column_prepay)).getChildCount() == 3));
        order.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(order.findViewById(R.id.btnPay));
        assertEquals(LoginActivity_.class.getName(), started(order).getComponent().getClassName());
        ActivityUtil.goConfirmFlashOrderActivity(from, "1003", 1);
        // The flash order is refused before its screen starts, so login is what the host queued.
        assertEquals(LoginActivity_.class.getName(), started(from).getComponent().getClassName());

        login();
        // Only the phone is cleared; the token from login stays, so the user is still logged in.
        UserUtils.savePhone("");
        ActivityUtil.goConfirmDiagnosticOrderActivity(from);
        ConfirmDiagnosticOrderActivity_ diagnostic = open(ConfirmDiagnosticOrderActivity_.class, started(from));
        assertTrue(AppTestSupport.await(() -> "智能诊股".equals(text(diagnostic.getWindow().getDecorView(), R.id.column_title))));
        diagnostic.findViewById(R.id.tvAgreeIcon).performClick();
        payTap(diagnostic.findViewById(R.id.btnPay));
        assertEquals(NewPhoneConnectedActivity_.class.getName(), started(diagnostic).getComponent().getClassName());
    }

    @Test
    public void dialogActivityLeadsToSettingAPassword() {
        Activity from = host();
        ActivityUtil.goDialogActivity(from, "13800138000", "123456");
        DialogActivity_ screen = open(DialogActivity_.class, started(from));
        // The prompt is an AlertDialog shown during setup, so it is the latest dialog without
        // waiting.
        View dialog = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().getDecorView();
        assertEquals("设置登录密码", text(dialog, R.id.title));
        dialog.findViewById(R.id.dialog_news_read).performClick();
        Intent next = started(screen);
        assertEquals(SetPassWordActivity_.class.getName(), next.getComponent().getClassName());
        // The second argument given to goDialogActivity arrives as the code extra.
        assertEquals("123456", next.getStringExtra("code"));
    }

    /** The intent the WeChat app sends back after a payment, read by the WeChat SDK. */
    static Intent weChatResult(int errCode) {
        // toBundle writes errCode and the other response fields into the bundle that becomes the
        // intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The same content, SDK version and package go both into the message fields and into the
        // call whose result fills the checksum extra, and the package is given as the WeChat app.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void weChatResultIsToldAndPostsPayFinish() {
        List<String> payFinish = events("payFinish");
        String[] told = {"微信支付成功", "微信支付取消", "微信支付失败"};
        int[] codes = {0, -2, -1};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity result = open(WXPayEntryActivity.class, weChatResult(codes[i]));
            // Checked without waiting, so the toast shows while the screen is being set up.
            assertTrue(ShadowToast.showedToast(told[i]));
            assertTrue(result.isFinishing());
        }
        // All three results post 8000 whatever their code, unlike a paid Alipay purchase, which
        // posts 9000.
        assertTrue(AppTestSupport.await(() -> payFinish.size() == 3 && payFinish.stream().allMatch("8000"::equals)));
    }
}
