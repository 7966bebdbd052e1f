/*
 * Creates a control bound to a message proxy for SingleControl or DialogControl only. Any other
 * class, or a null proxy, returns null.
 */
package com.sysato.base;

import com.sysato.base.control.BaseControl;
import com.sysato.base.control.DialogControl;
import com.sysato.base.control.SingleControl;
import com.sysato.base.proxy.MessageProxy;

public class ControlFactory {
	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> c, MessageProxy activity) {
		BaseControl control = null;
		if (activity == null)
			return null;
		if (c == SingleControl.class)
			control = new SingleControl(activity);
		else if (c == DialogControl.class)
			control = new DialogControl(activity);
		return (T) control;
	}
}
