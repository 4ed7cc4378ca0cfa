// Stand-in for the SL SDK item state, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public enum ItemState {
	ACTIVE, HIDDEN
}
