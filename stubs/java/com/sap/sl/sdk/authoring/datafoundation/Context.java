// Stand-in for the SL SDK context, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.Customizable;
import java.util.ArrayList;
import java.util.List;

public class Context extends Customizable {
	private List<Join> includedJoins = new ArrayList<>();

	public List<Join> getIncludedJoins() {
		return includedJoins;
	}
}
