package com.sysato.net.exception;

import com.orhanobut.logger.Logger;
import com.sysato.base.netapi.util.CodeMessagePool;
import com.sysato.utils.ToastUtil;

/**
 * Error handling for the Retrofit stack; business codes follow the legacy CodeMessagePool ("403" =
 * login expired: the user is cleared and the login screen opens, otherwise the message is shown).
 */
public class ErrorHandlePool {
    private ErrorHandlePool() {
    }

    public static void handleCodeMsg(String code, String msg) {
        if (code == null) {
            ToastUtil.showToastShort(msg);
        } else {
            CodeMessagePool.handleCode(code, msg);
        }
    }

    public static void handleCodeMsg(int code, String msg) {
        CodeMessagePool.handleCode(code, msg);
    }

    /** Shows a toast for a failed request, chosen by the kind of RetrofitException. */
    public static void handleError(Throwable throwable) {
        Logger.e(throwable, "request failed");
        if (throwable instanceof BusinessRuntimeExceptio) {
            BusinessRuntimeExceptio e = (BusinessRuntimeExceptio) throwable;
            handleCodeMsg(e.getCode(), e.getMsg());
        } else if (throwable instanceof BusinessRuntimeException) {
            BusinessRuntimeException e = (BusinessRuntimeException) throwable;
            handleCodeMsg(e.getCode(), e.getMsg());
        } else if (throwable instanceof RetrofitException) {
            RetrofitException e = (RetrofitException) throwable;
            switch (e.getKind()) {
                case NETWORK:
                    ToastUtil.showToastShort("网络连接失败，请检查您的网络设置");
                    break;
                case HTTP:
                    ToastUtil.showToastShort("服务器错误(" + e.getResponse().code() + ")");
                    break;
                case SERVER:
                    ToastUtil.showToastShort("服务器繁忙，请稍后再试");
                    break;
                default:
                    ToastUtil.showToastShort("数据异常，请稍后再试");
                    break;
            }
        } else {
            ToastUtil.showToastShort("请求失败，请稍后再试");
        }
    }
}
