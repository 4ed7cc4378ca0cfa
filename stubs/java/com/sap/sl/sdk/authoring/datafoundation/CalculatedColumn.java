// Stand-in for the SL SDK calculated column, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class CalculatedColumn extends Column {
	private String expression;

	public String getExpression() {
		return expression;
	}
}
