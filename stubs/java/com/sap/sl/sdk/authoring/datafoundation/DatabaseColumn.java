// Stand-in for the SL SDK database column, written from the bridge's calls.
package com.sap.sl.sdk.authoring.datafoundation;

public class DatabaseColumn extends Column {
}
