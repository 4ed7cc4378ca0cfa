// Stand-in for the SL SDK join cardinality, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public enum Cardinality {
	C1_1, C1_N, CN_1, CN_N, CUNKNOWN
}
