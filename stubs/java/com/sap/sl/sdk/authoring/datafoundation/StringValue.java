// Stand-in for the SL SDK string value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class StringValue extends FlatValue {
	private String value;

	public String getValue() {
		return value;
	}
}
