// Stand-in for the SL SDK SQL join, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class SQLJoin extends Join {
	private String expression;
	private Cardinality cardinality = Cardinality.CUNKNOWN;
	private Table leftTable;
	private Table rightTable;
	private OuterType outerType = OuterType.OUTER_NONE;
	private boolean shortcut;

	public String getExpression() {
		return expression;
	}

	public Cardinality getCardinality() {
		return cardinality;
	}

	public Table getLeftTable() {
		return leftTable;
	}

	public Table getRightTable() {
		return rightTable;
	}

	public OuterType getOuterType() {
		return outerType;
	}

	public boolean isShortcut() {
		return shortcut;
	}
}
