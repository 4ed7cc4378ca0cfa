// Stand-in for the SL SDK database connection, written from the bridge's calls.
package com.sap.sl.sdk.authoring.connection;

public abstract class DatabaseConnection extends Connection {
	private String databaseName;
	private String dataSource;

	public String getDatabaseName() {
		return databaseName;
	}

	public String getDataSource() {
		return dataSource;
	}
}
