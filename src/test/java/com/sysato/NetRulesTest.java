/*
 * Unit tests of the request pipeline. A RegEntity response goes through
 * RxFlatMapFunctio.handleWebDataLevelOne into a WebObserve, whose onSuccess or onBusiness records
 * one line in seen. ErrorHandlePool is then checked for the toasts and the logout it produces on
 * failures and codes.
 */
package com.sysato;

import android.app.Activity;

import com.sysato.activity.LoginActivity_;
import com.sysato.module.RegEntity;
import com.sysato.net.exception.ErrorHandlePool;
import com.sysato.net.exception.RetrofitException;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start's requests rest on: the response code check and the error handling. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {
    /**
     * Lines recorded by the observers, in call order; request compares its size to tell when its
     * answer has arrived.
     */
    private final List<String> seen = new ArrayList<>();

    private void request(String code, String msg) {
        int before = seen.size();
        RegEntity response = new RegEntity();
        response.setCode(code);
        response.setMsg(msg);
        // WebObserve takes an activity, so each request gets a freshly set-up one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Observable.just(response).compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<RegEntity>(activity) {
                    @Override
                    public void onSuccess(RegEntity obj) {
                        seen.add("success " + obj.getMsg());
                    }

                    @Override
                    public void onBusiness(String code, String msg) {
                        seen.add("business " + code + " " + msg);
                    }
                });
        // Waits until this request has added its line, so two requests in one test record in
        // order.
        AppTestSupport.await(() -> seen.size() > before);
    }

    @Test
    public void codeZeroPassesTheDataOnAndAnotherCodeReachesOnBusiness() {
        request("0", "ok");
        request("1", "验证码错误");
        assertEquals("success ok", seen.get(0));
        assertEquals("business 1 验证码错误", seen.get(1));
    }

    @Test
    public void failedRequestsAreToldToTheUser() {
        // A network IOException maps to a fixed connection-failure toast, while an ordinary
        // business code shows the server's own message.
        ErrorHandlePool.handleError(RetrofitException.networkError(new IOException("refused")));
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        ErrorHandlePool.handleCodeMsg("2", "参数错误");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginClearsTheUserAndOpensLogin() {
        UserUtils.saveUser("10001", "tok", "13800138000", 1);
        assertTrue(UserUtils.isLogin());
        // Code 403 clears the saved user and starts login from the application context.
        ErrorHandlePool.handleCodeMsg("403", "登录已过期");
        assertFalse(UserUtils.isLogin());
        assertEquals(LoginActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
