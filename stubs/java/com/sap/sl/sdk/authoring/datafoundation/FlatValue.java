// Stand-in for the SL SDK flat value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public abstract class FlatValue extends TypedValue {
}
