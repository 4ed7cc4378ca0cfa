// Stand-in for the SL SDK hierarchical value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.ArrayList;
import java.util.List;

public class HierarchicalValue extends TypedValue {
	private List<FlatValue> flatValues = new ArrayList<>();

	public List<FlatValue> getFlatValues() {
		return flatValues;
	}
}
