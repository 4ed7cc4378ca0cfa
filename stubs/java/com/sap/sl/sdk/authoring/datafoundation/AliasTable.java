// Stand-in for the SL SDK alias table, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class AliasTable extends Table {
	private Table aliasedTable;

	public Table getAliasedTable() {
		return aliasedTable;
	}
}
