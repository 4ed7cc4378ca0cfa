// Stand-in for the SL SDK business layer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import com.sap.sl.sdk.authoring.commons.SlResource;
import com.sap.sl.sdk.authoring.datafoundation.Parameter;
import java.util.ArrayList;
import java.util.List;

public abstract class BusinessLayer extends SlResource {
	private RootFolder rootFolder;
	private List<BusinessLayerView> businessLayerViews = new ArrayList<>();
	private List<Parameter> parameters = new ArrayList<>();

	public RootFolder getRootFolder() {
		return rootFolder;
	}

	public List<BusinessLayerView> getBusinessLayerViews() {
		return businessLayerViews;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}
}
