// Stand-in for the SL SDK named object with custom properties, written from the bridge's calls.
package com.sap.sl.sdk.authoring.commons;

import java.util.ArrayList;
import java.util.List;

public abstract class Customizable {
	private String name;
	private String description;
	private String identifier;
	private List<CustomProperty> customProperties = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<CustomProperty> getCustomProperties() {
		return customProperties;
	}
}
