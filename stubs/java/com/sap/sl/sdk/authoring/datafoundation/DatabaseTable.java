// Stand-in for the SL SDK database table, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class DatabaseTable extends Table {
	private String owner;
	private String qualifier;
	private PrimaryKey primaryKey;

	public String getOwner() {
		return owner;
	}

	public String getQualifier() {
		return qualifier;
	}

	public PrimaryKey getPrimaryKey() {
		return primaryKey;
	}
}
