// Stand-in for the SL SDK table, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;
import java.util.ArrayList;
import java.util.List;

public abstract class Table extends Customizable {
	private List<Column> columns = new ArrayList<>();

	public List<Column> getColumns() {
		return columns;
	}
}
