// Stand-in for the SL SDK source of a multi-source data foundation, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class DataFederatorSourceInfo {
	private String shortName;
	private String connectionPath;

	public String getShortName() {
		return shortName;
	}

	public String getConnectionPath() {
		return connectionPath;
	}
}
