/*
 * Drives code login, password login, first-login password setup, the one-tap and WeChat buttons,
 * and the logged-out gates against the test server. Screens are opened from started intents with
 * AccountTest.open, and sendCodeAndRead returns the code that was sent. Outcomes are checked
 * through UserUtils, toast texts, activity results, and direct calls on the net layer's service.
 * The setUp method logs no one in, so the gate test sees a logged-out user.
 */
package com.sysato;

import android.app.Activity;
import android.widget.EditText;

import com.sysato.activity.DialogActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.LoginByAccountActivity_;
import com.sysato.activity.SetPassWordActivity_;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.Base64Util;
import com.sysato.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static com.sysato.AccountTest.await;
import static com.sysato.AccountTest.open;
import static com.sysato.AccountTest.sendCodeAndRead;
import static com.sysato.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by code and by password, the one-tap and third-party logins, the logged-out gates. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
        UserUtils.saveFirstOpen(false);
    }

    /**
     * Casts the found view to EditText, so the id must belong to an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void codeLoginKeepsTheUserAndReturnsToThePayingCaller() {
        Activity host = AccountTest.host();
        ActivityUtil.goLoginPay(host);
        // goLoginPay starts the login for a result with request code 200, which is checked before
        // the screen is built.
        assertEquals(200, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        LoginActivity_ login = open(host);
        AppTestSupport.assertShown(login.findViewById(R.id.login_submit));
        type(login, R.id.login_phone, "13500135011");
        String code = sendCodeAndRead(login, R.id.login_send_code, "13500135011");
        type(login, R.id.login_code, code);
        login.findViewById(R.id.login_submit).performClick();
        // Submitting is asynchronous; finishing signals that the login answer was handled.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserUtils.isLogin());
        assertEquals("10011", UserUtils.getUserId());
        // The kept token is the one the net layer sends: the server knows the caller.
        MeInfoDetialsEntitty me = WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails("").blockingFirst();
        assertEquals("10011", me.getData().getUserid());
    }

    @Test
    public void firstCodeLoginMakesTheUserWhoIsAskedToSetAPassword() {
        LoginActivity_ login = open(ActivityUtil::goLogin);
        type(login, R.id.login_phone, "15800000001");
        type(login, R.id.login_code, sendCodeAndRead(login, R.id.login_send_code, "15800000001"));
        login.findViewById(R.id.login_submit).performClick();
        await(login::isFinishing);
        assertEquals("15800000001", UserUtils.getUserPhone());
        // The dialog screen is opened from the finished login, and its read button leads to
        // SetPassWordActivity_.
        DialogActivity_ ask = open(login);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_news_read).performClick();
        SetPassWordActivity_ set = open(ask);
        type(set, R.id.login_new_pwd, "first123");
        set.findViewById(R.id.login_button).performClick();
        await(set::isFinishing);
        assertEquals("设置成功", toast());
        // blockingFirst rethrows an error the observable emits, so a failing login request with
        // the new password fails the test.
        WebServiceManager.getInstance().getApiPostServiceN().goLogin("15800000001", "", Base64Util.getStringToBase64("first123")).blockingFirst();
    }

    @Test
    public void accountLoginFromTheLoginScreen() {
        Activity host = AccountTest.host();
        ActivityUtil.goLogin(host);
        // The controller is kept so that the code login can be paused and resumed after the
        // account login.
        ActivityController<LoginActivity_> controller = Robolectric.buildActivity(LoginActivity_.class,
                shadowOf(host).getNextStartedActivity()).setup();
        LoginActivity_ login = controller.get();
        login.findViewById(R.id.login_by_account).performClick();
        LoginByAccountActivity_ account = open(login);
        AppTestSupport.assertShown(account.findViewById(R.id.account_submit));
        type(account, R.id.account_name, "13500135014");
        type(account, R.id.account_pwd, "123456");
        account.findViewById(R.id.account_submit).performClick();
        await(account::isFinishing);
        assertEquals("10014", UserUtils.getUserId());
        // Back on the code login, it closes too.
        controller.pause().resume();
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneTapAndThirdPartyLoginsAnswerNotSignedIn() {
        LoginActivity_ login = open(ActivityUtil::goLogin);
        login.findViewById(R.id.login_one_key).performClick();
        // The one-tap toast is awaited; the WeChat toast is read straight after its click.
        await(() -> "一键登录不可用，请使用手机号登录".equals(toast()));
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals("授权失败", toast());
        assertFalse(UserUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLoginRefusesAWrongCodeAndEmptyFields() {
        LoginActivity_ login = open(ActivityUtil::goLogin);
        // Fields are checked in order: an empty phone gives the phone toast, and a phone with no
        // code gives the six-digit code toast.
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.login_phone, "13500135011");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入6位验证码", toast());
        String code = sendCodeAndRead(login, R.id.login_send_code, "13500135011");
        // Chooses a code sure to be wrong: if the real code is 000000 it types 000001, otherwise
        // 000000.
        type(login, R.id.login_code, code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_submit).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertFalse(UserUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndEmptyFields() {
        LoginByAccountActivity_ account = open(ActivityUtil::goLoginByAccountActivity);
        // An empty account gives the account toast first, and an account with no password gives
        // the 6-20 character toast.
        account.findViewById(R.id.account_submit).performClick();
        assertEquals("请输入账号", toast());
        type(account, R.id.account_name, "13500135014");
        account.findViewById(R.id.account_submit).performClick();
        assertEquals("请输入6-20位密码", toast());
        type(account, R.id.account_pwd, "654321");
        account.findViewById(R.id.account_submit).performClick();
        await(() -> "密码错误".equals(toast()));
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void loggedOutGatesOpenLoginInstead() {
        // Each entry opens a screen that must redirect to login while no user is logged in; two of
        // them take extra arguments through lambdas.
        List<Consumer<Activity>> gates = Arrays.asList(ActivityUtil::goMyAccountActivity, ActivityUtil::goMyCollectsActivity,
                ActivityUtil::goMyEvaluateActivity, ActivityUtil::goMyReplyListActivity, ActivityUtil::goMyServicesActivity,
                ActivityUtil::goMyOrderListActivity, ActivityUtil::goRechargeRecordsActivity, ActivityUtil::goConsumeRecordsActivity,
                ActivityUtil::goFeedbackActivity, a -> ActivityUtil.goMeInfoDetails(a, null),
                a -> ActivityUtil.goSetPwd(a, "13500135011", "修改密码", false));
        for (Consumer<Activity> gate : gates) {
            // A fresh host per gate makes getNextStartedActivity read the intent that this gate
            // started.
            Activity host = AccountTest.host();
            gate.accept(host);
            assertEquals(LoginActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
