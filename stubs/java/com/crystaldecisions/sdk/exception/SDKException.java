// Stand-in for the Enterprise SDK exception, written from the bridge's calls.
package com.crystaldecisions.sdk.exception;

public class SDKException extends Exception {
	public SDKException(String message) {
		super(message);
	}
}
