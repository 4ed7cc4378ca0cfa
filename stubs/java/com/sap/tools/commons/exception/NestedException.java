// Stand-in for the SDK tools' base exception, written from the bridge's calls.
package com.sap.tools.commons.exception;

public class NestedException extends Exception {
	public NestedException(String message) {
		super(message);
	}

	public NestedException(String message, Throwable cause) {
		super(message, cause);
	}
}
