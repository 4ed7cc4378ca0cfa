// Stand-in for the host framework's data type library (MITI.bridges.datatypelib), written from the bridge's calls.
package MITI.bridges.datatypelib;

import MITI.sdk.MIRElement;

public class MIRDataTypeLib {
	/** Records the data store as the element's attribute "dataStore". */
	public static void setDataStore(MIRElement element, MIRDataStoreVersion store) {
		element.setAttribute("dataStore", store);
	}
}
