// Stand-in for the SL SDK relational binding, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class RelationalBinding extends Binding {
	private String select = "";
	private String where = "";

	public String getSelect() {
		return select;
	}

	public String getWhere() {
		return where;
	}
}
