// Stand-in for the SL SDK native relational filter, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class NativeRelationalFilter extends BlItem {
	private boolean mandatory;
	private RelationalBinding binding;

	public boolean isMandatory() {
		return mandatory;
	}

	public RelationalBinding getBinding() {
		return binding;
	}
}
