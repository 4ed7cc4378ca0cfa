// Stand-in for the host framework's expression analyzer database codes (MITI.expression.analyzer), written from the bridge's calls.
package MITI.expression.analyzer;

import java.util.Arrays;
import java.util.List;

public class MIRExpressionAnalyzer {
	public static final int DB_GENERIC = 0, DB_SQLSERVER = 2, DB_SYBASE = 3, DB_ACCESS = 4;

	/** Data store type names in the order of their codes, from 1. */
	private static final List<String> NAMES = Arrays.asList("oracle", "ms sql server", "sybase", "ms access",
		"db2", "teradata", "mysql", "postgresql", "sap hana");

	/** The code of a data store type name (case ignored), else DB_GENERIC. */
	public static int getExpressionDatabaseType(String dataStoreTypeName) {
		return dataStoreTypeName == null ? DB_GENERIC : NAMES.indexOf(dataStoreTypeName.toLowerCase()) + 1;
	}

	/** Whether the database family quotes names in square brackets. */
	public static boolean usesSquareBrackets(int type) {
		return type == DB_SQLSERVER || type == DB_SYBASE || type == DB_ACCESS;
	}
}
