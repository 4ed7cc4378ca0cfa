// Stand-in for the SL SDK multiple-value answer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.ArrayList;
import java.util.List;

public class MultipleValueAnswer extends Answer {
	private List<TypedValue> values = new ArrayList<>();

	public List<TypedValue> getValues() {
		return values;
	}
}
