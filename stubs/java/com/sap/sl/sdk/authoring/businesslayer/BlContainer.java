// Stand-in for the SL SDK container of business layer items, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import java.util.List;

public interface BlContainer {
	List<BlItem> getChildren();
}
