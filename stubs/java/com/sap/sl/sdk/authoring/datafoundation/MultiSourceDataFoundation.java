// Stand-in for the SL SDK multi-source data foundation, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.ArrayList;
import java.util.List;

public class MultiSourceDataFoundation extends DataFoundation {
	private List<DataFederatorSourceInfo> sourceInfos = new ArrayList<>();

	public List<DataFederatorSourceInfo> getSourceInfos() {
		return sourceInfos;
	}
}
