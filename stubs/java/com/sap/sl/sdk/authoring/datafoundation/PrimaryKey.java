// Stand-in for the SL SDK primary key, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.ArrayList;
import java.util.List;

public class PrimaryKey {
	private List<Column> columns = new ArrayList<>();

	public List<Column> getColumns() {
		return columns;
	}
}
