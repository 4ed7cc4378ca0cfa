// Stand-in for the SL SDK join outer type, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public enum OuterType {
	OUTER_NONE, OUTER_LEFT, OUTER_RIGHT, OUTER_FULL
}
