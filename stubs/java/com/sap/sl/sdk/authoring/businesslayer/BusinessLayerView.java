// Stand-in for the SL SDK business layer view, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import com.sap.sl.sdk.authoring.commons.Customizable;
import java.util.ArrayList;
import java.util.List;

public class BusinessLayerView extends Customizable {
	private List<BlItem> objects = new ArrayList<>();

	public List<BlItem> getObjects() {
		return objects;
	}
}
