// Stand-in for the SL SDK business object, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public abstract class BusinessObject extends BlItem {
	private Binding binding;
	private DataType dataType;

	public Binding getBinding() {
		return binding;
	}

	public DataType getDataType() {
		return dataType;
	}
}
