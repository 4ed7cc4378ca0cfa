// Stand-in for the Enterprise SDK user information, written from the bridge's calls.
package com.crystaldecisions.sdk.occa.security;

public interface IUserInfo {
	long getPasswordExpiry();
}
