// Stand-in for the SL SDK single-value answer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class SingleValueAnswer extends Answer {
	private TypedValue value;

	public TypedValue getValue() {
		return value;
	}
}
