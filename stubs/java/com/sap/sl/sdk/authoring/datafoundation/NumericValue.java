// Stand-in for the SL SDK numeric value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class NumericValue extends FlatValue {
	private double value;

	public double getValue() {
		return value;
	}
}
