// Stand-in for the SL SDK measure, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class Measure extends BusinessObject {
	private ProjectionFunction projectionFunction = ProjectionFunction.NONE;

	public ProjectionFunction getProjectionFunction() {
		return projectionFunction;
	}
}
