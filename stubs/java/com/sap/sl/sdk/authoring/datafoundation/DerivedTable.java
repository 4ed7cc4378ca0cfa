// Stand-in for the SL SDK derived table, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class DerivedTable extends Table {
	private String expression;
	private String sourceShortName;

	public String getExpression() {
		return expression;
	}

	public String getSourceShortName() {
		return sourceShortName;
	}
}
