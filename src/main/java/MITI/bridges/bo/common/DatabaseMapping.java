package MITI.bridges.bo.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * The data store of a BO connection, built from its database name such as "MS SQL Server 2019".
 */
public class DatabaseMapping extends MIRDataStoreVersion {
	// BO database name prefix, data store type name
	private static final String[][] DATABASES = {
		{ "MS SQL Server", "MS SQL Server" }, { "Microsoft SQL Server", "MS SQL Server" },
		{ "Oracle", "Oracle" }, { "IBM DB2", "DB2" }, { "DB2", "DB2" }, { "Teradata", "Teradata" },
		{ "MySQL", "MySQL" }, { "PostgreSQL", "PostgreSQL" }, { "Sybase", "Sybase" },
		{ "SAP HANA", "SAP HANA" }, { "MS Access", "MS Access" } };
	private static final Pattern VERSION = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?");

	private DatabaseMapping(String dataStoreType, int major, int minor, int release) {
		super(dataStoreType, major, minor, release);
	}

	/**
	 * @return the mapping of a database name, or null when the database is not known
	 */
	public static DatabaseMapping fromDatabaseName(String databaseName) {
		if (databaseName == null)
			return null;
		for (String[] db : DATABASES) {
			if (databaseName.regionMatches(true, 0, db[0], 0, db[0].length())) {
				Matcher m = VERSION.matcher(databaseName.substring(db[0].length()));
				if (!m.find())
					return new DatabaseMapping(db[1], 0, 0, 0);
				return new DatabaseMapping(db[1], number(m.group(1)), number(m.group(2)), number(m.group(3)));
			}
		}
		return null;
	}

	private static int number(String s) {
		return s == null ? 0 : Integer.parseInt(s);
	}

	public String getDataStoreType() {
		return getName();
	}
}
