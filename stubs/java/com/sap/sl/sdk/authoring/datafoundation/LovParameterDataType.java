// Stand-in for the SL SDK parameter data type, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public enum LovParameterDataType {
	STRING, NUMERIC, DATE
}
