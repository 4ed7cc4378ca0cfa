// Stand-in for the Enterprise SDK info object, written from the bridge's calls.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

public interface IInfoObject {
	int getID();

	int getParentID();

	String getTitle();

	String getDescription();

	String getCUID() throws SDKException;

	// the value of a property such as "SI_CREATION_TIME", or null
	Object getProperty(String name);
}
