// Stand-in for the SL SDK root folder of a business layer, written from the bridge's calls.
package com.sap.sl.sdk.authoring.businesslayer;

public class RootFolder extends Folder {
	private BusinessLayer businessLayer;

	public BusinessLayer getBusinessLayer() {
		return businessLayer;
	}
}
