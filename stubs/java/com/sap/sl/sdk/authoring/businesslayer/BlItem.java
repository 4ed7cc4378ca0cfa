// Stand-in for the SL SDK business layer item, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

import com.sap.sl.sdk.authoring.commons.Customizable;

public abstract class BlItem extends Customizable {
	private ItemState state = ItemState.ACTIVE;

	public ItemState getState() {
		return state;
	}
}
