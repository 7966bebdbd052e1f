/*
 * Checked exception signalling that the network is unavailable. DialogControl turns it into an
 * onNetWorkError callback instead of a toast.
 */
package com.sysato.base.exception;

public class CommonNetworkDisableException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommonNetworkDisableException() {
		super();
	}

	public CommonNetworkDisableException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CommonNetworkDisableException(String detailMessage) {
		super(detailMessage);
	}

	public CommonNetworkDisableException(Throwable throwable) {
		super(throwable);
	}
	
}
