// Stand-in for the SL SDK OLAP business layer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class OlapBusinessLayer extends BusinessLayer {
	private String connectionPath;

	public String getConnectionPath() {
		return connectionPath;
	}
}
