// Stand-in for the Enterprise SDK logon information, written from the bridge's calls.
package com.crystaldecisions.sdk.occa.security;

public interface IEnterpriseLogonInformation {
	void setClientType(String clientType);
}
