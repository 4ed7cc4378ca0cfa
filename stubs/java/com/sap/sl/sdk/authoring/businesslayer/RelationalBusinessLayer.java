// Stand-in for the SL SDK relational business layer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class RelationalBusinessLayer extends BusinessLayer {
	private String dataFoundationPath;

	public String getDataFoundationPath() {
		return dataFoundationPath;
	}
}
