/*
 * Checked exception for other failures. DialogControl shows a generic network-error toast for it.
 */
package com.sysato.base.exception;

public class CommonOtherException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommonOtherException(String message) {
		super(message);
	}

	public CommonOtherException() {
		super();
	}

	public CommonOtherException(Throwable throwable) {
		super(throwable);
	}

}
