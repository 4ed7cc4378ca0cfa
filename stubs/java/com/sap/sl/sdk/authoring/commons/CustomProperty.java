// Stand-in for the SL SDK custom property, written from the bridge's calls.
package com.sap.sl.sdk.authoring.commons;

public class CustomProperty {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
