/*
 * Dispatches Android messages to a weakly held target and drops each one when the subclass says
 * the target is unusable. arg1 picks the action: TOAST_MESSAGE shows obj as a short toast, and
 * CALL_BACKMETHOD uses reflection to call a public method on the target whose name is obj.
 */
package com.sysato.base.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysato.base.handler.MessageArg.ARG1;
import com.sysato.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseHandler<Re> extends Handler implements IContext {

    /**
     * The reference is weak so that queued messages don't keep the target alive; once the target
     * is collected, get() yields null.
     */
    protected WeakReference<Re> mReference;

    public BaseHandler(Re activity) {
        mReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Re callClazz = checkAvailability();
        if (callClazz == null)
            return;
        switch (msg.arg1) {
            case ARG1.TOAST_MESSAGE :
                if (msg.obj instanceof String) {
                    ToastUtil.showToastShort(getContext(), msg.obj + "");
                } else if (msg.obj instanceof Integer){
                    ToastUtil.showToastShort(getContext(), getContext().getString((Integer) msg.obj) + "");
                } else {
                    ToastUtil.showToastShort(getContext(), msg.obj + "");
                }
                break;
            case ARG1.CALL_BACKMETHOD :
                invokeMethod(callClazz, msg);
                break;
        }
    }

    private void invokeMethod(Re callClazz, Message msg) {
        Method method;
        try {
            if (msg.obj instanceof String) {
                try {
                    // A method taking one Bundle is tried first and receives msg.getData(), which
                    // Android fills with an empty Bundle when none was set.
                    method = callClazz.getClass().getMethod(msg.obj + "", Bundle.class);
                    if (method == null) {
                        return;
                    }
                } catch (NoSuchMethodException e) {
                    // With no Bundle overload, a no-argument method of the same name is tried; if
                    // that is missing too, its NoSuchMethodException reaches the outer catch.
                    invokeNoArgMethod(callClazz, msg);
                    return;
                }
                method.setAccessible(true);
                method.invoke(callClazz, msg.getData());
            } else {
                ToastUtil.showToastShort(getContext(), "Method error:" + msg.obj);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // A message of exactly "onNetWorkError []" shows a check-your-network prompt instead
            // of the raw exception text.
            if("onNetWorkError []".equals(e.getMessage())) {
                ToastUtil.showToastShort(getContext(), "请检查您的网络设置");
            } else {
                ToastUtil.showToastShort(getContext(), "NoSuchMethodException" + e.getMessage());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ToastUtil.showToastShort(getContext(), "IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // Exceptions thrown inside the callback arrive wrapped, so the toast shows their
            // cause.
            ToastUtil.showToastShort(getContext(), "InvocationTargetException" + e.getCause());
        }
    }

    private void invokeNoArgMethod(Re activity, Message msg) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = activity.getClass().getMethod(msg.obj + "");
        if (method == null) {
            throw new NoSuchMethodException(msg.obj + "");
        }
        method.setAccessible(true);
        method.invoke(activity);
    }

    /**
     * Returns the target when messages may act on it; a null return makes handleMessage drop the
     * message.
     */
    protected abstract Re checkAvailability();
}
