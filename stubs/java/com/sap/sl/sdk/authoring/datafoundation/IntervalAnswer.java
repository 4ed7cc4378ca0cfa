// Stand-in for the SL SDK interval answer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class IntervalAnswer extends Answer {
	private TypedValue lowValue;
	private TypedValue highValue;

	public TypedValue getLowValue() {
		return lowValue;
	}

	public TypedValue getHighValue() {
		return highValue;
	}
}
