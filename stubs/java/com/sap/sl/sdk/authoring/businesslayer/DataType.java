// Stand-in for the SL SDK business object data type, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class DataType {
	private String name;

	public DataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
