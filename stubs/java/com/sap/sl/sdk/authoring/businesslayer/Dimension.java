// Stand-in for the SL SDK dimension, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import java.util.ArrayList;
import java.util.List;

public class Dimension extends BusinessObject implements BlContainer {
	private List<BlItem> children = new ArrayList<>();

	public List<BlItem> getChildren() {
		return children;
	}
}
