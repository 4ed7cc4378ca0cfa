// Stand-in for the SL SDK column, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;

public abstract class Column extends Customizable {
	private boolean nullable = true;
	private SQLDataType dataType;

	public boolean isNullable() {
		return nullable;
	}

	public SQLDataType getDataType() {
		return dataType;
	}
}
