// Stand-in for the host framework's native type converter (MITI.bridges.datatypelib), written from the bridge's calls.
package MITI.bridges.datatypelib;

import MITI.sdk.MIRDerivedType;

/** Turns a native type name into a derived type whose data type is chosen by keywords in the name. */
public class MIRDataTypeConverter {
	private static final String[][] KEYWORDS = {
		{ "STRING", "CHAR", "STRING", "TEXT", "CLOB" },
		{ "NUMBER", "INT", "NUM", "DEC", "FLOAT", "DOUBLE", "REAL", "MONEY" },
		{ "DATETIME", "DATE", "TIME" },
		{ "BOOLEAN", "BOOL", "BIT" } };

	public MIRDataTypeConverter(MIRDataStoreVersion store, String name) { }

	public MIRDerivedType getImportType(String nativeType, int length, int scale, String ignored) {
		MIRDerivedType t = new MIRDerivedType();
		t.setName(nativeType);
		t.setNativeLogicalDataType(nativeType);
		t.setDataType(dataType(nativeType == null ? "" : nativeType.toUpperCase()));
		return t;
	}

	private static String dataType(String type) {
		for (String[] k : KEYWORDS) {
			for (int i = 1; i < k.length; i++) {
				if (type.contains(k[i]))
					return k[0];
			}
		}
		return "UNDEFINED";
	}
}
