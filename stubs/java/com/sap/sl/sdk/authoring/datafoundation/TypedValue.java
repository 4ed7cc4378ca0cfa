// Stand-in for the SL SDK typed value, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public abstract class TypedValue {
}
