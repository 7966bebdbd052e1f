/*
 * Turns failures into UI messages. A disabled network triggers the onNetWorkError method callback,
 * and other network, parsing and I/O errors become toasts.
 */
package com.sysato.base.control;

import android.os.NetworkOnMainThreadException;

import com.sysato.base.exception.CommonNetworkDisableException;
import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.proxy.MessageProxy;

import java.io.IOException;

import org.json.JSONException;

public class DialogControl extends BaseControl {

	public DialogControl(MessageProxy mMethodCallBack) {
		super(mMethodCallBack);
	}

	private void dealException(Exception e) {
		if (e instanceof CommonNetworkDisableException) {
			sendMessage("onNetWorkError");
		} else if (e instanceof CommonOtherException) {
			sendToastMessage("网络错误,请稍候再试");
		} else if (e instanceof JSONException) {
			sendToastMessage("JSONException");
		} else if (e instanceof IOException) {
			sendToastMessage("IOException");
		} else if (e instanceof NetworkOnMainThreadException) {
			// Exception types not listed above produce no message at all.
			sendToastMessage("NetworkOnMainThreadException");
		}
	}

}
