/*
 * Robolectric tests that drive the account screens end to end: each test builds real activities,
 * clicks their views, follows the intents they start through open or startedClass, and checks both
 * what the views show and what the server holds, read back through the app's own
 * WebServiceManager. Tests share two kinds of state: the server from AppTestSupport.server() and
 * the user that UserUtils keeps, which login fills in before most tests open a screen. Network
 * answers arrive asynchronously, so checks that depend on them poll with await rather than
 * asserting at once. The static helpers are package-visible so other test classes can reuse them.
 */
package com.sysato;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysato.activity.AccountBindingActivity_;
import com.sysato.activity.CapitalAtivity_;
import com.sysato.activity.CheckPhoneConnectedActivity_;
import com.sysato.activity.ConnectPhoneActivity_;
import com.sysato.activity.ConsumeRecordsActivity_;
import com.sysato.activity.CustomServiceActivity_;
import com.sysato.activity.FeedbackActivity_;
import com.sysato.activity.InvestmentStyleActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.MeInfoActivity_;
import com.sysato.activity.MeInfoDetailActivity_;
import com.sysato.activity.MessageCenterActivity_;
import com.sysato.activity.ModifyNameActivity_;
import com.sysato.activity.ModifySignActivity_;
import com.sysato.activity.MyCollectionActivity_;
import com.sysato.activity.MyEvaluateActivity_;
import com.sysato.activity.MyFollowActivity_;
import com.sysato.activity.MyOrderListActivity_;
import com.sysato.activity.MyReplyListActivity_;
import com.sysato.activity.MyServicesActivity_;
import com.sysato.activity.NewPhoneConnectedActivity_;
import com.sysato.activity.ReSetPassWordActivity_;
import com.sysato.activity.SetPassWordActivity_;
import com.sysato.activity.SettingActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.activity.SystermMessageActivity_;
import com.sysato.module.LoginEntity;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.SectionMultipleSysMessageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.Base64Util;
import com.sysato.utils.SpUtil;
import com.sysato.utils.UserUtils;
import com.sysato.view.chaui.activity.ChatActivity;
import com.sysato.view.chaui.activity.QuestionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: personal centre, profile, settings, password, phone, messages and help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs before each test, so every test starts with the server touched and the same first-open
     * flag.
     */
    @Before
    public void setUp() {
        // The returned server is dropped; the call is made so the server exists before any
        // activity is built and makes requests.
        AppTestSupport.server();
        // Saved fresh each time so no test depends on the flag an earlier test left behind.
        UserUtils.saveFirstOpen(false);
    }

    // ---- helpers shared with LoginTest ----

    static void await(BooleanSupplier condition) {
        // AppTestSupport.await reports a timeout by returning false; asserting it turns a
        // condition that never becomes true into a failure instead of a silent pass.
        assertTrue(AppTestSupport.await(condition));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A bare activity that only serves as the caller for ActivityUtil's navigation methods, so the
     * intent they start can be read from its shadow.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that from started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be opened only once; a second call sees the next intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            // The cast is unchecked: if the caller expects another type, the ClassCastException
            // only appears where the result is assigned.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Building with the started intent keeps the extras the source screen added, so the
            // new screen reads the same arguments it would in the app.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so callers need not declare the checked exception and
            // the test still fails.
            throw new AssertionError(e);
        }
    }

    /** Builds the screen that go(host) starts. */
    static <T extends Activity> T open(Consumer<Activity> go) {
        Activity host = host();
        // go starts exactly one screen from the fresh host; open then reads and consumes that
        // intent.
        go.accept(host);
        return open(host);
    }

    /**
     * Also consumes the started intent, so repeated calls each check a new start; with nothing
     * started it returns null, which makes a following assertEquals fail with a readable message
     * instead of throwing.
     */
    static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the screen's send-code view and reads the code the stand-in SMS gateway sent. */
    static String sendCodeAndRead(Activity a, int sendId, String phone) {
        // Read before the click so the wait can tell a newly sent code from an older one; on a
        // first send before is null and any code ends the wait.
        String before = AppTestSupport.server().lastVerifyCode(phone);
        a.findViewById(sendId).performClick();
        await(() -> !Objects.equals(before, AppTestSupport.server().lastVerifyCode(phone)));
        return AppTestSupport.server().lastVerifyCode(phone);
    }

    /** Logs in through the app's net layer and keeps the user as the login screen does. */
    static void login(String phone) {
        // blockingFirst makes the request synchronous, so the user is saved before the test opens
        // any screen.
        LoginEntity e = WebServiceManager.getInstance().getApiPostServiceN()
                .goLogin(phone, "", Base64Util.getStringToBase64("123456")).blockingFirst();
        // Keeps id, token and phone from the login answer in UserUtils, where the screens and
        // later requests in the test read them.
        UserUtils.saveUser(e.getData().getUserid(), e.getData().getToken(), e.getData().getPhone(), 1);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the screen lacks it.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the profile straight from the server, so edits can be checked independently of what
     * any screen shows.
     */
    private static MeInfoDetialsEntitty.DataBean profile() {
        return WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails("").blockingFirst().getData();
    }

    // ---- personal centre ----

    @Test
    public void homeAvatarOpensThePersonalCentreWhichAsksLoggedOutUsersToLogIn() {
        // No login has happened in this test, so the personal centre must show its logged-out
        // layout.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.iv_main).performClick();
        MeInfoActivity_ me = open(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.layout_login).getVisibility());
        AppTestSupport.assertShown(me.findViewById(R.id.view_go_login));
        AppTestSupport.assertShown(me.findViewById(R.id.fragment_me_info));
        me.findViewById(R.id.view_go_login).performClick();
        // The login view must start the login screen rather than any of the logged-in screens.
        assertEquals(LoginActivity_.class.getName(), startedClass(me));
    }

    @Test
    public void personalCentreShowsTheUserAndOpensItsScreens() {
        // Logging in first makes the personal centre load this user's profile and show the
        // logged-in layout.
        login("13500135014");
        MeInfoActivity_ me = open(ActivityUtil::goMeInfo);
        // The coin label only gets its suffix once the profile request has answered, so waiting
        // for it keeps the next asserts from racing the network.
        await(() -> text(me, R.id.tvMyCoins).endsWith("金币"));
        assertEquals("常问客服", text(me, R.id.fragment_me_title));
        assertEquals("0金币", text(me, R.id.tvMyCoins));
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_login).getVisibility());
        AppTestSupport.assertShown(me.findViewById(R.id.tvMyCoins));
        AppTestSupport.assertShown(me.findViewById(R.id.fragment_me_info));
        // Pairs each clickable view id with the activity its click must start; view_calender
        // shares SettingActivity_ with the settings entry, and the disclaimer and about-us entries
        // both open SpecialWebActivity.
        Object[][] rows = {
                {R.id.fragment_me_follow, MyFollowActivity_.class}, {R.id.fragment_me_service, MyServicesActivity_.class},
                {R.id.fragment_me_collect, MyCollectionActivity_.class}, {R.id.fragment_me_comment, MyEvaluateActivity_.class},
                {R.id.fragment_me_ask, MyReplyListActivity_.class}, {R.id.fragment_me_order, MyOrderListActivity_.class},
                {R.id.fragment_me_consume, ConsumeRecordsActivity_.class}, {R.id.fragment_me_help, FeedbackActivity_.class},
                {R.id.fragment_me_setting, SettingActivity_.class}, {R.id.view_calender, SettingActivity_.class},
                {R.id.fragment_me_account, SetPassWordActivity_.class}, {R.id.fragment_me_info, MeInfoDetailActivity_.class},
                {R.id.fragment_me_disclaimer, SpecialWebActivity.class}, {R.id.fragment_me_about_us, SpecialWebActivity.class},
                {R.id.me_chat, ChatActivity.class}};
        // startedClass consumes each intent, so every row checks only the start its own click
        // caused.
        for (Object[] row : rows) {
            me.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), startedClass(me));
        }
    }

    // ---- profile ----

    /** Opens the profile from the personal centre, with the profile it loaded. */
    private static MeInfoDetailActivity_ openProfile() {
        // The profile screen is reached by clicking through the personal centre, as a user would.
        MeInfoActivity_ me = open(ActivityUtil::goMeInfo);
        // The entry is clicked only after the personal centre has loaded the user.
        await(() -> text(me, R.id.tvMyCoins).endsWith("金币"));
        me.findViewById(R.id.fragment_me_info).performClick();
        MeInfoDetailActivity_ detail = open(me);
        // The area label is empty until the profile has been read, so a non-empty label marks the
        // screen as loaded.
        await(() -> !text(detail, R.id.set_up_user_aera).isEmpty());
        return detail;
    }

    /**
     * Opens the profile's city picker, which shows the saved region preselected, picks the city at
     * index under that province and waits for the screen to show the saved region.
     */
    private static void pickCity(MeInfoDetailActivity_ detail, String shown, int index, String region) {
        // The click opens the picker as a popup window, read back from the application's shadow.
        detail.findViewById(R.id.set_up_user_aera_layout).performClick();
        // The popup's first child holds the action row and its second child the province and city
        // pickers, in that order.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker province = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        NumberPicker city = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(1);
        // The preselected pair is built as province, a hyphen and city, so a saved Ningbo in
        // Zhejiang reads as "浙江-宁波".
        assertEquals(shown, province.getDisplayedValues()[province.getValue()] + "-" + city.getDisplayedValues()[city.getValue()]);
        // index selects among the cities of the preselected province; the province is left
        // unchanged.
        city.setValue(index);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // The screen shows the new region only after the save has gone through, so the wait covers
        // the request.
        await(() -> region.equals(text(detail, R.id.set_up_user_aera)));
    }

    /** Runs the screen detail started for a result, lets act finish it and hands its result back. */
    private static <T extends Activity> void forResult(Activity detail, Consumer<T> act) {
        // Peeked rather than taken, because open must still take the same intent; the kept request
        // is needed to deliver the result back.
        ShadowActivity.IntentForResult started = shadowOf(detail).peekNextStartedActivityForResult();
        T screen = open(detail);
        act.accept(screen);
        // The screen finishes itself once act has saved or chosen something; waiting for that
        // makes its result code and intent final.
        await(screen::isFinishing);
        // Delivers the finished screen's result to detail's result handling, as the system would
        // on returning.
        shadowOf(detail).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Fills the field to its limit and types one more character at the end, as a keyboard does: the field keeps its limit. */
    static void typeOnePast(EditText field, int limit) {
        // new char[limit] is all '\0', so replacing it yields limit copies of '好'; for limit 8
        // that is eight characters.
        field.setText(new String(new char[limit]).replace('\0', '好'));
        // The cursor must sit at the end so the append behaves like typing after the last
        // character.
        field.setSelection(limit);
        field.getText().append("多");
        // The field's own length limit must drop the extra character, leaving the count unchanged.
        assertEquals(limit, field.length());
    }

    @Test
    public void profileEditsNameSignatureSexCityStyleAndCapital() {
        login("13500135011");
        MeInfoDetailActivity_ detail = openProfile();
        // These starting values are what the server holds for this phone before the test edits
        // anything.
        assertEquals("资料达人", text(detail, R.id.set_up_user_name));
        assertEquals("浙江-宁波", text(detail, R.id.set_up_user_aera));
        assertEquals("慢慢变富", text(detail, R.id.set_up_user_sign));
        AppTestSupport.assertShown(detail.findViewById(R.id.set_up_user_sign));

        detail.findViewById(R.id.set_up_user_name_layout).performClick();
        AccountTest.<ModifyNameActivity_>forResult(detail, s -> {
            // The name field must hold no more than 8 characters.
            typeOnePast(s.findViewById(R.id.modify_name_txt), 8);
            type(s, R.id.modify_name_txt, "改过的名");
            // On these edit screens the view with id consume_record submits the typed text.
            s.findViewById(R.id.consume_record).performClick();
        });
        assertEquals("改过的名", text(detail, R.id.set_up_user_name));

        detail.findViewById(R.id.set_up_user_sign_layout).performClick();
        AccountTest.<ModifySignActivity_>forResult(detail, s -> {
            // The signature field allows up to 80 characters.
            typeOnePast(s.findViewById(R.id.modify_name_txt), 80);
            type(s, R.id.modify_name_txt, "长期持有");
            s.findViewById(R.id.consume_record).performClick();
        });
        assertEquals("长期持有", text(detail, R.id.set_up_user_sign));

        detail.findViewById(R.id.set_up_user_sex_layout).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry of the sex popup stores gender "1" on the server, as the wait below
        // checks.
        items.getChildAt(0).performClick();
        // Polls the server because the gender save answers asynchronously.
        await(() -> "1".equals(profile().getGender()));

        // Starts from the saved "浙江-宁波"; city index 0 of that province is saved as "浙江-杭州".
        pickCity(detail, "浙江-宁波", 0, "浙江-杭州");

        detail.findViewById(R.id.set_up_user_style_layout).performClick();
        AccountTest.<InvestmentStyleActivity_>forResult(detail, s -> {
            RecyclerView grid = s.findViewById(R.id.gv_patrol_item);
            // The grid must have its 6 styles and at least one laid-out row before a child can be
            // clicked.
            await(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() > 0);
            AppTestSupport.assertFirstRowShown(grid);
            // Clicking the fourth style's description toggles it; with this user the saved styles
            // become "2,4".
            grid.getChildAt(3).findViewById(R.id.tv_des).performClick();
            s.findViewById(R.id.consume_record).performClick();
        });
        assertEquals("2,4", profile().getInvestmentStyle());

        detail.findViewById(R.id.set_up_user_money_account_layout).performClick();
        AccountTest.<CapitalAtivity_>forResult(detail, s -> {
            ListView list = s.findViewById(R.id.capital_list);
            // A row click alone saves and closes the capital screen, with no submit view.
            shadowOf(list).performItemClick(4);
        });
        // The fifth row, index 4, is stored as capital "5", one more than its index, and the
        // screen shows entry 4 of setup_capital_array.
        assertEquals("5", profile().getCapital());
        assertEquals(detail.getResources().getStringArray(R.array.setup_capital_array)[4], text(detail, R.id.set_up_user_money_account));
        // Name and signature are checked again at the end, so the later saves of sex, city, style
        // and capital must not have overwritten them.
        assertEquals("长期持有", profile().getAutograph());
        assertEquals("改过的名", profile().getNickname());
    }

    @Test
    public void profileAvatarIsCroppedUploadedToTheStorageAndSaved() throws Exception {
        login("13800138000");
        // Granted up front so taking and storing the photo does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeInfoDetailActivity_ detail = openProfile();
        // a city change first: the avatar's save after it patches no city
        pickCity(detail, "浙江-杭州", 1, "浙江-宁波");
        // Changes the nickname on the server behind the screen's back; the screen can only show it
        // if the avatar save reloads the profile.
        WebServiceManager.getInstance().getApiPostServiceN()
                .getModifyMeInfo(UserUtils.getUserId(), "", "头像之后", "", 0, 0, 0, "", "").blockingFirst();
        // Kept to detect when the server stores a new picture address.
        String before = profile().getUserpic();
        detail.findViewById(R.id.set_up_user_header_layout).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the chooser starts the camera for a result.
        shadowOf(choose).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A 64 by 64 bitmap in the "data" extra is how the camera intent returns a thumbnail, so
        // the screen receives a real image to crop and upload.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        await(() -> !before.equals(profile().getUserpic()));
        String url = profile().getUserpic();
        // The new picture must live under the server's header/ path.
        assertTrue(url, url.startsWith(AppTestSupport.server().baseUrl() + "header/"));
        // Reading at least one byte shows the uploaded file can really be fetched from that
        // address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // the save loads the profile again, with what the server holds now
        await(() -> "头像之后".equals(text(detail, R.id.set_up_user_name)));
    }

    @Test
    public void accountBindingShowsThePhoneAndAsksThePlatformToSignIn() {
        login("13500135011");
        MeInfoDetailActivity_ detail = openProfile();
        detail.findViewById(R.id.set_up_user_account_connect).performClick();
        AccountBindingActivity_ binding = open(detail);
        // The phone is masked to its first three and last four digits: 13500135011 shows as
        // 135****5011.
        assertEquals("135****5011", text(binding, R.id.binding_phone_text));
        assertEquals("未绑定", text(binding, R.id.binding_wx_text));
        binding.findViewById(R.id.binding_wx).performClick();
        // Under Robolectric no platform client answers, so the sign-in request ends with this
        // toast.
        assertEquals("授权失败", toast());
        binding.findViewById(R.id.binding_phone).performClick();
        // Tapping the phone row leads to the check screen for the bound number.
        assertEquals(CheckPhoneConnectedActivity_.class.getName(), startedClass(binding));
    }

    // ---- settings ----

    @Test
    public void settingsClearCacheCheckUpdateShareAndAgreements() throws Exception {
        // Opened without login, so the logout entry must stay hidden.
        SettingActivity_ set = open(ActivityUtil::goSetting);
        assertEquals(View.GONE, set.findViewById(R.id.text_login_out).getVisibility());
        // A 4096-byte file gives the cache something to clear.
        try (FileOutputStream out = new FileOutputStream(new File(set.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        set.findViewById(R.id.text_clear_cache).performClick();
        // After clearing, the size label reads "0K" and the cache directory is empty.
        assertEquals("0K", text(set, R.id.set_up_user_style));
        AppTestSupport.assertShown(set.findViewById(R.id.set_up_user_style));
        assertEquals(0, set.getCacheDir().listFiles().length);

        set.findViewById(R.id.text_update).performClick();
        // The update check answers asynchronously with the up-to-date toast.
        await(() -> "你使用的已经是最新版本".equals(toast()));

        set.findViewById(R.id.text_recommend_friends).performClick();
        // The share board opens as a dialog; the wait ends once that dialog contains the friends
        // share target.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixin_friends) != null);
        Dialog board = ShadowDialog.getLatestDialog();
        AppTestSupport.assertShown(board.findViewById(R.id.view_share_weixin_friends));
        board.findViewById(R.id.view_share_weixin_friends).performClick();
        // With no client installed the share stops at a toast and the board closes.
        assertEquals("请先安装微信客户端", toast());
        assertFalse(board.isShowing());

        // Both the agreement and the privacy entry open SpecialWebActivity.
        set.findViewById(R.id.tv_agrement).performClick();
        assertEquals(SpecialWebActivity.class.getName(), startedClass(set));
        set.findViewById(R.id.tv_secret).performClick();
        assertEquals(SpecialWebActivity.class.getName(), startedClass(set));
    }

    @Test
    public void logoutClearsTheUserAndGoesHome() {
        login("13500135014");
        // Kept so it can be restored after logout, to show the server no longer accepts it.
        String token = UserUtils.getUserToken();
        // A stored "name" value lets the test check that logout also clears it.
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "name", "微信昵称");
        SettingActivity_ set = open(ActivityUtil::goSetting);
        assertEquals(View.VISIBLE, set.findViewById(R.id.text_login_out).getVisibility());
        set.findViewById(R.id.text_login_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        String assent = set.getString(R.string.assent);
        // The confirm button is found by its text, the assent string, since the dialog's views are
        // reached through its window.
        clickText(ask.getWindow().getDecorView(), assent);
        // Logout completes asynchronously, so the test waits until UserUtils no longer reports a
        // login.
        await(() -> !UserUtils.isLogin());
        assertEquals(MainActivity_.class.getName(), startedClass(set));
        assertEquals("", UserUtils.getUserId());
        assertEquals("", UserUtils.getUserPhone());
        assertEquals("", SpUtil.getString(set, "name", ""));
        // The server forgot the token too.
        UserUtils.saveToken(token);
        // With the old token put back, the server answers the profile request with code "401".
        assertEquals("401", WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails("").blockingFirst().getCode());
    }

    /**
     * Searches depth first and clicks the first TextView whose text matches; if its click returns
     * false, the search goes on with the following views.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- password ----

    @Test
    public void changePasswordWithCodeFromThePersonalCentre() {
        // Logs in first, so the password screen shows this user's masked phone.
        login("13500135012");
        MeInfoActivity_ me = open(ActivityUtil::goMeInfo);
        await(() -> text(me, R.id.tvMyCoins).endsWith("金币"));
        me.findViewById(R.id.fragment_me_account).performClick();
        SetPassWordActivity_ set = open(me);
        assertEquals("135****5012", text(set, R.id.set_pwd_phone));
        AppTestSupport.assertShown(set.findViewById(R.id.login_new_pwd));
        // The code the server sent for this phone is read back and typed in, as a user would.
        String code = sendCodeAndRead(set, R.id.login_get_code, "13500135012");
        type(set, R.id.login_password, code);
        type(set, R.id.login_new_pwd, "abc888");
        set.findViewById(R.id.login_button).performClick();
        // The screen closes after a successful change, and only then is the toast checked.
        await(set::isFinishing);
        assertEquals("设置成功", toast());
        // Logging in with the new password shows the server stored it; the answer itself is not
        // checked further.
        WebServiceManager.getInstance().getApiPostServiceN().goLogin("13500135012", "", Base64Util.getStringToBase64("abc888")).blockingFirst();
    }

    @Test
    public void forgotPasswordFromTheLoginScreen() {
        // Reached from the login screen with no user logged in, so the phone number must be typed.
        LoginActivity_ login = open(ActivityUtil::goLogin);
        login.findViewById(R.id.login_forget_pwd).performClick();
        ReSetPassWordActivity_ reset = open(login);
        type(reset, R.id.login_phone_num, "13500135015");
        String code = sendCodeAndRead(reset, R.id.login_get_code, "13500135015");
        type(reset, R.id.login_password, code);
        type(reset, R.id.login_new_pwd, "reset99");
        reset.findViewById(R.id.login_button).performClick();
        await(reset::isFinishing);
        // The reset screen finishes itself and shows this toast on success.
        assertEquals("重置成功", toast());
        WebServiceManager.getInstance().getApiPostServiceN().goLogin("13500135015", "", Base64Util.getStringToBase64("reset99")).blockingFirst();
    }

    // ---- phone ----

    @Test
    public void changeTheBoundPhoneFromHelp() {
        // The phone change starts from the help screen, which needs this user logged in.
        login("13500135013");
        FeedbackActivity_ help = open(ActivityUtil::goFeedbackActivity);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // More than two rows means the help list has loaded beyond its fixed entries.
        await(() -> list.getAdapter().getItemCount() > 2);
        help.findViewById(R.id.change_phone).performClick();
        CheckPhoneConnectedActivity_ check = open(help);
        // The check screen prefixes the masked bound number with its label.
        assertEquals("已绑定手机号：135****5013", text(check, R.id.check_phone_num));
        check.findViewById(R.id.check_phone_change).performClick();
        NewPhoneConnectedActivity_ bind = open(check);
        // The bind screen first shows the current number unmasked, to verify it before it can be
        // changed.
        assertEquals("13500135013", text(bind, R.id.new_phone_num));
        // The first code confirms the old number.
        type(bind, R.id.new_phone_code, sendCodeAndRead(bind, R.id.new_phone_send_code, "13500135013"));
        bind.findViewById(R.id.new_phone_submit).performClick();
        // Once the old number is confirmed, the field is cleared for the new number.
        await(() -> text(bind, R.id.new_phone_num).isEmpty());
        type(bind, R.id.new_phone_num, "13500135019");
        // A second code, sent to the new number, confirms it.
        type(bind, R.id.new_phone_code, sendCodeAndRead(bind, R.id.new_phone_send_code, "13500135019"));
        bind.findViewById(R.id.new_phone_submit).performClick();
        await(bind::isFinishing);
        // Both the locally saved phone and the server's profile must carry the new number.
        assertEquals("13500135019", UserUtils.getUserPhone());
        assertEquals("13500135019", profile().getPhone());
    }

    @Test
    public void connectPhoneBindsANumberToAnAccountWithoutOne() {
        // A tourist token gives an account with no phone, which is the case this screen handles.
        com.sysato.net.Http.getTouristsToken();
        // The token request is asynchronous, so the test waits until UserUtils holds one.
        await(UserUtils::hasToken);
        ConnectPhoneActivity_ connect = open(ActivityUtil::goConnectPhoneActivity);
        type(connect, R.id.login_phone_num, "13500135020");
        type(connect, R.id.login_password, sendCodeAndRead(connect, R.id.login_get_code, "13500135020"));
        connect.findViewById(R.id.login_button).performClick();
        // A successful bind shows the finish layout with the masked number.
        await(() -> connect.findViewById(R.id.ll_connect_finish).getVisibility() == View.VISIBLE);
        assertEquals("135****5020", text(connect, R.id.connect_num));
        AppTestSupport.assertShown(connect.findViewById(R.id.connect_num));
        // The server's profile must now carry the bound number.
        assertEquals("13500135020", profile().getPhone());
    }

    // ---- messages and help ----

    @Test
    public void systemMessagesAreListedAndMarkedRead() {
        // Logs in as a user who has system messages on the server.
        login("13500135014");
        SystermMessageActivity_ msgs = open(ActivityUtil::goSystermMessageActivity);
        RecyclerView list = msgs.findViewById(R.id.recyclerView);
        // Waits for at least three messages with at least one of them unread, so the read-marking
        // below has something to change.
        await(() -> list.getAdapter().getItemCount() >= 3 && unreadShown(list) > 0);
        AppTestSupport.assertFirstRowShown(list);
        // Tapping the first message opens it in SpecialWebActivity.
        list.getChildAt(0).performClick();
        await(() -> shadowOf(msgs).peekNextStartedActivity() != null);
        assertEquals(SpecialWebActivity.class.getName(), startedClass(msgs));
        // The consume_record view marks every message read; the wait checks both the server and
        // the list.
        msgs.findViewById(R.id.consume_record).performClick();
        await(() -> unread() == 0 && unreadShown(list) == 0);
        // With nothing left unread, a second tap only shows this toast.
        msgs.findViewById(R.id.consume_record).performClick();
        assertEquals("暂无未读消息！", toast());
    }

    /** Unread messages the screen holds. */
    @SuppressWarnings("unchecked")
    private static long unreadShown(RecyclerView list) {
        // Counts the adapter's rows whose nested item, reached through getVideo, has is_unread
        // equal to "1".
        return ((BaseQuickAdapter<SectionMultipleSysMessageItem, ?>) list.getAdapter()).getData().stream()
                .filter(m -> "1".equals(m.getVideo().getIs_unread())).count();
    }

    /**
     * Asks the server for its first page of up to 100 messages and counts those still unread.
     */
    private static long unread() {
        return WebServiceManager.getInstance().getApiPostServiceN().getSysMessageList(1, 100).blockingFirst()
                .getData().stream().filter(m -> "1".equals(m.getIs_unread())).count();
    }

    @Test
    public void helpListsQuestionsAndOpensServiceFeedbackAndPassword() {
        login("13500135014");
        FeedbackActivity_ help = open(ActivityUtil::goFeedbackActivity);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // More than seven rows means the question list has arrived from the server.
        await(() -> list.getAdapter().getItemCount() > 7);
        AppTestSupport.assertFirstRowShown(list);
        help.findViewById(R.id.change_password).performClick();
        Intent pwd = shadowOf(help).getNextStartedActivity();
        assertEquals(SetPassWordActivity_.class.getName(), pwd.getComponent().getClassName());
        // The password entry from help starts the password screen with isHide set to true.
        assertTrue(pwd.getBooleanExtra("isHide", false));
        // Scrolling to the last row makes the list bind it, which is where the service and
        // feedback views live; until then findViewById finds nothing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> help.findViewById(R.id.consume_service) != null);
        help.findViewById(R.id.consume_service).performClick();
        assertEquals(CustomServiceActivity_.class.getName(), startedClass(help));
        help.findViewById(R.id.suggest_feedback).performClick();
        assertEquals(SpecialWebActivity.class.getName(), startedClass(help));
        // The message centre is built on its own, only to check its title.
        MessageCenterActivity_ center = Robolectric.buildActivity(MessageCenterActivity_.class).setup().get();
        assertEquals("消息中心", text(center, R.id.toolbar_username));
    }

    @Test
    public void customServiceSendsAndShowsMessages() {
        login("13500135014");
        Activity host = host();
        // The service phone number travels to the screen as an argument.
        ActivityUtil.goCustomServiceActivity(host, "400-000-0000");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<CustomServiceActivity_> shown = Robolectric.buildActivity(CustomServiceActivity_.class, shadowOf(host).getNextStartedActivity()).setup();
        CustomServiceActivity_ service = shown.get();
        type(service, R.id.messageEt, "发票怎么开？");
        service.findViewById(R.id.sendBtn).performClick();
        ListView list = ((PullToRefreshListView) service.findViewById(R.id.customServiceListView)).getRefreshableView();
        await(() -> "发票怎么开？".equals(lastText(list)));
        AppTestSupport.assertFirstRowShown(list);
        // left and shown again, the chat keeps its messages
        shown.pause().resume();
        // After the pause and resume the last message shown must still be the one sent.
        assertEquals("发票怎么开？", lastText(list));
    }

    /** The text of the last message shown by a chat list (null while it shows none). */
    private static String lastText(ListView list) {
        // PullToRefreshListView can wrap its adapter in a HeaderViewListAdapter; unwrapping keeps
        // header rows out of the count and the last position.
        ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // An empty chat has no last message, so null is returned.
        if (a.getCount() == 0) {
            return null;
        }
        // A fresh row view is built for the last position, so it works even when the row is off
        // screen.
        View row = a.getView(a.getCount() - 1, null, list);
        TextView mine = row.findViewById(R.id.userContent);
        // Rows from the user carry userContent; other rows show their text in the second child,
        // which is read instead.
        return mine != null ? mine.getText().toString() : ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    @Test
    public void chatAndQuestionKeepTheirOwnConversations() {
        login("13500135014");
        // true opens the chat screen with the service number.
        ChatActivity chat = open(a -> ActivityUtil.goServiceActivity(a, true, "400-000-0000", "", ""));
        type(chat, R.id.chat_input, "你好，客服");
        chat.findViewById(R.id.chat_send).performClick();
        ListView chatList = chat.findViewById(R.id.chat_list);
        await(() -> "你好，客服".equals(lastText(chatList)));
        AppTestSupport.assertFirstRowShown(chatList);
        // false opens the question screen instead, with its own image address and id.
        QuestionActivity ask = open(a -> ActivityUtil.goServiceActivity(a, false, "", "http://127.0.0.1/img/col_11.png", "11"));
        assertEquals("提问", text(ask, R.id.chat_title));
        ListView askList = ask.findViewById(R.id.chat_list);
        type(ask, R.id.chat_input, "明天怎么操作？");
        ask.findViewById(R.id.chat_send).performClick();
        await(() -> askList.getAdapter().getCount() > 0);
        // Exactly one message shows that the question screen did not take over the chat's
        // conversation.
        assertEquals(1, askList.getAdapter().getCount());
        assertEquals("明天怎么操作？", lastText(askList));
    }
}
