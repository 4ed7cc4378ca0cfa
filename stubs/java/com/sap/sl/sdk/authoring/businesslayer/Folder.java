// Stand-in for the SL SDK business layer folder, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import java.util.ArrayList;
import java.util.List;

public class Folder extends BlItem implements BlContainer {
	private List<BlItem> children = new ArrayList<>();

	public List<BlItem> getChildren() {
		return children;
	}
}
