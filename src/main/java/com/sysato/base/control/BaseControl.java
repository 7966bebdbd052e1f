/*
 * Base for controls. It holds the model, the application's NetApi and a MessageProxy, and offers
 * empty lifecycle hooks to override. Results reach the UI as messages with what 0, tagged by arg1:
 * 100 for a toast, 101 for a named method.
 */
package com.sysato.base.control;

import android.os.Message;

import com.sysato.MainApplication;
import com.sysato.base.ModelMap;
import com.sysato.base.netapi.NetApi;
import com.sysato.base.proxy.MessageProxy;

/** 通过MessageProxy向UI发送提示和方法调用消息 */
public class BaseControl implements Cloneable{
	protected ModelMap mModel;
	/**
	 * Read from the application singleton during construction, so the application must be
	 * initialized before any control is created.
	 */
	protected final NetApi api = MainApplication.getInstance().getNetApi();
	protected MessageProxy mMethodCallBack;

	public BaseControl(MessageProxy mMethodCallBack) {
		super();
		this.mMethodCallBack = mMethodCallBack;
	}

	public void onCreate() {

	}

	public void onStart() {

	}

	public void onReStart() {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onStop() {

	}

	public void onDestroyView() {

	}

	public void onDestroy() {
		if (mMethodCallBack != null) {
		}
	}

	public void setModel(ModelMap model) {
		this.mModel = model;
	}

	/**
	 * Every sender needs a non-null mMethodCallBack, although the constructor accepts null.
	 */
	protected void sendToastMessage(String toastStr) {
		Message msg = mMethodCallBack.obtainMessage(0);
		msg.arg1 = 100;// 提示消息
		msg.obj = toastStr;
		mMethodCallBack.sendMessage(msg);
	}

	/**
	 * obj carries an Integer here instead of a String, so the receiver of arg1 100 must handle
	 * both types.
	 */
	protected void sendToastMessage(int toast) {
		Message msg = mMethodCallBack.obtainMessage(0);
		msg.arg1 = 100;// 提示消息
		msg.obj = toast;
		mMethodCallBack.sendMessage(msg);
	}

	protected void sendMessage(String method) {

		Message msg = mMethodCallBack.obtainMessage(0);
		msg.arg1 = 101;// 按方法名回调
		msg.obj = method;
		mMethodCallBack.sendMessage(msg);
	}

}
