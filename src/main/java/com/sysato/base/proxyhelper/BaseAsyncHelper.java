/*
 * Links a screen object (R) to its control object (T), which it builds by reflection. On create,
 * or on resume when nothing is built yet, it reads the generic superclass of the screen class and
 * up to two of its ancestors for a type argument that is BaseControl or a subclass up to two
 * levels deep. It builds that type through ControlFactory with a new MessageProxy around the
 * shared handler and gives it a fresh ModelMap. Other lifecycle calls go to the control only when
 * one exists. Toasts and method names go out through the proxy as what-0 messages, told apart by
 * arg1 100 or 101.
 */
package com.sysato.base.proxyhelper;

import android.content.Context;
import android.os.Message;

import com.sysato.base.ControlFactory;
import com.sysato.base.IActivityFragment;
import com.sysato.base.ModelMap;
import com.sysato.base.control.BaseControl;
import com.sysato.base.handler.BaseHandler;
import com.sysato.base.proxy.MessageProxy;
import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 代理类 中转control和Producer
 *
 */

public abstract class BaseAsyncHelper<T extends BaseControl, R extends IActivityFragment> {
    /**
     * Null until a control has been built; every lifecycle method checks it before calling
     * through.
     */
    protected T mControl;
    /**
     * Rebuilt on each reflection attempt, so after init it is the proxy handed to the control that
     * was found.
     */
    protected MessageProxy messageProxy;
    protected BaseHandler mHandler;
    protected R mReferenceObj;
    protected ModelMap mModel;

    /**
     * Only stores the screen and handler; nothing is built until onCreate or onResume runs.
     */
    public BaseAsyncHelper(R referenceObj, BaseHandler handler) {
        mReferenceObj = referenceObj;
        mHandler = handler;
    }

    public T getCurrentRontrol() {
        return mControl;
    }

    public MessageProxy getMessageProxy() {
        return messageProxy;
    }

    public ModelMap getModelMap() {
        return mModel;
    }

    public Context getContext() {
        return mHandler.getContext();
    }

    /**
     * Reflection failures are logged and turned into a toast; the control's onCreate runs only if
     * a control was found.
     */
    public void onCreate() {
        try {
            controlInit();
        } catch (Exception e) {
            e.printStackTrace();
            dealException(e);
        }
        if (null != mControl) {
            mControl.onCreate();
        }

    }


    /**
     * Only these four reflective exception types produce a toast; any other exception is printed
     * and then dropped.
     */
    private void dealException(Exception e) {
        if (e instanceof NoSuchMethodException) {
            sendToastMessage("NoSuchMethodException");
        } else if (e instanceof InvocationTargetException) {
            sendToastMessage("InvocationTargetException");
        } else if (e instanceof InstantiationException) {
            sendToastMessage("InstantiationException");
        } else if (e instanceof IllegalAccessException) {
            sendToastMessage("IllegalAccessException");
        }
    }

    public void onStart() {
        if (null != mControl) {
            mControl.onStart();
        }
    }

    public void onReStart() {
        if (null != mControl) {
            mControl.onReStart();
        }
    }

    /**
     * The build is retried lazily when the control or proxy is missing, and the control's onResume
     * is called only inside that branch, so an already built control gets no onResume from here.
     */
    public void onResume() {
        if (null == mControl || messageProxy == null) {
            try {
                controlInit();
            } catch (Exception e) {
                e.printStackTrace();
                dealException(e);
            }
            mControl.onResume();
        }

    }

    public void onPause() {
        if (null != mControl) {
            mControl.onPause();
        }

    }

    public void onStop() {
        if (null != mControl) {
            mControl.onStop();
        }
    }

    public void onDestroy() {
        if (null != mControl) {
            mControl.onDestroy();
        }

    }

    /**
     * 初始化control
     */
    private void controlInit() throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        // The search tries the screen class first, then its parent and grandparent; for MyActivity
        // extends BaseActivity<MyControl>, the first call already finds MyControl.
        Class<?> clazz = mReferenceObj.getClass();
        generateControl(clazz);
        if (null == mControl) {
            generateControl(clazz.getSuperclass());
        }
        if (null == mControl) {
            generateControl(clazz.getSuperclass().getSuperclass());
        }
    }


    /**
     * Reads the generic superclass of the class given, not the class itself, so the type arguments
     * come from what that class extends.
     */
    private void generateControl(Class clazz) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        long currentTime = System.currentTimeMillis();
        messageProxy = new MessageProxy(mHandler);
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] arrayClasses = p.getActualTypeArguments();
            for (Type item : arrayClasses) {
                if (item instanceof Class) {
                    Class<T> tClass = (Class<T>) item;
                    // A type argument counts only if it is BaseControl, a direct subclass or a
                    // grandchild of it; other arguments, such as a model type, are skipped.
                    if (tClass.equals(BaseControl.class) || (tClass.getSuperclass() != null && tClass.getSuperclass().equals(BaseControl.class))|| (tClass.getSuperclass().getSuperclass() != null && tClass.getSuperclass().getSuperclass().equals(BaseControl.class))) {
                        mControl = (T) ControlFactory.getInstance(tClass, messageProxy);
                        // If the factory returns null, mControl stays null and controlInit goes on
                        // to the next ancestor.
                        if (mControl == null)
                            return;
                        // Each control built gets its own new ModelMap, which this helper also
                        // exposes through getModelMap.
                        mModel = new ModelMap();
                        mControl.setModel(mModel);
                        Logger.i("Create " + clazz.getSimpleName() + " instance Consume times ------------------->" + (System.currentTimeMillis() - currentTime) + "ms");
                        break;
                    }
                }
            }
        }
    }


    /**
     * Toast messages use what 0 with arg1 100 and carry the text in obj.
     */
    protected void sendToastMessage(String toast) {
        Message msg = messageProxy.obtainMessage(0);
        msg.arg1 = 100;
        msg.obj = toast;
        messageProxy.sendMessage(msg);
    }

    /**
     * Same toast marker, but obj carries a boxed Integer instead of text.
     */
    protected void sendToastMessage(int toast) {
        Message msg = messageProxy.obtainMessage(0);
        msg.arg1 = 100;
        msg.obj = toast;
        messageProxy.sendMessage(msg);
    }

    /**
     * arg1 101 marks a method-name message rather than a toast.
     */
    protected void sendMessage(String method) {
        Message msg = messageProxy.obtainMessage(0);
        msg.arg1 = 101;
        msg.obj = method;
        messageProxy.sendMessage(msg);

    }

}
