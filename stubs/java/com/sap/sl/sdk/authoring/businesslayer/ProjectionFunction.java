// Stand-in for the SL SDK projection function, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public enum ProjectionFunction {
	AVERAGE, COUNT, DELEGATED, FIRST, LAST, MAX, MIN, NONE, SUM
}
