// Stand-in for the SL SDK SQL data type, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class SQLDataType {
	private String name;

	public SQLDataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
