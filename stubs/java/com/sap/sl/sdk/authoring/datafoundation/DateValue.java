// Stand-in for the SL SDK date value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.Date;

public class DateValue extends FlatValue {
	private Date value;

	public Date getValue() {
		return value;
	}
}
