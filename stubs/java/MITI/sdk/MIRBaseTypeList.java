// Stand-in for the host framework's list of base types (MITI.sdk), written from the bridge's calls.
package MITI.sdk;

/** Data type names (STRING, NUMBER, DATETIME, BOOLEAN, UNDEFINED) and their logical names. */
public class MIRBaseTypeList {
	private static final String[][] NAMES = {
		{ "STRING", "text" }, { "NUMBER", "number" }, { "DATETIME", "datetime" }, { "BOOLEAN", "boolean" } };

	public static String getLogicalName(String dataType) {
		for (String[] n : NAMES) {
			if (n[0].equals(dataType))
				return n[1];
		}
		return "undefined";
	}

	public static String getDataTypeName(String logicalName) {
		for (String[] n : NAMES) {
			if (n[1].equals(logicalName))
				return n[0];
		}
		return "UNDEFINED";
	}
}
