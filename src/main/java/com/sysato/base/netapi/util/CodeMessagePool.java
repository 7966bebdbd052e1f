/*
 * Maps server result codes to client reactions. Code 403 wipes the stored login and cached profile
 * data, opens the login screen and toasts the message, while most other codes only toast it. Two
 * overloads take the code as an int or as a String, and only the int one silences some codes and
 * substitutes the code when no message is given.
 */
package com.sysato.base.netapi.util;

import android.text.TextUtils;

import com.sysato.MainApplication;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.SpUtil;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UserUtils;

/**
 * 这里处理错误码统一返回值
 *
 */

public class CodeMessagePool {
    //无法实例化CodeMessagePoll对象
    private CodeMessagePool() {

    }

    /**
     * An empty or null message falls back to the code's digits, so code 500 with "" toasts "500".
     */
    public static void handleCode(int code, String defaultToast) {
        if (TextUtils.isEmpty(defaultToast)) {
            defaultToast = String.valueOf(code);
        }

        switch (code) {
            case 403://登陆信息过期
                //清除登陆信息，跳转至登陆界面
                UserUtils.saveUser("", "", 0, 0);

                // Six cached preference keys are cleared one by one after the user record is
                // blanked, so no profile or assessment values outlive the expired session.
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "icon");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "name");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_pic");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_invest_type");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_invest_date");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "evaluation_url");
                // The login screen is started from the application instance rather than an
                // activity, so this works from any caller that has no screen of its own.
                ActivityUtil.goLoginV2(MainApplication.getInstance());
                ToastUtil.showToastShort(defaultToast);
                break;

            // Codes 509, 510, 603 and 609 are swallowed here: no toast, no navigation.
            case 509:
                break;
            case 510:
                break;
            case 603:
                break;
            case 609:
                break;
            // Code 905 behaves exactly like the default branch.
            case 905:
                ToastUtil.showToastShort(defaultToast);
                break;
            default:
                ToastUtil.showToastShort(defaultToast);
                break;
        }
    }

    /**
     * Unlike the int overload, this one has no fallback for an empty message, and it toasts every
     * code but "403", including 509 and the other codes the int version silences; a null code
     * makes the String switch throw NullPointerException.
     */
    public static void handleCode(String code, String defaultToast) {
        switch (code) {
            case "403"://登陆信息过期
                //清除登陆信息，跳转至登陆界面
                UserUtils.saveUser("", "", 0, 0);

                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "icon");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "name");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_pic");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_invest_type");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "user_invest_date");
                SpUtil.clear(MainApplication.getInstance().getApplicationContext(), "evaluation_url");
                ActivityUtil.goLoginV2(MainApplication.getInstance());
                ToastUtil.showToastShort(defaultToast);
                break;

            default:
                ToastUtil.showToastShort(defaultToast);
                break;
        }
    }


}
