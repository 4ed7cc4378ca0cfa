// Stand-in for the SL SDK business filter, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class BusinessFilter extends BlItem {
	private boolean mandatory;

	public boolean isMandatory() {
		return mandatory;
	}
}
