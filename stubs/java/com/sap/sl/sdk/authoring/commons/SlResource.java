// Stand-in for the SL SDK resource (business layer, data foundation, connection), written from the bridge's calls.
package com.sap.sl.sdk.authoring.commons;

public abstract class SlResource extends Customizable {
}
