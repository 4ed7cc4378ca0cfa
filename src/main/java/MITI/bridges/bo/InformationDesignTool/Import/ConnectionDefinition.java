package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.bridges.bo.common.DatabaseMapping;

import com.sap.sl.sdk.authoring.connection.Connection;
import com.sap.sl.sdk.authoring.connection.DatabaseConnection;
import com.sap.sl.sdk.authoring.connection.OlapConnection;

/**
 * What the import keeps of a connection. The values are copied out of the SDK connection when it
 * is set, because the connection is closed right after.
 */
class ConnectionDefinition {
	private String name;
	private String description;
	private String datasource;
	private DatabaseMapping databaseMapping;
	// store type of the MIR store connection: 1 relational, 2 OLAP, 0 unknown (an unresolved shortcut)
	private byte storeType;

	public void setConnection(Connection connection) {
		name = connection.getName();
		description = connection.getDescription();
		if (connection instanceof DatabaseConnection) {
			DatabaseConnection dbConnection = (DatabaseConnection) connection;
			datasource = dbConnection.getDataSource();
			databaseMapping = DatabaseMapping.fromDatabaseName(dbConnection.getDatabaseName());
			storeType = (byte) (connection instanceof OlapConnection ? 2 : 1);
		}
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDatasource() {
		return datasource;
	}

	public DatabaseMapping getDatabaseMapping() {
		return databaseMapping;
	}

	public byte getStoreType() {
		return storeType;
	}
}
