// Stand-in for the SL SDK connection, written from the bridge's calls.
package com.sap.sl.sdk.authoring.connection;

import com.sap.sl.sdk.authoring.commons.SlResource;

public abstract class Connection extends SlResource {
}
