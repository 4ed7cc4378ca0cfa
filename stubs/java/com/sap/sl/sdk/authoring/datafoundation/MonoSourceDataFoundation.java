// Stand-in for the SL SDK single-source data foundation, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class MonoSourceDataFoundation extends DataFoundation {
	private String connectionPath;

	public String getConnectionPath() {
		return connectionPath;
	}
}
