// Stand-in for the SL SDK data foundation, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.commons.SlResource;
import java.util.ArrayList;
import java.util.List;

public abstract class DataFoundation extends SlResource {
	private List<Table> tables = new ArrayList<>();
	private List<Join> joins = new ArrayList<>();
	private List<Context> contexts = new ArrayList<>();
	private List<Parameter> parameters = new ArrayList<>();

	public List<Table> getTables() {
		return tables;
	}

	public List<Join> getJoins() {
		return joins;
	}

	public List<Context> getContexts() {
		return contexts;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}
}
