// Stand-in for the Enterprise SDK session, written from the bridge's calls.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.security.IUserInfo;

public interface IEnterpriseSession {
	IUserInfo getUserInfo();

	Object getService(String name) throws SDKException;

	Object getEnterpriseVersionEx();

	String getSessionCUID();

	String getClusterName();

	void logoff();
}
