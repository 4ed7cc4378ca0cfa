// Stand-in for the Enterprise SDK session manager, written from the bridge's calls.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;

public interface ISessionMgr {
	IEnterpriseLogonInformation createLogonInfo();

	IEnterpriseSession logonEx(String user, String password, String server, String authentication,
			IEnterpriseLogonInformation info) throws SDKException;
}
